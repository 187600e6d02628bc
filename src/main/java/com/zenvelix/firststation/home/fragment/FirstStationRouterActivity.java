package com.zenvelix.firststation.home.fragment;

import com.taobao.trip.common.app.TripBaseActivity;

/**
 * Fragment 路由承载容器
 */
public class FirstStationRouterActivity extends TripBaseActivity {
}
