/* Stand-in for the host's title-bar navigation parts: holds the icon view below. */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NavigationView {

    /** An icon tinted with the colour it is given. In XML: view class="...NavigationView$NavigationImageView". */
    public static class NavigationImageView extends ImageView {
        public NavigationImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setIconColor(String color) {
            setColorFilter(Color.parseColor(color));
        }
    }
}
