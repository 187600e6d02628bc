/*
 * Logs through either the common library's TLog or android.util.Log, prefixing every tag with
 * "firststation/". Two static flags hold the choice. Until changeLogRuleIfNeed succeeds with a
 * non-null Context, every call goes to android.util.Log, and once it has succeeded the choice
 * stays fixed for the process.
 */
package com.zenvelix.firststation.common.util;

import android.content.Context;
import android.util.Log;

public class TLog {

    //  控制使用系统Log还是淘宝的Log
    private static boolean useTaobaoLog=false;

    //  是否已经检查过规则
    private static boolean rulesChecked = false;

    private static String prefixTag(String tag) {
        return "firststation/" + tag;
    }

    /**
     * 检查是否需要切换Log的使用规则
     *
     * @param context
     */
    public static void changeLogRuleIfNeed(Context context) {
        // rulesChecked makes this a one-time switch; after the first successful check, later calls
        // do nothing, even with another Context.
        if (context == null || rulesChecked) {
            return;
        }
        //使用规则：只有log_productid为QUA-ANDROID时，才使用淘宝的Log
        String idField = "log_productid";
        // The product ID is a string resource found by name at runtime. If no such resource
        // exists, getIdentifier returns 0 and getString throws, which leaves rulesChecked false so
        // a later call tries again.
        String currentProductId = context.getString(context.getResources().getIdentifier(idField,"string", context.getPackageName()));
        if ("QUA-ANDROID".equals(currentProductId)) {
            useTaobaoLog = true;
        }
        rulesChecked = true;
    }

    /**
     * error log
     */
    public static void e(String tag, String msg) {
        // Each level method below repeats this same branch, so a new level needs both sides to
        // keep the two outputs in step.
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.e(prefixTag(tag), msg);
        } else {
            Log.e(prefixTag(tag), msg);
        }
    }

    /**
     * error log
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.e(prefixTag(tag), msg, tr);
        } else {
            Log.e(prefixTag(tag), msg, tr);
        }
    }

    /**
     * warn log
     */
    public static void w(String tag, String msg) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.w(prefixTag(tag), msg);
        } else {
            Log.w(prefixTag(tag), msg);
        }
    }

    /**
     * warn log
     */
    public static void w(String tag, Throwable tr) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.w(prefixTag(tag), tr);
        } else {
            Log.w(prefixTag(tag), tr);
        }
    }

    /**
     * info log
     */
    public static void i(String tag, String msg) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.i(prefixTag(tag), msg);
        } else {
            Log.i(prefixTag(tag), msg);
        }
    }

    /**
     * debug log
     */
    public static void d(String tag, String msg) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.d(prefixTag(tag), msg);
        } else {
            Log.d(prefixTag(tag), msg);
        }
    }

    /**
     * verbose log
     */
    public static void v(String tag, String msg) {
        if (useTaobaoLog) {
            com.taobao.trip.common.util.TLog.v(prefixTag(tag), msg);
        } else {
            Log.v(prefixTag(tag), msg);
        }
    }
}
