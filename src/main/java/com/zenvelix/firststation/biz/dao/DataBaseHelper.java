/*
 * ORMLite helper for the SQLite file taotrip_firststation.db at schema version 5, holding tables
 * for eight of the key-value bean types. Callers get a DAO per table from the getters. Each DAO is
 * created on its first request and cached in a field. close unregisters the cached DAOs from
 * DaoManager and then closes the connection. Any version change drops all eight tables and
 * rebuilds them, so stored data does not survive an upgrade.
 */
package com.zenvelix.firststation.biz.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zenvelix.firststation.biz.dao.bean.CategoryListBean;
import com.zenvelix.firststation.biz.dao.bean.DestinationTopicListBean;
import com.zenvelix.firststation.biz.dao.bean.FollowedTopicListBean;
import com.zenvelix.firststation.biz.dao.bean.HomePostListBean;
import com.zenvelix.firststation.biz.dao.bean.PostInfoBean;
import com.zenvelix.firststation.biz.dao.bean.PrivatePostListBean;
import com.zenvelix.firststation.biz.dao.bean.TopicDetailBean;
import com.zenvelix.firststation.biz.dao.bean.TopicListBean;
import com.zenvelix.firststation.common.util.TLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.taobao.trip.common.util.StaticContext;

import java.sql.SQLException;

/**
 * Each DAO field stays null until its getter first succeeds, and close checks for null so that it
 * only unregisters DAOs that were actually fetched.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private Dao<CategoryListBean, Integer> categoryListDao = null;
    private Dao<DestinationTopicListBean, Integer> destinationTopicListDao = null;
    private Dao<FollowedTopicListBean, Integer> followedTopicListDao = null;
    private Dao<HomePostListBean, Integer> homePostListDao = null;
    private Dao<PostInfoBean, Integer> postInfoDao = null;
    private Dao<PrivatePostListBean, Integer> privatePostListDao = null;
    private Dao<TopicDetailBean, Integer> topicDetailDao = null;
    private Dao<TopicListBean, Integer> topicListDao = null;

    /**
     * Uses the application context from StaticContext and no cursor factory. Raising the version
     * number from 5 makes SQLite call onUpgrade on existing installs.
     */
    public DataBaseHelper() {
        super(StaticContext.application(), "taotrip_firststation.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All eight creates share one try, so a failure on one table is logged and the tables
        // after it in this list are not created.
        try {
            TableUtils.createTable(connectionSource, CategoryListBean.class);
            TableUtils.createTable(connectionSource, DestinationTopicListBean.class);
            TableUtils.createTable(connectionSource, FollowedTopicListBean.class);
            TableUtils.createTable(connectionSource, HomePostListBean.class);
            TableUtils.createTable(connectionSource, PostInfoBean.class);
            TableUtils.createTable(connectionSource, PrivatePostListBean.class);
            TableUtils.createTable(connectionSource, TopicDetailBean.class);
            TableUtils.createTable(connectionSource, TopicListBean.class);
        } catch (Exception e) {
            TLog.e("DataBaseHelper", "create database failed!", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The third argument true tells ORMLite to ignore errors, such as a missing table. Tables
        // are dropped whatever oldVersion and newVersion are.
        try {
            TableUtils.dropTable(connectionSource, CategoryListBean.class, true);
            TableUtils.dropTable(connectionSource, DestinationTopicListBean.class, true);
            TableUtils.dropTable(connectionSource, FollowedTopicListBean.class, true);
            TableUtils.dropTable(connectionSource, HomePostListBean.class, true);
            TableUtils.dropTable(connectionSource, PostInfoBean.class, true);
            TableUtils.dropTable(connectionSource, PrivatePostListBean.class, true);
            TableUtils.dropTable(connectionSource, TopicDetailBean.class, true);
            TableUtils.dropTable(connectionSource, TopicListBean.class, true);
            // Rebuilds through onCreate, so a new bean type must be added to both the drop list
            // and the create list. onCreate catches and logs its own errors.
            onCreate(database, connectionSource);
        } catch (Exception e) {
            TLog.e("DataBaseHelper", "update database failed!", e);
        }
    }

    /**
     * Only logs when the helper is garbage-collected; it releases nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        TLog.d("DataBaseHelper", "finalize");
    }

    @Override
    public void close() {
        TLog.d("DataBaseHelper", "destroy");

        // DAOs are unregistered before super.close so that DaoManager stops returning DAOs bound
        // to the connection source being closed.
        if (null != categoryListDao)
            DaoManager.unregisterDao(getConnectionSource(), categoryListDao);
        if (null != destinationTopicListDao)
            DaoManager.unregisterDao(getConnectionSource(), destinationTopicListDao);
        if (null != followedTopicListDao)
            DaoManager.unregisterDao(getConnectionSource(), followedTopicListDao);
        if (null != homePostListDao)
            DaoManager.unregisterDao(getConnectionSource(), homePostListDao);
        if (null != postInfoDao)
            DaoManager.unregisterDao(getConnectionSource(), postInfoDao);
        if (null != privatePostListDao)
            DaoManager.unregisterDao(getConnectionSource(), privatePostListDao);
        if (null != topicDetailDao)
            DaoManager.unregisterDao(getConnectionSource(), topicDetailDao);
        if (null != topicListDao)
            DaoManager.unregisterDao(getConnectionSource(), topicListDao);

        super.close();
    }

    /**
     * Lazy getter; all eight getters below follow the same pattern. If getDao throws SQLException,
     * the field stays null and the next call tries again.
     */
    public Dao<CategoryListBean, Integer> getCategoryListDao() throws SQLException {
        if (null == categoryListDao)
            categoryListDao = getDao(CategoryListBean.class);

        return categoryListDao;
    }

    public Dao<DestinationTopicListBean, Integer> getDestinationTopicListDao() throws SQLException {
        if (null == destinationTopicListDao)
            destinationTopicListDao = getDao(DestinationTopicListBean.class);

        return destinationTopicListDao;
    }

    public Dao<FollowedTopicListBean, Integer> getFollowedTopicListDao () throws SQLException {
        if (null == followedTopicListDao)
            followedTopicListDao = getDao(FollowedTopicListBean.class);

        return followedTopicListDao;
    }

    public Dao<HomePostListBean, Integer> getHomePostListDao() throws SQLException {
        if (null == homePostListDao)
            homePostListDao = getDao(HomePostListBean.class);

        return homePostListDao;
    }

    public Dao<PostInfoBean, Integer> getPostInfoDao() throws SQLException {
        if (null == postInfoDao)
            postInfoDao = getDao(PostInfoBean.class);

        return postInfoDao;
    }

    public Dao<PrivatePostListBean, Integer> getPrivatePostListDao() throws SQLException {
        if (null == privatePostListDao)
            privatePostListDao = getDao(PrivatePostListBean.class);

        return privatePostListDao;
    }

    public Dao<TopicDetailBean, Integer> getTopicDetailDao() throws SQLException {
        if (null == topicDetailDao)
            topicDetailDao = getDao(TopicDetailBean.class);

        return topicDetailDao;
    }

    public Dao<TopicListBean, Integer> getTopicListDao() throws SQLException {
        if (null == topicListDao)
            topicListDao = getDao(TopicListBean.class);

        return topicListDao;
    }
}
