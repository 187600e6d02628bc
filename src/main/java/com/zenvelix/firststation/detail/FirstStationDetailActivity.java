/*
 * An activity with no members of its own; all behaviour comes from TripBaseActivity.
 */
package com.zenvelix.firststation.detail;

import com.taobao.trip.common.app.TripBaseActivity;

public class FirstStationDetailActivity extends TripBaseActivity {
}
