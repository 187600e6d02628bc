/*
 * Holds one image URL for a row drawn by FirstDetailBottomLogoComponent; callers assign imgUrl
 * directly, as there is no setter.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.component.FirstDetailBottomLogoComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailBottomLogoModel implements IGeminiViewModel {
    //图片URL
    public String imgUrl;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetailBottomLogoComponent.class;
    }
}
