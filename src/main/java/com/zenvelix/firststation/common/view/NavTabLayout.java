/*
 * Shows a horizontally scrolling row of text tabs, with a bottom border and an indicator under the
 * selected tab. The scroll view owns one TabContainer row. setData copies the strings and rebuilds
 * that row, creating one child per string, and all the children share one click listener. A tap
 * finds the tapped child's index, has the container bold that tab and repaint, then reports the
 * index to the OnTabSelectedListener. The selection state lives in the container, and its
 * dispatchDraw paints the border and indicator from that state.
 */
package com.zenvelix.firststation.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NavTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child; every tab view is added to it, so scrolling moves the whole
     * row.
     */
    private final TabContainer mTabsContainer;//自定义的内部类
    /**
     * When nonzero, populateTabStrip inflates this layout for each tab instead of building a
     * default TextView, and mTabViewTextViewId names the view inside it that gets the title.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int tabPadding = 12;//tab上下的padding
    private int tabTextSize = 14;//tab的字体大小（单位为dp）
    private int tabTextPrimaryColor;//tab字体的颜色
    /**
     * Applied to both the left and right side of every tab, so two neighbouring tabs sit 2 ×
     * tabViewMargin apart.
     */
    private int tabViewMargin = 0;//每个tab之间的间隔
    private List<String> mTabData = new ArrayList<>();//tab栏的数据
    /**
     * Called on every tap, including a tap on the tab that is already selected, but not by
     * setCurrentTab.
     */
    private OnTabSelectedListener mTabReselectedListener = null;//tab被选中时的回调

    /**
     * 构造方法
     */
    public NavTabLayout(Context context) {
        this(context, null);
    }

    public NavTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.WHITE);
        // Passes the same attrs, so the container reads its border and indicator attributes from
        // the same NavTabLayout styleable.
        mTabsContainer = new TabContainer(context, attrs);//创建TabContainer实例
        addView(mTabsContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//在nav容器中添加TabContainer
        // The dp defaults are turned into pixels first so they can act as fallbacks for
        // getDimensionPixelSize; at density 2.0 the 12 dp padding becomes 24 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //将padding和字体大小从dip转化成px
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        tabViewMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabViewMargin, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextSize, dm);
        // An attribute that is set replaces the converted default with its own pixel size, so it
        // is not scaled a second time.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavTabLayout);//获取自定义属性
        //初始化字体的padding以及大小、颜色
        tabPadding = a.getDimensionPixelSize(R.styleable.NavTabLayout_ntlTabPadding, tabPadding);
        tabViewMargin = a.getDimensionPixelSize(R.styleable.NavTabLayout_ntlTabMargin, tabViewMargin);
        tabTextSize = a.getDimensionPixelSize(R.styleable.NavTabLayout_ntlTabTextSize, tabTextSize);
        // From here on, tabPadding, tabViewMargin and tabTextSize hold pixels.
        tabTextPrimaryColor = a.getColor(R.styleable.NavTabLayout_ntlTabTextColor, this.getResources().getColor(R.color.firststation_tab_text_color));
        a.recycle();
    }

    /**
     * 设置tab的数据
     */
    public void setData(List<String> data) {
        // A null or empty list is ignored, so the previous tabs stay on screen instead of being
        // cleared.
        if (!CollectionUtils.isEmpty(data)) {
            // The entries are copied, so later changes to the caller's list do not reach the tabs
            // until setData is called again.
            mTabData.clear();
            mTabData.addAll(data);
            populateTabStrip();
        }
    }

    /**
     * 根据tab数据填充tab栏
     */
    private void populateTabStrip() {
        // One listener instance serves every tab and tells them apart by comparing the clicked
        // view with the container's children.
        TabClickListener tabClickListener = new TabClickListener();
        if (!CollectionUtils.isEmpty(mTabData)) {
            // The row is rebuilt from scratch, so child index i always matches mTabData index i.
            mTabsContainer.removeAllViews();
            for (int i = 0; i < mTabData.size(); i++) {
                View tabView = null;
                TextView textView = null;
                if (mTabViewLayoutId != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabsContainer, false);
                    textView = tabView.findViewById(mTabViewTextViewId);
                }

                // Falls back to the default TextView when no custom layout is set.
                if (tabView == null) {
                    tabView = createDefaultTabView(getContext());
                }

                // For a default tab, the view itself is the TextView that gets the title.
                if (textView == null && tabView instanceof TextView) {
                    textView = (TextView) tabView;
                }

                // An empty string leaves the tab without text, but the tab is still added,
                // clickable and counted in the indexes.
                if (textView != null && !TextUtils.isEmpty(mTabData.get(i))) {
                    textView.setText(mTabData.get(i));
                }

                tabView.setOnClickListener(tabClickListener);
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(tabViewMargin, 0, tabViewMargin, 0);
                tabView.setLayoutParams(layoutParams);
                mTabsContainer.addView(tabView);
            }
        }
    }

    /**
     * tabTextView的生成方法
     */
    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(tabTextPrimaryColor);
        // Uses pixel units because tabTextSize was already converted in the constructor; the
        // padding only adds height, above and below the text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textView.setPadding(0, tabPadding, 0, tabPadding);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * 根据Position将选择哪个tab的接口暴露出去
     */
    public void setCurrentTab(int position) {
        // Restyles the typefaces as a tap does, and the indicator moves on the next draw.
        if (position >= 0 && position < mTabsContainer.getChildCount()) {
            // The listener is not notified here, only by a tap.
            mTabsContainer.viewPagerChange(position, 0f);
        }
    }

    public OnTabSelectedListener getTabReselectedListener() {
        return mTabReselectedListener;
    }

    public void setTabReselectedListener(OnTabSelectedListener mTabReselectedListener) {
        this.mTabReselectedListener = mTabReselectedListener;
    }

    /**
     * Receives the zero-based index of the tapped tab, in the order the strings were given to
     * setData.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Searches by identity; a view that is not one of the container's children matches
            // nothing, and the tap is dropped.
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                if (v == mTabsContainer.getChildAt(i)) {
                    // An offset of 0 restyles the typefaces before the listener runs.
                    mTabsContainer.viewPagerChange(i, 0f);
                    if (mTabReselectedListener != null) {
                        mTabReselectedListener.onTabSelected(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Lays the tabs out in a row and, after the children are drawn, paints a full-width bottom
     * border and an indicator under the selected child. An offset between 0 and 1 places the
     * indicator part of the way toward the next tab.
     */
    private class TabContainer extends LinearLayout {
        private int mSelectedPosition;
        private float mSelectionOffset;
        private int bottomBorderThickness = 1;//底部border的厚度
        private final Paint bottomBorderPaint;
        private int bottomBorderColor;//底部border的颜色
        private int indicatorThickness = 3;//指示器的高度
        private final Paint indicatorPaint;
        /**
         * Inset from both the left and right edges of the selected tab, so the indicator is the
         * tab width minus twice this value.
         */
        private int indicatorPadding = 70;//指示器的padding
        private int indicatorColor;//指示器的颜色

        /**
         * TabContainer构造方法
         */
        public TabContainer(Context context) {
            this(context, null);
        }

        public TabContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            setWillNotDraw(false);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            //将高度转化成px单位
            bottomBorderThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, bottomBorderThickness, dm);//底部border的厚度
            // The 3 dp and 70 dp defaults become pixels here so that the attribute reads below can
            // use them as fallbacks.
            indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorThickness, dm);//指示器的高度
            indicatorPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPadding, dm);//指示器的padding
            //初始化数据
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavTabLayout);//获取自定义属性
            bottomBorderColor = a.getColor(R.styleable.NavTabLayout_ntlTabUnderlineColor, getResources().getColor(R.color.firststation_tab_divider_color));
            // Overrides the converted value, so the border is always exactly 1 pixel high at any
            // density.
            bottomBorderThickness = 1;
            indicatorColor = a.getColor(R.styleable.NavTabLayout_ntlTabIndicatorColor, getResources().getColor(R.color.firststation_tab_indicator_color));
            indicatorThickness = a.getDimensionPixelSize(R.styleable.NavTabLayout_ntlTabIndicatorHeight, indicatorThickness);
            indicatorPadding = a.getDimensionPixelSize(R.styleable.NavTabLayout_ntlTabIndicatorPadding, indicatorPadding);
            a.recycle();
            //画笔初始化
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(bottomBorderColor);
            indicatorPaint = new Paint();
            indicatorPaint.setColor(indicatorColor);
        }

        /**
         * Only stores the index; nothing is restyled or redrawn until the next invalidate.
         */
        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
        }

        /**
         * When the offset is 0, every child must be a TextView and selectedPosition must be a
         * valid child index, because the selected child is cast and bolded directly.
         */
        void viewPagerChange(int selectedPosition, float selectionOffset) {
            mSelectedPosition = selectedPosition;
            mSelectionOffset = selectionOffset;
            // A nonzero offset only moves the indicator; the typefaces change only when the offset
            // is exactly 0.
            if (mSelectionOffset == 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    TextView child = (TextView) getChildAt(i);
                    child.setTypeface(null, Typeface.NORMAL);
                }
                TextView view = (TextView) getChildAt(mSelectedPosition);
                view.setTypeface(null, Typeface.BOLD);
            }
            // Schedules dispatchDraw, which repositions the indicator.
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            final int height = getHeight();
            final int childCount = getChildCount();
            // getChildAt returns null for an index outside the children, so with no tabs nothing
            // is painted, not even the border.
            TextView selectedChild = (TextView) getChildAt(mSelectedPosition);
            if (selectedChild != null) {
                //先画底部border
                canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
                if (childCount > 0) {
                    int selectedLeft = selectedChild.getLeft();
                    int selectedRight = selectedChild.getRight();
                    // Re-bolds the selected tab on every draw, which also covers a position stored
                    // through setSelectedPosition alone.
                    selectedChild.setTypeface(null, Typeface.BOLD);
                    // Moves both edges toward the next tab. The last tab has no next tab, so its
                    // own edges are kept.
                    if (mSelectionOffset > 0 && mSelectedPosition < getChildCount() - 1) {
                        TextView nextChild = (TextView) getChildAt(mSelectedPosition + 1);
                        // With an offset of 0.25, a selected tab spanning 0–100 and a next tab
                        // spanning 100–220 give left 25 and right 130.
                        selectedLeft = (int) (mSelectionOffset * nextChild.getLeft() + (1.0f - mSelectionOffset) * selectedChild.getLeft());
                        selectedRight = (int) (mSelectionOffset * nextChild.getRight() + (1.0f - mSelectionOffset) * selectedChild.getRight());
                    }
                    //再画指示器
                    canvas.drawRect(selectedLeft + indicatorPadding, height - indicatorThickness, selectedRight - indicatorPadding, height, indicatorPaint);
                }
            }
        }
    }
}
