/*
 * Supplies screen size and network type. Width and height live in two static fields that
 * loadScreenMetrics fills together on the first request that finds a zero, and they are then kept
 * for the life of the process. The Activity overload of getScreenHeight skips that cache and
 * measures on every call. getNetworkType maps the active connection to a three-value enum and
 * turns each failure into none.
 */
package com.zenvelix.firststation.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 包含获取系统信息的函数和方法
 */

public class SystemUtils {

    /**
     * 缓存的屏幕宽高，为0时重新获取
     */
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    private static void loadScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        cachedScreenWidth = displayMetrics.widthPixels;
        cachedScreenHeight = displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // After the first non-zero load the values are never refreshed, so a later rotation or
        // display change is not seen here. A zero from the display causes another load on the next
        // call.
        if (cachedScreenWidth == 0) {
            loadScreenMetrics(context);
        }
        return cachedScreenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (cachedScreenHeight == 0) {
            loadScreenMetrics(context);
        }
        return cachedScreenHeight;
    }

    public static NetWorkType getNetworkType(Context context) {

        if (context == null) {
            return NetWorkType.none;
        }
        // 获取不到权限时做抛异常保护
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Only mobile and Wi-Fi are told apart; every other connection type reports none,
                // the same as no connection at all.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        return NetWorkType.mobile;
                    case ConnectivityManager.TYPE_WIFI:
                        return NetWorkType.wifi;
                    default:
                        break;
                }
            }
            return NetWorkType.none;
        } catch (Exception ignored) {
        }
        return NetWorkType.none;

    }

    public enum NetWorkType {
        none,
        mobile,
        wifi
    }

    public static int getScreenHeight(Activity activity){
        int screenHeight;
        if (activity == null || activity.getWindowManager() == null) {
            // Without an activity or window manager, a fixed 1200 is returned instead of failing.
            screenHeight = 1200;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }
}
