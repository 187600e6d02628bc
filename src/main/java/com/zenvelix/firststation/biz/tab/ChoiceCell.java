/*
 * Serializable holder of one tab id, which the server sets to choose the tab opened first.
 */
package com.zenvelix.firststation.biz.tab;

import java.io.Serializable;

/**
 * The tab the server chooses to open first.
 */
public class ChoiceCell implements Serializable {
    private String tabId;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
