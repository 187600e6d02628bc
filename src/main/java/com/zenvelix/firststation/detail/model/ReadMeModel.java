/*
 * Carries the service picture URL, the service description bean and a click TrackInfo for the row
 * drawn by FirstReadMeComponent.
 */
package com.zenvelix.firststation.detail.model;

import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstReadMeComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class ReadMeModel implements IGeminiViewModel {
    private static final long serialVersionUID = 1322952127107896170L;
    public String picUrl;
    public TrackInfo mTrackInfo;
    public FirstDetailNetBean.ServiceDescVOBean serviceDescVO;

    /**
     * A null bean leaves all three fields null. Otherwise picUrl comes from serviceURL, and the
     * TrackInfo gets only a page name, control name and spm; unlike CommentModel and TopPicModel,
     * its params are not set.
     */
    public void setData(FirstDetailNetBean bean) {
        if (bean != null) {
            picUrl = bean.serviceURL;
            mTrackInfo = new TrackInfo();
            mTrackInfo.pageName = "first_station_detail";
            mTrackInfo.ctrlName = "Click_Guarantee_CD";
            mTrackInfo.spm = "181.8748167.10138822.d_guarantee_cd";
            serviceDescVO = bean.serviceDescVO;

        }
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstReadMeComponent.class;
    }
}
