/*
 * Maps table firststation_home_tab_post_list, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Tab列表
 */
@DatabaseTable(tableName = "firststation_home_tab_post_list")
public class HomePostTabListBean extends CommunityBaseBean {
    private static final long serialVersionUID = -4308980278322330637L;
}
