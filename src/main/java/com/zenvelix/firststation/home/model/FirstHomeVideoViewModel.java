/*
 * View model for a video item: it keeps a reference to the host activity together with the item
 * bean, its position and a visibility flag that starts false, and tells the Gemini list to render
 * it with FirstStationHomeVideoComponent.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.component.FirstStationHomeVideoComponent;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHomeVideoViewModel implements IGeminiViewModel {

    public TripBaseActivity mAct;

    public FirstStationHomeVO.FirstStationItemListBean tripItemInfo;

    public int position;

    public boolean isVisible = false;

    /**
     * Leaves position at its default of 0, so use the three-argument constructor when the index
     * matters.
     */
    public FirstHomeVideoViewModel(TripBaseActivity activity, FirstStationHomeVO.FirstStationItemListBean tripItemInfo) {
        mAct = activity;
        this.tripItemInfo = tripItemInfo;
    }

    /**
     * Same as the two-argument form but also records the given position.
     */
    public FirstHomeVideoViewModel(TripBaseActivity activity, FirstStationHomeVO.FirstStationItemListBean tripItemInfo, int position) {
        mAct = activity;
        this.tripItemInfo = tripItemInfo;
        this.position = position;
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstStationHomeVideoComponent.class;
    }

}
