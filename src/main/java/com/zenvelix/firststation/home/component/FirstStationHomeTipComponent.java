/*
 * Shows a one-line tip from the item's desc text and hides the whole item when that text is empty.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.home.model.FirstHomeTipViewModel;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstStationHomeTipComponent extends FirstStationBaseItemComponent {

    private TextView descText;
    private View tipContainer;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int position) {
        // Items of any other type change nothing, so the view keeps its last state.
        if (item instanceof FirstHomeTipViewModel) {
            FirstHomeTipViewModel tipViewModel = (FirstHomeTipViewModel)item;
            if (!TextUtils.isEmpty(tipViewModel.desc)) {
                tipContainer.setVisibility(View.VISIBLE);
                descText.setText(tipViewModel.desc);
            } else {
                // GONE hides the whole item view, since tipContainer is the item view itself.
                tipContainer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_home_tip_item;
    }

    @Override
    public void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        // The item root serves as the container, so hiding it takes the tip's space out of the
        // list.
        tipContainer = itemView;
        descText = (TextView) itemView.findViewById(R.id.firststation_first_home_tip_text);
    }
}
