/* Stand-in for the host's icon-font text view: a plain TextView showing the glyph text it is given. */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontTextView extends TextView {
    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
