/* Stand-in for the host location service's listener interface. */
package com.taobao.trip.commonservice.evolved.location;

public interface LocationChangeListener {
    void onLocationChange(LocationVO location);

    void onLocationFailed(int errorCode, String message);
}
