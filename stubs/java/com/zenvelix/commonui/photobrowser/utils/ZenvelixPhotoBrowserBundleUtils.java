/* Stand-in for the host's photo browser: builds the Bundle its page opens with. */
package com.zenvelix.commonui.photobrowser.utils;

import android.os.Bundle;

import com.zenvelix.commonui.photobrowser.bean.ZenvelixPhotoBrowserBean;

import java.util.ArrayList;

public class ZenvelixPhotoBrowserBundleUtils {
    private final Bundle bundle = new Bundle();

    public ZenvelixPhotoBrowserBundleUtils setLargePicTop(boolean largePicTop) {
        bundle.putBoolean("largePicTop", largePicTop);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setAdjustWidthHeight(boolean adjustWidthHeight) {
        bundle.putBoolean("adjustWidthHeight", adjustWidthHeight);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setIndex(int index) {
        bundle.putInt("index", index);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setPageName(String pageName) {
        bundle.putString("pageName", pageName);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setDataBean(ArrayList<ZenvelixPhotoBrowserBean> dataBean) {
        bundle.putSerializable("dataBean", dataBean);
        return this;
    }

    public ZenvelixPhotoBrowserBundleUtils setTranslucent(boolean translucent) {
        bundle.putBoolean("translucent", translucent);
        return this;
    }

    public Bundle create() {
        return bundle;
    }
}
