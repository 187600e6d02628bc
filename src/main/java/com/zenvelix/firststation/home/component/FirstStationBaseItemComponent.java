/*
 * Base class for list item components: once the superclass has handled the created item view, it
 * wraps that view in a UIBinderHelperImpl that subclasses bind through.
 */
package com.zenvelix.firststation.home.component;

import android.view.View;

import com.zenvelix.firststation.common.help.UIBinderHelperImpl;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;

public abstract class FirstStationBaseItemComponent extends GeminiAbstractItemUIComponent {
	protected UIBinderHelperImpl mUIBinderHelper;

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);
		mUIBinderHelper = new UIBinderHelperImpl(view);
	}
}
