/*
 * Maps table firststation_category_list, with its key, value and creation-time columns inherited
 * from CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 话题分类的选择列表
 */
@DatabaseTable(tableName = "firststation_category_list")
public class CategoryListBean extends CommunityBaseBean {
    private static final long serialVersionUID = -504933921898965256L;
}
