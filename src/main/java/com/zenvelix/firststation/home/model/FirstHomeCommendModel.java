/*
 * View model for one item row in the Gemini list: it holds the item bean, its position, a list of
 * search tags and a visibility flag that starts false, and always binds to
 * FirstStationCommendComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.component.FirstStationCommendComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstHomeCommendModel implements IGeminiViewModel {

    public FirstStationHomeVO.FirstStationItemListBean tripItemInfo;

    public int position;

    public List<SearchInfoTag> tagList;

    public boolean isVisible = false;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationCommendComponent.class;
    }
}
