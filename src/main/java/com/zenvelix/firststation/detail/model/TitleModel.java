/*
 * Settings for a FirstTitleComponent row: title, icon resource, color and bold. isShow false
 * collapses the row to zero height, and isShowSpace true gives a 52dp row with 12dp top padding;
 * they default to true and false.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.component.FirstTitleComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class TitleModel implements IGeminiViewModel {

    private static final long serialVersionUID = 3881289810661951194L;
    //  标题
    public String mTitle;
    //  logo
    public int mIcon;
    public boolean isShow = true;
    public boolean isShowSpace = false;
    public OnClickWithTrack onClickWithTrack;

    // 是否加粗
    public boolean isBold;

    // 字体颜色
    public int resColor;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstTitleComponent.class;
    }
}
