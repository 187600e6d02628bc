/*
 * Maps table firststation_home_post_list, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页帖子列表
 */
@DatabaseTable(tableName = "firststation_home_post_list")
public class HomePostListBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
