/* Stand-in for the host location service's result: a city and its code. */
package com.taobao.trip.commonservice.evolved.location;

public class LocationVO {
    private final String city;
    private final String cityCode;

    public LocationVO(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
