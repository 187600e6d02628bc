/* Stand-in for the host's image URL helper: asks the CDN for a picture scaled to the given size. */
package com.taobao.trip.common.api;

public class ImageUtils {

    /** The CDN's sized form of the picture: "a.jpg" at 160x160 gives "a.jpg_160x160.jpg". */
    public static String getBestCdnUrl(String url, int width, int height) {
        return url + "_" + width + "x" + height + ".jpg";
    }
}
