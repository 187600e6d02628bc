/* Stand-in for the host's UI helpers: the screen width. */
package com.taobao.trip.commonui.util;

import android.content.Context;

public class UIUtils {
    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
