/* Stand-in for the host's page tracking interface: a page names itself and its spm for the analytics. */
package com.taobao.trip.common.app.track;

public interface TrackParams {
    String getPageName();

    String getPageSpmCnt();
}
