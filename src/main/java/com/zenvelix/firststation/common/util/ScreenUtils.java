/*
 * Reads screen size and converts between dp and px using the Context's current display metrics.
 * Nothing is cached, so each call reflects the present configuration.
 */
package com.zenvelix.firststation.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int getScreenH(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenW(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example:
        // 10.5 dp at density 1.5 gives 15.75 + 0.5 = 16.25, returned as 16.
        return (int) (dp * scale + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is rounded the same way, then widened back to float, so the result is a whole
        // number. Example: 100 px at density 3.0 gives 33.33 + 0.5, returned as 33.0.
        return (int) (px / scale + 0.5f);
    }
}
