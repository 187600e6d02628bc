package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.TitleModel;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

/**
 * Title row with a colored icon and an optional extra space above the text.
 */
public class FirstTitleComponent extends GeminiAbstractItemUIComponent {

    private TextView titleView; //标题
    private IconFontTextView iconView; //图标

    @Override
    public void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_first_detail_title);
        iconView = (IconFontTextView) view.findViewById(R.id.ift_first_detail_icon);
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        if (viewModel != null) {
            TitleModel model = (TitleModel) viewModel;
            if (model.isShow) {
                UiHelper.setText(titleView, model.mTitle, model.resColor,model.isBold);
                UiHelper.setIconFont(context, iconView, model.mIcon, model.resColor);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // Hidden rows stay in the list; GONE alone would still leave their height in the
                // list, so their height is set to 0 below.
                itemView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(model.onClickWithTrack);
            // Height and padding are set on every bind because rows are recycled. With spacing the
            // row is 52dp with 12dp top padding, which leaves the same 40dp used without spacing.
            // A hidden row gets no height. Nothing changes while the view has no layout params.
            if (!model.isShow && itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = 0;
            } else if (model.isShowSpace && itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = Utils.dip2px(context, 52);
                itemView.setPadding(0, Utils.dip2px(context, 12), 0, 0);
            } else if (itemView.getLayoutParams() != null) {
                itemView.getLayoutParams().height = Utils.dip2px(context, 40);
                itemView.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_title_com;
    }
}
