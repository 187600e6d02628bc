/*
 * Carries a height, a color resource and a top-padding flag for a list item. It tells the Gemini
 * item framework to render the item with SplitViewComponent.
 */
package com.zenvelix.firststation.common.model;

import com.zenvelix.firststation.common.component.SplitViewComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class SplitViewModel implements IGeminiViewModel {

	private static final long serialVersionUID = 4838197721026616617L;

	public int height;
	public int colorRes;
	public boolean needPaddingTop;

	@Override
	public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
		return SplitViewComponent.class;
	}
}
