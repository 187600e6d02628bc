/*
 * Data-free view model that places a FirstStationHomeRefreshComponent row in the Gemini list via
 * getAssociateComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeRefreshComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstRefreshViewModel implements IGeminiViewModel {
    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeRefreshComponent.class;
    }
}
