/*
 * Carries the suggestion text and the author's nickname and icon from the bean's itemSuggestInfo
 * to FirstContentComponent.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstContentComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

/**
 * 小二温馨提示
 */
public class ContentModel implements IGeminiViewModel {
    private static final long serialVersionUID = -1617605934411228190L;
    //温馨提示内容
    public String mContent;
    //用户昵称
    public String mUserName;
    //用户图标
    public String mUserIcon;

    /**
     * A null bean or itemSuggestInfo returns without touching the fields, so they keep earlier
     * values or stay null; no return value signals this.
     */
    public void setData(FirstDetailNetBean bean) {
        if (bean == null || bean.itemSuggestInfo == null) {
            return;
        }
        mContent = bean.itemSuggestInfo.contentInfo;
        mUserName = bean.itemSuggestInfo.userNick;
        mUserIcon = bean.itemSuggestInfo.userIcon;
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstContentComponent.class;
    }
}
