/* Stand-in for the host's photo browser: one picture to show, with where its thumbnail sits on
   screen for the opening animation. */
package com.zenvelix.commonui.photobrowser.bean;

import java.io.Serializable;

public class ZenvelixPhotoBrowserBean implements Serializable {
    public String url;
    public String thumbnailUrl;
    public int left;
    public int top;
    public int height;
    public int width;
}
