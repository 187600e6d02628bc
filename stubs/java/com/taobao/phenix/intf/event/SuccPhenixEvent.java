/* Stand-in for the host's image loader: a loaded picture. */
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent {
    private final BitmapDrawable drawable;

    public SuccPhenixEvent(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** The stand-in delivers only the final, fully decoded picture. */
    public boolean isIntermediate() {
        return false;
    }
}
