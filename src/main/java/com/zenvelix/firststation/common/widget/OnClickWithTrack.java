/*
 * A click-listener base that drops clicks arriving within 200 ms of the last accepted one. For
 * each accepted click it uploads a tracking event built from its TrackInfo, when one is set, and
 * then calls the subclass's onClickWithTrack.
 */
package com.zenvelix.firststation.common.widget;

import android.view.View;

import com.zenvelix.firststation.biz.home.TrackInfo;
import com.taobao.trip.common.api.TripUserTrack;

public abstract class OnClickWithTrack implements View.OnClickListener {
    private TrackInfo trackInfo;
    /**
     * Starts at 0, so the first click always passes the check. The time is kept per listener
     * instance, so every view sharing one instance shares one throttle window.
     */
    private long lastClickTime ;

    public OnClickWithTrack(TrackInfo track){
        this.trackInfo = track;
    }
    public abstract void onClickWithTrack(View view);

    /**
     * Marked final so subclasses cannot skip the throttle or the tracking upload; their code goes
     * in onClickWithTrack.
     */
    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only a gap strictly over 200 ms is accepted. A rejected click does not update
        // lastClickTime, so the window is measured from the last accepted click.
        if (currentTime - lastClickTime > 200) {
            lastClickTime = currentTime;
            if(null != trackInfo) {
                if(null == trackInfo.params) {
                    TripUserTrack.getInstance().uploadClickProps(v, trackInfo.ctrlName, null, trackInfo.spm);
                } else {
                    TripUserTrack.getInstance().uploadClickProps(v, trackInfo.ctrlName, trackInfo.params, trackInfo.spm);
                }
            }
            onClickWithTrack(v);
        }
    }
}
