/* Stand-in for the analytics SDK's entry point: hands out the default tracker. */
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker mTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return mTracker;
    }
}
