/*
 * View model carrying one image URL, which getAssociateComponent tells the Gemini list to render
 * with FirstStationHomeBottomImageComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeBottomImageComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class BottomImageViewModel implements IGeminiViewModel {

    public String imageUrl;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeBottomImageComponent.class;
    }
}
