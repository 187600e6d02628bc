/*
 * Item component showing the small image layout, whose only behaviour is logging a click.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.view.View;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstStationHomeSmallImageComponent extends FirstStationBaseItemComponent {
    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int position) {
        // The listener is set on every bind and ignores the item, so every tap logs
        // Click_Guarantee and nothing else happens.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.trackFirstHomeClick("Click_Guarantee");
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_s_image_component;
    }
}
