/* Stand-in for the host's density helper: dp to pixels. */
package com.taobao.trip.commonui.util;

import android.content.Context;

public class DensityPixel {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
