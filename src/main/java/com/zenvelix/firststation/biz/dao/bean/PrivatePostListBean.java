/*
 * Maps table firststation_private_post_list, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 个人发布的帖子列表
 */
@DatabaseTable(tableName = "firststation_private_post_list")
public class PrivatePostListBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
