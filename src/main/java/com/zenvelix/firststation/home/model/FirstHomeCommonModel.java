/*
 * View model with the same fields as the other item models (item bean, position, search tags and a
 * visibility flag that starts false), whose getAssociateComponent always binds it to
 * FirstStationCommonComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.component.FirstStationCommonComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstHomeCommonModel implements IGeminiViewModel {

    public FirstStationHomeVO.FirstStationItemListBean tripItemInfo;

    public int position;

    public List<SearchInfoTag> tagList;

    public boolean isVisible = false;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationCommonComponent.class;
    }


}
