/* Stand-in for the analytics SDK's exposure switch: logs that a page starts exposure tracking (see TripUserTrack). */
package com.ut.mini.internal;

import android.app.Activity;

import com.taobao.trip.common.api.TripUserTrack;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void startExpoTrack(Activity activity) {
        TripUserTrack.log("startExpoTrack", activity.getClass().getSimpleName(), null, null, null);
    }
}
