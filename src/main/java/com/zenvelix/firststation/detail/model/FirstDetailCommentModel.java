package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstDetailCommentComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

/**
 * Title plus the rating tag beans, passed unchanged from FirstDetailNetBean to
 * FirstDetailCommentComponent; callers set the fields directly.
 */
public class FirstDetailCommentModel implements IGeminiViewModel {
    //标题
    public String title;
    //标签集合
    public List<FirstDetailNetBean.ItemRateTagsBean.ItemTagsBean> tags;


    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetailCommentComponent.class;
    }
}
