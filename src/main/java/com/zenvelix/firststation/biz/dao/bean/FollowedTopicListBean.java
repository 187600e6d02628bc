/*
 * Maps table firststation_followed_topic_list, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 已关注的话题列表
 */
@DatabaseTable(tableName = "firststation_followed_topic_list")
public class FollowedTopicListBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
