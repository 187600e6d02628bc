/* Stand-in for the host's UI data helpers: dp to pixels. */
package com.zenvelix.commonui.utils;

import android.content.Context;

public class UIDataTools {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
