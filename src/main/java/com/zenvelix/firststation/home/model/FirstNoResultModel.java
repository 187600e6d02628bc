/*
 * Data-free view model that places a FirstStationHomeNoresultComponent row in the Gemini list via
 * getAssociateComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeNoresultComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstNoResultModel implements IGeminiViewModel {
    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeNoresultComponent.class;
    }
}
