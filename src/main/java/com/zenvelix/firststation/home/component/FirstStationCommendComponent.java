/*
 * Binds one recommended-item card in a Gemini recycler list. onViewCreated caches the card's child
 * views, and bindView fills them from the FirstHomeCommendModel's item bean, installs a click
 * handler and registers an exposure tag. A click records click tracking, then opens the item's
 * jump URL with itemId and contentId as extras. The position field is rewritten on every bind and
 * read only when a click happens, so the tracked position is that of the model last bound to this
 * card.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.home.model.FirstHomeCommendModel;
import com.taobao.android.nav.Nav;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**********************************************************************
 * 名称 : FirstStationCommendComponent
 * 类型 : class
 * 目的 : 推荐列表Item
 * 功能 : 负责显示Item内容
 **********************************************************************/
public class FirstStationCommendComponent extends GeminiAbstractItemUIComponent {
    private View rootView;
    private TextView titleText, salesText, scoreText;
    private ImageView titleImage;
    private ZenvelixImageView coverImage;
    private int position;

    public int getLayoutResId() {
        return R.layout.firststation_fhs_commend_com;
    }

    @Override
    public void onViewCreated(View view) {
        rootView = view;
        coverImage = (ZenvelixImageView) rootView.findViewById(R.id.firststation_fhs_commend_img);
        titleImage = (ImageView) rootView.findViewById(R.id.firststation_fhs_commend_title_img);
        titleText = (TextView) rootView.findViewById(R.id.firststation_fhs_commend_title_tv);
        salesText = (TextView) rootView.findViewById(R.id.firststation_fhs_commend_num_tv);
        scoreText = (TextView) rootView.findViewById(R.id.firststation_fhs_commend_score);
        super.onViewCreated(view);
    }

    /**
     * Does nothing when the model or its item bean is null, so the card keeps whatever it showed
     * before. The cast requires the adapter to hand this component a FirstHomeCommendModel; any
     * other view model type throws ClassCastException.
     */
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel iGeminiViewModel, int i) {
        final FirstHomeCommendModel model = (FirstHomeCommendModel) iGeminiViewModel;
        if (model != null && model.tripItemInfo != null) {
            final FirstStationHomeVO.FirstStationItemListBean tripItemInfo = model.tripItemInfo;
            position = model.position;
            // The badge image shows only when the first feature string equals the high-satisfied
            // string resource; a null, empty or differently worded first feature hides it.
            if (tripItemInfo.getFeature() != null && tripItemInfo.getFeature().size() > 0 && tripItemInfo.getFeature().get(0) != null && TextUtils
                    .equals(tripItemInfo.getFeature().get(0), mContext.getResources().getString(R.string.firststation_home_title_high_satisfied))) {
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.GONE);
            }
            // The first picture URL is loaded and also stored as the view tag; with no usable URL
            // the cover is hidden instead of showing a placeholder.
            if (tripItemInfo.getPicUrls() != null && tripItemInfo.getPicUrls().size() > 0 && model.tripItemInfo.getPicUrls().get(0) != null) {
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setImageUrl(model.tripItemInfo.getPicUrls().get(0));
                coverImage.setTag(model.tripItemInfo.getPicUrls().get(0));
            } else {
                coverImage.setVisibility(View.GONE);
            }
            UiHelper.setText(titleText, tripItemInfo.getTitle());
            UiHelper.setText(salesText, tripItemInfo.getSales());

            // A null or empty comments value hides the score text; otherwise the comments string
            // is written into it.
            if (TextUtils.isEmpty(tripItemInfo.getComments())) {
                scoreText.setVisibility(View.GONE);
            } else {
                UiHelper.setText(scoreText, tripItemInfo.getComments());
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without jump info or its params the click does nothing, neither tracking nor
                    // navigation. Tracking runs first, then the Bundle extras are attached and the
                    // parsed jump H5 URL is opened through Nav.
                    if (tripItemInfo.getJumpInfo() != null && tripItemInfo.getJumpInfo().getParams() != null) {
                        trackClick(tripItemInfo.getJumpInfo().getParams(), v, position, tripItemInfo.trackInfo);
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", tripItemInfo.getJumpInfo().getParams().getItemId());
                        bundle.putString("contentId", tripItemInfo.getJumpInfo().getParams().getContentId());
                        Nav.from(mContext).withExtras(bundle).toUri(Uri.parse(tripItemInfo.getJumpInfo().getJumpH5Url()));
                    }
                }
            });

            trackExposure(tripItemInfo);

        }
    }

    /**
     * Builds the click properties from the item and content ids, then merges the item's own track
     * params on top, so a params key named ItemId or ContentId replaces the value put first. The
     * last argument appends the position, e.g. position 3 gives "181.8759632.itemCard.3".
     */
    private void trackClick(JumpInfoBean.ParamsBean paramsBean, View view, int position, TrackInfo trackInfo) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("ItemId", paramsBean.getItemId());
        prop.put("ContentId", paramsBean.getContentId());
        if(trackInfo != null && trackInfo.params != null){
            prop.putAll(trackInfo.params);
        }
        CommonUtils.trackNewFirstHomeClick(view, "Go_ContentDetail", prop, "181.8759632.itemCard." + Integer.toString(position));
    }

    private void trackExposure(FirstStationHomeVO.FirstStationItemListBean tripItemInfo) {
        // The exposure tag is set only when jump params, the item id and the track params are all
        // present; it is keyed by the item id on the inherited itemView under the page name
        // Page_first_station_home.
        if (tripItemInfo != null && tripItemInfo.getJumpInfo() != null
                && tripItemInfo.getJumpInfo().getParams() != null && tripItemInfo.getJumpInfo().getParams().getItemId() != null
                && tripItemInfo.trackInfo != null && tripItemInfo.trackInfo.params != null) {
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(itemView, "Page_first_station_home", tripItemInfo.getJumpInfo().getParams().getItemId(), tripItemInfo.trackInfo.params);
        }
    }
}
