/*
 * Renders a spacer row in a Gemini recycler list. onViewCreated looks up the spacer view and an
 * optional top padding view once, and bindView applies each SplitViewModel's height, background
 * color resource and padding flag to them. onViewCreated has to run before bindView, since
 * bindView reads the two fields it sets.
 */
package com.zenvelix.firststation.common.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvelix.R;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class SplitViewComponent extends GeminiAbstractItemUIComponent {

    private View splitView;
    private View paddingTopView;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        if (viewModel != null) {
            // The cast throws ClassCastException for any other model type. The layout params cast
            // likewise needs the spacer to sit in a LinearLayout, so that its params are
            // LinearLayout ones.
            SplitViewModel splitViewModel = (SplitViewModel) viewModel;
            // 每次绑定都重新设置高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) splitView.getLayoutParams();
            layoutParams.height = splitViewModel.height;
            splitView.setLayoutParams(layoutParams);

            splitView.setBackgroundResource(splitViewModel.colorRes);

            if (splitViewModel.needPaddingTop) {
                paddingTopView.setVisibility(View.VISIBLE);
            } else {
                paddingTopView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        splitView = view.findViewById(R.id.first_common_split_view);
        paddingTopView = view.findViewById(R.id.first_common_split_padding_top);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_split_view_com;
    }
}
