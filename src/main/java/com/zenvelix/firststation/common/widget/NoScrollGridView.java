/*
 * A GridView that measures its height with a very large AT_MOST bound, so it reports the full
 * height of all its rows instead of the parent's height.
 */
package com.zenvelix.firststation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an effectively unbounded height so all rows are laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Shifting right by 2 keeps the size within the 30 bits a MeasureSpec can hold; its top
		// two bits store the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
