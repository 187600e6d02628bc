/*
 * Binds a single styled line of text: the item's root view is the TextView, and each bind copies
 * colour, size, height, text and bold from a FirstDetailTitleMode onto it.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.detail.model.FirstDetailTitleMode;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetailTitleComment extends GeminiAbstractItemUIComponent {

    private TextView titleView;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The layout's root view must itself be a TextView, or this cast throws.
        titleView = (TextView) view;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            FirstDetailTitleMode model = (FirstDetailTitleMode) data;
            titleView.setTextColor(model.textColor);
            // textSize is read in dp. setHeight takes pixels, so textHeight must already be a
            // pixel value.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.textSize);
            titleView.setHeight(model.textHeight);
            titleView.setText(model.text);
            // Bold is set on the paint on every bind, so binding a model with isBold false turns
            // bold off again on a reused view.
            titleView.getPaint().setFakeBoldText(model.isBold);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_title;
    }
}
