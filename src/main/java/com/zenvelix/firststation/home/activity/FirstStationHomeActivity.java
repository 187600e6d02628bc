/*
 * Hosts a tabbed destination screen. It loads the tab list from the network, caches each
 * successful reply and falls back to that cache when the request fails, then fills a ViewPager
 * with FirstStationItemFragment pages and keeps a country filter bar above them in step with the
 * selected tab. The starting city comes from URL parameters or, when missing, from the device
 * location, and is kept in static fields that the tab query reads. Per-tab country lists live in
 * mDestListMap; setCountryView draws each list twice, as a horizontal strip and as a fold-out grid
 * that the arrow opens and closes with animations. Clicking a country asks the current fragment to
 * reload its channel list for that name, and tab clicks, country clicks, page enter and page leave
 * are reported to user tracking.
 */
package com.zenvelix.firststation.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.R;
import com.zenvelix.firststation.biz.FirstStationMTopManager;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.biz.tab.ChoiceCell;
import com.zenvelix.firststation.biz.tab.TabCellItem;
import com.zenvelix.firststation.biz.tab.TabResultVo;
import com.zenvelix.firststation.common.help.NearbyDbHelper;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.common.util.TLog;
import com.zenvelix.firststation.common.util.UrlParamsDecodeUtils;
import com.zenvelix.firststation.common.view.PagerSlidingTabStrip;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;
import com.zenvelix.firststation.home.fragment.FirstStationItemFragment;
import com.zenvelix.firststation.home.model.FirstTabItemModel;
import com.zenvelix.thememanager.ThemeManager;
import com.nineoldandroids.animation.ValueAnimator;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.PermissionsHelper;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.track.TrackParams;
import com.taobao.trip.common.app.widget.StatusBarUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.location.LocationChangeListener;
import com.taobao.trip.commonservice.evolved.location.LocationManager;
import com.taobao.trip.commonservice.evolved.location.LocationVO;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.gemini.feature.pull2refresh.IRefreshStateListener;
import com.ut.mini.internal.UTTeamWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstStationHomeActivity extends TripBaseActivity implements TrackParams, LocationChangeListener {
    private static final String TAG = "FirstStationHomeActivity";

    private NavgationbarView mTitleBar;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private FirstStationHomeViewPagerAdapter mPageAdapter;
    private View mNetErrorView;

    /**
     * Set from every parsed tab reply. Being static and public, it keeps the last value across
     * activity instances and can be read without a reference to this activity.
     */
    public static String sFootPicUrl = null;

    /**
     * Starting city and its code, filled from URL parameters, the device location or location
     * callbacks. They are static, so a value left by an earlier instance survives and keeps
     * initViews from requesting the location again.
     */
    public static String fromCity = null;
    public static String fromCityCode = null;

    /**
     * Read from URL parameters and only handed out through the getters at the end of the class.
     */
    private String mUniqueType;
    private String mUniqueId;

    /**
     * Tab index picked when the tab reply is handled: the requested tab, else the server's choice.
     * It stays 0 when neither applies.
     */
    private int mFirstIndex;
    /**
     * Tab to open first: the tabTitle URL parameter, replaced by a tabId intent extra when one is
     * present.
     */
    private String mParamsTabId;

    private View mContainerView;
    private LinearLayout mLinearLayout;
    private HorizontalScrollView mScrollView;
    private ImageView mArrowView;
    /**
     * Index of the strip item flagged as selected; the posted scroll runnable in setCountryView
     * reads it after layout.
     */
    private int mPos;
    private GridLayout mCountryGrid;
    private View mGrayBg;
    private View mBgView;

    /**
     * Whether the fold-out grid is open. Every open or close flips it.
     */
    private boolean isGridShown = false;
    /**
     * False while the in or out animation runs, so arrow clicks during that time are ignored.
     */
    private boolean isAnimFinished = true;
    private Animation mInAni;
    private Animation mOutAni;

    /**
     * Index that was flagged selected when the strip was last drawn, next to the index last
     * clicked; setCountryViewChange moves the selected flag from the first to the second.
     */
    private int mCountryPreLocation;
    private int mCountryLocation;

    /**
     * Cleared by the first page-selected event, which only hides the bar for the no-country tab
     * instead of rebuilding it.
     */
    private boolean isFirstIn = true;
    /**
     * Position of the tab without a country list, -1 if there is none
     */
    private int mNoCountryPosition = -1;


    /**
     * Country lists keyed by tab position. This class only reads it, and a missing or empty entry
     * hides the country bar for that tab.
     */
    public Map<Integer, List<FirstStationHomeVO.DestNameListBean>> mDestListMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // parseBundleParams runs first so that the tabId extra, read next, overrides the
            // tabTitle parameter. Any exception in this block is swallowed and the screen is still
            // built.
            parseBundleParams();
            if (intent != null && intent.hasExtra("tabId")) {
                mParamsTabId = intent.getStringExtra("tabId");
            }
        } catch (Exception e) {
        }
        // The content view must be set before initViews looks up views. Parameters come first so
        // fromCity is known when initViews decides whether to request a location and then queries
        // tabs.
        setContentView(R.layout.firststation_home_activity);
        initViews();
        UTTeamWork.getInstance().startExpoTrack(this);
    }

    private void parseBundleParams() {
        // fromCity and fromCityCode are only overwritten when their keys are present, so earlier
        // static values are kept. The other three fields take whatever the map holds, which is
        // null for an absent key.
        Map<String, String> params = UrlParamsDecodeUtils.parseParams(getIntent());
        if (params != null) {
            if (params.containsKey("fromCity")) {
                fromCity = params.get("fromCity");
            }
            if (params.containsKey("fromCityCode")) {
                fromCityCode = params.get("fromCityCode");
            }
            mParamsTabId = params.get("tabTitle");
            mUniqueId = params.get("uniqueId");
            mUniqueType = params.get("uniqueType");
        }
    }

    private void initViews() {
        // Title bar and country views are looked up first because the page listener and the tab
        // reply handling use mNetErrorView and the country views.
        initTitleBar();
        initCountryViews();
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.firststation_first_home_tabs);
        mViewPager = (ViewPager) findViewById(R.id.firststation_view_pager);
        // Keeps one page on each side of the current one alive, so neighbouring fragments are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);
        mPageAdapter = new FirstStationHomeViewPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mPageAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLoggingOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The tab strip stores each tab's position as the view tag; a missing or
                    // non-Integer tag throws, and the catch only logs it.
                    int position = (Integer) view.getTag();
                    map.put("TabId", mPageAdapter.getPageTabModel(position).getTabId());
                    // Tab 0 is reported as 100 in the spm segment. Position 0 gives
                    // "181.8759632.tab.100", position 3 gives "181.8759632.tab.3".
                    String searchSpmC = "181.8759632.tab." + Integer.toString(position == 0 ? 100 : position);
                    CommonUtils.trackNewFirstHomeClick(mPageAdapter.getPageTabView(position), "Change_Tab", map, searchSpmC);
                } catch (Exception e) {
                    TLog.d("", e.toString());
                }
            }
        });


        initTabsView();
        // The location lookup runs only while the city or its code is missing; queryTabList below
        // still runs right away with whatever fromCity holds at that moment.
        if (TextUtils.isEmpty(fromCity) || TextUtils.isEmpty(fromCityCode)) {
            requestLocation();
        }
        queryTabList();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The first selection event only hides the bar if it lands on the no-country
                    // tab. Every later event rebuilds the bar from mDestListMap for the new
                    // position, and a missing entry hides it.
                    if (isFirstIn) {
                        isFirstIn = false;
                        if (position == mNoCountryPosition) {
                            hideCountryView();
                        }
                    } else {
                        setCountryView(mDestListMap.get(position), position);
                    }

                    // On a page change an open grid is hidden at once, without the out animation.
                    // The arrow turns back and isGridShown resets so the next arrow click opens
                    // the grid again.
                    if (isGridShown && position != mNoCountryPosition) {
                        mCountryGrid.setVisibility(View.GONE);
                        mBgView.setVisibility(View.VISIBLE);
                        if (mGrayBg.isShown()) {
                            mGrayBg.setVisibility(View.GONE);
                        }
                        isGridShown = false;
                        rotationArrow(false, mArrowView);
                    }
                    ((FirstStationItemFragment) mPageAdapter.getCurrentFragment()).resetTitle();
                } catch (Exception e) {
                    TLog.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateTabList(List<FirstTabItemModel> list) {
        // The adapter gets the new list first; the strip then redraws its tab titles.
        mPageAdapter.setTabList(list);
        mPagerSlidingTabStrip.updateTabTitle();
    }

    private void queryTabList() {
        // A progress dialog covers the request for tabs of fromCity. Success parses and caches the
        // reply; failure dismisses the dialog and reads the last cached reply instead.
        showProgressDialog("");
        FirstStationMTopManager.getInstance().queryFirstHomeTabListNew(fromCity, new CommonMTopCallBack() {
            @Override
            public void onSuccess(String result) {
                onQueryTabListSuccess(result, false);
                dismissProgressDialog();
            }

            @Override
            public void onFailed(String result) {
                dismissProgressDialog();
                // The cached reply goes through the same handler with isLocal true, so it is not
                // written back. The result is moved onto the UI thread with runOnUiThread and
                // dropped when the activity is finishing.
                NearbyDbHelper.queryNearbyHomeLocalData(getCacheFirstKey(), new NearbyDbHelper.DbQueryCallback() {
                    @Override
                    public void onFinishDbData(final String result) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onQueryTabListSuccess(result, true);
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void onQueryTabListSuccess(String result, boolean isLocal) {
        try {

            // A parse error, a null cell list or any other exception in this block lands in the
            // catch, which shows the network error view with its refresh button.
            TabResultVo tabResultVo = JSON.parseObject(result, TabResultVo.class);
            // Only network replies are cached, under a key that includes the app version.
            if (!isLocal) {
                NearbyDbHelper.saveNearbyHomeLocalData(getCacheFirstKey(), tabResultVo);
            }
            sFootPicUrl = tabResultVo.getFootPic();

            List<TabCellItem> cellList = tabResultVo.getCellList();
            ChoiceCell choiceCell = tabResultVo.getChoiceCell();
            List<FirstTabItemModel> localList = new ArrayList<FirstTabItemModel>();
            // neededIndex stays -1 and choiceIndex 0 when nothing matches. If several tabs carry
            // the requested id, the last one wins.
            int neededIndex = -1;
            int choiceIndex = 0;
            for (int i = 0; i < cellList.size(); i++) {
                TabCellItem tabCellItem = cellList.get(i);
                if (!TextUtils.isEmpty(mParamsTabId) && mParamsTabId.equals(tabCellItem.getTabId())) {
                    neededIndex = i;
                }
                if (choiceCell != null && choiceCell.getTabId() != null && choiceCell.getTabId().equals(tabCellItem.getTabId())) {
                    choiceIndex = i;
                }
                if (tabCellItem != null) {
                    // The tab with this fixed id has no country list; its position becomes
                    // mNoCountryPosition.
                    if (TextUtils.equals(tabCellItem.getTabId(), "SEE_OVER_WORLD")) {
                        mNoCountryPosition = i;
                    }
                }
                localList.add(toFirstTabItemModel(tabCellItem));
                TLog.d("", "###tabCellItem.getTabId() = " + tabCellItem.getTabId());
            }


            updateTabList(localList);
            mNetErrorView.setVisibility(View.GONE);
            // A requested tab beats the server's choice. Example: tabs A, B, C with the request
            // naming C and the choice naming B gives index 2; with no request it gives 1. A choice
            // of 0 needs no jump because the pager already starts there.
            if (neededIndex != -1) {
                mViewPager.setCurrentItem(neededIndex, false);
                mFirstIndex = neededIndex;
            } else if (choiceIndex != 0) {
                mViewPager.setCurrentItem(choiceIndex, false);
                mFirstIndex = choiceIndex;
            }

        } catch (Exception e) {
            TLog.e(TAG, "onQueryTabListSuccess parse data error ", e);
            dismissProgressDialog();
            mNetErrorView.setVisibility(View.VISIBLE);
        }
    }

    private String getCacheFirstKey() {
        // The version suffix keeps a cache written by another app version from being read back.
        return "first_station_home_tab" + Utils.getDynamicAppVersion();
    }


    private FirstTabItemModel toFirstTabItemModel(TabCellItem tabCellItem) {
        FirstTabItemModel model = new FirstTabItemModel();
        // Every tab uses the same fragment class; only the fields copied below differ between
        // pages.
        model.setPage(FirstStationItemFragment.class.getName());
        model.setTitle(tabCellItem.getTitle());
        model.setTabId(tabCellItem.getTabId());
        model.setHeadDesc(tabCellItem.getDesc());
        model.setHeadPicUrl(tabCellItem.getHeaderPicUrl());
        model.setIconUrl(tabCellItem.getPicUrl());
        model.setSelectedIconUrl(tabCellItem.getActivePicUrl());
        return model;
    }

    private void initTitleBar() {
        mContainerView = findViewById(R.id.page_container_ll);
        mTitleBar = (NavgationbarView) findViewById(R.id.firststation_first_home_title_bar);
        mTitleBar.setShowNavigationView();
        mTitleBar.setLeftItemClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle("全球第一站");
        // An empty listener makes the title bar clickable, so taps on it are consumed rather than
        // passed to the views behind it.
        mTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The status bar colour comes from the theme only when immersive mode is on.
        // Color.parseColor throws on a malformed colour string.
        if (StatusBarUtils.immersiveEnable()) {
            mTitleBar.setStatusBarEnable(true);
            StatusBarUtils.setStatusBarColor(getWindow(), Color.parseColor(getStatusBarColor()));
        }


        mNetErrorView = findViewById(R.id.firststation_trip_net_error);
        Button refreshBtn = (Button) mNetErrorView.findViewById(R.id.trip_btn_refresh);
        // Refresh reruns the whole tab query, including the cache fallback on failure.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryTabList();
            }
        });
        // The error view starts hidden. Only a failed parse in onQueryTabListSuccess shows it.
        mNetErrorView.setVisibility(View.GONE);
    }

    private String getStatusBarColor() {
        // Returns the theme's background colour when it is present and non-empty. A missing theme,
        // an empty value or any exception falls back to the fixed colour below.
        try {
            ThemeManager.ZenvelixTheme zenvelixTheme = ThemeManager.getInstance().getZenvelixTheme(this);
            if (zenvelixTheme != null) {
                String color = zenvelixTheme.getBackgroudColor();
                if (!TextUtils.isEmpty(color)) {
                    return color;
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, e.getMessage());
        }
        return "#ffe900";
    }

    private void initTabsView() {
        // Sizes are given in dp and converted with the screen density, then truncated to int:
        // underline 0 dp, indicator 3 dp, which is 9 px at density 3.0.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        mPagerSlidingTabStrip.setSliderColor(Color.parseColor("#ff3d3d3d"));
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm));
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm));
        mPagerSlidingTabStrip.setIndicatorColor(Color.parseColor("#FFc900"));
        mPagerSlidingTabStrip.setTabBackground(0);
        mPagerSlidingTabStrip.setTabPaddingLeftRight(0);
        mPagerSlidingTabStrip.setBackgroundColor(Color.parseColor("#2a2a2a"));
    }

    private void initCountryViews() {
        mLinearLayout = (LinearLayout) findViewById(R.id.container_ll);
        mScrollView = (HorizontalScrollView) findViewById(R.id.firststation_nav_hsv);
        mArrowView = (ImageView) findViewById(R.id.scroll_view);
        mPos = 0;
        mCountryGrid = (GridLayout) findViewById(R.id.data_view);
        mGrayBg = findViewById(R.id.gray_bg);
        // The gray overlay starts hidden. rotationArrow shows it while the grid is open and hides
        // it otherwise.
        mGrayBg.setVisibility(View.GONE);
        // initAni attaches a click listener to mGrayBg, so mGrayBg must be found before this call.
        initAni(this);
        mBgView = findViewById(R.id.firststation_trip_dest_bg);
    }

    private void initAni(Context context) {
        mInAni = AnimationUtils.loadAnimation(context, R.anim.firststation_pull_in_down);
        mOutAni = AnimationUtils.loadAnimation(context, R.anim.firststation_pull_out_down);

        mInAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The in and out listeners together keep isAnimFinished false for the whole run of
                // either animation.
                isAnimFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mOutAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The grid is only hidden when the out animation ends, so it stays visible while
                // it slides away.
                mCountryGrid.setVisibility(View.GONE);
                isAnimFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay closes the grid: the flag flips, the arrow turns back and
                // the overlay hides, and the out animation hides the grid when it ends.
                isGridShown = !isGridShown;
                rotationArrow(false, mArrowView);
                mCountryGrid.startAnimation(mOutAni);
            }
        });
    }

    private void rotationArrow(boolean open, final ImageView view) {
        // Shows the gray overlay while the grid is open and hides it when closed, then turns the
        // arrow by half a turn.
        if (open) {
            mGrayBg.setVisibility(View.VISIBLE);
        } else {
            mGrayBg.setVisibility(View.GONE);
        }
        // Opening turns the arrow from 0 to 180 degrees; closing turns it from 180 to 360, which
        // looks the same as 0, so the arrow ends where it started. Each turn is linear and lasts
        // 150 ms.
        final ValueAnimator va = ValueAnimator.ofFloat(new float[]{open ? 0f : 180f, open ? 180f : 360f});
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(150L);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (Float) valueAnimator.getAnimatedValue();
                ViewCompat.setRotation(view, currentValue);
            }
        });
        va.start();
    }


    /**
     * @param current 跟tab位置结合查找国家列表
     */
    public synchronized void setCountryViewChange(int current) {
        // Both indices must fall inside the list, or nothing changes. Example: in a list of 4 with
        // previous index 1 and clicked index 3, item 1 is flagged false, item 3 true, and the bar
        // is redrawn.
        List<FirstStationHomeVO.DestNameListBean> list = mDestListMap.get(current);
        if (list != null && list.size() > mCountryPreLocation && list.size() > mCountryLocation) {
            list.get(mCountryPreLocation).setIsSelect("false");
            list.get(mCountryLocation).setIsSelect("true");
            setCountryView(list,current);
        }
    }

    private void hideCountryView() {
        // Hides the strip, the arrow, the grid and its background. It also resets the grid to
        // closed, and rotationArrow hides the overlay again.
        mScrollView.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.GONE);
        mCountryGrid.setVisibility(View.GONE);
        mBgView.setVisibility(View.GONE);
        mArrowView.setVisibility(View.GONE);

        if (mGrayBg.isShown()) {
            mGrayBg.setVisibility(View.GONE);
        }
        isGridShown = false;
        rotationArrow(false, mArrowView);
    }

    public synchronized void setCountryView(List<FirstStationHomeVO.DestNameListBean> lists,int current) {
        // The no-country tab always hides the bar. Any other tab with no list first clears the
        // strip and the grid, so old countries are not left behind, then hides.
        if (current == mNoCountryPosition) {
            hideCountryView();
            return;
        } else {
            if (lists == null || lists.size() == 0) {
                mLinearLayout.removeAllViews();
                mCountryGrid.removeAllViews();
                hideCountryView();
                return;
            }
        }

        mScrollView.setVisibility(View.VISIBLE);
        mArrowView.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.VISIBLE);
        mBgView.setVisibility(View.VISIBLE);

        // The strip is rebuilt from scratch on each call. All items share one LayoutParams
        // instance; each gets 14 dp text, 12 dp side padding, and the selected colour when its
        // flag is the string "true".
        mLinearLayout.removeAllViews();
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < lists.size(); i++) {
            final FirstStationHomeVO.DestNameListBean channelDest = lists.get(i);
            final TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            textView.setText(channelDest.getText());
            textView.setTextColor(TextUtils.equals(channelDest.getIsSelect(), "true") ? 0xffEE9900 : 0xff333333);
            itemParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(itemParams);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(ScreenUtils.dpToPx(this, 12), 0, ScreenUtils.dpToPx(this, 12), 0);
            bindTextView(textView, channelDest, i);
            mLinearLayout.addView(textView);
            // If several items are flagged, the last one sets mPos and mCountryPreLocation. If
            // none is, both keep their earlier values.
            if (TextUtils.equals(channelDest.getIsSelect(), "true") ) {
                mPos = i;
                mCountryPreLocation = mPos;
            }
        }

        // Posted so it runs after the new items are laid out, since getLeft and getWidth return 0
        // before layout. The strip scrolls so the selected item sits one item-width from the left
        // edge: left 300 px and width 80 px scroll to 220 px.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mLinearLayout != null && mLinearLayout.getChildAt(mPos) != null) {
                    mScrollView.smoothScrollTo(mLinearLayout.getChildAt(mPos).getLeft() - mLinearLayout.getChildAt(mPos).getWidth(), 0);
                }
            }
        });


        // The grid holds the same items as the strip, with 13 dp text, 40 dp height and a width of
        // a fifth of the screen, which is 216 px on a 1080 px screen.
        mCountryGrid.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            final FirstStationHomeVO.DestNameListBean channelDest = lists.get(i);
            final TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            textView.setText(channelDest.getText());
            textView.setTextColor(TextUtils.equals(channelDest.getIsSelect(), "true") ? 0xffEE9900 : 0xff666666);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(ScreenUtils.dpToPx(this, 40));
            textView.setWidth(ScreenUtils.getScreenW(this) / 5);
            bindTextViewExt(textView, channelDest, i);
            mCountryGrid.addView(textView);
        }

        // Ignored while an animation runs. Opening makes the grid visible before the in animation
        // starts; closing leaves it visible until the out animation ends.
        mArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnimFinished) {
                    isGridShown = !isGridShown;
                    rotationArrow(isGridShown, mArrowView);
                    if (isGridShown) {
                        mCountryGrid.setVisibility(View.VISIBLE);
                        mCountryGrid.startAnimation(mInAni);
                    } else {
                        mCountryGrid.startAnimation(mOutAni);
                    }

                }
            }
        });
    }

    private void bindTextView(final TextView textView, final FirstStationHomeVO.DestNameListBean channelDest, final int position) {
        // On a strip item click, the clicked index is saved for setCountryViewChange and only this
        // item is recoloured. The click is logged, then the current fragment reloads its channel
        // list for the item's text. The selected flag itself is not changed here.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryLocation = position;
                // The colour is the inverse of the item's flag: an item already flagged "true"
                // turns plain, any other item takes the selected colour.
                textView.setTextColor(TextUtils.equals(channelDest.getIsSelect(), "true") ? 0xff333333 : 0xffEE9900);
                try {
                    trackLogging(channelDest, position, textView);
                } catch (Exception e) {
                    TLog.d("", e.toString());
                }
                ((FirstStationItemFragment) mPageAdapter.getCurrentFragment()).queryChannelList(IRefreshStateListener.RefreshState.INIT, true, textView.getText().toString());
            }
        });
    }

    private void bindTextViewExt(final TextView itemView, final FirstStationHomeVO.DestNameListBean channelDest, final int position) {
        // A grid item click does the same as a strip item click, and it also closes the grid by
        // flipping the flag, turning the arrow back and starting the out animation.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountryLocation = position;
                itemView.setTextColor(TextUtils.equals(channelDest.getIsSelect(), "true") ? 0xff666666 : 0xffEE9900);
                try {
                    trackLogging(channelDest, position, itemView);
                } catch (Exception e) {
                    com.taobao.trip.common.util.TLog.d("", e.toString());
                }
                isGridShown = !isGridShown;
                rotationArrow(false, mArrowView);
                mCountryGrid.startAnimation(mOutAni);
                ((FirstStationItemFragment) mPageAdapter.getCurrentFragment()).queryChannelList(IRefreshStateListener.RefreshState.INIT, true, itemView.getText().toString());
            }
        });
    }

    private void trackLogging(FirstStationHomeVO.DestNameListBean channelDest, int position, View view) throws Exception {
        // Reports the country's value as DestId, with a segment that ends in the position; for
        // example, position 2 gives "181.8759632.country.2". Callers catch anything this throws.
        Map<String, String> map = new HashMap<String, String>();
        map.put("DestId", channelDest.getValue());
        String searchSpmC = "181.8759632.country." + Integer.toString(position);
        CommonUtils.trackNewFirstHomeClick(view, "Dest_Filter", map, searchSpmC);
    }

    private void requestLocation() {
        // This is a one-element array so the anonymous callback can assign to it.
        final LocationVO[] loc = new LocationVO[1];
        // Below Android M, permissions are granted at install, so the location is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionsHelper.hasPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) &&
                    PermissionsHelper.hasPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                loc[0] = getLocation();
            } else {
                // When permissions are missing, the request is asynchronous. The granted callback
                // reads and applies the location itself, while the applyLocation call at the end
                // of this method then gets a null loc[0] and changes nothing.
                PermissionsHelper.requestPermissions(this, "需要用到读取位置信息权限",
                        new PermissionsHelper.PermissionCallbacks() {

                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                loc[0] = getLocation();
                                applyLocation(loc[0]);
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                toast("请在手机的“设置>应用>飞猪>权限>读取位置权限”，设置为“允许”后再试试", Toast.LENGTH_SHORT);
                            }
                        }, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        });
            }
        } else {
            loc[0] = getLocation();
        }
        applyLocation(loc[0]);
    }

    private void applyLocation(LocationVO loc) {
        // Only a non-empty city overwrites the statics. The code is copied along with it even when
        // the code is empty.
        if (loc != null && !TextUtils.isEmpty(loc.getCity())) {
            fromCity = loc.getCity();
            fromCityCode = loc.getCityCode();
        }
    }

    private LocationVO getLocation() {
        LocationManager manager = LocationManager.getInstance();
        // Returns null when no manager instance exists.
        return manager == null ? null : manager.getLocation();
    }

    @Override
    public void onLocationChange(LocationVO loc) {
        // Unlike applyLocation, this copies the city whenever the location object is non-null,
        // even if the city is empty.
        if (loc != null) {
            fromCity = loc.getCity();
            fromCityCode = loc.getCityCode();
        }
    }

    @Override
    public void onLocationFailed(int errorCode, String message) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Enter is tracked on every resume and leave on every pause, so each visible period is
        // reported as a pair.
        trackEnter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackLeave();
    }

    @Override
    public String getPageName() {
        // Page name and spm string required by TrackParams; trackEnter also sends both.
        return "first_station_home";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.8759632.0.0";
    }

    private void trackEnter() {
        TripUserTrack.getInstance().trackPageEnter(this, getPageName());
        TripUserTrack.getInstance().updatePageSpmCnt(this, getPageSpmCnt());
    }

    private void trackLeave() {
        TripUserTrack.getInstance().trackPageLeave(this, getPageName());
    }

    public View getTitleBarView() {
        // Returns views found in initTitleBar, which are null before onCreate sets up the layout.
        return mTitleBar;
    }

    public View getTitleBarContainerView() {
        return mContainerView;
    }

    public int getFirstIndex() {
        // Stays 0 until a tab reply selects a tab other than the first.
        return mFirstIndex;
    }

    public String getUniqueType() {
        return mUniqueType;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public int getCurFragmentPosition() {
        // Returns 0 before initViews creates the adapter.
        return mPageAdapter == null ? 0 : mPageAdapter.getCurFragmentPosition();
    }
}
