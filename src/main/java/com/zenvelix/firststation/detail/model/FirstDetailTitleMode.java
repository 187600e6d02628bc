/*
 * Describes one title row for FirstDetailTitleComment: the text, which as a CharSequence can carry
 * spans, plus size, color, height and bold. The numeric fields default to 0 and isBold to false.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.component.FirstDetailTitleComment;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailTitleMode implements IGeminiViewModel {
    //  title 文本内容
    public CharSequence text;

    // textsize
    public int textSize;

    // textColor
    public int textColor;

    // height 高度
    public int textHeight;

    //是否加粗
    public boolean isBold = false;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetailTitleComment.class;
    }
}
