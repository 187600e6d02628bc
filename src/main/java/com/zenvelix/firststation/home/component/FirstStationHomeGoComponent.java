/*
 * Shows a titled, horizontally scrolling row of items and lets the user swap it for further pages
 * fetched over the network. bindView fills the row from the model's item list, resets pageIndex to
 * 2 and wires one listener to both the change text and the change icon. Each click disables the
 * text, logs the click and requests page pageIndex with pageSize items for the activity's
 * departure city. A non-empty reply replaces the adapter data, scrolls back to the start and
 * advances pageIndex, and the text is enabled again once the callback runs.
 */
package com.zenvelix.firststation.home.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.R;
import com.zenvelix.firststation.biz.FirstStationMTopManager;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.UiHelper;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.adapter.FirstStationHomeGoItemAdapter;
import com.zenvelix.firststation.home.model.FirstHomeGoModel;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.GeminiRecyclerAdapter;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.UTAnalytics;

import java.util.List;

public class FirstStationHomeGoComponent extends GeminiAbstractItemUIComponent{

    private final String TAG = "FirstStationHomeGoComponent";

    View rootView;

    TextView titleText;
    TextView changeText;
    RecyclerView recyclerView;
    View changeIcon;

    /**
     * Model position copied on each bind; it ends the click-tracking span, so position 4 logs
     * 181.8759632.10113953.4.
     */
    int position;

    /**
     * Page number the next change request asks for; it is advanced only after a non-empty page has
     * been shown.
     */
    int pageIndex;
    final int pageSize = 3;

    @Override
    public void bindView(Context context, GeminiRecyclerAdapter adapter, IGeminiViewModel item, int i) {
        final FirstHomeGoModel model = (FirstHomeGoModel)item;
        // With no model or no item info the method returns before touching any view, so the row
        // keeps whatever an earlier bind put there.
        if (model == null || model.tripItemInfo == null) {
            return;
        }
        FirstStationHomeVO.FirstStationItemListBean tripItemInfo = model.tripItemInfo;
        position = model.position;
        UiHelper.setText(titleText, tripItemInfo.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Reset on every bind, so a recycled view starts paging again at 2 instead of going on
        // from the item it showed before.
        pageIndex = 2;
        // The tag flag is true when any one item in the list has tags.
        final FirstStationHomeGoItemAdapter itemAdapter = new FirstStationHomeGoItemAdapter(context, tripItemInfo.getFirstStationItemBaseVOList(), hasTags(tripItemInfo.getFirstStationItemBaseVOList()));
        recyclerView.setAdapter(itemAdapter);

        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Disabling the text blocks further taps on it until a callback enables it again.
                changeText.setEnabled(false);
                CommonUtils.trackNewFirstHomeClick(v, "Doubel_Change", null, "181.8759632.10113953." + position);
                FirstStationMTopManager.getInstance().queryFirstHomeChangeImgs(pageIndex, pageSize, FirstStationHomeActivity.fromCity, FirstStationHomeActivity.fromCityCode, new CommonMTopCallBack(){

                    @Override
                    public void onSuccess(String data) {
                        try {
                             FirstStationHomeVO.FirstStationItemListBean itemBean = JSON.parseObject(data, FirstStationHomeVO.FirstStationItemListBean.class);
                             // A null, unparsable or empty reply leaves the shown items and
                             // pageIndex alone, so the next tap asks for the same page again.
                             if (itemBean != null && itemBean.getFirstStationItemBaseVOList() != null && itemBean.getFirstStationItemBaseVOList().size() != 0) {
                                 itemAdapter.setData(itemBean.getFirstStationItemBaseVOList(), hasTags(itemBean.getFirstStationItemBaseVOList()));
                                 itemAdapter.notifyDataSetChanged();
                                 recyclerView.scrollToPosition(0);
                                 // Example: the first tap asks for page 2; if that brings items,
                                 // the next tap asks for page 3.
                                 pageIndex ++;
                             }

                        } catch (Exception e) {
                            TLog.d(TAG, e.getMessage());
                            changeText.setEnabled(true);
                        }

                        // Reached after both the normal path and the catch block, so the text is
                        // enabled whatever the reply held.
                        changeText.setEnabled(true);
                    }

                    @Override
                    public void onFailed(String message) {
                        // A failed request leaves the page number as it was.
                        changeText.setEnabled(true);
                    }
                });
            }
        };

        changeIcon.setOnClickListener(listener);
        changeText.setOnClickListener(listener);
        trackExposure(tripItemInfo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.firststation_fhs_go_com;
    }

    @Override
    public void onViewCreated(View itemView) {
        this.rootView = itemView;
        titleText = (TextView) rootView.findViewById(R.id.firststation_fhs_go_title_tv);
        changeText = (TextView)rootView.findViewById(R.id.firststation_fhs_go_change_tv);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.firststation_fhs_go_rv);
        changeIcon = rootView.findViewById(R.id.firststation_fhs_go_change_icon);
        super.onViewCreated(itemView);
    }
    /**
     * Sets the exposure tag on the item view only when the jump item id and the tracking params
     * are both present; otherwise it does nothing.
     */
    private void trackExposure(FirstStationHomeVO.FirstStationItemListBean bean) {
        if (bean != null && bean.getJumpInfo() != null && bean.getJumpInfo().getParams() != null && bean.getJumpInfo().getParams().getItemId() != null && bean.trackInfo != null && bean.trackInfo.params != null) {

            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(itemView, "Page_first_station_home", bean.getJumpInfo().getParams().getItemId(), bean.trackInfo.params);
        }
    }
    /**
     * Returns true at the first non-null item whose tagList has an entry; a null or empty list
     * gives false. For example, [null, item with empty tags, item with one tag] returns true at
     * the third entry.
     */
    private boolean hasTags(List<FirstStationHomeVO.FirstStationItemListBean.FirstStationItemBaseVOListBean> itemBeans) {
        if (itemBeans != null) {
            for (int i = 0; i < itemBeans.size(); i++) {
                FirstStationHomeVO.FirstStationItemListBean.FirstStationItemBaseVOListBean itemBean = itemBeans.get(i);
                if (itemBean != null && itemBean.tagList != null && itemBean.tagList.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
