/* Stand-in for the host's photo browser helpers: where a view sits on screen. */
package com.zenvelix.commonui.photobrowser.utils;

import android.content.Context;
import android.widget.ImageView;

public class ZenvelixPhotoBrowserUtils {
    /** The view's left and top on screen. */
    public static int[] getLeftAndTop(ImageView imageView, Context context) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        return location;
    }
}
