/*
 * Serializable description of one tab of the home pager, filled in through setters. It holds the
 * fragment class in page, the tab's title and id, header text and picture, and icons for the
 * normal and selected states, given either as urls or as a resource id. Getters read back what the
 * tabs need.
 */
package com.zenvelix.firststation.home.model;

import java.io.Serializable;

/**
 * One tab of the home pager: page is the class name of the tab's fragment.
 */
public class FirstTabItemModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String page;
    private String title;
    private String tabId;
    private String headDesc;
    private String headPicUrl;
    /**
     * iconUrl serves the normal state and selectedIconUrl the selected state.
     */
    private String iconUrl;
    private String selectedIconUrl;
    /**
     * A plain int, so it reads 0 until something assigns it.
     */
    private int iconResId;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setHeadDesc(String headDesc) {
        this.headDesc = headDesc;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public int getIconResId() {
        return iconResId;
    }
}
