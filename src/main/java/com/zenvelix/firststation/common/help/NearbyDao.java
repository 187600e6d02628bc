/*
 * Stores and reads JSON strings for nearby-home data in a local ORMLite table, keyed by a business
 * key column. A single instance, built lazily by getInstance, creates the NearbyHomesBean table on
 * first use and caches one Dao per entity class. deleteAll and query run under a private lock, but
 * createOrUpdate does not take it.
 */
package com.zenvelix.firststation.common.help;

import com.zenvelix.firststation.biz.dao.DataBaseHelper;
import com.zenvelix.firststation.biz.dao.bean.CommunityBaseBean;
import com.zenvelix.firststation.biz.dao.bean.NearbyHomesBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;
import com.taobao.trip.common.util.StringUtils;
import com.taobao.trip.common.util.TLog;
import com.zenvelix.firststation.common.util.DisConstants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyDao {
	protected static final String TAG = "NearbyDao";
    /**
     * Set once by getInstance, whose synchronized modifier keeps two threads from building two
     * instances.
     */
    private static NearbyDao instance;

    /**
     * 锁对象
     */
    private final Object lock = new Object();
    private DataBaseHelper dbHelper;
    /**
     * Keyed by simple class name, so two entity classes with the same simple name would share one
     * Dao.
     */
    private Map<String, Dao> daoCache = new HashMap<String, Dao>();

    /**
     * 使用单例模式创建对象，保证系统中只有一个实例
     */
    private NearbyDao() {
        // Also creates dbHelper through getDbHelper, which getCachedDao relies on by reading the field
        // directly.
        createTables();
    }

    private void createTables() {
        try {
            // A failure here is only logged, and the instance is still built and returned.
            TableUtils.createTableIfNotExists(getDbHelper().getConnectionSource(), NearbyHomesBean.class);
        } catch (SQLException e) {
            TLog.e(TAG, e.toString());
        }
    }

    public static synchronized NearbyDao getInstance() {
        if (null == instance) {
            instance = new NearbyDao();
        }
        return instance;
    }

    private DataBaseHelper getDbHelper() throws SQLException {
        if (null == dbHelper) {
            dbHelper = new DataBaseHelper();
        }
        return dbHelper;
    }
    
    private synchronized Dao getCachedDao(Class cls) throws SQLException {
		Dao dao = null;
		String className = cls.getSimpleName();

		// A key that maps to null is treated like a missing one, so the Dao is fetched again and
		// stored over it.
		if (daoCache.containsKey(className))
			dao = daoCache.get(className);
		if (dao == null) {
			dao = dbHelper.getDao(cls);
			daoCache.put(className, dao);
		}
		return dao;
	}
    
    /**
	 * 删除本地数据
	 */
	public void deleteAll(Class cls, String key) {
		// Every exception, including a failed Dao lookup, is logged with the class name and
		// swallowed, so callers cannot tell whether any rows were deleted.
		synchronized (lock) {
			try {
				DeleteBuilder deleteBuilder = getCachedDao(cls).deleteBuilder();
				deleteBuilder.where().eq(CommunityBaseBean.BIZ_KEY, key);
				deleteBuilder.delete();
			} catch (Exception e) {
				TLog.e(TAG,  "发现删除本地数据异常,bizType=" + cls.getSimpleName(), e);
			}
		}
	}
	
    /**
     * 保存本地数据
     */
    public void createOrUpdate(Object obj) throws SQLException {
        if (obj == null) {
            TLog.w(TAG, "发现查询本地数据，传参异常obj为空");
            return;
        }
        // Any other object type is ignored without a log, and this path fetches the Dao from the
        // helper rather than from the cache.
        if (obj instanceof NearbyHomesBean) {
            Dao<NearbyHomesBean, String> dao = getDbHelper().getDao(NearbyHomesBean.class);
            dao.createOrUpdate((NearbyHomesBean) obj);
        }
    }

    /**
     * 查询本地数据<br>
     * 以字段key为条件
     */
    public String query(String key, Class cls) {
        synchronized (lock) {
            try {
                if (StringUtils.isBlank(key)) {
					TLog.w(TAG, "发现查询本地数据，传参异常,key=" + key);
					return null;
				}
                // Only the first matching row's mValue is returned. Null comes back for a blank
                // key, for no rows, or on any exception.
                List rows = getCachedDao(cls).queryBuilder().where().eq(CommunityBaseBean.BIZ_KEY, key).query();
                if (null != rows && rows.size() > 0) {
                    TLog.d(DisConstants.LOCAL_DATA_TAG, "查询数据库有值");
                    return ((CommunityBaseBean) rows.get(0)).mValue;
                }
            } catch (Exception e) {
            	TLog.e(TAG, "发现查询本地数据异常,key=" + key);
            }
            return null;
        }
    }
}
