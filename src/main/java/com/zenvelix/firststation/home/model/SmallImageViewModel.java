/*
 * View model carrying one image URL, which getAssociateComponent has the Gemini list render with
 * FirstStationHomeSmallImageComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeSmallImageComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class SmallImageViewModel implements IGeminiViewModel {

    public String imageUrl;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeSmallImageComponent.class;
    }
}
