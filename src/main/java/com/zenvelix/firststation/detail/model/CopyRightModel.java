/*
 * Holds one title string for a row drawn by FirstCopyRightComponent; there is no setData, so
 * callers assign mTitle directly.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.component.FirstCopyRightComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class CopyRightModel implements IGeminiViewModel {
    private static final long serialVersionUID = -5946843769216250453L;
    public String mTitle;

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstCopyRightComponent.class;
    }
}
