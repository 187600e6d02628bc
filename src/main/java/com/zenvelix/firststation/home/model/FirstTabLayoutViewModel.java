/*
 * View model for the tab strip: it carries a list of DestNameListBean entries and the index of the
 * current tab, and binds to FirstStationTabLayoutComponent in the Gemini list.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.component.FirstStationTabLayoutComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstTabLayoutViewModel implements IGeminiViewModel {

    public List<FirstStationHomeVO.DestNameListBean> destList;

    public int currentTab;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationTabLayoutComponent.class;
    }
}
