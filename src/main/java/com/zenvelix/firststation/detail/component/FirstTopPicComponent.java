/*
 * Binds a TopPicModel to the detail page's top row: a background image with a placeholder, title,
 * subtitle, an optional price block, a row of tag chips, and a click that opens the model's jump
 * info. onViewCreated must run first, because it finds every view that bindView and setTags write
 * to. setTags rebuilds the chips from scratch on each bind.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.model.TopPicModel;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FirstTopPicComponent extends GeminiAbstractItemUIComponent {
    private ZenvelixImageView topPicImageView;
    private TextView titleView, subTitleView, priceView;
    private LinearLayout priceLayout, tagsLayout;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        if (viewModel != null) {
            // Declared final so the anonymous click listener below can read it after bindView
            // returns.
            final TopPicModel topPicModel = (TopPicModel) viewModel;
            //背景图UI
            topPicImageView.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            topPicImageView.setImageUrl(topPicModel.mPicUrl);
            UiHelper.setText(titleView, topPicModel.mTitle);
            UiHelper.setText(subTitleView, topPicModel.mSubTitle);
            // The price layout is shown only when UiHelper.setText reports true for the price;
            // otherwise the whole layout is GONE, not just the text.
            if (UiHelper.setText(priceView, topPicModel.mPrice)) {
                priceLayout.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.GONE);
            }
            // A new listener is built on each bind around this model's track info. On click it
            // opens the jump info with the component's mContext, not with the context passed to
            // bindView.
            itemView.setOnClickListener(new OnClickWithTrack(topPicModel.mTrackInfo) {
                @Override
                public void onClickWithTrack(View v) {
                    OpenPageUtil.openPageByJumpInfo(FirstTopPicComponent.this.mContext, topPicModel.mTripJumpInfo);
                }
            });
            setTags(tagsLayout, topPicModel.mTags);
        }
    }

    @Override
    public void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_first_detail_title);//主标题
        subTitleView = (TextView) view.findViewById(R.id.tv_first_detail_sub_title);//副标题
        priceView = (TextView) view.findViewById(R.id.tv_first_detail_price);//价格
        priceLayout = (LinearLayout) view.findViewById(R.id.ll_first_detail_price);//价格
        tagsLayout = (LinearLayout) view.findViewById(R.id.firststation_first_detail_tags_layout);//标签布局
        topPicImageView = (ZenvelixImageView) view.findViewById(R.id.iv_first_detail_top_bg);//背景图
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_top_pic_com;
    }

    /**
     * 设置标签
     *
     * @param tagsLayout 布局
     * @param tags       标签集合
     */
    private void setTags(LinearLayout tagsLayout, List<String> tags) {
        // Old chips are removed first because the row is recycled; with a null or empty list the
        // layout is left empty.
        tagsLayout.removeAllViews();
        if (!CollectionUtils.isEmpty(tags)) {
            // One LayoutParams instance with a 4dp right margin is shared by every chip, so chips
            // sit 4dp apart and the last chip carries the margin too.
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(mContext, 4), 0);
            for (String s : tags) {
                TextView tagView = new TextView(mContext);
                tagView.setLayoutParams(layoutParams);
                // Each chip gets 7dp horizontal padding, 2dp vertical padding and 10dip text; for
                // tags ["A","B"] two such chips are appended in list order.
                tagView.setPadding(ScreenUtils.dpToPx(mContext, 7), ScreenUtils.dpToPx(mContext, 2),
                        ScreenUtils.dpToPx(mContext, 7), ScreenUtils.dpToPx(mContext, 2)
                );
                tagView.setBackgroundResource(R.drawable.firststation_first_rect_corner_orange);
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextColor(ContextCompat.getColor(mContext, R.color.firststation_tab_text_disable));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tagView.setText(s);

                tagsLayout.addView(tagView);
            }
        }

    }

}
