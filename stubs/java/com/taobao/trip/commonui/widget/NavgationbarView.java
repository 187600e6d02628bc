/* Stand-in for the host's title bar: a status-bar spacer over a row with the left item, the title
   and the right items (the page's own item and the navigation icon), in the theme's colours (a background
   given in XML is kept). */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.thememanager.ThemeManager;

public class NavgationbarView extends LinearLayout {
    private final View statusBar;
    private final ViewGroup leftItem;
    private final TextView title;
    private final ViewGroup rightItem;
    private final View navigationView;

    public NavgationbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.commonui_navgationbar_view, this, true);
        statusBar = findViewById(R.id.layout_nav_status_bar);
        leftItem = findViewById(R.id.layout_nav_item_left);
        title = findViewById(R.id.layout_nav_title);
        rightItem = findViewById(R.id.layout_nav_item_right_content);
        navigationView = findViewById(R.id.layout_icon);
        ThemeManager.ZenvelixTheme theme = ThemeManager.getInstance().getZenvelixTheme(context);
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor(theme.getBackgroudColor()));
        }
        title.setTextColor(Color.parseColor(theme.getTextColor()));
        ((TextView) findViewById(R.id.layout_nav_back)).setTextColor(Color.parseColor(theme.getTextColor()));
    }

    public void setLeftItem(View view) {
        leftItem.removeAllViews();
        leftItem.addView(view);
    }

    public void setRightItem(View view) {
        rightItem.removeAllViews();
        rightItem.addView(view);
    }

    public void setLeftItemClickListener(View.OnClickListener listener) {
        leftItem.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public View getMiddleItem() {
        return title;
    }

    /** Fades the bar's background only, 0 (clear) to 1 (solid); its items keep their own alpha. */
    public void setBackgroundAlpha(float alpha) {
        getBackground().mutate().setAlpha((int) (alpha * 255));
    }

    public void setShowNavigationView() {
        navigationView.setVisibility(VISIBLE);
    }

    public void setHideNavigationView() {
        navigationView.setVisibility(GONE);
    }

    /** Makes room for the status bar above the row when the page draws under it. */
    public void setStatusBarEnable(boolean enable) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBar.getLayoutParams().height = enable ? getResources().getDimensionPixelSize(id) : 0;
        statusBar.requestLayout();
    }
}
