/*
 * Data-free view model that only tells the Gemini list to render a FirstStationHomeTitleComponent
 * row at its place.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeTitleComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHomeTitleViewModel implements IGeminiViewModel {
    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeTitleComponent.class;
    }
}
