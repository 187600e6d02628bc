/* Stand-in for the host's page router. A page name opens the activity whose manifest entry has
 * <meta-data android:name="page"> with that name, the arguments as intent extras. The host's web page
 * "act_webview" is replaced by the system's browser (ACTION_VIEW on its "url" argument). A page the
 * manifest does not register is logged with its arguments and nothing starts. The booleans the
 * callers pass are accepted and unused. */
package com.taobao.trip.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.trip.common.api.FusionMessage;
import com.taobao.trip.common.util.TLog;

public class PageHelper {
    private static final String TAG = "PageHelper";
    private static final PageHelper INSTANCE = new PageHelper();

    public static PageHelper getInstance() {
        return INSTANCE;
    }

    public void openPage(boolean animated, Context context, FusionMessage message, boolean flag) {
        openPage(animated, context, message.getPageName(), message.getParams(), TripBaseFragment.Anim.none, flag);
    }

    public void openPage(boolean animated, Context context, String pageName, Bundle args, TripBaseFragment.Anim anim, boolean flag) {
        Intent intent;
        if ("act_webview".equals(pageName)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url")));
        } else {
            String activity = findActivity(context, pageName);
            if (activity == null) {
                TLog.w(TAG, "page " + pageName + " is not registered, nothing opens; args=" + args);
                return;
            }
            intent = new Intent().setClassName(context, activity);
            if (args != null) {
                intent.putExtras(args);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the manifest registers a page of that name. */
    public boolean isRegistered(Context context, String pageName) {
        return pageName != null && findActivity(context, pageName) != null;
    }

    private static String findActivity(Context context, String pageName) {
        try {
            ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
            for (ActivityInfo info : activities) {
                if (info.metaData != null && TextUtils.equals(pageName, info.metaData.getString("page"))) {
                    return info.name;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
