/* Stand-in for the host's status bar helper: pages draw under the status bar (TripBaseActivity) from Android 5 on. */
package com.taobao.trip.common.app.widget;

import android.content.Context;
import android.os.Build;
import android.view.Window;

public class StatusBarUtils {

    public static boolean immersiveEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
