/*
 * Renders a titled grid of promoted items as one Gemini recycler item. onViewCreated finds the
 * title and a NoScrollGridView and attaches one MayNeedAdapter. bindView casts the model to
 * FirstDetailMayNeedModel and passes its infos to that adapter. Each cell shows an image and a
 * title, and opens the item's jumpInfo on click. The TrackInfo for the click is built from the
 * item's contentId and itemId and is stored back on the item bean. onViewCreated must run before
 * bindView.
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
import com.zenvelix.firststation.common.widget.NoScrollGridView;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.model.FirstDetailMayNeedModel;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstDetailMayNeedComponent extends GeminiAbstractItemUIComponent {

    private TextView titleView;
    private NoScrollGridView gridView;
    private MayNeedAdapter adapter;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        titleView = (TextView) view.findViewById(R.id.firststation_first_station_detail_may_need_tx);
        gridView = (NoScrollGridView) view.findViewById(R.id.firststation_first_station_detail_may_need_ngv);
        adapter = new MayNeedAdapter(view.getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter geminiRecyclerAdapter, IGeminiViewModel data, int position) {
        if (data != null) {
            FirstDetailMayNeedModel model = (FirstDetailMayNeedModel) data;
            titleView.setText(model.title);
            // A null or empty list skips setDatas, so the grid keeps the items of the previous
            // bind.
            if (model.infos != null && model.infos.size() > 0) {
                adapter.setDatas(model.infos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_detail_may_need;
    }

    class MayNeedAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Filled only through setDatas, which copies the caller's elements rather than keeping the
         * caller's list.
         */
        private List<FirstDetailNetBean.GuessLikeItemsBean.ItemBasicInfosBean> mData = new ArrayList();

        public MayNeedAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Clears before copying, so null or empty input leaves zero items. notifyDataSetChanged
         * must follow for the grid to redraw.
         */
        public void setDatas(List<FirstDetailNetBean.GuessLikeItemsBean.ItemBasicInfosBean> infosBeans) {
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
        public FirstDetailNetBean.GuessLikeItemsBean.ItemBasicInfosBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell caches its image and title views in a ViewHolder tag; a recycled cell
            // reuses them.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.firststation_detail_need_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mIv = (ZenvelixImageView) convertView.findViewById(R.id.firststation_ft_detail_need_iv);
                viewHolder.mTx = (TextView) convertView.findViewById(R.id.firststation_ft_detail_need_title_tx);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FirstDetailNetBean.GuessLikeItemsBean.ItemBasicInfosBean infosBean = getItem(position);
            if (infosBean != null) {


                final TrackInfo trackInfo = new TrackInfo();
                trackInfo.pageName = "first_station_detail";
                trackInfo.ctrlName = "Other_Promotion";
                trackInfo.params = new HashMap<>();
                // ContentId and ItemId are put in even when null; HashMap accepts null values.
                trackInfo.params.put("ContentId", infosBean.contentId);
                trackInfo.params.put("ItemId", infosBean.itemId);
                // The spm suffix is one-based: position 0 gives d_1.
                trackInfo.spm = "181.8748167.10134473.d_" + (position + 1);
                // Writes the new TrackInfo into the bean itself, replacing any earlier value each
                // time this cell is bound.
                infosBean.trackInfo = trackInfo;
                convertView.setOnClickListener(new OnClickWithTrack(infosBean.trackInfo) {
                    @Override
                    public void onClickWithTrack(View view) {
                        OpenPageUtil.openPageByJumpInfo(mContext, infosBean.jumpInfo);
                    }
                });

                if (!TextUtils.isEmpty(infosBean.mainPic)) {
                    viewHolder.mIv.setImageUrl(infosBean.mainPic);
                } else {
                    // Passing null for an empty URL clears the previous image of a recycled cell.
                    viewHolder.mIv.setImageUrl(null);
                }

                // Uses TextView.setText directly, so a null title shows as empty text.
                viewHolder.mTx.setText(infosBean.itemTitle);
            }
            return convertView;
        }


    }

    class ViewHolder {

        public ZenvelixImageView mIv;
        public TextView mTx;

    }

}
