/* Stand-in for the host's server-call builder: on the background executor it checks the network and
   sign-in, then asks the local StandInServer (each call is logged under the tag CommonMTopBuilder), and answers the callback on the main thread. */
package com.taobao.trip.businesslayout.biz.mtop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.common.util.StaticContext;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.executor.GlobalExecutorService;
import com.taobao.trip.login.LoginManager;

import java.util.Map;

public class CommonMTopBuilder {
    private static final CommonMTopBuilder instance = new CommonMTopBuilder();
    private final StandInServer server = new StandInServer();

    public static CommonMTopBuilder getInstance() {
        return instance;
    }

    /** flag is taken as the callers pass it; the stand-in has no use for it. */
    public void call(final String api, final String version, final boolean needLogin, boolean flag,
                     final Map<String, String> params, final CommonMTopCallBack callBack) {
        TLog.d("CommonMTopBuilder", "call " + api + " " + version + " " + params);
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String error = null;
                ConnectivityManager cm = (ConnectivityManager) StaticContext.application().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    error = "似乎未连接到互联网";
                } else if (needLogin && !LoginManager.getInstance().hasLogin()) {
                    error = "请先登录";
                } else {
                    try {
                        data = server.answer(api, version, params);
                    } catch (Exception e) {
                        error = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                }
                final String answer = data;
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(answer);
                        } else {
                            callBack.onFailed(failure);
                        }
                    }
                });
            }
        });
    }
}
