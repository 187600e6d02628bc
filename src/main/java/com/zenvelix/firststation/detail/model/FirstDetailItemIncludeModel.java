/*
 * Wraps one ItemIncludesBean from the detail response so FirstDetialItemIncludeComponent can
 * render it as a row; data is assigned directly and stays null until a caller sets it.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstDetialItemIncludeComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailItemIncludeModel implements IGeminiViewModel {
    public FirstDetailNetBean.ItemIncludeBean.ItemIncludesBean data;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstDetialItemIncludeComponent.class;
    }
}
