/*
 * Maps table NearbyHomeChannels, using the key, value and creation-time columns from
 * CommunityBaseBean.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NearbyHomeChannels")
public class NearbyHomesBean extends CommunityBaseBean {
    private static final long serialVersionUID = 5228808707265482254L;
}
