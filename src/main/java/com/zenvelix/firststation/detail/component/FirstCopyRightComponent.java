package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.detail.model.CopyRightModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstCopyRightComponent extends GeminiAbstractItemUIComponent {
    private TextView titleText;

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_copy_right_com;
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel data, int position) {
        // With null data the item's visibility and text stay as the last binding left them.
        if (data == null){
            return;
        }

        CopyRightModel model = (CopyRightModel)data;
        if (TextUtils.isEmpty(model.mTitle)){
            // Hides the whole item root (itemView from the base class), not just the text view.
            itemView.setVisibility(View.GONE);
        }else{
            // Visibility is set back to VISIBLE explicitly, so an item hidden for an empty title
            // shows again when a later model has one.
            itemView.setVisibility(View.VISIBLE);
            UiHelper.setHtmlText(titleText,model.mTitle);
        }
    }

    @Override
    public void onViewCreated(View view) {
        titleText = (TextView) view.findViewById(R.id.tv_first_detail_title);
    }
}
