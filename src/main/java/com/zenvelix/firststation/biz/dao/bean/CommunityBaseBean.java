/*
 * Base row for the key-value cache tables: a required string primary key, a required value string,
 * and a creation time in milliseconds. The creation time defaults to when the object was
 * constructed.
 */
package com.zenvelix.firststation.biz.dao.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 社区模块所有表的基类
 */
public class CommunityBaseBean implements Serializable {
    public static final String GENERATED_ID = "GENERATED_ID";
    public static final String BIZ_KEY = "key";
    public static final String BIZ_VALUE = "value";
    public static final String BIZ_GMT_CREATE = "gmt_create";
    private static final long serialVersionUID = 7191992581609067424L;

    /**
     * 主键
     */
    @DatabaseField(id = true, columnName = BIZ_KEY, canBeNull = false)
    public String mKey;

    /**
     * 业务值
     */
    @DatabaseField(columnName = BIZ_VALUE, canBeNull = false)
    public String mValue;

    /**
     * 时间
     */
    @DatabaseField(columnName = BIZ_GMT_CREATE, canBeNull = false)
    public long mGmtCreate = System.currentTimeMillis();

    @Override
    public boolean equals(Object o) {
        // Equality depends only on mKey. A bean with a null key equals nothing, not even itself,
        // and hashCode returns 0 for it, so keys must be set before beans go into sets or maps.
        return null != o && o instanceof CommunityBaseBean && null != mKey && mKey.equals(((CommunityBaseBean) o).mKey);
    }

    @Override
    public int hashCode() {
        return null != mKey ? mKey.hashCode() : 0;
    }
}
