/*
 * View model for an item with pictures; getAssociateComponent picks the one-, two- or three-image
 * component from how many picture URLs the item bean holds.
 */
package com.zenvelix.firststation.home.model;

import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.home.component.FirstStationOneImgComponent;
import com.zenvelix.firststation.home.component.FirstStationThreeImgComponent;
import com.zenvelix.firststation.home.component.FirstStationTwoImgComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstHomeWithImgModel implements IGeminiViewModel {

    public FirstStationHomeVO.FirstStationItemListBean tripItemInfo;

    public int position;

    public boolean isVisible = false;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        // tripItemInfo must be set before this runs, since it is dereferenced without a check; a
        // null picture list skips the switch.
        if (tripItemInfo.getPicUrls() != null) {
            switch (tripItemInfo.getPicUrls().size()) {
                case 1:
                    return FirstStationOneImgComponent.class;
                case 2:
                    return FirstStationTwoImgComponent.class;
                case 3:
                    return FirstStationThreeImgComponent.class;
            }
        }

        // Fallback for a null list or any size outside 1 to 3; for example, 0 or 4 URLs both use
        // the one-image component.
        return FirstStationOneImgComponent.class;


    }
}
