/*
 * Maps table firststation_topic_detail, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题详情
 */
@DatabaseTable(tableName = "firststation_topic_detail")
public class TopicDetailBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
