/*
 * Data-free view model whose only role is to place a FirstStationTabHighComponent row in the
 * Gemini list through getAssociateComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.home.component.FirstStationTabHighComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHomeTagHighModel implements IGeminiViewModel {

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationTabHighComponent.class;
    }
}
