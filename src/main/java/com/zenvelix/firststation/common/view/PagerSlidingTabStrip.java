/*
 * Shows one tab per page of a ViewPager inside a horizontal scroll view. setViewPager listens to
 * the pager and builds the tabs from its adapter, which must implement ViewTabProvider. Taps on a
 * tab move the pager, and pager callbacks move the indicator and the selection state back onto the
 * tabs. onDraw paints an underline, the sliding indicator and dividers over the tabs. The style
 * setters must be called before the tabs are built for padding, background and expansion to apply.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenvelix.firststation.home.view.FirstTabItemView;

/**
 * A strip of tabs for a ViewPager: one tab view per page from the adapter's ViewTabProvider, an
 * indicator under the current tab that follows the pager, and a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The pager's adapter must implement this, because updateTabTitle casts the adapter to it.
     * Each call should return a view that has no parent yet, or addView throws.
     */
    public interface ViewTabProvider {
        View getPageTabView(int position);
    }

    /**
     * The only child of the scroll view; it holds the tabs in page order, so a child's index
     * equals its page position.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private View.OnClickListener mLoggingListener;
    /**
     * Page and fraction last reported by the pager; onDraw slides the indicator from this page's
     * tab toward the next one by the fraction.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;
    private boolean mShouldExpand;
    private int mDividerColor;
    private int mSliderColor;
    private int mUnderlineHeight;
    private int mIndicatorHeight;
    private int mIndicatorColor;
    private int mTabBackground;
    private int mTabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's width, which the weighted tabs of
        // setShouldExpand need in order to share the space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs, since the underline, indicator and dividers are drawn there.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call this after the adapter is set, because the tabs are built from the adapter at the end;
     * with no adapter the strip stays empty. Each call adds one more listener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only a redraw is requested here, because during a drag only the indicator moves.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // The offset is reset so that the indicator rests on the selected tab even if no
                // later scroll callback arrives.
                mCurrentOffset = 0;
                updateSelected();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the selected tab. Example: a strip 360 wide and a tab at 500 that is
                    // 80 wide give a scroll of 500 - 140 = 360, which shows the tab from 140 to
                    // 220. HorizontalScrollView clamps the value at both ends.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }
        });
        updateTabTitle();
    }

    /**
     * The listener runs after the page has been switched, and receives the tapped tab, whose tag
     * holds its position.
     */
    public void setLoggingOnClickListener(View.OnClickListener listener) {
        mLoggingListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter, after its list has changed.
     */
    public void updateTabTitle() {
        // Cleared first, so that a pager without an adapter leaves no old tabs behind.
        mTabsContainer.removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab = ((ViewTabProvider) mPager.getAdapter()).getPageTabView(i);
            // The position is stored on the view, so one kind of click listener can serve every
            // tab.
            tab.setTag(i);
            // Replaces the tab view's own horizontal padding and zeroes its top and bottom
            // padding.
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            // Zero means no resource has been set, so the tab keeps its own background.
            if (mTabBackground != 0) {
                tab.setBackgroundResource(mTabBackground);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem((Integer) v.getTag());
                    if (mLoggingListener != null) {
                        mLoggingListener.onClick(v);
                    }
                }
            });
            // Expanded tabs start from zero width and share the strip equally by weight; otherwise
            // each tab takes its content width and the strip scrolls.
            mTabsContainer.addView(tab, mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Resynchronises with the pager, because the rebuilt tabs carry no selection state.
        mCurrentPosition = mPager.getCurrentItem();
        updateSelected();
    }

    private void updateSelected() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Only this tab type shows a selected state. The selection is read from the pager's
            // current item rather than from mCurrentPosition, which also changes during a drag.
            if (tab instanceof FirstTabItemView) {
                ((FirstTabItemView) tab).updateSelectedStatus(i == mPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        mPaint.setColor(mSliderColor);
        // The underline spans all tabs and is mUnderlineHeight tall at the bottom. The colour and
        // height fields start at zero, so nothing shows until they are set.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        // Clamped to the last tab in case the stored position is past the end after the tabs were
        // rebuilt.
        View tab = mTabsContainer.getChildAt(Math.min(mCurrentPosition, count - 1));
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges toward the next tab. Example: tab 0 from 0 to 100, tab 1 from 100 to
        // 220 and offset 0.5 give 50 to 160, so the indicator also changes width while it slides.
        if (mCurrentOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
        mPaint.setColor(mDividerColor);
        // Draws a divider at each tab's right edge except the last, covering the middle half of
        // the height.
        for (int i = 0; i < count - 1; i++) {
            View child = mTabsContainer.getChildAt(i);
            canvas.drawLine(child.getRight(), height / 4f, child.getRight(), height * 3 / 4f, mPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    /**
     * These colour and height setters do not invalidate the view; the new values show on the next
     * draw.
     */
    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    public void setSliderColor(int color) {
        mSliderColor = color;
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
    }

    public void setTabBackground(int resId) {
        mTabBackground = resId;
    }

    public void setTabPaddingLeftRight(int padding) {
        mTabPadding = padding;
    }
}
