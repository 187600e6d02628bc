/*
 * Item component that only inflates the refresh layout and binds no data from its item.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;

import com.zenvelix.R;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstStationHomeRefreshComponent extends FirstStationBaseItemComponent {
    /**
     * Empty because nothing in the layout depends on the item.
     */
    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_refresh_component;
    }
}
