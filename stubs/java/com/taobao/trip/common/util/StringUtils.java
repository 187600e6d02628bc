/* Stand-in for the host's string helper: isBlank. */
package com.taobao.trip.common.util;

public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
