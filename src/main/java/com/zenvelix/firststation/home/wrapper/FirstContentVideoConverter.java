/*
 * Builds a video card model from a feed item and hands it the activity supplied at construction.
 * One overload also passes the item's display position.
 */
package com.zenvelix.firststation.home.wrapper;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstContentVideoConverter implements IGeminiItemConverter<FirstStationHomeVO.FirstStationItemListBean> {

    private TripBaseActivity activity;

    public FirstContentVideoConverter(TripBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public IGeminiViewModel converter(FirstStationHomeVO.FirstStationItemListBean itemListBean) {
        return new FirstHomeVideoViewModel(activity, itemListBean);
    }

    /**
     * The wrapper uses this overload, so a video card carries the same running position as the
     * other cards.
     */
    public IGeminiViewModel converter(FirstStationHomeVO.FirstStationItemListBean itemListBean, int position) {
        return new FirstHomeVideoViewModel(activity, itemListBean, position);
    }
}
