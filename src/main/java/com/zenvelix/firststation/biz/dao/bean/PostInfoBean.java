/*
 * Maps table firststation_post_info, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 帖子信息
 */
@DatabaseTable(tableName = "firststation_post_info")
public class PostInfoBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
