/*
 * Binds one regular content card in the home list and adds a parallax effect to its cover.
 * bindView fills title, description, sales, price and two rows of tags from the
 * FirstHomeCommonModel's item bean, partly through the inherited mUIBinderHelper, and wires click
 * tracking, navigation and an exposure tag. scrollImageView shifts the cover against the scroll
 * direction within half the gap between the two image heights, and resetParallax undoes that shift
 * when a bound model is flagged not visible. onViewCreated also queues a create message that goes
 * out through the inherited postMessage.
 */
package com.zenvelix.firststation.home.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.DoubuleEleventTagUtils;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.util.Utils;
import com.zenvelix.firststation.common.view.FlowLayout;
import com.zenvelix.firststation.home.model.FirstHomeCommonModel;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**********************************************************************
 * 名称 : FirstStationCommonComponent
 * 类型 : class
 * 目的 : 常规列表Item
 * 功能 : 负责显示Item内容 、Item点击动作
 **********************************************************************/
public class FirstStationCommonComponent extends FirstStationBaseItemComponent {
    public static final String TAG = "FirstStationCommonComponent";
    /**
     * Message code sent once per created view through postParallaxMessage.
     */
    public static final int PARALLAX_CREATE_MSG = 10086;

    private View rootView;
    private TextView titleText, descText, priceText, commentText;
    private ImageView titleImage;
    private ZenvelixImageView coverImage;
    private FlowLayout tagLayout;
    private FlowLayout addTagLayout;
    private View priceLayout;
    /**
     * mCounter sums raw scroll deltas until a step is taken; mCurScrollY is the cover's net
     * vertical scroll offset in pixels, which resetParallax reverses.
     */
    int mCounter, mCurScrollY;
    /**
     * Cover height bounds in pixels, from 160dp and 220dp, which set the parallax range, plus the
     * display width.
     */
    private int imageMinHeight, imageMaxHeight, screenWidth;
    private int position;

    public int getLayoutResId() {
        return R.layout.firststation_fhs_common_com;
    }

