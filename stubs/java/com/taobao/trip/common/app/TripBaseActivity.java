/* Stand-in for the host's page activity. It records the application for StaticContext, draws the page
 * under the status bar when StatusBarUtils.immersiveEnable(), and hosts the page fragment its manifest
 * entry names (<meta-data android:name="fragment">; none without it) with the intent's extras as the
 * fragment's arguments. It shows a progress dialog and toasts, routes permission answers to
 * PermissionsHelper, and hands the sign-in stand-in's result to the page fragment in front. */
package com.taobao.trip.common.app;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.taobao.trip.common.app.widget.StatusBarUtils;
import com.taobao.trip.common.util.StaticContext;

public class TripBaseActivity extends FragmentActivity {
    private static final String PAGE_FRAGMENT_TAG = "page";
    private static TripBaseActivity sResumed;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StaticContext.setApplication(getApplication());
        super.onCreate(savedInstanceState);
        if (StatusBarUtils.immersiveEnable()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        }
        String fragmentClass;
        try {
            Bundle meta = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            fragmentClass = meta == null ? null : meta.getString("fragment");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (fragmentClass != null && savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            Fragment fragment = Fragment.instantiate(this, fragmentClass, args == null ? new Bundle() : args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, PAGE_FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sResumed = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sResumed == this) {
            sResumed = null;
        }
    }

    /** The page fragment this activity hosts, or null. */
    public TripBaseFragment getActiveFragment() {
        return (TripBaseFragment) getSupportFragmentManager().findFragmentByTag(PAGE_FRAGMENT_TAG);
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void toast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Called by the sign-in stand-in: the page fragment of the activity in front gets onLoginSuccess. */
    public static void dispatchLoginSuccess(int resultCode) {
        TripBaseFragment fragment = sResumed == null ? null : sResumed.getActiveFragment();
        if (fragment != null) {
            fragment.onLoginSuccess(resultCode);
        }
    }
}
