/* Stand-in for the host's page fragment: mAct (its activity, set on attach), progress dialog, toasts,
 * opening pages through PageHelper, closing its page, page tracking on resume and pause, onPageResume
 * when the page comes back in front, and the sign-in result hooks (called by TripBaseActivity). */
package com.taobao.trip.common.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.taobao.trip.common.api.FusionMessage;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.track.TrackParams;

public class TripBaseFragment extends Fragment {

    public enum Anim {
        none
    }

    protected Activity mAct;
    private ProgressDialog mProgressDialog;
    private boolean mResumedBefore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAct = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumedBefore) {
            onPageResume();
        }
        mResumedBefore = true;
        trackPageEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPageLeave();
    }

    /** Called when the page is back in front (every resume after the first). */
    public void onPageResume() {
    }

    protected String getPageName() {
        return null;
    }

    protected void trackPageEnter() {
        TripUserTrack.getInstance().trackPageEnter(mAct, getPageName());
        if (this instanceof TrackParams) {
            TripUserTrack.getInstance().updatePageSpmCnt(mAct, ((TrackParams) this).getPageSpmCnt());
        }
    }

    protected void trackPageLeave() {
        TripUserTrack.getInstance().trackPageLeave(mAct, getPageName());
    }

    protected void onLoginSuccess(int resultCode) {
    }

    protected void onLoginFail(int resultCode) {
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mAct);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void toast(String message, int duration) {
        Toast.makeText(mAct, message, duration).show();
    }

    public void openPage(boolean animated, FusionMessage message, boolean flag) {
        PageHelper.getInstance().openPage(animated, mAct, message, flag);
    }

    public void openPage(boolean animated, String pageName, Bundle args, Anim anim) {
        PageHelper.getInstance().openPage(animated, mAct, pageName, args, anim, false);
    }

    public void openPage(String pageName, Bundle args, Anim anim) {
        openPage(true, pageName, args, anim);
    }

    /** Closes the page. */
    public void popToBack() {
        mAct.finish();
    }
}
