/*
 * View model holding a description string and mapping to FirstStationHomeTipComponent, which the
 * Gemini list uses to render that text.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationHomeTipComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHomeTipViewModel implements IGeminiViewModel {

    public String desc;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeTipComponent.class;
    }
}
