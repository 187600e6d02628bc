/* Stand-in for the analytics SDK's tracker: exposures go to the "UserTrack" log (see TripUserTrack). */
package com.ut.mini;

import android.view.View;

import com.taobao.trip.common.api.TripUserTrack;

import java.util.Map;

public class UTTracker {

    /** Logs the exposure of a view: page, view id (as ctrl) and its values. */
    public void setExposureTag(View view, String pageName, String viewId, Map<String, String> args) {
        TripUserTrack.log("exposure", pageName, viewId, null, args);
    }

    public void refreshExposureData() {
        TripUserTrack.log("refreshExposure", null, null, null, null);
    }
}