    @Override
    public void onViewCreated(View view) {
        rootView = view;
        coverImage = (ZenvelixImageView) rootView.findViewById(R.id.firststation_fhs_com_img);
        titleText = (TextView) rootView.findViewById(R.id.firststation_fhs_com_title);
        titleImage = (ImageView) rootView.findViewById(R.id.firststation_fhs_com_title_img);
        descText = (TextView) rootView.findViewById(R.id.firststation_fhs_desc_tv);
        priceText = (TextView) rootView.findViewById(R.id.firststation_first_home_content_price);
        priceLayout = rootView.findViewById(R.id.firststation_fhs_com_price_layout);
        commentText = (TextView) rootView.findViewById(R.id.firststation_fhs_comment_tv);
        tagLayout = (FlowLayout) rootView.findViewById(R.id.firststation_first_home_content_tag_layout);
        addTagLayout = (FlowLayout) rootView.findViewById(R.id.firststation_fhs_add_tag_layout);
        imageMinHeight = Utils.dip2px(mContext, 160);
        imageMaxHeight = Utils.dip2px(mContext, 220);
        // mContext must be an Activity here, or the cast throws ClassCastException.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // View.post queues the message send on the UI thread instead of running it now, so it goes
        // out only after onViewCreated has finished, including the super call below.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                postParallaxMessage(PARALLAX_CREATE_MSG);
            }
        });
        super.onViewCreated(view);
    }

    /**
     * Nothing is updated when the model or its bean is null. When the model is not visible the
     * parallax is reset before rebinding, so a recycled card does not carry a shifted cover into
     * the new item.
     */
    public void bindView(final Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel iGeminiViewModel, int i) {
        FirstHomeCommonModel model = (FirstHomeCommonModel) iGeminiViewModel;
        if (model != null && model.tripItemInfo != null) {
            if (!model.isVisible) {
                resetParallax();
            }
            final FirstStationHomeVO.FirstStationItemListBean tripItemInfo = model.tripItemInfo;
            position = model.position;
            // The badge shows only when the first feature equals the high-satisfied string
            // resource; a null or empty feature list hides it.
            if (tripItemInfo.getFeature() == null || tripItemInfo.getFeature().size() == 0) {
                titleImage.setVisibility(View.GONE);
            } else {
                if (TextUtils.equals(tripItemInfo.getFeature().get(0),
                        mContext.getResources().getString(R.string.firststation_home_title_high_satisfied))) {
                    titleImage.setVisibility(View.VISIBLE);
                } else {
                    titleImage.setVisibility(View.GONE);
                }
            }

            if (tripItemInfo.getPicUrls() != null && tripItemInfo.getPicUrls().size() > 0) {
                mUIBinderHelper.from(coverImage.getId()).zenvelixLoadImg(tripItemInfo.getPicUrls().get(0));
            } else {
                // The default cover shows, and a load still running for an earlier item is dropped.
                coverImage.setPlaceHoldImageResId(R.drawable.firststation_img_default_covor_218x350);
                coverImage.setImageUrl(null);
                coverImage.setTag(null);
            }

            // The comment text view receives the sales string, not a comment value.
            mUIBinderHelper.from(titleText.getId()).setText(tripItemInfo.getTitle())
                    .from(commentText.getId()).setText(tripItemInfo.getSales());
            // With a non-null first title tag, DoubuleEleventTagUtils.setTitleTag renders the
            // description together with that tag; otherwise the plain description is set.
            if (tripItemInfo.titleTagInfos != null && tripItemInfo.titleTagInfos.size() != 0 && tripItemInfo.titleTagInfos.get(0) != null) {
                DoubuleEleventTagUtils.setTitleTag(descText, tripItemInfo.titleTagInfos.get(0), tripItemInfo.getDesc(), mContext);
            } else {
                UiHelper.setText(descText, tripItemInfo.getDesc());
            }

            // A null or empty price hides the whole price layout rather than only the price text.
            if (TextUtils.isEmpty(tripItemInfo.getPrice())) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                mUIBinderHelper.from(priceText.getId()).setText(tripItemInfo.getPrice());
            }

            // fillTags is called on every bind, so the tag row is made visible and cleared even
            // when the item has no tags.
            fillTags(tagLayout, tripItemInfo.getTags());

            // The extra tag row is hidden when tagList is null or empty; otherwise fillTagList
            // makes it visible again.
            if (tripItemInfo.tagList == null || tripItemInfo.tagList.size() == 0) {
                addTagLayout.setVisibility(View.GONE);
            } else {
                fillTagList(addTagLayout, tripItemInfo.tagList);
            }

            // The listener is set on itemView and navigates with the context passed to bindView;
            // clicks with no jump info or params do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tripItemInfo.getJumpInfo() != null && tripItemInfo.getJumpInfo().getParams() != null) {
                        trackClick(tripItemInfo.getJumpInfo().getParams(), v, position, tripItemInfo.trackInfo);
                        Bundle bundle = new Bundle();
                        bundle.putString("itemId", tripItemInfo.getJumpInfo().getParams().getItemId());
                        bundle.putString("contentId", tripItemInfo.getJumpInfo().getParams().getContentId());
                        Nav.from(context).withExtras(bundle).toUri(Uri.parse(tripItemInfo.getJumpInfo().getJumpH5Url()));
                    }
                }
            });

            trackExposure(tripItemInfo);
        }
    }

    /**
     * Rebuilds the extra tag row on each bind: removeAllViews first drops the previous item's
     * views, and the row is limited to one line. Null entries are skipped; a tag with no icon
     * becomes a bordered TextView, and one with an icon becomes an image whose size is set once
     * the icon loads.
     */
    private void fillTagList(FlowLayout view, List<FirstStationHomeVO.FirstStationItemListBean.TagListBean> tagList) {
        view.setVisibility(View.VISIBLE);
        view.setMaxLine(1);
        view.removeAllViews();
        if (!CollectionUtils.isNotEmpty(tagList)) {
            return;
        }
        for (final FirstStationHomeVO.FirstStationItemListBean.TagListBean tagListBean : tagList) {
            if (tagListBean == null) {
                continue;
            }

            if (TextUtils.isEmpty(tagListBean.icon)) {
                TextView text = new TextView(mContext);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                text.setHeight(com.taobao.trip.common.util.Utils.dip2px(mContext, 13));
                text.setGravity(Gravity.CENTER);
                text.setText(tagListBean.text);

                // Both colors start as grey_400 and are parsed in one try block, so if textColor
                // throws, borderColor is never parsed and both stay grey; if only borderColor
                // throws, the text keeps its parsed color with a grey border.
                int color = mContext.getResources().getColor(R.color.firststation_grey_400);
                int borderColor = mContext.getResources().getColor(R.color.firststation_grey_400);
                try {
                    color = Color.parseColor(tagListBean.textColor);
                    borderColor = Color.parseColor(tagListBean.borderColor);
                } catch (Exception e) {
                    TLog.d(TAG, e.toString());
                }
                text.setTextColor(color);

                //一个shape对象
                GradientDrawable shape = new GradientDrawable();
                // The corner radius of 4 and stroke width of 1 below are raw pixels, not dp, so
                // they do not scale with screen density.
                shape.setShape(GradientDrawable.RECTANGLE);
                //每个角的弧度大小
                shape.setCornerRadius(4);
                //设置实心的颜色
                shape.setColor(mContext.getResources().getColor(android.R.color.transparent));
                //设置边框大小和颜色
                shape.setStroke(1, borderColor);
                // setBackground exists only from API 16 (Jelly Bean); older devices fall back to
                // the deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    text.setBackground(shape);
                } else {
                    text.setBackgroundDrawable(shape);
                }
                text.setIncludeFontPadding(false);
                text.setPadding(ScreenUtils.dpToPx(mContext, 3), 0, ScreenUtils.dpToPx(mContext, 3), 0);

                view.addView(text);
            } else {
                // The image view is added to the row right away, before its icon has loaded, and
                // keeps its default layout params until the success callback replaces them.
                final ZenvelixImageView imageView = new ZenvelixImageView(mContext);
                Phenix.instance().load(tagListBean.icon)
                        .placeholder(R.drawable.firststation_default_topic_logo)
                        .error(R.drawable.firststation_default_topic_logo)
                        .succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                // Only a final, non-null drawable is applied; intermediate results
                                // are ignored.
                                if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                                    BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                    imageView.setImageBitmap(drawable.getBitmap());

                                    int height = com.taobao.trip.common.util.Utils.dip2px(mContext, 13);
                                    // Width keeps the icon's aspect ratio at a fixed 13dp height;
                                    // e.g. a 26px height and a 120x40 icon give 26*120/40 = 78px,
                                    // with the multiply done before the integer divide.
                                    int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                                    imageView.setLayoutParams(new FlowLayout.LayoutParams(width, height));
                                }

                                return true;
                            }
                        }).failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                        return true;
                    }
                }).fetch();

                view.addView(imageView);
            }
        }
    }

    /**
     * Rebuilds the one-line tag row, showing each title as a 12dp TextView on an orange rectangle;
     * the row stays visible even when the list is null or empty, just with no children.
     */
    private void fillTags(FlowLayout view, List<FirstStationHomeVO.FirstStationItemListBean.TagsBean> tags) {
        view.setVisibility(View.VISIBLE);
        view.setMaxLine(1);
        view.removeAllViews();
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        // A single LayoutParams instance with a 4dp right margin is shared by every tag view in
        // the loop.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(mContext, 4), 0);
        for (FirstStationHomeVO.FirstStationItemListBean.TagsBean tag : tags) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(ScreenUtils.dpToPx(mContext, 6), 0, ScreenUtils.dpToPx(mContext, 6), ScreenUtils.dpToPx(mContext, 1));
            textView.setBackgroundResource(R.drawable.firststation_first_rect_solid_orange);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.firststation_spot_item_detail_buy_bg));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(tag.getTitle());
            view.addView(textView);
        }
    }


    /**
     * Wraps the code in a new Message with only what set and passes it to the inherited
     * postMessage.
     */
    private void postParallaxMessage(int msgType) {
        Message message = new Message();
        message.what = msgType;
        postMessage(message);
    }

    /**
     * Deltas are summed in mCounter until their magnitude reaches 15; then a step of -(mCounter *
     * 0.07), truncated toward zero, is taken and the counter is cleared. E.g. mCounter 20 gives
     * (int) -1.4 = -1, and -30 gives 2. The step is applied only while the cover has a drawable
     * and the new offset stays within max; a rejected step is lost because the counter was already
     * cleared.
     */
    public void scrollImageView(int mov) {
        Drawable drawable = coverImage.getDrawable();
        // E.g. if dip2px gives 320 and 440 px, max is 60 px in either direction.
        int max = (imageMaxHeight - imageMinHeight) / 2;
        mCounter += mov;
        if (Math.abs(mCounter) >= 15) {
            mov = (int) -(mCounter * 0.07);

            mCounter = 0;

            if (drawable != null && (Math.abs(mCurScrollY + mov)) <= max) {

                Log.v("1detached", "max = " + max + " curScrollY = " + mCurScrollY
                        + "  mov = " + mov + "  ad = " + (Math.abs(mCurScrollY + mov)));
                coverImage.scrollBy(0, mov);
                mCurScrollY += mov;
            }
        }
    }

    /**
     * Scrolls the cover back by its net offset so it ends at 0, and clears the pending delta sum
     * so the next item starts from an unshifted cover.
     */
    private void resetParallax() {
        coverImage.scrollBy(0, -mCurScrollY);
        mCurScrollY = 0;
        mCounter = 0;
    }


    /**
     * Click properties hold the item and content ids, then the track params are merged over them,
     * so equal keys in params win. The last argument ends with the position, e.g. position 5 gives
     * "181.8759632.itemCard.5".
     */
    private void trackClick(JumpInfoBean.ParamsBean paramsBean, View view, int position, TrackInfo trackInfo) {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("ItemId", paramsBean.getItemId());
        prop.put("ContentId", paramsBean.getContentId());
        if (trackInfo != null && trackInfo.params != null) {
            prop.putAll(trackInfo.params);
        }
        CommonUtils.trackNewFirstHomeClick(view, "Go_ContentDetail", prop, "181.8759632.itemCard." + Integer.toString(position));
    }

    /**
     * Sets an exposure tag on itemView, keyed by the item id, only when jump params, the item id
     * and the track params are all non-null.
     */
    private void trackExposure(FirstStationHomeVO.FirstStationItemListBean tripItemInfo) {
        if (tripItemInfo != null && tripItemInfo.getJumpInfo() != null
                && tripItemInfo.getJumpInfo().getParams() != null && tripItemInfo.getJumpInfo().getParams().getItemId() != null
                && tripItemInfo.trackInfo != null && tripItemInfo.trackInfo.params != null) {
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(itemView, "Page_first_station_home", tripItemInfo.getJumpInfo().getParams().getItemId(), tripItemInfo.trackInfo.params);
        }
    }
}
