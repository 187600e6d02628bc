/*
 * Renders a home-feed card with a title, a description, two pictures side by side and an optional
 * tag badge, and makes the whole card clickable. onViewCreated must run first, because bindView
 * and its helpers use the views it looks up. Each bind copies text and the first two picture URLs
 * from the model's item, picks the badge from the first tag's title, replaces the card's click
 * listener and registers an exposure tag. A click records a tracking event with the item and
 * content ids and then opens the page that the item's jump info describes.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.home.model.FirstHomeWithImgModel;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class FirstStationTwoImgComponent extends FirstStationBaseItemComponent {

    private View rootView;

    private TextView titleText;

    private ImageView titleImage;

    private TextView descText;

    private ZenvelixImageView picImage1;

    private ZenvelixImageView picImage2;

    private int position;

    @Override
    public void bindView(final Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel viewModel, int position) {
        final FirstHomeWithImgModel model = (FirstHomeWithImgModel) viewModel;
        // On a null model or item the method returns before touching any view, so a reused view
        // keeps the text, images and click listener from its previous bind.
        if (model == null || model.tripItemInfo == null) {
            return;
        }
        // The model's position is used, not the position argument. The click handler reads this
        // field, so it reports the position from the most recent bind.
        this.position = model.position;
        mUIBinderHelper.from(titleText.getId()).setText(model.tripItemInfo.getTitle())
                .from(descText.getId()).setText(model.tripItemInfo.getDesc());
        // At least two URLs are needed; extra URLs are ignored. With fewer, both views show the
        // default cover instead of a reused view's old images.
        if (model.tripItemInfo.getPicUrls() != null && model.tripItemInfo.getPicUrls().size() > 1) {
            picImage1.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            picImage1.setImageUrl(model.tripItemInfo.getPicUrls().get(0));
            picImage1.setTag(model.tripItemInfo.getPicUrls().get(0));
            picImage2.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            picImage2.setImageUrl(model.tripItemInfo.getPicUrls().get(1));
            picImage2.setTag(model.tripItemInfo.getPicUrls().get(1));
        } else {
            picImage1.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            picImage1.setImageUrl(null);
            picImage2.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
            picImage2.setImageUrl(null);
        }
        bindTagImage(titleImage,model.tripItemInfo);
        // A new listener replaces the previous item's listener on every bind. It does nothing when
        // the item has no jump info; otherwise the tracking event is sent before the page opens.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.tripItemInfo.getJumpInfo() != null){
                    trackItemClick(model.tripItemInfo.getJumpInfo().getParams(),view,FirstStationTwoImgComponent.this.position);
                    OpenPageUtil.openPageByJumpInfo(context, model.tripItemInfo.getJumpInfo());
                }
            }
        });
        trackExposure(model.tripItemInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_fhs_two_img_com;
    }

    @Override
    public void onViewCreated(View view) {
        // All view fields are assigned here before the base class's onViewCreated runs, and
        // bindView dereferences each of them.
        rootView = view;
        titleText = (TextView) rootView.findViewById(R.id.firststation_fhs_title_txt);

        titleImage = (ImageView) rootView.findViewById(R.id.firststation_fhs_title_img);

        descText = (TextView) rootView.findViewById(R.id.firststation_fhs_title_desc);

        picImage1 = (ZenvelixImageView) rootView.findViewById(R.id.firststation_fhs_21_img);

        picImage2 = (ZenvelixImageView) rootView.findViewById(R.id.firststation_fhs_22_img);

        super.onViewCreated(view);
    }

    /**
     * Only the first tag is checked. Its title is tested against three resource strings in a fixed
     * order, and the first one it contains picks the badge. A title containing two of them gets
     * the earlier one's image. No match, or no usable first tag, hides the badge.
     */
    private void bindTagImage(ImageView imageView ,FirstStationHomeVO.FirstStationItemListBean itemListBean){
        if(itemListBean.getTags() == null || itemListBean.getTags().size() == 0
                || itemListBean.getTags().get(0) == null || TextUtils.isEmpty(itemListBean.getTags().get(0).getTitle())){
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        String title = itemListBean.getTags().get(0).getTitle();
        if(title.contains(mContext.getResources().getString(R.string.firststation_home_title_worth_buy))){
            imageView.setImageResource(R.drawable.firststation_fhs_worth_to_buy);
        }
        else if(title.contains(mContext.getResources().getString(R.string.firststation_home_title_order))){
            imageView.setImageResource(R.drawable.firststation_first_order);
        }
        else if(title.contains(mContext.getResources().getString(R.string.firststation_home_title_real_goods))){
            imageView.setImageResource(R.drawable.firststation_first_real_goods);
        }
        else{
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null params bean still sends the event, with an empty map. The last part of the fourth
     * argument is the position, so position 3 gives a string ending in itemCard.3.
     */
    private void trackItemClick(JumpInfoBean.ParamsBean paramsBean,View view,int componentLocation){
        Map trackParams = new HashMap();
        if(paramsBean != null){
            trackParams.put("ItemId",paramsBean.getItemId());
            trackParams.put("ContentId",paramsBean.getContentId());
        }
        CommonUtils.trackNewFirstHomeClick(view,"Content_Read",trackParams,"181.8759632.itemCard."+Integer.toString(componentLocation));
    }


    private void trackExposure(FirstStationHomeVO.FirstStationItemListBean firstStationItemListBean) {
        // Exposure is registered only when the item id and the tracking params are both present;
        // otherwise nothing is tagged for this bind.
        if (firstStationItemListBean == null || firstStationItemListBean.getJumpInfo() == null
                || firstStationItemListBean.getJumpInfo().getParams() == null || firstStationItemListBean.getJumpInfo().getParams().getItemId() == null
                || firstStationItemListBean.trackInfo == null || firstStationItemListBean.trackInfo.params == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(this.itemView, "Page_first_station_home", firstStationItemListBean.getJumpInfo().getParams().getItemId(), firstStationItemListBean.trackInfo.params);
    }

}
