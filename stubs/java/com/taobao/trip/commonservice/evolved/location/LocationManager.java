/* Stand-in for the host's location service: the device's place is the city the settings
 * firststation.location.city and firststation.location.cityCode name; no location when the city is unset. */
package com.taobao.trip.commonservice.evolved.location;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public LocationVO getLocation() {
        String city = System.getProperty("firststation.location.city");
        return city == null ? null : new LocationVO(city, System.getProperty("firststation.location.cityCode"));
    }
}
