/*
 * Holds the page name CommonUtils passes to its trackFirstHomeClick calls.
 */
package com.zenvelix.firststation.common.util;

public class FirstStationConstants {
    public final static String PAGE_NAME_LOGGING = "first_station_home";

}
