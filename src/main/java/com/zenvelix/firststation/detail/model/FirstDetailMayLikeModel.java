/*
 * Pairs a section title with the WhatYouLikeItemsBean item infos list, which goes unchanged to
 * FirstDetailMayLikeComponent. Both fields are assigned directly and start as null.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstDetailMayLikeComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstDetailMayLikeModel implements IGeminiViewModel {
    //标题
    public String title;
    public List<FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean> infos;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetailMayLikeComponent.class;
    }
}
