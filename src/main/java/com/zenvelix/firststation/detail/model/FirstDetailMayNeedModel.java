/*
 * Pairs a section title with the GuessLikeItemsBean item infos list for
 * FirstDetailMayNeedComponent. Its element type differs from FirstDetailMayLikeModel's, so the two
 * models cannot take the same list.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstDetailMayNeedComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstDetailMayNeedModel implements IGeminiViewModel {
    //标题
    public String title;
    public List<FirstDetailNetBean.GuessLikeItemsBean.ItemBasicInfosBean> infos;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetailMayNeedComponent.class;
    }
}
