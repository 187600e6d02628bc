/*
 * Binds one "includes" block: an optional type title, an optional icon and a vertical list of text
 * lines taken from FirstDetailItemIncludeModel.data. onViewCreated finds the three views. bindView
 * toggles the title and icon by whether their strings are empty. It then rebuilds the line list by
 * inflating one small layout per non-empty string. Nothing is changed when the model or its data
 * is null.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.detail.model.FirstDetailItemIncludeModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

public class FirstDetialItemIncludeComponent extends GeminiAbstractItemUIComponent {

    private TextView titleView;
    private LinearLayout contentLayout;
    private ZenvelixImageView iconView;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        titleView = (TextView) view.findViewById(R.id.firststation_first_station_detail_include_title_tx);
        contentLayout = (LinearLayout) view.findViewById(R.id.firststation_first_station_detail_include_content_ly);
        iconView = (ZenvelixImageView) view.findViewById(R.id.firststation_first_station_detail_include_icon_iv);
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            FirstDetailItemIncludeModel model = (FirstDetailItemIncludeModel) data;
            if (model.data != null) {

                // An empty type name hides the title view entirely rather than showing blank
                // space.
                if (!TextUtils.isEmpty(model.data.typeName)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(model.data.typeName);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // Without an icon URL the icon is hidden. Otherwise a placeholder is set before
                // loading, and the URL is passed through CommonUtils.getValidUrl first.
                if(TextUtils.isEmpty(model.data.icon)){
                    iconView.setVisibility(View.GONE);
                }else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setPlaceHoldImageResId(R.drawable.firststation_default_topic_logo);
                    iconView.setImageUrl(CommonUtils.getValidUrl(model.data.icon));
                }

                // Cleared first so that a reused view keeps no lines of its earlier entry and
                // rebinding the same view does not append a second copy; a null or empty list
                // shows no lines.
                contentLayout.removeAllViews();
                if (model.data.contents != null && model.data.contents.size() > 0) {
                    for (String tx : model.data.contents) {
                        // Empty strings are skipped, so they add no line and do not count when
                        // deciding which line is first.
                        if (!TextUtils.isEmpty(tx)) {
                            View view = LayoutInflater.from(context).inflate(R.layout.firststation_detail_include_content, null);
                            TextView contentView = (TextView) view.findViewById(R.id.firststation_first_station_detail_include_tx);
                            contentView.setText(tx);
                            // Only the first line added has its padding removed; later lines keep
                            // the padding from the line layout. For example, with contents "", "a"
                            // and "b", "a" loses its padding and "b" keeps it.
                            if (contentLayout.getChildCount() == 0) {
                                view.setPadding(0, 0, 0, 0);
                            }
                            contentLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_include;
    }

}
