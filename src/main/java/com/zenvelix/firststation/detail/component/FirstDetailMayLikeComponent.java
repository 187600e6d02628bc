/*
 * Renders a titled grid of recommended items inside a Gemini recycler list. onViewCreated finds
 * the title and a NoScrollGridView and attaches one MayLikeAdapter. bindView casts the view model
 * to FirstDetailMayLikeModel and hands its infos list to that adapter. For each item the adapter
 * fills one cell with image, title, price and sold count, and sets a click listener that opens the
 * item's jumpInfo while reporting a TrackInfo. Each cell is also tagged for exposure logging
 * through UTAnalytics, keyed by its grid position. onViewCreated must run before bindView, because
 * bindView uses the fields it sets.
 */
package com.zenvelix.firststation.detail.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.common.util.OpenPageUtil;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.common.widget.NoScrollGridView;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.model.FirstDetailMayLikeModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstDetailMayLikeComponent extends GeminiAbstractItemUIComponent {

    private TextView titleView;
    private NoScrollGridView gridView;
    /**
     * A single adapter per component instance; later binds replace its contents, never the adapter
     * itself.
     */
    private MayLikeAdapter adapter;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        titleView = (TextView) view.findViewById(R.id.firststation_first_station_detail_may_like_tx);
        gridView = (NoScrollGridView) view.findViewById(R.id.firststation_first_station_detail_may_like_ngv);
        adapter = new MayLikeAdapter(view.getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        // A null or empty infos list skips setDatas, so the grid keeps the items of the previous
        // bind while the title is still updated.
        if (data != null) {
            FirstDetailMayLikeModel model = (FirstDetailMayLikeModel) data;
            titleView.setText(model.title);
            if (model.infos != null && model.infos.size() > 0) {
                adapter.setDatas(model.infos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_may_like;
    }

    /**
     * Tags the cell for exposure logging on page Page_first_station_detail, keyed by the
     * zero-based position as a string; for example the third cell is tagged "2". Nothing is tagged
     * when the item, its trackInfo or its params are missing.
     */
    private void trackExposure(View container, FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean infos, int position) {
        if (infos != null) {
            if (infos.trackInfo != null && infos.trackInfo.params != null) {
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(container, "Page_first_station_detail", String.valueOf(position), infos.trackInfo.params);
            }
        }

    }

    class MayLikeAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The adapter's own list: setDatas empties it and copies the caller's elements in, so
         * later changes to the caller's list do not reach the grid.
         */
        private List<FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean> mData = new ArrayList();

        public MayLikeAdapter(Context context) {
            this.mContext = context;
        }


        /**
         * Replaces the whole contents; null or empty input leaves the adapter with zero items. The
         * caller must call notifyDataSetChanged afterwards for the grid to redraw.
         */
        public void setDatas(List<FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean> infosBeans) {
            mData.clear();
            if (infosBeans != null && infosBeans.size() > 0) {
                mData.addAll(infosBeans);
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Holder pattern: a new cell looks up its child views once and stores them as its tag,
            // and a recycled cell reads them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.firststation_detail_like_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mIv = (ZenvelixImageView) convertView.findViewById(R.id.firststation_ft_detail_like_iv);
                viewHolder.mTitleTv = (TextView) convertView.findViewById(R.id.firststation_ft_detail_like_title_tv);
                viewHolder.mTagTv = (TextView) convertView.findViewById(R.id.firststation_ft_detail_like_tag_tv);
                viewHolder.mPriceTv = (TextView) convertView.findViewById(R.id.firststation_ft_detail_like_price_tv);
                viewHolder.mNumTv = (TextView) convertView.findViewById(R.id.firststation_ft_detail_like_num);
                viewHolder.mPriceView = convertView.findViewById(R.id.firststation_ft_detail_like_price_layout);
                viewHolder.mPlaceTv = (TextView) convertView.findViewById(R.id.firststation_ft_detail_like_tag_place_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FirstDetailNetBean.WhatYouLikeItemsBean.ItemBasicInfosBean infosBean = getItem(position);
            if (infosBean != null) {
                // A fresh TrackInfo is built on every bind. The bean's params are copied into a
                // new map, so the fields set here never alter the bean's own map.
                final TrackInfo trackInfo = new TrackInfo();
                trackInfo.pageName = "first_station_detail";
                trackInfo.ctrlName = "Other_Items";
                trackInfo.params = new HashMap<>();
                if (infosBean.trackInfo != null && infosBean.trackInfo.params != null) {
                    trackInfo.params.putAll(infosBean.trackInfo.params);
                }
                // The spm suffix is one-based: position 0 gives d_1 and position 4 gives d_5.
                trackInfo.spm = "181.8748167.10134446.d_" + (position + 1);
                // The listener is replaced on every bind, so a recycled cell always opens the item
                // it currently shows. Click tracking uses the trackInfo built above.
                convertView.setOnClickListener(new OnClickWithTrack(trackInfo) {
                    @Override
                    public void onClickWithTrack(View view) {
                        OpenPageUtil.openPageByJumpInfo(mContext, infosBean.jumpInfo);
                    }
                });

                // Passing null for an empty URL clears any image a recycled cell still showed.
                if (!TextUtils.isEmpty(infosBean.mainPic)) {
                    viewHolder.mIv.setImageUrl(infosBean.mainPic);
                } else {
                    viewHolder.mIv.setImageUrl(null);
                }

                UiHelper.setText(viewHolder.mTitleTv, infosBean.itemTitle);

                // With no price the whole price layout is hidden, not only the price text.
                if (TextUtils.isEmpty(infosBean.price)) {
                    viewHolder.mPriceView.setVisibility(View.GONE);
                } else {
                    viewHolder.mPriceView.setVisibility(View.VISIBLE);
                    UiHelper.setText(viewHolder.mPriceTv, infosBean.price);
                }

                if (TextUtils.isEmpty(infosBean.sold)) {
                    viewHolder.mNumTv.setVisibility(View.GONE);
                } else {
                    // The sold value is followed by a localized string resource; for example a
                    // sold value of 120 shows as 120 followed by that string.
                    UiHelper.setText(viewHolder.mNumTv, infosBean.sold + mContext.getResources().getString(R.string.firststation_may_like_already_buy));
                    viewHolder.mNumTv.setVisibility(View.VISIBLE);
                }


            }

            // Runs for every position, including null items, for which trackExposure does nothing.
            trackExposure(convertView,infosBean,position);
            return convertView;
        }


    }

    /**
     * Child views of one grid cell, created once per inflated cell and kept as its tag.
     */
    class ViewHolder {

        public ZenvelixImageView mIv;
        public TextView mTitleTv;
        public TextView mTagTv;
        public View mPriceView;
        public TextView mPlaceTv;
        public TextView mPriceTv;
        public TextView mNumTv;

    }

}
