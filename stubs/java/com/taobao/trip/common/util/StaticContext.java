/* Stand-in for the host's application holder: TripBaseActivity records the application when it is created. */
package com.taobao.trip.common.util;

import android.app.Application;

public class StaticContext {
    private static Application sApplication;

    public static Application application() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
