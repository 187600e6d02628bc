/* Stand-in for the host's theme manager: the theme is read off the context's own theme (its
   primary colour as background, its primary text colour as text), as "#aarrggbb". */
package com.zenvelix.thememanager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;

public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public ZenvelixTheme getZenvelixTheme(Context context) {
        // Ascending attribute ids, as obtainStyledAttributes expects.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorPrimary});
        try {
            return new ZenvelixTheme(String.format("#%08x", a.getColor(1, Color.WHITE)), String.format("#%08x", a.getColor(0, Color.BLACK)));
        } finally {
            a.recycle();
        }
    }

    public ZenvelixTheme getZenvelixTheme(Fragment fragment) {
        return getZenvelixTheme(fragment.getContext());
    }

    public static class ZenvelixTheme {
        private final String backgroudColor;
        private final String textColor;

        ZenvelixTheme(String backgroudColor, String textColor) {
            this.backgroudColor = backgroudColor;
            this.textColor = textColor;
        }

        public String getBackgroudColor() {
            return backgroudColor;
        }

        public String getTextColor() {
            return textColor;
        }
    }
}
