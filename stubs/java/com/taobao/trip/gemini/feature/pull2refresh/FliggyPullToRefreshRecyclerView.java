/* Stand-in for the host's list framework: a layout holding a GeminiRecyclerView with one header row, pull to refresh,
 * load more at the end, a "no more" footer and a tap-to-retry error view. */
package com.taobao.trip.gemini.feature.pull2refresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.trip.gemini.GeminiRecyclerView;
import com.taobao.trip.gemini.IComponentMessageCallback;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.List;

public class FliggyPullToRefreshRecyclerView extends FrameLayout {
    private static final int PULL_DISTANCE_DP = 60;

    private final GeminiRecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final TextView mErrorView;
    private IRefreshStateListener mListener;
    private boolean mInitDone;
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mShowNoMoreText = true;
    private float mDownY;
    private boolean mDownAtTop;

    public FliggyPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new GeminiRecyclerView(context, true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrorView = new TextView(context);
        mErrorView.setText("网络不给力，点击重试");
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundColor(Color.WHITE);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mHasMore && mLayoutManager.findLastVisibleItemPosition() == mRecyclerView.getAdapter().getItemCount() - 1) {
                    refresh(IRefreshStateListener.RefreshState.LOAD_MORE);
                }
            }
        });
    }

    public GeminiRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setComponentMessageCallback(IComponentMessageCallback callback) {
        mRecyclerView.setComponentMessageCallback(callback);
    }

    /** The first load (INIT) is asked for once, after the layout is attached with a listener set. */
    public void setOnRefreshListener(IRefreshStateListener listener) {
        mListener = listener;
        if (isAttachedToWindow()) {
            askInit();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        askInit();
    }

    private void askInit() {
        if (!mInitDone && mListener != null) {
            mInitDone = true;
            refresh(IRefreshStateListener.RefreshState.INIT);
        }
    }

    /** Replaces the shown cells (null shows none), hides the error view and ends a refresh in flight. */
    public void setCells(List<IGeminiViewModel> cells) {
        mErrorView.setVisibility(GONE);
        endLoading();
        mRecyclerView.setItems(cells);
    }

    public void addCells(List<IGeminiViewModel> cells) {
        mRecyclerView.addItems(cells);
    }

    /** The shown cells; cell i is at adapter position i + 1. */
    public List<IGeminiViewModel> getCells() {
        return mRecyclerView.getItems();
    }

    public void setShowNoMoreText(boolean show) {
        mShowNoMoreText = show;
        updateFooter();
    }

    /** Ends the refresh or load in flight; after a successful one, hasMore decides whether reaching the end asks for LOAD_MORE. */
    public void setRefreshComplete(IRefreshStateListener.RefreshState state, boolean success, boolean hasMore) {
        // A failed load says nothing of what remains: the end of the list asks again.
        if (success) {
            mHasMore = hasMore;
        }
        endLoading();
        updateFooter();
    }

    /** Covers the list with a retry text that calls the listener when tapped, until the next setCells. */
    public void showNetErrorView(OnClickListener listener) {
        endLoading();
        mErrorView.setOnClickListener(listener);
        mErrorView.setVisibility(VISIBLE);
    }

    /** Pulling down past PULL_DISTANCE_DP while the list is at its top asks for PULL_TO_REFRESH on release. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDownAtTop = isAtTop();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownAtTop && isAtTop()
                && ev.getY() - mDownY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            refresh(IRefreshStateListener.RefreshState.PULL_TO_REFRESH);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The list's first row (the header, or the first cell when the empty header is not laid out) is at its top. */
    private boolean isAtTop() {
        View first = mRecyclerView.getChildAt(0);
        return first == null || (mRecyclerView.getChildAdapterPosition(first) <= 1 && first.getTop() >= mRecyclerView.getPaddingTop());
    }

    /** Asks the listener on the next main-loop turn, once per load: further asks wait until the load ends. */
    private void refresh(final IRefreshStateListener.RefreshState state) {
        if (mListener == null || mLoading) {
            return;
        }
        mLoading = true;
        if (state == IRefreshStateListener.RefreshState.PULL_TO_REFRESH) {
            mRecyclerView.setHeaderText("正在刷新…");
        }
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRefresh(state);
            }
        });
    }

    private void endLoading() {
        mLoading = false;
        mRecyclerView.setHeaderText(null);
    }

    private void updateFooter() {
        mRecyclerView.setFooterText(mShowNoMoreText && !mHasMore ? "没有更多了" : null);
    }
}
