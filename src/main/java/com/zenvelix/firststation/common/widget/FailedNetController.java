/*
 * Wraps one inflated layout holding four panels (loading, empty result, network error and a
 * general error) and switches among them. Each show method leaves at most one panel visible. Every
 * method except showNormal also makes the container itself visible; showNormal hides all panels
 * and then the container. The views are looked up once in the constructor, so the show methods and
 * setRetryClickListener can be called at any time after construction. Both error panels hold a
 * retry view, and one shared listener serves both.
 */
package com.zenvelix.firststation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvelix.R;

public class FailedNetController extends RelativeLayout {

    /**
     * Panel shown only by showNoNetError; it contains mRetryBtn.
     */
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    private View mRetryBtn;

    /**
     * Panel shown only by showError; it holds its own retry view under the same id as the one in
     * mErrorView.
     */
    private View mNormalErrorView;
    private View mNormalRefrshView;

    public FailedNetController(Context context) {
        this(context, null);
    }

    public FailedNetController(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FailedNetController(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.firststation_net_failed_controller_layout, this);
        mErrorView = findViewById(R.id.first_net_failed_error);
        mEmptyView = findViewById(R.id.first_net_failed_no_result);
        mLoadingView = findViewById(R.id.first_net_failed_loading);
        mRetryBtn = mErrorView.findViewById(R.id.trip_btn_refresh);

        mNormalErrorView = findViewById(R.id.first_net_normal_failed_error);
        mNormalRefrshView = mNormalErrorView.findViewById(R.id.trip_btn_refresh);
    }

    /**
     * The same listener goes to both retry views. To tell which panel was tapped, a caller must
     * compare the View passed to onClick.
     */
    public void setRetryClickListener(OnClickListener listener) {
        mRetryBtn.setOnClickListener(listener);
        mNormalRefrshView.setOnClickListener(listener);
    }

    public void showLoading(){
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mNormalErrorView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
    }

    public void showError(){
        mNormalErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
    }

    public void showEmpty(){
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        setVisibility(VISIBLE);
        mNormalErrorView.setVisibility(View.GONE);
    }

    /**
     * Hides every panel and then the container (GONE), so nothing from this widget is visible or
     * takes space.
     */
    public void showNormal(){
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mNormalErrorView.setVisibility(View.GONE);
        setVisibility(GONE);
    }

    public void showNoNetError(){
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        mNormalErrorView.setVisibility(View.GONE);
    }

}
