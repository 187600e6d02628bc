/*
 * Acts as a pass-through page: onCreate copies its arguments into an intent for
 * FirstStationHomeActivity, stores the city values in that activity's static fields and starts it.
 * The second onResume, which normally comes when the user returns from the home activity, finishes
 * the host activity.
 */
package com.zenvelix.firststation.home.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.TLog;

/**
 * 首站路由
 */
public class FirstStationRouterFragment extends TripBaseFragment {
    private static final String TAG = "FirstStationRouterFragment";
    private int mResumeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openMarketHomeActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumeCount++;
        // The first resume follows onCreate directly and is ignored; for example, count 1 keeps
        // the page open and count 2 closes it.
        if (mResumeCount >= 2) {
            getActivity().finish();
        }
    }

    private void openMarketHomeActivity() {
        TLog.d(TAG,"###openMarketHomeActivity");
        Intent intent = new Intent(getActivity(), FirstStationHomeActivity.class);
        if (getArguments() != null) {
            intent.putExtras(getArguments());
        }
        // Runs before startActivity so the static city fields are already set when the home
        // activity starts; with null arguments they keep their earlier values.
        parseParams(getArguments());
        startActivity(intent);
    }

    /**
     * 处理参数
     */
    private void parseParams(Bundle args) {
        if (args != null) {
            FirstStationHomeActivity.fromCity = args.getString("fromCity");
            FirstStationHomeActivity.fromCityCode = args.getString("fromCityCode");
        }
    }

    @Override
    protected String getPageName() {
        return "first_station_router";
    }

    @Override
    protected void trackPageEnter() {

    }

    @Override
    protected void trackPageLeave() {

    }
}
