/* Stand-in for the host's utility class: the app's version name and dp to pixels. */
package com.taobao.trip.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /** The application's version name, or null before an application is known or when it has none. */
    public static String getDynamicAppVersion() {
        Context app = StaticContext.application();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Density-independent pixels to pixels, rounded; int arguments widen to float. */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
