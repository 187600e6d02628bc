/* Stand-in for the host's sign-in service: no one is signed in until login() signs a local user in;
 * the page fragment in front then gets onLoginSuccess (posted to the main thread, as a sign-in page
 * would answer later). */
package com.taobao.trip.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.util.TLog;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private boolean mLoggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean hasLogin() {
        return mLoggedIn;
    }

    public void login(boolean showUi) {
        mLoggedIn = true;
        TLog.i("LoginManager", "local user signed in");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TripBaseActivity.dispatchLoginSuccess(Activity.RESULT_OK);
            }
        });
    }
}
