/* Stand-in for the host's page message: the page to open and its arguments (see FusionProtocolManager). */
package com.taobao.trip.common.api;

import android.os.Bundle;

public class FusionMessage {
    private final String mPageName;
    private final Bundle mParams;

    public FusionMessage(String pageName, Bundle params) {
        mPageName = pageName;
        mParams = params;
    }

    public String getPageName() {
        return mPageName;
    }

    public Bundle getParams() {
        return mParams;
    }
}
