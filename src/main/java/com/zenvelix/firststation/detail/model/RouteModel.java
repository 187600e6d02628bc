/*
 * Holds one day of the bean's itemJourney as head (the day) and tail (its content) for
 * FirstRouteComponent.
 */
package com.zenvelix.firststation.detail.model;

import android.text.TextUtils;

import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.component.FirstRouteComponent;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IGeminiViewModel;

public class RouteModel implements IGeminiViewModel {
    private static final long serialVersionUID = -1516277380228340710L;
    public String head;
    public String tail;

    /**
     * Null and empty lists are screened, but postition itself is not checked, so it must be a
     * valid index into contents.
     */
    public void setData(FirstDetailNetBean bean, int postition) {
        if (bean == null || bean.itemJourney == null ||
                bean.itemJourney.contents == null || bean.itemJourney.contents.size() <= 0) {
            return;
        }
        tail = bean.itemJourney.contents.get(postition).content;
        head = bean.itemJourney.contents.get(postition).day;
    }

    /**
     * Tests its two arguments, not the fields: it is true only when both are non-empty, so ("D1",
     * "") gives false.
     */
    public boolean isRight(String head, String tail) {
        return !TextUtils.isEmpty(head) && !TextUtils.isEmpty(tail);
    }

    @Override
    public Class<? extends GeminiAbstractItemUIComponent> getAssociateComponent() {
        return FirstRouteComponent.class;
    }
}
