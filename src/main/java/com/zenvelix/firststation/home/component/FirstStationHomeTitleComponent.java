/*
 * Item component that inflates the static home title layout and binds nothing from its item.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;

import com.zenvelix.R;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstStationHomeTitleComponent extends FirstStationBaseItemComponent {
    /**
     * Left empty; the layout's content does not depend on the item.
     */
    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_home_title_item;
    }
}
