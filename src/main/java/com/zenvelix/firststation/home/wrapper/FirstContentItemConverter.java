/*
 * Wraps a home feed item bean and its display position into one of four model types, one method
 * per card kind. Each method sets the same two fields and differs only in the model class it
 * creates. The typed methods are the ones FirstHomeContentNewWrapper calls, choosing among them by
 * the item's show type.
 */
package com.zenvelix.firststation.home.wrapper;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.biz.home.TripItemInfo;
import com.zenvelix.firststation.home.model.FirstHomeCommendModel;
import com.zenvelix.firststation.home.model.FirstHomeCommonModel;
import com.zenvelix.firststation.home.model.FirstHomeGoModel;
import com.zenvelix.firststation.home.model.FirstHomeWithImgModel;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstContentItemConverter implements IGeminiItemConverter<TripItemInfo> {

    @Override
    public IGeminiViewModel converter(TripItemInfo tripItemInfo) {
        return null;
    }

    /**
     * The bean is stored by reference, not copied. The position is stored as given, and the
     * wrapper passes a 1-based index counted across pages.
     */
    public FirstHomeCommonModel converterCommon(FirstStationHomeVO.FirstStationItemListBean itemListBean, int position) {
        FirstHomeCommonModel firstHomeCommonModel = new FirstHomeCommonModel();
        firstHomeCommonModel.tripItemInfo = itemListBean;
        firstHomeCommonModel.position = position;
        return firstHomeCommonModel;
    }

    public FirstHomeGoModel converterGo(FirstStationHomeVO.FirstStationItemListBean itemListBean, int position) {
        FirstHomeGoModel firstHomeGoModel = new FirstHomeGoModel();
        firstHomeGoModel.tripItemInfo = itemListBean;
        firstHomeGoModel.position = position;
        return firstHomeGoModel;
    }

    public FirstHomeCommendModel converterCommend(FirstStationHomeVO.FirstStationItemListBean itemListBean, int position) {
        FirstHomeCommendModel firstHomeCommendModel = new FirstHomeCommendModel();
        firstHomeCommendModel.tripItemInfo = itemListBean;
        firstHomeCommendModel.position = position;
        return firstHomeCommendModel;
    }

    /**
     * The wrapper uses this for the three SEE_WORLD feed show types, after dropping items with no
     * picture list or with more than three pictures.
     */
    public FirstHomeWithImgModel converterFeeds(FirstStationHomeVO.FirstStationItemListBean itemListBean, int position) {
        FirstHomeWithImgModel firstHomeWithImgModel = new FirstHomeWithImgModel();
        firstHomeWithImgModel.tripItemInfo = itemListBean;
        firstHomeWithImgModel.position = position;
        return firstHomeWithImgModel;
    }
}
