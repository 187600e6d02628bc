/* Stand-in for the host's server-call callback: told the answer's data object as JSON, or a failure message. Called on the main thread. */
package com.taobao.trip.businesslayout.biz.mtop;

public interface CommonMTopCallBack {
    void onSuccess(String data);

    void onFailed(String message);
}
