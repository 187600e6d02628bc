/*
 * Binds a list of content cards into a RecyclerView. Each card shows an image, a title that may
 * carry a colored tag, a price, a row of price tags and, when enabled, a row of extra text or icon
 * tags. onCreateViewHolder inflates one card layout, and ItemViewHolder caches its views.
 * onBindViewHolder fills those views from the item at that position and attaches a click handler
 * that reports a tracking event and then navigates. Every bind reads the shared list and the
 * extra-tag flag, so changes made through setData appear only when the RecyclerView rebinds.
 */
package com.zenvelix.firststation.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.dao.bean.JumpInfoBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO.FirstStationItemListBean;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO.FirstStationItemListBean.FirstStationItemBaseVOListBean;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.DoubuleEleventTagUtils;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.view.FlowLayout;
import com.taobao.android.nav.Nav;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstStationHomeGoItemAdapter  extends RecyclerView.Adapter{
    private final String TAG = "FirstStationHomeGoItemAdapter";

    private final Context mContext;
    /**
     * Item list read by position in onBindViewHolder. A null list counts as empty in getItemCount,
     * but a null entry returns early at bind time, so the recycled views keep whatever they last
     * showed.
     */
    private List<FirstStationItemBaseVOListBean> mData;
    /**
     * When true, each bind builds the extra tag row from tagList; when false, that row is hidden.
     */
    private boolean mIsShow = false;

    public FirstStationHomeGoItemAdapter(Context context, List<FirstStationItemBaseVOListBean> data,boolean isShow) {
        this.mContext = context;
        this.mData = data;
        this.mIsShow = isShow;
    }

    /**
     * Replaces the list and the flag without notifying observers, so callers must request a
     * refresh themselves before visible cards change.
     */
    public void setData(List<FirstStationItemBaseVOListBean> datas,boolean isShow){
        mData = datas;
        this.mIsShow = isShow;
        //不调用notifyDataSetChanged方法
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.firststation_fhs_go_item_com,parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        final FirstStationItemBaseVOListBean data = mData.get(position);
        if (data == null) {
            return;
        }
        // The colored title tag is used only when titleTagInfos has a non-null first element; any
        // further entries are ignored.
        if (data.titleTagInfos == null || data.titleTagInfos.size() == 0 || data.titleTagInfos.get(0) == null) {
            UiHelper.setText(viewHolder.title, data.getTitle());
        } else {//标题左侧彩色标
            DoubuleEleventTagUtils.setTitleTag(viewHolder.title, data.titleTagInfos.get(0), data.getTitle(), mContext);
        }
        UiHelper.setText(viewHolder.price,data.getPrice());
        setTagViews(viewHolder.mTagLl,data.getTags());
        // Both branches set the row's visibility explicitly, because a recycled holder may still
        // carry the state of a card bound under the other flag value.
        if (mIsShow) {//新首页图钉标签
            setAddTagViews(viewHolder.mAddTagLl, data.tagList);
        }else {
            viewHolder.mAddTagLl.setVisibility(View.GONE);
        }
        //内容图片
        if (data.getPicUrls() == null || data.getPicUrls().size() <= 0 || TextUtils.isEmpty(data.getPicUrls().get(0))) {
            viewHolder.contentImg.setImageResource(R.drawable.firststation_default_topic_logo);
        }else {
            viewHolder.contentImg.setImageUrl(data.getPicUrls().get(0));
            //记录tag，用于复用
            viewHolder.contentImg.setTag(data.getPicUrls().get(0));
        }

        //点击事件
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing unless the item has jump info with params. Tracking runs
                // before navigation and receives a 1-based position, so adapter position 0 is
                // reported as 1.
                if (data.getJumpInfo() != null && data.getJumpInfo().getParams() != null) {
                    //埋点上报
                    trackLogging(data.getJumpInfo().getParams(),view,position + 1, data.trackInfo);
                    // The item and content ids travel as extras alongside the H5 URL that Nav
                    // opens.
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId",data.getJumpInfo().getParams().getItemId());
                    bundle.putString("contentId",data.getJumpInfo().getParams().getContentId());
                    Nav.from(mContext).withExtras(bundle).toUri(Uri.parse(data.getJumpInfo().getJumpH5Url()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    /**
     * Holds one card's views, looked up once per inflated layout so that later binds reuse them
     * instead of searching the view tree.
     */
    class ItemViewHolder  extends RecyclerView.ViewHolder {

        final View rootView;
        final ZenvelixImageView contentImg;//内容图片
        final TextView comTag;//商品标签
        final TextView price;//价格
        final TextView title;
        final FlowLayout mTagLl;//标签容器
        final FlowLayout mAddTagLl;//新首页图片标签容器

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.contentImg = (ZenvelixImageView) itemView.findViewById(R.id.firststation_fhs_go_item_img);
            this.comTag = (TextView) itemView.findViewById(R.id.firststation_fhs_go_item_tag);
            this.price = (TextView)itemView.findViewById(R.id.firststation_first_go_item_content_price);
            this.title = (TextView)itemView.findViewById(R.id.firststation_fhs_go_item_desc_tv);
            this.mTagLl = (FlowLayout) itemView.findViewById(R.id.firststation_first_go_item_tag_layout);
            this.mAddTagLl = (FlowLayout) itemView.findViewById(R.id.firststation_first_go_item_add_tag_layout);
        }
    }

    /**
     * 埋点上报处理
     * @param v
     * @param position
     */
    private void trackLogging(JumpInfoBean.ParamsBean params, View v, int position, TrackInfo trackInfo){
        // The jump ids go in first and trackInfo params are merged over them, so a trackInfo entry
        // keyed ItemId or ContentId replaces the jump value.
        Map<String,String> parms = new HashMap<>();
        parms.put("ItemId",params.getItemId());
        parms.put("ContentId",params.getContentId());
        //添加tag
        if (trackInfo != null && trackInfo.params != null) {
            parms.putAll(trackInfo.params);
        }
        // The last argument is a fixed prefix with the 1-based position appended, so the third
        // card ends in "itemCard.3".
        CommonUtils.trackNewFirstHomeClick(v,"Go_ContentDetail", parms, "181.8759632.itemCard." + Integer.toString(position));
    }

    //价格标签设置
    private void setTagViews(FlowLayout tagLayout, List<FirstStationItemListBean.TagsBean> tags) {
        // Clears and rebuilds the price tag row on every bind because the holder may be recycled.
        // The FlowLayout is limited to one line, and a null or empty tag list leaves the row
        // visible but empty.
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.setMaxLine(1);
        tagLayout.removeAllViews();
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }

        // One LayoutParams instance with a 4dp right margin is shared by every tag view built in
        // this pass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, ScreenUtils.dpToPx(mContext, 4),0);
        // Each tag becomes a 12sp TextView on an orange background, with 6dp side padding and 1dp
        // bottom padding.
        for (int i = 0; i < tags.size(); i++) {
            String title = tags.get(i).getTitle();
            TextView tagView = new TextView(mContext);
            tagView.setLayoutParams(params);
            tagView.setPadding(ScreenUtils.dpToPx(mContext, 6), 0, ScreenUtils.dpToPx(mContext, 6), ScreenUtils.dpToPx(mContext, 1));
            tagView.setBackgroundResource(R.drawable.firststation_first_rect_solid_orange);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(ContextCompat.getColor(mContext,R.color.firststation_spot_item_detail_font_color));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            tagView.setText(title);
            tagLayout.addView(tagView);
        }

    }

    /**
     * Rebuilds the extra tag row after emptying it, so recycled holders do not keep stale tags.
     * Tags without an icon become bordered text labels, and tags with an icon become images loaded
     * asynchronously.
     */
    private void setAddTagViews(FlowLayout tagLayout, List<FirstStationItemListBean.TagListBean> tags) {
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.setMaxLine(1);
        tagLayout.removeAllViews();

        if (!CollectionUtils.isNotEmpty(tags)) {
            return;
        }

        for (FirstStationItemListBean.TagListBean tag : tags) {
            // A null entry ends the whole loop, so no tags after it are added.
            if (tag == null) {
                return;
            }

            if (TextUtils.isEmpty(tag.icon)) {
                TextView tagView = new TextView(mContext);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tagView.setHeight(Utils.dip2px(mContext, 13));
                tagView.setGravity(Gravity.CENTER);
                tagView.setText(tag.text);
                int textColor = mContext.getResources().getColor(R.color.firststation_grey_400);
                int borderColor = mContext.getResources().getColor(R.color.firststation_grey_400);
                // Both colors start as grey_400, and both parses share one try block. If textColor
                // parses but borderColor fails, the text keeps its parsed color and only the
                // border stays grey.
                try {
                    textColor = Color.parseColor(tag.textColor);
                    borderColor = Color.parseColor(tag.borderColor);
                }catch (Exception e){
                    TLog.d(TAG,e.toString());
                }
                tagView.setTextColor(textColor);
                // The background is a transparent rectangle with 4px corner radius and a 1px
                // stroke in the border color. The setter is chosen by API level because
                // setBackground exists only from Jelly Bean on.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(4.0F);
                drawable.setColor(mContext.getResources().getColor(android.R.color.transparent));
                drawable.setStroke(1,borderColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tagView.setBackground(drawable);
                } else {
                    tagView.setBackgroundDrawable(drawable);
                }
                tagView.setIncludeFontPadding(false);
                tagView.setPadding(ScreenUtils.dpToPx(mContext, 3), 0, ScreenUtils.dpToPx(mContext, 3), 0);
                tagLayout.addView(tagView);
            }else {
                String imgUrl = tag.icon;
                // The image view is added to the row at once, before the load finishes, and is
                // sized only when the success callback arrives.
                final ZenvelixImageView imageView = new ZenvelixImageView(mContext);

                Phenix.instance().load(imgUrl).
                        placeholder(R.drawable.firststation_default_topic_logo).
                        error(R.drawable.firststation_default_topic_logo).
                        succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                // Intermediate results are ignored, so the size comes from the
                                // final image only. The width keeps the aspect ratio at a fixed
                                // 13dp height: with h = 26 px and a 60×30 px drawable, w = 60 × 26
                                // / 30 = 52 px.
                                if((null != succPhenixEvent.getDrawable()) && !succPhenixEvent.isIntermediate()) {
                                    BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                    imageView.setImageBitmap(drawable.getBitmap());
                                    int h = Utils.dip2px(mContext, 13);
                                    int w = drawable.getIntrinsicWidth()*h/drawable.getIntrinsicHeight();
                                    imageView.setLayoutParams(new FlowLayout.LayoutParams(w, h));
                                }
                                return true;
                            }
                        }).
                        failListener(new IPhenixListener<FailPhenixEvent>() {
                            // Failures are consumed with no change to the image view, which stays
                            // in the row unsized.
                            @Override
                            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                                return true;
                            }
                        }).
                        fetch();

                tagLayout.addView(imageView);
            }
        }
    }
}
