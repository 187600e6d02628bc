/*
 * Renders a TitleArrowModel row: a title plus an icon-font arrow whose glyph follows the model's
 * isShow flag, with the model's click listener on the whole row. onViewCreated finds both views
 * once, and bindView, which needs them, fills them on each bind.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.TitleArrowModel;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstTitleArrowComponent extends GeminiAbstractItemUIComponent {
    private TextView titleView; //标题
    private IconFontTextView arrowIconView; //箭头

    @Override
    public void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_first_detail_title);
        arrowIconView = (IconFontTextView) view.findViewById(R.id.ift_first_detail_icon);
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        // A null model leaves the row as its last bind set it; any non-null model must be a
        // TitleArrowModel or the cast throws.
        if (viewModel != null) {
            TitleArrowModel model = (TitleArrowModel) viewModel;
            UiHelper.setText(titleView, model.mTitle);
            if (model.isShow) {
                arrowIconView.setText(R.string.icon_shouqijiantou);
            } else {
                arrowIconView.setText(R.string.icon_xialajiantouxiao);
            }
            // The listener is replaced on every bind, so a recycled row never keeps an earlier
            // model's handler; a null onClickWithTrack removes it.
            itemView.setOnClickListener(model.onClickWithTrack);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_title_arrow_com;
    }
}
