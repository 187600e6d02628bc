/*
 * Maps table firststation_destination_topic_list, using the key, value and creation-time columns
 * inherited from CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 设置-目的地选项列表
 */
@DatabaseTable(tableName = "firststation_destination_topic_list")
public class DestinationTopicListBean extends CommunityBaseBean {
    private static final long serialVersionUID = 6572898033034444456L;
}
