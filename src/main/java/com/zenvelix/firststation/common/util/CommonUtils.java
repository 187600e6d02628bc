/*
 * Static helpers for the home page that normalize image URLs, read or trigger the login state
 * through the LoginManager singleton, and send click events through TripUserTrack. No state is
 * kept here; each call goes straight to the singleton it needs.
 */
package com.zenvelix.firststation.common.util;

import android.text.TextUtils;
import android.view.View;

import com.taobao.statistic.CT;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.login.LoginManager;

import java.util.Map;

public class CommonUtils {
    /**
     * 补全图片url,默认https
     *
     * @param url
     * @return
     */
    public static String getValidUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("img.alicdn.com")) {
                return "https://" + url;
            } else if (url.startsWith("//img.alicdn.com")) {
                return "https:" + url;
            }
            return url;
        }

        return "";
    }

    /**
     * 检查登陆状态
     * @return 当前状态
     */
    public static boolean checkLogin() {
        // Unlike isLogin, this starts the login flow when the user is signed out and returns false
        // at once, without waiting for the outcome. A missing LoginManager also counts as signed
        // out.
        LoginManager loginManager = LoginManager.getInstance();
        boolean ret = true;
        if (loginManager != null) {
            if (!loginManager.hasLogin()) {
                loginManager.login(true);
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    public static boolean isLogin() {
        LoginManager loginManager = LoginManager.getInstance();

        if(loginManager != null){
            return loginManager.hasLogin();
        }
        return false;
    }
    public static void trackFirstHomeClick(String ctrlName, Map<String, String> props) {
        // Null or empty props fall back to the overload without properties, so both paths log
        // under the same page name.
        if (props != null && props.size() != 0) {
            TripUserTrack.getInstance().trackCtrlClickedOnPage(FirstStationConstants.PAGE_NAME_LOGGING, CT.Button, ctrlName, props);
        } else {
            trackFirstHomeClick(ctrlName);
        }
    }

    public static void trackFirstHomeClick(String ctrlName) {
        TripUserTrack.getInstance().trackCtrlClickedOnPage(FirstStationConstants.PAGE_NAME_LOGGING, CT.Button, ctrlName);
    }

    /**
     * UT点击埋点接口
     */
    public static void trackNewFirstHomeClick(View viewObject, String ctrlName, Map<String, String> pageProperties, String eventId) {
        TripUserTrack.getInstance().uploadClickProps(viewObject, ctrlName, pageProperties, eventId);
    }
}
