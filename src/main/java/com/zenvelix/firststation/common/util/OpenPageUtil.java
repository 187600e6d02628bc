package com.zenvelix.firststation.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.TripNearbyJumpInfo;
import com.taobao.trip.common.api.FusionMessage;
import com.taobao.trip.common.app.FusionProtocolManager;
import com.taobao.trip.common.app.PageHelper;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;

import java.util.Locale;

public class OpenPageUtil {
    static final String TAG = "OpenPageUtil";

    /**
     * 根据输入的url来打开页面。
     *
     * @param url
     */
    public static void openValidUrl(TripBaseFragment fragment, String url) {

        // The URL is logged before the null checks, so even a call that opens nothing leaves a
        // debug line.
        com.taobao.trip.common.util.TLog.d(TAG, "url=" + url);
        if (fragment != null && !TextUtils.isEmpty(url)) {
            //schemeURL
            String urlLowerCase = url.toLowerCase(Locale.getDefault());
            if (urlLowerCase.startsWith("page://")) {
                FusionMessage message = FusionProtocolManager.parseURL(url);
                // A page URL that FusionProtocolManager cannot parse is dropped silently, without
                // the warning given for unknown schemes.
                if (message != null) {
                    fragment.openPage(true, message, true);
                }
                //http or https
            } else if (urlLowerCase.startsWith("http://") || urlLowerCase.startsWith("https://")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                fragment.openPage(true, "act_webview", bundle, TripBaseFragment.Anim.none);
            } else {
                com.taobao.trip.common.util.TLog.w(TAG, "非法url。");
            }
        }
    }


    public static void openValidUrlCenter(Context context, String url) {
        com.taobao.trip.common.util.TLog.d(TAG, "url=" + url);
        if (context != null && !TextUtils.isEmpty(url)) {
            //schemeURL
            String urlLowerCase = url.toLowerCase(Locale.getDefault());
            if (urlLowerCase.startsWith("page://")) {
                FusionMessage message = FusionProtocolManager.parseURL(url);
                if (message != null) {
                    PageHelper.getInstance().openPage(true, context, message, true);
                }
                //http or https
            } else if (urlLowerCase.startsWith("http://") || urlLowerCase.startsWith("https://")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                PageHelper.getInstance().openPage(true,context, "act_webview", bundle, TripBaseFragment.Anim.none,true);
            } else {
                com.taobao.trip.common.util.TLog.w(TAG, "非法url。");
            }
        }
    }

    /**
     * 根据jumpInfo中的信息路由页面。
     *
     * @param jumpInfo
     * @param context
     */
    public static void openPageByJumpInfo(Context context, TripNearbyJumpInfo jumpInfo) {
        // A null bean logs a warning. A bean whose URL is empty passes through and is ignored
        // quietly by openValidUrlCenter.
        if (jumpInfo != null) {
            openValidUrlCenter(context, jumpInfo.getJumpInfoUrl());
        } else {
            Log.w(TAG, "openPageByJumpInfo failed by jumpInfo is null");
        }

    }

    /**
     * 根据jumpInfo中的信息路由页面。
     *
     * @param jumpInfo
     * @param context
     */
    public static void openPageByJumpInfo(Context context, JumpInfoBean jumpInfo) {
        if (jumpInfo != null) {
            openValidUrlCenter(context, jumpInfo.getJumpInfoUrl());
        } else {
            Log.w(TAG, "openPageByJumpInfo failed by jumpInfo is null");
        }

    }
    /**
     * 获取当前激活的Fragment
     *
     * @param curActivity
     * @return
     */
    public static TripBaseFragment getActiveFragment(Activity curActivity) {
        // Returns null for a null or finishing activity and for any activity that is not a
        // TripBaseActivity. Passed on as is, a null result makes openValidUrl do nothing beyond
        // its debug log.
        if (curActivity != null && !curActivity.isFinishing() && curActivity instanceof TripBaseActivity) {
            TripBaseActivity tripActivity = (TripBaseActivity) curActivity;
            return tripActivity.getActiveFragment();
        }

        return null;
    }

}
