/*
 * Takes one entry of the bean's contentJourney list, chosen by index, and exposes its title,
 * content and picture URL for FirstHighLightComponent.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstHighLightComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class HighlightModel implements IGeminiViewModel {
    private static final long serialVersionUID = 7559411635787438866L;
    public String mTitle;
    public String mContent;
    public String mPicUrl;
    public boolean mShowSpace = true;

    /**
     * Returns silently when the bean or list is null or postition is past the end, e.g. postition
     * 3 on a list of 3. The fields then keep their prior values. mShowSpace is not touched here
     * and stays true unless a caller changes it.
     */
    public void setData(FirstDetailNetBean data, int postition) {
        if (data == null || data.contentJourney == null ||
                data.contentJourney.contentJourneries == null ||
                postition >= data.contentJourney.contentJourneries.size()) {
            return;
        }
        FirstDetailNetBean.ContentJourneyBean.ContentJourneriesBean contentInfo = data.contentJourney.contentJourneries.get(postition);
        mTitle = contentInfo.title;
        mContent = contentInfo.content;
        mPicUrl = contentInfo.pic;
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstHighLightComponent.class;
    }
}
