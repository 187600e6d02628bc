/*
 * Checks the SQLite cache behind the app's ORMLite DAOs. The first test opens DataBaseHelper and
 * reads table names from sqlite_master to confirm all eight cache tables exist. It then writes and
 * reads back one row through each table's DAO. Finally it drops a table and runs onUpgrade to see
 * every table come back empty. The second test drives NearbyDao's save, replace, query and delete,
 * all by key.
 */
package com.zenvelix.firststation.biz;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.biz.dao.DataBaseHelper;
import com.zenvelix.firststation.biz.dao.bean.CategoryListBean;
import com.zenvelix.firststation.biz.dao.bean.CommunityBaseBean;
import com.zenvelix.firststation.biz.dao.bean.DestinationTopicListBean;
import com.zenvelix.firststation.biz.dao.bean.FollowedTopicListBean;
import com.zenvelix.firststation.biz.dao.bean.HomePostListBean;
import com.zenvelix.firststation.biz.dao.bean.NearbyHomesBean;
import com.zenvelix.firststation.biz.dao.bean.PostInfoBean;
import com.zenvelix.firststation.biz.dao.bean.PrivatePostListBean;
import com.zenvelix.firststation.biz.dao.bean.TopicDetailBean;
import com.zenvelix.firststation.biz.dao.bean.TopicListBean;
import com.zenvelix.firststation.common.help.NearbyDao;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataBaseTest extends AppTest {

    /**
     * These are the tables the helper must create. They are compared with containsAll, so other
     * tables in the database don't fail the check.
     */
    private static final List<String> TABLES = Arrays.asList("firststation_category_list",
            "firststation_destination_topic_list", "firststation_followed_topic_list", "firststation_home_post_list",
            "firststation_post_info", "firststation_private_post_list", "firststation_topic_detail", "firststation_topic_list");

    /**
     * Collects every table name from sqlite_master. "table" is passed as a bound argument, and
     * try-with-resources closes the cursor however the loop ends.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** The eight cached bean tables are created, each DAO stores and finds a row, and an upgrade drops and recreates them. */
    @Test
    @SuppressWarnings("unchecked")
    public void beanTablesAreCreatedUpgradedAndTheirDaosWork() throws Exception {
        DataBaseHelper helper = new DataBaseHelper();
        // Tables are only created on the first open, so getWritableDatabase must run before the
        // name check.
        SQLiteDatabase db = helper.getWritableDatabase();
        assertTrue(tables(db).containsAll(TABLES));

        // The raw DAO array and the bean array are paired by index: daos[i] stores beans[i].
        // Reordering one list without the other would hand a DAO the wrong bean type.
        Dao[] daos = {helper.getCategoryListDao(), helper.getDestinationTopicListDao(), helper.getFollowedTopicListDao(),
                helper.getHomePostListDao(), helper.getPostInfoDao(), helper.getPrivatePostListDao(),
                helper.getTopicDetailDao(), helper.getTopicListDao()};
        CommunityBaseBean[] beans = {new CategoryListBean(), new DestinationTopicListBean(), new FollowedTopicListBean(),
                new HomePostListBean(), new PostInfoBean(), new PrivatePostListBean(), new TopicDetailBean(), new TopicListBean()};
        for (int i = 0; i < daos.length; i++) {
            // Every bean uses the same key, but each row sits in its own table, so a lookup by
            // BIZ_KEY finds only that table's row. The value carries i, for example "value3" for
            // the home post list, so a row landing in the wrong table would show.
            beans[i].mKey = "key";
            beans[i].mValue = "value" + i;
            daos[i].create(beans[i]);
            List<CommunityBaseBean> found = daos[i].queryForEq(CommunityBaseBean.BIZ_KEY, "key");
            assertEquals("value" + i, found.get(0).mValue);
            // The row read back must hash the same as the bean that was written.
            assertEquals(beans[i].hashCode(), found.get(0).hashCode());
        }

        // A table is dropped first to show that onUpgrade also recreates a table that is missing,
        // not only tables that already exist.
        db.execSQL("drop table firststation_topic_list");
        // This is the upgrade from version 5 to 6. Afterwards the category table, which held one
        // row, counts 0, so the upgrade discards cached rows instead of keeping them.
        helper.onUpgrade(db, helper.getConnectionSource(), 5, 6);
        assertTrue(tables(db).containsAll(TABLES));
        assertEquals(0, helper.getCategoryListDao().countOf());
        helper.close();
    }

    /** NearbyDao saves, replaces, finds and deletes a cached page by key. */
    @Test
    public void nearbyDaoSavesQueriesAndDeletesByKey() throws Exception {
        // NearbyDao is a single shared instance. The bean class is passed on each query and delete
        // alongside the key.
        NearbyDao dao = NearbyDao.getInstance();
        NearbyHomesBean bean = new NearbyHomesBean();
        bean.mKey = "home_1.0";
        bean.mValue = "{\"a\":1}";
        dao.createOrUpdate(bean);
        assertEquals("{\"a\":1}", dao.query("home_1.0", NearbyHomesBean.class));
        bean.mValue = "{\"a\":2}";
        // A second createOrUpdate with the same mKey replaces the row, so the next query returns
        // {"a":2}, not the first value.
        dao.createOrUpdate(bean);
        assertEquals("{\"a\":2}", dao.query("home_1.0", NearbyHomesBean.class));
        // An unknown key and a blank key both give null rather than an empty string.
        assertNull(dao.query("other", NearbyHomesBean.class));
        assertNull(dao.query(" ", NearbyHomesBean.class));

        // deleteAll takes the bean class and a key; afterwards that key finds nothing.
        dao.deleteAll(NearbyHomesBean.class, "home_1.0");
        assertNull(dao.query("home_1.0", NearbyHomesBean.class));
    }
}
