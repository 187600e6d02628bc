/*
 * Shows one tab of the first-station home screen as a paged, pull-to-refresh list whose cells come
 * from a remote list query. queryChannelList sets the page number and the one-time direct-page
 * ids, queryListData sends the request, and onQueryChannelListSuccess parses the JSON into view
 * models that either replace or extend the list's cells. A failed fresh load falls back to the
 * last response cached for this tab. Scroll listeners track each cell's visibility, feed parallax
 * components, sum the vertical scroll and slide a go-to-top button in and out, and animationToTop
 * uses that sum to ease the list back to item 0. The host FirstStationHomeActivity supplies the
 * title bar, direct-page ids, destination map and current page index.
 */
package com.zenvelix.firststation.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.R;
import com.zenvelix.firststation.biz.FirstStationMTopManager;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.help.NearbyDbHelper;
import com.zenvelix.firststation.common.help.TitleBarHideHelper;
import com.zenvelix.firststation.common.util.ScreenUtils;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.component.FirstStationCommonComponent;
import com.zenvelix.firststation.home.component.FirstStationHomeNoresultComponent;
import com.zenvelix.firststation.home.component.FirstStationTabLayoutComponent;
import com.zenvelix.firststation.home.model.BottomImageViewModel;
import com.zenvelix.firststation.home.model.FirstHomeCommonModel;
import com.zenvelix.firststation.home.model.FirstHomeTipViewModel;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;
import com.zenvelix.firststation.home.model.FirstNoResultModel;
import com.zenvelix.firststation.home.model.FirstRefreshViewModel;
import com.zenvelix.firststation.home.model.SmallImageViewModel;
import com.zenvelix.firststation.home.wrapper.FirstHomeContentNewWrapper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.widget.StatusBarUtils;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.gemini.GeminiAbstractItemUIComponent;
import com.taobao.trip.gemini.IComponentMessageCallback;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;
import com.taobao.trip.gemini.feature.pull2refresh.IRefreshStateListener;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirstStationItemFragment extends FirstStationBaseFragment {

    private TitleBarHideHelper mTitleBarHideHelper;
    private View mGotoTopView;
    private FliggyPullToRefreshRecyclerView mRecyclerViewContainer;

    /**
     * Page number of the list query, starting at 1. INIT and pull-to-refresh reset it to 1,
     * LOAD_MORE adds one, and a failed load-more takes that step back; pageSize is sent with it
     * unchanged.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private FirstHomeTipViewModel mFirstHomeTipViewModel = null;
    private SmallImageViewModel mSmallImageViewModel = null;
    private BottomImageViewModel mBottomImageViewModel = null;
    private boolean mHasBottomView = false;
    /**
     * Running sum of every dy seen in onScrolled, so it estimates how far the list sits below its
     * top. animationToTop animates from its negative back to 0, and each jump to the top or title
     * reset sets it to 0 again.
     */
    private int mTotalYScrolled = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Go-to-top slide state. isTabAnimationUpdating blocks a new slide while one runs, and the two
     * End flags record which slide, show or hide, finished last, so the scroll listener starts
     * each direction only once.
     */
    private boolean isTabAnimationUpdating = false;
    private boolean isShowTabAnimationEnd = false;
    private boolean isHideTabAnimationEnd = false;
    private boolean isCreated = false;

    /**
     * Set once this tab matches the host's first index. Together with isFirstCreated it lets only
     * one query carry the host's uniqueId and uniqueType.
     */
    private boolean isDirectPage = false;
    private String uniqueId = null;
    private String uniqueType = null;
    private FirstRefreshViewModel mFirstRefreshViewModel;
    private String mTagType;
    private String destName;
    /**
     * Bound to the looper of the thread that constructs the fragment; specialUpdate posts deferred
     * adapter updates through it.
     */
    private Handler mHandler = new Handler();


    /**
     * Components that sent PARALLAX_CREATE_MSG, each of which receives every onScrolled dy.
     * Because this is a set, a component that sends the message twice is still called only once
     * per scroll.
     */
    private Set<FirstStationCommonComponent> parallaxCommonList = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.firststation_item_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (firstTabItemModel != null) {
            mTagType = firstTabItemModel.getTabId();
        }
        isCreated = true;
        mTitleBarHideHelper = new TitleBarHideHelper();
        mGotoTopView = view.findViewById(R.id.goto_top_rl);
        mRecyclerViewContainer = (FliggyPullToRefreshRecyclerView) view.findViewById(R.id.pull_recycler_view);
        if (StatusBarUtils.immersiveEnable()) {
            // With an immersive status bar the list would start underneath it, so the list's top
            // margin is pushed down by the status bar height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerViewContainer.getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(mAct);
            mRecyclerViewContainer.setLayoutParams(layoutParams);
        }
        // Both scroll listeners and animationToTop rely on this cast for their visible-range and
        // offset calls, so they assume the recycler uses a LinearLayoutManager.
        mLinearLayoutManager = (LinearLayoutManager) mRecyclerViewContainer.getRecyclerView().getLayoutManager();
        mRecyclerViewContainer.setComponentMessageCallback(new IComponentMessageCallback() {
            @Override
            public void onHandleComponentMessage(GeminiAbstractItemUIComponent component, Message msg) {
                if (msg.what == FirstStationTabLayoutComponent.TAB_LAYOUT_MSG_ID) {
                } else if (msg.what == FirstStationHomeNoresultComponent.MSG_NORESULT_REFRSTH) {
                    // The no-result cell's retry reloads page 1 as a destination query (isFromDest
                    // true). A new failure then empties the list and shows the error view instead
                    // of loading the cached copy.
                    queryChannelList(IRefreshStateListener.RefreshState.INIT, true);
                } else if(msg.what == FirstStationCommonComponent.PARALLAX_CREATE_MSG){ //视差效果
                    // Registers the component so that onScrolled can pass it each scroll delta.
                    parallaxCommonList.add((FirstStationCommonComponent) component);
                }
            }
        });
        mRecyclerViewContainer.setOnRefreshListener(new IRefreshStateListener() {
            @Override
            public void onRefresh(RefreshState refreshSetting) {
                // Both pull-to-refresh and load-more arrive here; queryChannelList picks the page
                // number from the state.
                queryChannelList(refreshSetting, false);
            }
        });
        mRecyclerViewContainer.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止随手指移动
                return false;
            }
        });
        mRecyclerViewContainer.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Video cells are rebound only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cells are indexed from 0, but adapter positions run one ahead of them. That
                    // is why both ends below subtract 1 and notifications use i + 1: with adapter
                    // positions 3 to 7 on screen, cells 2 to 6 count as visible.
                    List<IGeminiViewModel> list = mRecyclerViewContainer.getCells();
                    // 计算当前滑动item
                    int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition() - 1;
                    int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition() - 1;
                    for (int i = 0; i < list.size(); i++) {
                        IGeminiViewModel viewModel = list.get(i);
                        if (viewModel instanceof FirstHomeVideoViewModel) {
                            FirstHomeVideoViewModel videoModel = (FirstHomeVideoViewModel) viewModel;
                            // A video cell is rebound only when its isVisible flag flips, in
                            // either direction, so cells that stay on or off screen cause no
                            // adapter work.
                            if (i < firstVisibleItem || i > lastVisibleItem) {
                                if (!videoModel.isVisible) {
                                    continue;
                                }
                                videoModel.isVisible = false;
                                mRecyclerViewContainer.getRecyclerView().getAdapter().notifyItemChanged(i + 1);
                                continue;
                            }

                            if (videoModel.isVisible) {
                                continue;
                            }

                            videoModel.isVisible = true;
                            mRecyclerViewContainer.getRecyclerView().getAdapter().notifyItemChanged(i + 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                List<IGeminiViewModel> list = mRecyclerViewContainer.getCells();
                // 计算当前滑动item
                int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition() - 1;
                // Common cells that leave the screen are flagged and rebound at once. A cell
                // coming back into view only has its flag set to true here, with no adapter
                // update.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition() - 1;
                for (int i = 0; i < list.size(); i++) {
                    IGeminiViewModel viewModel = list.get(i);

                    if (viewModel instanceof FirstHomeCommonModel) {
                        FirstHomeCommonModel commonModel = (FirstHomeCommonModel) viewModel;
                        if (i < firstVisibleItem || i > lastVisibleItem) {
                            if (!commonModel.isVisible) {
                                continue;
                            }
                            commonModel.isVisible = false;
                            // notifyItemChanged can throw while the RecyclerView is still
                            // computing this scroll. In that case specialUpdate posts the same
                            // update so it runs after the current pass.
                            try {
                                mRecyclerViewContainer.getRecyclerView().getAdapter().notifyItemChanged(i + 1);
                            } catch (Exception e) {
                                specialUpdate(i);
                                TLog.e("FirstStationItemFragment", e.getMessage());
                            }
                            continue;
                        }

                        if (commonModel.isVisible) {
                            continue;
                        }

                        commonModel.isVisible = true;
                    }
                }

                // 视差效果
                for (FirstStationCommonComponent component : parallaxCommonList) {
                    component.scrollImageView(dy);
                }

                // 计算总共向上滑动距离
                mTotalYScrolled += dy;

                // 回到顶部
                int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Past adapter position 6, the button is made visible and slid in once. Back
                // within the first positions, it slides out only if a slide-in has finished and no
                // slide-out has finished yet. The view stays VISIBLE and is only moved down off
                // screen.
                if (position > 6) {
                    mGotoTopView.setVisibility(View.VISIBLE);
                    if (!isShowTabAnimationEnd) {
                        showTabLayoutAnimation(mGotoTopView, true);
                    }
                } else {
                    if (isShowTabAnimationEnd) {
                        mGotoTopView.setVisibility(View.VISIBLE);
                        if (!isHideTabAnimationEnd) {
                            showTabLayoutAnimation(mGotoTopView, false);
                        }
                    }
                }
            }
        });

        //不显示没有更多
        mRecyclerViewContainer.setShowNoMoreText(false);
        mGotoTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上报
                TripUserTrack.getInstance().uploadClickProps(view, "Go_Above", null, "181.8759632.10113799.2");
                try {
                    animationToTop();
                } catch (Exception e) {
                    TLog.d("FirstStationItemFragment", e.getMessage());
                }
            }
        });
        // Kept hidden until the list scrolls past position 6.
        mGotoTopView.setVisibility(View.GONE);

        initRefreshViewModel();

        // The title bar helper receives the host's title views (null when another activity hosts
        // this fragment) and a 48 dp height, then follows the recycler's scrolling.
        mTitleBarHideHelper.setTitleBarView(getTitleBarView(), getTitleBarContainerView(), ScreenUtils.dpToPx(getContext(), 48));
        mTitleBarHideHelper.applySmoothSlide(mRecyclerViewContainer.getRecyclerView());
    }

    /**
     * Returns the title bar to its starting state and zeroes the scroll sum, but only when the
     * helper reports a non-zero scroll distance. Any error is logged and ignored.
     */
    public void resetTitle() {
        try {
            if (mTitleBarHideHelper.getScrollDistance() != 0) {
                mTitleBarHideHelper.resetState();
                mTotalYScrolled = 0;
            }
        } catch (Exception e) {
            TLog.e("FirstStationItemFragment", e.getMessage());
        }
    }


    /**
     * Posting through mHandler runs the rebind on a later loop pass, after the scroll during which
     * the direct call threw. num is a cell index, so the posted update adds one to get the adapter
     * position.
     */
    private void specialUpdate(final int num) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        mRecyclerViewContainer.getRecyclerView().getAdapter().notifyItemChanged(num + 1);
                    } catch (Exception e) {
                        TLog.e("FirstStationItemFragment", e.getMessage());
                    }
                }
            };
            mHandler.post(runnable);
        } catch (Exception e) {
            TLog.e("FirstStationItemFragment", e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each host getter returns null, or -1 for the index, when the fragment is detached or hosted
     * by another activity, and callers compare against those values as they are.
     */
    private View getTitleBarView() {
        return getActivity() != null && getActivity() instanceof FirstStationHomeActivity ? ((FirstStationHomeActivity) getActivity()).getTitleBarView() : null;
    }

    private View getTitleBarContainerView() {
        return getActivity() != null && getActivity() instanceof FirstStationHomeActivity ? ((FirstStationHomeActivity) getActivity()).getTitleBarContainerView() : null;
    }

    private int getFirstIndex() {
        return getActivity() != null && getActivity() instanceof FirstStationHomeActivity ? ((FirstStationHomeActivity) getActivity()).getFirstIndex() : -1;
    }

    private String getUniqueType() {
        return getActivity() != null && getActivity() instanceof FirstStationHomeActivity ? ((FirstStationHomeActivity) getActivity()).getUniqueType() : null;
    }

    private String getUniqueID() {
        return getActivity() != null && getActivity() instanceof FirstStationHomeActivity ? ((FirstStationHomeActivity) getActivity()).getUniqueId() : null;
    }

    /**
     * Slides the view vertically by twice its height, or by 300 px before the view has been
     * measured. Show moves it from that offset to 0 and hide moves it from 0 to that offset,
     * linearly over 150 ms; a 40 px button shows by moving from 80 to 0. A call made while a slide
     * runs is dropped, not queued.
     */
    private void showTabLayoutAnimation(final View view, final boolean show) {
        if (!isTabAnimationUpdating) {
            final float slideDistance = view.getHeight() <= 0 ? 300 : view.getHeight() * 2;
            float startY = show ? slideDistance : 0.0f;
            float endY = !show ? slideDistance : 0.0f;
            isTabAnimationUpdating = true;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startY, endY);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration(150);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    ViewCompat.setTranslationY(view, value);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The End flags change only when a slide completes, so the scroll listener
                    // keeps requesting the same direction until that slide is done.
                    isTabAnimationUpdating = false;
                    isShowTabAnimationEnd = show;
                    isHideTabAnimationEnd = !show;
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * The jump branch resets the scroll sum and title bar but leaves the button visible, so the
     * scroll listener later slides it out. The animated branch hides the button itself once the
     * ease ends.
     */
    private void animationToTop() {
        try {
            int position = mLinearLayoutManager.findFirstVisibleItemPosition();
            // 滑动较大, 直接跳到顶部
            if (position > 50) {
                mTotalYScrolled = 0;
                mRecyclerViewContainer.getRecyclerView().scrollToTop(true);
                mTitleBarHideHelper.resetState();
                return;
            }

            // Offsets item 0 by a value going from -mTotalYScrolled to 0 over 150 ms,
            // decelerating. With 900 px scrolled, item 0 starts 900 px above the top, about where
            // it already is, and eases down to offset 0.
            final ValueAnimator animator = ValueAnimator.ofInt(-mTotalYScrolled, 0);
            animator.setDuration(150);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        int value = (int) animation.getAnimatedValue();
                        mLinearLayoutManager.scrollToPositionWithOffset(0, value);
                    } catch (Exception e) {
                        TLog.d("FirstStationItemFragment", e.getMessage());
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the ease ends, the sum is zeroed, scrollToTop settles the list, the
                    // button is hidden at once and the title bar is reset.
                    try {
                        mTotalYScrolled = 0;
                        mRecyclerViewContainer.getRecyclerView().scrollToTop(true);
                        mGotoTopView.setVisibility(View.GONE);
                        mTitleBarHideHelper.resetState();
                    } catch (Exception e) {
                        TLog.d("FirstStationItemFragment", e.getMessage());
                    }
                }
            });

            animator.start();
        } catch (Exception e) {
            TLog.d("FirstStationItemFragment", e.getMessage());
        }
    }

    /**
     * Created once and then reused, so addOrUpdateHeadComponent finds the same instance and never
     * puts it into one list twice.
     */
    private void initRefreshViewModel() {
        if (null == mFirstRefreshViewModel) {
            mFirstRefreshViewModel = new FirstRefreshViewModel();
        }
    }

    /**
     * Stores destName for this query and every later query of this tab; the two-argument form
     * reuses whatever value was stored last.
     */
    public void queryChannelList(IRefreshStateListener.RefreshState state, boolean isFromDest, String destName) {
        this.destName = destName;
        queryChannelList(state, isFromDest);
    }

    /**
     * INIT and pull-to-refresh restart at page 1, and LOAD_MORE moves to the next page; any other
     * state leaves pageNo unchanged. The progress dialog appears only when this tab is the one on
     * screen.
     */
    public void queryChannelList(IRefreshStateListener.RefreshState state, boolean isFromDest) {
        if (state == IRefreshStateListener.RefreshState.INIT || state == IRefreshStateListener.RefreshState.PULL_TO_REFRESH) {
            if (isCurrentPageNew()) {
                showProgressDialog();
            }
            pageNo = 1;
        } else if (state == IRefreshStateListener.RefreshState.LOAD_MORE) {
            if (isCurrentPageNew()) {
                showProgressDialog();
            }
            pageNo++;
        }

        // 直达页面
        if (mPosition == getFirstIndex()) {
            // isDirectPage is never cleared here, so once this tab matches the host's first index
            // it stays a direct page.
            isDirectPage = true;
            TLog.d("FirstStationItemFragment", Integer.toString(getFirstIndex()));
        }

        // isFirstCreated is cleared only here. So only the first query made while this tab is the
        // direct page sends the host's ids; every other query, load-more included, sends null for
        // both.
        if (isFirstCreated && isDirectPage) {
            uniqueId = getUniqueID();
            uniqueType = getUniqueType();
            isFirstCreated = false;
        } else {
            uniqueId = null;
            uniqueType = null;
        }
        queryListData(state, isFromDest);
    }

    private void queryListData(final IRefreshStateListener.RefreshState state, final boolean isFromDest) {
        // Sends the tab id, destination name, page, page size, the one-time uniqueId, and the
        // host's static departure city and city code.
        FirstStationMTopManager.getInstance().queryFirstHomeList(mTagType, destName, pageNo, pageSize, uniqueId,
                FirstStationHomeActivity.fromCity, FirstStationHomeActivity.fromCityCode, new CommonMTopCallBack() {
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        // Network data is passed with isMoreOrHistory false, so a fresh first page
                        // is written to the local cache.
                        onQueryChannelListSuccess(response, state, false, isFromDest);
                        //手动刷新下曝光的SPM数据
                        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
                    }

                    @Override
                    public void onFailed(String retCode) {
                        toast(retCode, Toast.LENGTH_SHORT);
                        dismissProgressDialog();
                        // A destination query failure tells the host that the country view for
                        // this position changed, empties the list and shows the error view. That
                        // view's retry repeats the query as a destination query.
                        if (isFromDest) {
                            ((FirstStationHomeActivity) getActivity()).setCountryViewChange(mPosition);
                            mRecyclerViewContainer.setCells(new ArrayList<IGeminiViewModel>(0));
                            showErrorViews(true);
                        } else {
                            // The page that failed is asked for again by the next load-more.
                            if (state == IRefreshStateListener.RefreshState.LOAD_MORE) {
                                pageNo--;
                            }
                            // Ends the load-more footer on every non-destination failure,
                            // including a failed refresh.
                            mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.LOAD_MORE, false, false);
                            if (state == IRefreshStateListener.RefreshState.INIT || state == IRefreshStateListener.RefreshState.PULL_TO_REFRESH) {
                                // A failed fresh load falls back to the last response cached under
                                // this tab's key. The cached data goes through the parser as INIT
                                // on the UI thread, and is skipped if the activity is gone or
                                // finishing. If the data is null or empty, the parser shows the
                                // error view.
                                NearbyDbHelper.queryNearbyHomeLocalData(getCacheFirstKey(), new NearbyDbHelper.DbQueryCallback() {
                                    @Override
                                    public void onFinishDbData(final String data) {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onQueryChannelListSuccess(data, IRefreshStateListener.RefreshState.INIT, false, isFromDest);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * The retry reloads page 1 with the same isFromDest value that this error view was shown for.
     */
    private void showErrorViews(final boolean isFromDest) {
        mRecyclerViewContainer.showNetErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryChannelList(IRefreshStateListener.RefreshState.INIT, isFromDest);
            }
        });
    }

    /**
     * Puts the model at the front unless it is null or already in the list. Calling this for the
     * tip, small image and refresh models in that order leaves them reversed, with the refresh
     * model first.
     */
    private void addOrUpdateHeadComponent(List<IGeminiViewModel> list, IGeminiViewModel iGeminiViewModel) {
        if (iGeminiViewModel != null && list != null) {
            if (list.indexOf(iGeminiViewModel) < 0) {
                list.add(0, iGeminiViewModel);
            }
        }
    }

    /**
     * Turns one JSON response into cells, with four outcomes. Nothing to show gives the error
     * view, destinations without items on page 1 give a no-result list, a fresh load replaces the
     * cells, and a load-more appends them. Any parse or UI error is logged and shows the error
     * view.
     */
    private void onQueryChannelListSuccess(String response, IRefreshStateListener.RefreshState state, boolean isMoreOrHistory, boolean isFromDest) {
        if (TextUtils.isEmpty(response)) {
            showErrorViews(false);
            return;
        }

        try {
            FirstStationHomeVO homeVO = JSON.parseObject(response, FirstStationHomeVO.class);

            if (null == homeVO) {
                return;
            }

            // When the item list is null, the more flag is ignored and treated as false.
            boolean isMore = null == homeVO.getFirstStationItemList() ? false : homeVO.more;
            final List<FirstStationHomeVO.DestNameListBean> destList = homeVO.getDestNameList();
            // With neither destinations nor items, the error view is shown, and a pending
            // load-more footer is closed using isMore.
            if ((null == destList || destList.size() == 0) && (homeVO.getFirstStationItemList() == null || homeVO.getFirstStationItemList().size() == 0)) {
                showErrorViews(false);
                if (state == IRefreshStateListener.RefreshState.LOAD_MORE && mRecyclerViewContainer != null) {
                    try {
                        mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.LOAD_MORE, !isMoreOrHistory, isMore);
                    } catch (Exception e) {
                        TLog.d("FirstStationItemFragment", e.getMessage());
                    }
                }
                return;
            }

            // 暂无数据情况
            if (pageNo == 1 && (null != destList && destList.size() > 0)
                    && (homeVO.getFirstStationItemList() == null || homeVO.getFirstStationItemList().size() == 0)) {
                // Only page 1 can enter the no-result state. The host records the destinations for
                // this position and shows them if this tab is on screen. When all head models are
                // set, the cells come out as refresh, small image, tip, then no-result.
                List<IGeminiViewModel> listNoResult = new ArrayList<IGeminiViewModel>();
                ((FirstStationHomeActivity) getActivity()).mDestListMap.put(mPosition, destList);
                if (isCurrentPageNew()) {
                    ((FirstStationHomeActivity) getActivity()).setCountryView(destList, mPosition);
                }
                listNoResult.add(new FirstNoResultModel());
                addOrUpdateHeadComponent(listNoResult, mFirstHomeTipViewModel);
                addOrUpdateHeadComponent(listNoResult, mSmallImageViewModel);
                addOrUpdateHeadComponent(listNoResult, mFirstRefreshViewModel);

                mRecyclerViewContainer.setCells(listNoResult);
                if (state == IRefreshStateListener.RefreshState.INIT || state == IRefreshStateListener.RefreshState.PULL_TO_REFRESH) {
                    mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.PULL_TO_REFRESH, !isMoreOrHistory, isMore);
                } else if (state == IRefreshStateListener.RefreshState.LOAD_MORE) {
                    mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.LOAD_MORE, !isMoreOrHistory, isMore);
                }
                return;
            }

            // From here on there are items, or destinations arrived on a later page. The
            // destinations replace any earlier entry in the host's map for this position.
            boolean more = homeVO.more;
            ((FirstStationHomeActivity) getActivity()).mDestListMap.put(mPosition, destList);
            boolean showDestList = (null != destList && destList.size() != 0);
            List<IGeminiViewModel> list = new FirstHomeContentNewWrapper((TripBaseActivity) mAct).converter(homeVO.getFirstStationItemList(), pageNo, mTagType, showDestList);
            // One footer image model per fragment; the host's footer URL is read when the model is
            // first needed.
            if (mBottomImageViewModel == null) {
                mBottomImageViewModel = new BottomImageViewModel();
                mBottomImageViewModel.imageUrl = FirstStationHomeActivity.sFootPicUrl;
            }
            if (state == IRefreshStateListener.RefreshState.INIT || state == IRefreshStateListener.RefreshState.PULL_TO_REFRESH) {
                if (isCurrentPageNew()) {
                    resetTitle();
                    ((FirstStationHomeActivity) getActivity()).setCountryView(destList, mPosition);
                }
                // An empty converted list clears the cells and stops here.
                if (list == null || list.size() == 0) {
                    mRecyclerViewContainer.setCells(null);
                    return;
                }
                // Only fresh network data (isMoreOrHistory false) is cached, and this cache is
                // what the failure path reads back.
                if (!isMoreOrHistory) {
                    NearbyDbHelper.saveNearbyHomeLocalData(getCacheFirstKey(), homeVO);
                }
                addOrUpdateHeadComponent(list, mFirstHomeTipViewModel);
                addOrUpdateHeadComponent(list, mSmallImageViewModel);
                addOrUpdateHeadComponent(list, mFirstRefreshViewModel);
                // A destination query starts the tab over at the top, with the title bar reset.
                if (isFromDest) {
                    mTotalYScrolled = 0;
                    mRecyclerViewContainer.getRecyclerView().scrollToTop(true);
                    mTitleBarHideHelper.resetState();
                }
                // The footer image ends the list only when the response says there are no more
                // pages.
                if (!more && list.indexOf(mBottomImageViewModel) == -1) {
                    list.add(mBottomImageViewModel);
                }
                mRecyclerViewContainer.setCells(list);
                mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.PULL_TO_REFRESH, !isMoreOrHistory, more);
                if (isCurrentPageNew()) {
                    resetTitle();
                }
            } else if (state == IRefreshStateListener.RefreshState.LOAD_MORE) {
                // Load-more appends, so the footer is added only if the cells already shown don't
                // contain it. When there are no cells, mHasBottomView keeps its previous value.
                if (mRecyclerViewContainer.getCells() != null) {
                    mHasBottomView = mRecyclerViewContainer.getCells().contains(mBottomImageViewModel);
                }
                if (!more && list.indexOf(mBottomImageViewModel) == -1 && !mHasBottomView) {
                    list.add(mBottomImageViewModel);
                }
                mRecyclerViewContainer.addCells(list);
                mRecyclerViewContainer.setRefreshComplete(IRefreshStateListener.RefreshState.LOAD_MORE, !isMoreOrHistory, more);
            }
        } catch (Exception e) {
            TLog.d("FirstStationItemFragment", e.toString());
            showErrorViews(false);
        }
    }

    /**
     * The key combines the tab id with the app version, so entries saved under a different version
     * are never read back. It calls firstTabItemModel directly, so that model must be set.
     */
    private String getCacheFirstKey() {
        return String.format("first_station_home_%s", firstTabItemModel.getTabId() + Utils.getDynamicAppVersion());
    }

    protected String getPageName() {
        return "first_station_home";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the animations the nineoldandroids animator still has queued, including the
        // go-to-top slide and the scroll ease, so their listeners stop running against this
        // fragment's views.
        ValueAnimator.clearAllAnimations();
    }

    @Override
    public void onCurrentPage(int nowIndex) {
        super.onCurrentPage(nowIndex);
        // When this tab becomes current, its layout manager is passed to the shared title bar
        // helper.
        TitleBarHideHelper.adjustOtherLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
    }

    /**
     * Asks the host whether its current fragment position equals this tab's position. Any other
     * host, or an error, falls back to the base isCurrentPage().
     */
    private boolean isCurrentPageNew() {
        try {
            if (getActivity() != null && getActivity() instanceof FirstStationHomeActivity) {
                return ((FirstStationHomeActivity) getActivity()).getCurFragmentPosition() == mPosition;
            }
        } catch (Exception e) {
            TLog.d("FirstStationItemFragment", e.getMessage());
        }
        return isCurrentPage();
    }
}
