/*
 * Title, arrow state and click listener for a FirstTitleArrowComponent row. isShow starts true,
 * which selects the first of the component's two arrow glyphs, and a null listener leaves the row
 * with no click handler.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.component.FirstTitleArrowComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class TitleArrowModel implements IGeminiViewModel {

    private static final long serialVersionUID = 3881289810661951194L;
    //标题
    public String mTitle;
    public boolean isShow = true;
    public OnClickWithTrack onClickWithTrack;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstTitleArrowComponent.class;
    }
}
