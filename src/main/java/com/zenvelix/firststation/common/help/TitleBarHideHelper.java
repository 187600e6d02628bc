/*
 * Slides a view up as a RecyclerView scrolls down and back as it scrolls up. Each scroll step
 * moves it by 0.4 of the step, and the offset is clamped between minus the title bar height and
 * zero. The height and offset are static, so every instance and adjustOtherLayoutManager share one
 * value. setTitleBarView must be called before scrolling starts, since scrollTitleBar uses both
 * views.
 */
package com.zenvelix.firststation.common.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.trip.common.util.TLog;

public class TitleBarHideHelper {

    public static final float FACTOR = 0.4F;
    public static float mTitleBarHeight;
    public static float mScrollDistance;
    private View movableView;

    private View titleBarView;

    public void setTitleBarView(View titleBarView,View movableView, int titleBarHeight) {
        this.titleBarView = titleBarView;
        this.movableView = movableView;
        mTitleBarHeight = titleBarHeight;
    }

    public void applySmoothSlide(RecyclerView mRecyclerView) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollTitleBar(dy);

            }
        });
    }

    private void scrollTitleBar(float dy) {
        // Steps under 2 pixels or over 400 pixels are ignored and leave the offset unchanged.
        if (Math.abs(dy) < 2 || Math.abs(dy)>400) {
            return;
        }
        boolean isScrollDown = dy > 0;
        titleBarView.measure(0, 0);

        float titleBarHeight = mTitleBarHeight;

        // With a height of 100, five steps of dy 50 each add -20 and reach -100. A sixth step
        // would give -120 and is clamped back to -100, and a step of dy -50 then brings the offset
        // to -80.
        mScrollDistance += -dy * FACTOR;
        // 上滑
        if (isScrollDown) {
            if (mScrollDistance <= -titleBarHeight) {
                mScrollDistance = -titleBarHeight;
            }
        }
        // 下滑
        else {
            if (mScrollDistance >= 0) {
                mScrollDistance = 0;
            }
        }

        movableView.setTranslationY(mScrollDistance);
    }

    public float getScrollDistance() {
        return mScrollDistance;
    }

    // 重置滑动状态
    public void resetState() {
        // The static offset is cleared too, so the next scroll in any instance starts from zero.
        mScrollDistance = 0;
        movableView.setTranslationY(0);
    }

    /* 位置1的子View若低于当前滑动偏移，则将其滚动到该偏移处 */
    @Deprecated
    public static void adjustOtherLayoutManager(LinearLayoutManager linearLayoutManager) {
        if (linearLayoutManager == null) {
            return;
        }
        View nearbyJumpView = linearLayoutManager.findViewByPosition(1);
        if (nearbyJumpView != null) {
            if (nearbyJumpView.getY() > mScrollDistance) {
                linearLayoutManager.scrollToPositionWithOffset(1, (int) mScrollDistance);
                TLog.d("TitleBarHideHelper", "###adjustOtherLayoutManager...");
            }
        }
    }
}
