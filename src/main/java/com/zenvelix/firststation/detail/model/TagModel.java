/*
 * Collects business tags and an experience count from itemBasicInfo for FirstTagComponent; show()
 * tells whether there is anything to display.
 */
package com.zenvelix.firststation.detail.model;

import android.text.TextUtils;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstTagComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.ArrayList;
import java.util.List;

public class TagModel implements IGeminiViewModel {
    public List<String> mTags = new ArrayList<String>();
    public String mHeadCount;
    public String mLastText;
    private static final long serialVersionUID = 4361235352972917401L;

    /**
     * Appends to mTags, so each call adds the tags again. An experienceNum of "120" sets
     * mHeadCount to "120" and mLastText to "已体验"; an empty one leaves both unset.
     */
    public void setData(FirstDetailNetBean bean) {
        if (bean == null || bean.itemBasicInfo == null) return;
        if (bean.itemBasicInfo.bizTags != null) {
            mTags.addAll(bean.itemBasicInfo.bizTags);
        }
        String count = bean.itemBasicInfo.experienceNum;
        if (!TextUtils.isEmpty(count)) {
            mHeadCount = count;
            mLastText = "已体验";
        }
    }

    /**
     * True if either text is set or at least one tag exists. After setData alone, a non-empty
     * experience count or any tag makes it true.
     */
    public boolean show() {
        return !TextUtils.isEmpty(mHeadCount) || !TextUtils.isEmpty(mLastText)
                || mTags != null && mTags.size() > 0;
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstTagComponent.class;
    }
}
