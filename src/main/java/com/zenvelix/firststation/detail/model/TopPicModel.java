/*
 * Copies title, subtitle, price, main picture, icon URL, jump info and business tags from the
 * bean's itemBasicInfo, and builds the click TrackInfo, for FirstTopPicComponent to render.
 * setData is the only filler, so fields stay null and mTags empty until it succeeds.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.biz.home.TripNearbyJumpInfo;
import com.zenvelix.firststation.detail.FirstStationDetailFragment;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstTopPicComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情背景图model
 */
public class TopPicModel implements IGeminiViewModel {
    private static final long serialVersionUID = -6270617404695576721L;
    //标题
    public String mTitle;
    //子标题
    public String mSubTitle;
    //图标链接
    public String mIconUrl;
    //价格
    public String mPrice;
    //背景图URL
    public String mPicUrl;
    //跳转信息
    public TripNearbyJumpInfo mTripJumpInfo;
    //标签集合
    public List<String> mTags = new ArrayList<>();
    //Track信息
    public TrackInfo mTrackInfo;

    /**
     * A null bean or itemBasicInfo returns early and leaves every field as it was. Tags are
     * appended, not replaced, so calling twice with two tags leaves four entries in mTags.
     */
    public void setData(FirstDetailNetBean bean) {
        if (bean == null || bean.itemBasicInfo == null) {
            return;
        }
        mTitle = bean.itemBasicInfo.itemTitle;
        mSubTitle = bean.itemBasicInfo.content;
        mPicUrl = bean.itemBasicInfo.mainPic;
        mIconUrl = bean.itemBasicInfo.bizIcon;
        mPrice = bean.itemBasicInfo.price;
        mTripJumpInfo = bean.itemBasicInfo.jumpInfo;
        // A new TrackInfo is built on each call; its params come from
        // FirstStationDetailFragment.getTrackMap() as returned during this call.
        mTrackInfo = new TrackInfo();
        mTrackInfo.pageName = "first_station_detail";
        mTrackInfo.ctrlName = "Click_to_detail";
        mTrackInfo.params = FirstStationDetailFragment.getTrackMap();
        mTrackInfo.spm = "181.8748167.4377034.d_todetail";
        if (bean.itemBasicInfo.bizTags != null) {
            mTags.addAll(bean.itemBasicInfo.bizTags);
        }
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstTopPicComponent.class;
    }
}
