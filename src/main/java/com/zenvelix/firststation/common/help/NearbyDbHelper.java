/*
 * Saves and loads nearby-home data by key on a background executor, on top of the NearbyDao
 * singleton. Saving replaces what is stored under the key with the object's JSON form. Loading
 * hands the stored string, or null, to a callback.
 */
package com.zenvelix.firststation.common.help;

import com.alibaba.fastjson.JSON;
import com.zenvelix.firststation.biz.dao.bean.NearbyHomesBean;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.executor.GlobalExecutorService;

import java.io.Serializable;
import java.sql.SQLException;

public class NearbyDbHelper {
    private static final String tag =  NearbyDbHelper.class.getSimpleName();

    public static void saveNearbyHomeLocalData(final String key, final Serializable serializable) {
        // A null key or value is dropped silently, and no task is queued.
        if (null == key || null == serializable) {
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
				NearbyDao dao = NearbyDao.getInstance();
				// Deleting the key's old rows first means a save replaces the stored data rather
				// than adding to it.
				dao.deleteAll(NearbyHomesBean.class, key);
				
                NearbyHomesBean homesBean = new NearbyHomesBean();
                homesBean.mKey = key;
                homesBean.mValue = JSON.toJSONString(serializable);
                try {
                    dao.createOrUpdate(homesBean);
                } catch (SQLException e) {
                    TLog.e(tag,e.toString());
                }
            }
        });
    }

    public static void queryNearbyHomeLocalData(final String key, final DbQueryCallback dbQueryCallback) {
        if (null == key) {
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NearbyDao dao = NearbyDao.getInstance();
                // The callback runs on the executor thread, not on the caller's thread, and with a
                // null key it is never called at all.
                dbQueryCallback.onFinishDbData(dao.query(key, NearbyHomesBean.class));
            }
        });
    }


    public interface DbQueryCallback {
        void onFinishDbData(String dbResult);
    }
}
