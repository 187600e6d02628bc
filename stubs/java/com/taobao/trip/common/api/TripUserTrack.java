/* Stand-in for the host's analytics: each page, click and exposure is one line on android.util.Log,
 * tag "UserTrack": "<event> page=<page> ctrl=<name> spm=<spm> args=<map>", fields that don't apply left out. */
package com.taobao.trip.common.api;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.taobao.statistic.CT;

import java.util.Map;

public class TripUserTrack {
    private static final TripUserTrack INSTANCE = new TripUserTrack();

    public static TripUserTrack getInstance() {
        return INSTANCE;
    }

    /** Writes one event line; null fields are left out. Also used by the com.ut.mini stand-ins. */
    public static void log(String event, String page, String ctrl, String spm, Map<String, String> args) {
        StringBuilder line = new StringBuilder(event);
        if (page != null) {
            line.append(" page=").append(page);
        }
        if (ctrl != null) {
            line.append(" ctrl=").append(ctrl);
        }
        if (spm != null) {
            line.append(" spm=").append(spm);
        }
        if (args != null) {
            line.append(" args=").append(args);
        }
        Log.i("UserTrack", line.toString());
    }

    public void trackPageEnter(Activity activity, String pageName) {
        log("pageEnter", pageName, null, null, null);
    }

    public void trackPageLeave(Activity activity, String pageName) {
        log("pageLeave", pageName, null, null, null);
    }

    public void updatePageSpmCnt(Activity activity, String spmCnt) {
        log("pageSpm", null, null, spmCnt, null);
    }

    public void trackCtrlClickedOnPage(String pageName, CT type, String ctrlName) {
        log("click", pageName, ctrlName, null, null);
    }

    public void trackCtrlClickedOnPage(String pageName, CT type, String ctrlName, Map<String, String> args) {
        log("click", pageName, ctrlName, null, args);
    }

    public void uploadClickProps(View view, String ctrlName, Map<String, String> props, String spm) {
        log("click", null, ctrlName, spm, props);
    }
}
