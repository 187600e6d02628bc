/*
 * A recycler item with no data binding: it inflates a fixed layout and reads nothing from its view
 * model, so every instance looks the same.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.view.View;

import com.zenvelix.R;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

/**
 *  首页主tab卡片的头部顶部高度
 */
public class FirstStationTabHighComponent extends FirstStationBaseItemComponent{


    @Override
    public int getLayoutResId() {
        return R.layout.firststation_tablayout_high_component;
    }

    /**
     * Left empty on purpose: the component has no fields or views to fill.
     */
    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {

    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }
}
