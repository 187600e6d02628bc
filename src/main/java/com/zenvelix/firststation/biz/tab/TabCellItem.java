/*
 * Describes one tab cell with a title, a description, an id and three image URLs for the normal,
 * active and header states. All six fields are plain strings with no validation.
 */
package com.zenvelix.firststation.biz.tab;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Any field change then
 * stops older serialized copies from reading back.
 */
public class TabCellItem implements Serializable {
    private String title;
    private String desc;
    private String picUrl;
    private String activePicUrl;
    private String headerPicUrl;
    private String tabId;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getTabId() {
        return tabId;
    }
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getActivePicUrl() {
		return activePicUrl;
	}
	public void setActivePicUrl(String activePicUrl) {
		this.activePicUrl = activePicUrl;
	}
	public String getHeaderPicUrl() {
		return headerPicUrl;
	}
	public void setHeaderPicUrl(String headerPicUrl) {
		this.headerPicUrl = headerPicUrl;
	}
}
