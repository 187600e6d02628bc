/*
 * Holds the score, score description and jump info for the detail page's rating row, which
 * FirstCommentComponent renders, plus track info for that row's click. The fields are public and
 * setData fills them from the response bean.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.biz.home.TripNearbyJumpInfo;
import com.zenvelix.firststation.detail.FirstStationDetailFragment;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstCommentComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

/**
 * 详情评分
 */
public class CommentModel implements IGeminiViewModel {
    private static final long serialVersionUID = -6270617404695576721L;
    //评分
    public String mScore;
    //描述
    public String mComment;
    //跳转信息
    public TripNearbyJumpInfo mTripJumpInfo;
    //跳转链接
    public String mUrl;
    //track信息
    public TrackInfo trackInfo;

    /**
     * Returns false and leaves every field unchanged when the bean, its itemBasicInfo or its
     * itemScore is null. True means score, comment, jump info and track info were all set; mUrl is
     * not set here.
     */
    public boolean setData(FirstDetailNetBean bean) {
        if (bean == null || bean.itemBasicInfo == null || bean.itemBasicInfo.itemScore == null) {
            return false;
        }
        mScore = bean.itemBasicInfo.itemScore.getScore();
        mComment = bean.itemBasicInfo.itemScore.getDesc();
        mTripJumpInfo = bean.itemBasicInfo.jumpInfo;
        // A fresh TrackInfo is made on each call, with params taken from
        // FirstStationDetailFragment.getTrackMap() during this call.
        trackInfo = new TrackInfo();
        trackInfo.pageName = "first_station_detail";
        trackInfo.ctrlName = "Click_to_detail";
        trackInfo.params = FirstStationDetailFragment.getTrackMap();
        trackInfo.spm = "181.8748167.10869471.d_comment";
        return true;
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstCommentComponent.class;
    }
}
