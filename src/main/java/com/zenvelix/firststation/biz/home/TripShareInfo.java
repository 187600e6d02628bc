/*
 * Holds the content for sharing one item: an image URL, a title, share text, a landing page URL
 * and a native URL. Each is set and read on its own, with no checks or defaults.
 */
package com.zenvelix.firststation.biz.home;

import java.io.Serializable;

public class TripShareInfo implements Serializable{
    /**
     * A fixed serial id of 1 keeps serialized copies readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /*图片URL */
    private String imageUrl;
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getTitleContent() {
        return titleContent;
    }
    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
    public String getUrlContent() {
        return urlContent;
    }
    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }
    public String getTextContent() {
        return textContent;
    }
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
    /* 分享标题*/
    private String titleContent;
    /* 分享跳转中间页URL */
    private String urlContent;
    /* 分享文案*/
    private String textContent;
    /* 分享原生URL */
    private String nativeUrl;
    public String getNativeUrl() {
        return nativeUrl;
    }
    public void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }
}
