/*
 * Builds the detail page for one content and item pair. It requests the detail through
 * FirstStationMTopManager, parses the JSON into FirstDetailNetBean and turns it into an ordered
 * list of view models for a GeminiRecyclerView. The highlight, schedule, fee and comment sections
 * start collapsed: their hidden rows wait in separate lists. mIndex and mIndexNum record where
 * each block goes and how many rows it has, so the toggle handlers can splice rows in and out and
 * shift later blocks through resetKey. A scroll listener fades the title bar in as the list
 * scrolls. initView must run before requestDetailData, because the request callbacks use the views
 * it finds.
 */
package com.zenvelix.firststation.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zenvelix.R;
import com.zenvelix.firststation.biz.FirstStationMTopManager;
import com.zenvelix.firststation.biz.home.TrackInfo;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.zenvelix.firststation.common.util.SystemUtils;
import com.zenvelix.firststation.common.view.FirstDetailFootBar;
import com.zenvelix.firststation.common.widget.FailedNetController;
import com.zenvelix.firststation.common.widget.OnClickWithTrack;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.zenvelix.firststation.detail.model.CommentModel;
import com.zenvelix.firststation.detail.model.ContentModel;
import com.zenvelix.firststation.detail.model.CopyRightModel;
import com.zenvelix.firststation.detail.model.FirstDetailBottomLogoModel;
import com.zenvelix.firststation.detail.model.FirstDetailCommentModel;
import com.zenvelix.firststation.detail.model.FirstDetailItemIncludeModel;
import com.zenvelix.firststation.detail.model.FirstDetailMayLikeModel;
import com.zenvelix.firststation.detail.model.FirstDetailMayNeedModel;
import com.zenvelix.firststation.detail.model.FirstDetailTitleMode;
import com.zenvelix.firststation.detail.model.HighlightModel;
import com.zenvelix.firststation.detail.model.ReadMeModel;
import com.zenvelix.firststation.detail.model.RouteModel;
import com.zenvelix.firststation.detail.model.TitleArrowModel;
import com.zenvelix.firststation.detail.model.TitleModel;
import com.zenvelix.firststation.detail.model.TopPicModel;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.track.TrackParams;
import com.taobao.trip.common.app.widget.StatusBarUtils;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.commonui.widget.NavigationView.NavigationImageView;
import com.taobao.trip.gemini.GeminiRecyclerView;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.ut.mini.internal.UTTeamWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also supplies page tracking data: getPageName and getPageSpmCnt return fixed values for this
 * page.
 */
public class FirstStationDetailFragment extends TripBaseFragment implements TrackParams {
    public static final String PAGE_NAME = "first_station_detail";
    /**
     * Number of highlight rows shown before folding; with 1, only the row at index 0 is visible
     * and the rest go to restHighlightModels.
     */
    private static final int BREAK_POINT = 1;
    private NavgationbarView mNbvTitleBar;
    private NavigationImageView mNivImg;
    private GeminiRecyclerView mGrvContent;
    private FirstDetailFootBar mFfbFootBar;
    private FailedNetController mFailedNetController;
    private String mContentId;
    private String mItemId;
    /**
     * Half the screen height, set in onCreate; scroll offsets of 0.8 times and 1 times this value
     * mark the steps of the title bar fade.
     */
    private int mAniHeight;
    /**
     * Hidden rows of each foldable section; they stay out of dataList while collapsed and are
     * inserted at that section's mIndex position on expand.
     */
    private List<IGeminiViewModel> restHighlightModels = new ArrayList<>();
    private List<IGeminiViewModel> restTravelSummaryModels = new ArrayList<>();
    private List<IGeminiViewModel> restGoodsContainModels = new ArrayList<>();
    private List<IGeminiViewModel> restUserCommentModels = new ArrayList<>();
    /**
     * Per section key, the dataList position where that section's hidden rows are inserted;
     * resetKey moves it when an earlier section grows or shrinks.
     */
    private HashMap<String, Integer> mIndex = new HashMap<>();
    /**
     * Per section key, the number of hidden rows, which is also how far later sections' positions
     * shift when this one toggles.
     */
    private HashMap<String, Integer> mIndexNum = new HashMap<>();
    private final String HIGH_LIGHT = "HIGH_LIGHT";
    private final String TRAVEL_SUMMARY = "TRAVEL_SUMMARY";
    private final String GOODS_CONTAIN = "GOODS_CONTAIN";
    private final String USER_COMMENT = "USER_COMMENT";
    private LoginListener mLoginListener;
    /**
     * Same order in which doParseDetailInfo appends the sections; resetKey uses this order to
     * decide which sections come after the toggled one.
     */
    private String[] keys = new String[]{HIGH_LIGHT, TRAVEL_SUMMARY, GOODS_CONTAIN, USER_COMMENT};
    //title左侧View
    private View mVLeftItem;
    //title右侧View
    private View mVRightItem;
    //列表累计滚动距离
    private int mRvScrollY = 0;
    //title左侧返回按钮
    private IconFontTextView mIftBack;
    //titie右侧黑色灰色背景按钮
    private View mNivBackground;
    //列表数据
    private List<IGeminiViewModel> dataList = new ArrayList<>();
    //亮点展开收起控制
    private TitleModel foldController;
    //行程、费用、评价展开收起控制
    private TitleArrowModel travelSummaryController;
    private TitleArrowModel goodsContainController;
    private TitleArrowModel userCommentController;
    //是否重新计算滚动距离
    private boolean mIsReCauScrollY = false;
    //是否已记录title完全显示时的首个可见item位置
    private boolean mIsGetIdWithFullSHow = false;
    /**
     * Adapter position of the first visible row when the scroll first passed mAniHeight, and the
     * scroll total at that row's top edge; together they rebuild mRvScrollY after a collapse.
     */
    private int mFirstItemPos;
    private int mFirstItemScrollY;

    /**
     * Static so the static getTrackMap can read them; onResume and onPageResume overwrite them, so
     * they hold the ids of whichever detail page resumed last.
     */
    public static String trackContentId = "";
    public static String trackItemId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: on a 1920 px tall screen this is 960, so the left and right items reach full
        // transparency at 768 and the bar is fully opaque from 960.
        mAniHeight = SystemUtils.getScreenHeight(mAct) / 2;
        if (getArguments() != null) {
            mContentId = getArguments().getString("contentId");
            mItemId = getArguments().getString("itemId");
        }
        // Starts exposure tracking for the hosting activity.
        UTTeamWork.getInstance().startExpoTrack(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.firststation_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist before the request starts, since both callbacks update the foot bar
        // and the failed-net controller.
        initView(view);
        requestDetailData();
    }

    private void initView(View view) {
        mGrvContent = view.findViewById(R.id.disocvery_first_station_detail_content_ry);
        mFfbFootBar = view.findViewById(R.id.disocvery_first_station_detail_footbar_ffb);
        mNbvTitleBar = view.findViewById(R.id.firststation_first_station_detail_title_nbv);
        if (StatusBarUtils.immersiveEnable()) {
            mNbvTitleBar.setStatusBarEnable(true);
        }
        mFailedNetController = view.findViewById(R.id.first_detail_failed_net_controller);
        // Retry clears the visible list and the hidden highlight rows first, because
        // doParseDetailInfo appends to both.
        mFailedNetController.setRetryClickListener(new OnClickWithTrack(null) {

            @Override
            public void onClickWithTrack(View v) {
                restHighlightModels.clear();
                dataList.clear();
                requestDetailData();
            }
        });
        mFfbFootBar.setFragment(this);
        // Runs before the scroll listener is added, so the title views it reads are already set.
        initTitle();
        mGrvContent.setLayoutManager(new LinearLayoutManager(mAct));
        mGrvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After a collapse the summed dy no longer matches the real offset, so once the
                // recorded row is first visible again the total is rebuilt from its current top.
                if (mIsReCauScrollY && ((LinearLayoutManager) mGrvContent.getLayoutManager()).findFirstVisibleItemPosition() == mFirstItemPos
                    && mGrvContent.getChildAt(0) != null) {
                    // Example: recorded total 1150; the row's top is now -120, so mRvScrollY
                    // becomes 1270.
                    mRvScrollY = mFirstItemScrollY - mGrvContent.getChildAt(0).getTop();
                    mIsReCauScrollY = false;
                    // The rebuilt total already includes this scroll step, so dy is zeroed to
                    // avoid counting it twice.
                    dy = 0;
                }
                mRvScrollY += dy;
                // Below 0.8 times mAniHeight the bar keeps its light style; an offset of exactly
                // 0.8 times matches neither branch and leaves the bar as it was.
                if (mRvScrollY < mAniHeight * 0.8) {
                    changeTitleForScroll(true);
                    mVLeftItem.setBackgroundResource(R.drawable.firststation_detail_left_bg);
                    // Example with mAniHeight 960 and an offset of 384: the background and the
                    // title get alpha 0.4.
                    mNbvTitleBar.setBackgroundAlpha((float) mRvScrollY / mAniHeight);
                    mNbvTitleBar.getMiddleItem().setAlpha((float) mRvScrollY / mAniHeight);
                    // Same example: 1 - 384 / 768 gives 0.5, so the back and right items fade out
                    // as the bar fades in; negative values clamp to 0.
                    float leftAlpha = (float) (1 - mRvScrollY / (mAniHeight * 0.8));
                    mVLeftItem.setAlpha(leftAlpha < 0 ? 0 : leftAlpha);
                    mVRightItem.setAlpha(leftAlpha < 0 ? 0 : leftAlpha);
                } else if (mRvScrollY > mAniHeight * 0.8) {
                    // Records the anchor row only once, the first time the offset passes the full
                    // mAniHeight while a child is laid out.
                    if (!mIsGetIdWithFullSHow && mRvScrollY > mAniHeight && mGrvContent.getLayoutManager() != null && mGrvContent.getChildAt(0) != null) {
                        mFirstItemPos = ((LinearLayoutManager) mGrvContent.getLayoutManager()).findFirstVisibleItemPosition();
                        // Adding the child's top offset to the running total gives the scroll
                        // total at that row's top edge.
                        mFirstItemScrollY = mRvScrollY + mGrvContent.getChildAt(0).getTop();
                        mIsGetIdWithFullSHow = true;
                    }
                    changeTitleForScroll(false);
                    float alpha = ((float) mRvScrollY / mAniHeight);
                    mNbvTitleBar.setBackgroundAlpha(alpha >= 1 ? 1 : alpha);
                    mNbvTitleBar.getMiddleItem().setAlpha(alpha > 1 ? 1 : alpha);
                    // Fades the items back in over the last 0.2 of mAniHeight. Example with
                    // mAniHeight 960 and an offset of 864: (864 - 768) / 192 gives 0.5, capped at
                    // 1.
                    float leftAlpha = (float) ((mRvScrollY - mAniHeight * 0.8) / (mAniHeight * 0.2));
                    // The left item's background is dropped, because in this range the bar itself
                    // supplies the background.
                    mVLeftItem.setBackgroundDrawable(null);
                    mVLeftItem.setAlpha(leftAlpha > 1 ? 1 : leftAlpha);
                    mVRightItem.setAlpha(leftAlpha > 1 ? 1 : leftAlpha);
                }

            }
        });
    }

    /**
     * The true branch gives white icons over the dark backing for the transparent bar; the false
     * branch switches the icons to the theme's text color and hides the backing.
     */
    private void changeTitleForScroll(boolean isScrollStye) {
        if (isScrollStye) {
            mIftBack.setTextColor(Color.WHITE);
            mNivBackground.setVisibility(View.VISIBLE);
            mNivImg.setIconColor("#ffffffff");
        } else {
            String textColor = ThemeManager.getInstance().getZenvelixTheme(this).getTextColor();
            mNivImg.setIconColor(textColor);
            mIftBack.setTextColor(Color.parseColor(textColor));
            mNivBackground.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Title布局
     */
    private void initTitle() {
        // Zeroes the margins of the right item and icon containers so the custom items fill them.
        mNbvTitleBar.setHideNavigationView();
        ((LinearLayout.LayoutParams) mNbvTitleBar.findViewById(R.id.layout_nav_item_right).getLayoutParams()).setMargins(0, 0, 0, 0);
        ((LinearLayout.LayoutParams) mNbvTitleBar.findViewById(R.id.layout_icon).getLayoutParams()).setMargins(0, 0, 0, 0);
        mVLeftItem = LayoutInflater.from(mAct).inflate(R.layout.firststation_detail_left, mNbvTitleBar, false);
        mIftBack = mVLeftItem.findViewById(R.id.disocvery_first_station_detail_left_ift);
        mNbvTitleBar.setLeftItem(mVLeftItem);
        // Setting a listener makes the bar clickable, so taps on it are taken by the bar, which
        // does nothing with them.
        mNbvTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mNbvTitleBar.setLeftItemClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The back item leaves this page.
                popToBack();
            }
        });

        mVRightItem = LayoutInflater.from(mAct).inflate(R.layout.firststation_detail_right_item, mNbvTitleBar, false);
        mNbvTitleBar.setTitle(mAct.getString(R.string.firststation_detail_title));
        mNbvTitleBar.setRightItem(mVRightItem);
        mNivImg = mVRightItem.findViewById(R.id.firststation_first_station_detail_navigation_image);
        ThemeManager.getInstance().getZenvelixTheme(this);
        // The starting state matches a scroll offset of 0: white icons and a fully transparent bar
        // and title.
        mNivImg.setIconColor("#ffffffff");
        mIftBack.setTextColor(Color.WHITE);
        mNbvTitleBar.setBackgroundAlpha(0);
        mNbvTitleBar.getMiddleItem().setAlpha(0);
        mNivBackground = mVRightItem.findViewById(R.id.firststation_first_station_detail_navigation_bg);
    }

    /**
     * 数据请求
     */
    private void requestDetailData() {
        // The loading state shows until the callback picks one of the normal, empty, error or
        // no-network states.
        mFailedNetController.showLoading();
        FirstStationMTopManager.getInstance().queryFirstDetail(mContentId, mItemId, FirstStationHomeActivity.fromCity, FirstStationHomeActivity.fromCityCode, new CommonMTopCallBack() {
            @Override
            public void onSuccess(String data) {
                // Empty data shows an error; data that parses to null shows the empty state; only
                // a parsed bean reveals the foot bar and builds the list.
                if (!TextUtils.isEmpty(data)) {
                    FirstDetailNetBean firstDetailNetBean = JSON.parseObject(data, FirstDetailNetBean.class);
                    if (firstDetailNetBean != null) {
                        mFfbFootBar.setVisibility(View.VISIBLE);
                        doParseDetailInfo(firstDetailNetBean);
                        mFailedNetController.showNormal();
                    } else {
                        mFfbFootBar.setVisibility(View.GONE);
                        mFailedNetController.showEmpty();
                    }
                } else {
                    mFfbFootBar.setVisibility(View.GONE);
                    mFailedNetController.showError();
                }
            }

            @Override
            public void onFailed(String msg) {
                // The no-network view is chosen only when the message equals this exact text; any
                // other failure shows the generic error.
                if ("似乎未连接到互联网".equals(msg)) {
                    mFailedNetController.showNoNetError();
                } else {
                    mFailedNetController.showError();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getPageSpmCnt() {
        // The spm values given to the section toggles below share this prefix.
        return "181.8748167.0.0";
    }

    /**
     * 解析数据 并且完成数据适配
     *
     * @param firstDetailNetBean
     */
    private void doParseDetailInfo(FirstDetailNetBean firstDetailNetBean) {
        // Rows are appended in display order: top picture, optional comment summary, content,
        // optional notice, then the foldable sections, recommendations and logo.
        TopPicModel topPicModel = new TopPicModel();
        topPicModel.setData(firstDetailNetBean);
        dataList.add(topPicModel);
        CommentModel commentModel = new CommentModel();
        // The comment summary row is added only when setData returns true.
        if (commentModel.setData(firstDetailNetBean)) {
            dataList.add(commentModel);
        }
        ContentModel contentModel = new ContentModel();
        contentModel.setData(firstDetailNetBean);
        dataList.add(contentModel);
        ReadMeModel readMeModel = new ReadMeModel();
        if (!TextUtils.isEmpty(firstDetailNetBean.serviceURL)) {
            readMeModel.setData(firstDetailNetBean);
            dataList.add(readMeModel);
        }

        // The schedule counts as present only when its contents list exists and has at least one
        // entry.
        boolean hasContentJourney = firstDetailNetBean.contentJourney != null;
        boolean hasItemJourney = (firstDetailNetBean.itemJourney != null
                && firstDetailNetBean.itemJourney.contents != null
                && firstDetailNetBean.itemJourney.contents.size() > 0);

        // One thick divider goes above the highlight and schedule sections, even when both are
        // present.
        if (hasContentJourney || hasItemJourney) {
            addLine(dataList);
        }

        if (hasContentJourney) {
            // 亮点
            TitleModel titleModel = new TitleModel();
            titleModel.isShow = true;
            titleModel.onClickWithTrack = null;
            titleModel.isBold = true;
            titleModel.mIcon = 0;
            titleModel.resColor = getResources().getColor(R.color.firststation_label_text);
            titleModel.mTitle = firstDetailNetBean.contentJourney.title;
            dataList.add(titleModel);

            if (firstDetailNetBean.contentJourney.contentJourneries != null) {
                for (int i = 0; i < firstDetailNetBean.contentJourney.contentJourneries.size(); i++) {
                    HighlightModel highlightModel = new HighlightModel();
                    // The first highlight sits directly under the title, so it gets no leading
                    // space.
                    if (i == 0) {
                        highlightModel.mShowSpace = false;
                    }
                    highlightModel.setData(firstDetailNetBean, i);
                    // Only rows before BREAK_POINT are visible at first; later rows wait for the
                    // expand toggle.
                    if (i < BREAK_POINT) {
                        dataList.add(highlightModel);
                    } else {
                        restHighlightModels.add(highlightModel);
                    }
                }

                // 增加版权信息
                if (firstDetailNetBean.contentJourney.providerDescs != null && firstDetailNetBean.contentJourney.providerDescs.size() > 0) {
                    // Joins the provider notes with HTML line breaks, e.g. three notes a, b, c
                    // give "a<br />b<br />c"; the note folds together with the hidden highlights.
                    StringBuilder providerDesc = new StringBuilder();
                    for (int i = 0; i < firstDetailNetBean.contentJourney.providerDescs.size(); i++) {
                        providerDesc.append(firstDetailNetBean.contentJourney.providerDescs.get(i));
                        if (i != firstDetailNetBean.contentJourney.providerDescs.size() - 1) {
                            providerDesc.append("<br />");
                        }
                    }
                    CopyRightModel copyRightModel = new CopyRightModel();
                    copyRightModel.mTitle = providerDesc.toString();
                    restHighlightModels.add(copyRightModel);
                }
            }
        }

        if (!restHighlightModels.isEmpty()) {
            foldController = new TitleModel();
            foldController.isShow = true;
            foldController.isBold = false;
            foldController.isShowSpace = true;
            foldController.resColor = getResources().getColor(R.color.firststation_destination_detail_tag_select);
            // The stored position is the controller's own slot, so expanding inserts the rows
            // above it and pushes the controller below them. Example: with rows 0 to 5 visible,
            // this is 6, and expanding three rows moves the controller to 9.
            mIndex.put(HIGH_LIGHT, dataList.size());
            mIndexNum.put(HIGH_LIGHT, restHighlightModels.size());
            dataList.add(foldController);
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.pageName = PAGE_NAME;
            trackInfo.ctrlName = "More_Description";
            trackInfo.params = getTrackMap();
            trackInfo.spm = "181.8748167.4377068.d_moredescription";
            // Sets the section to its collapsed state, with the expand label and icon.
            setFoldControl(true, trackInfo);
        }

        if (hasItemJourney) {
            // 行程安排
            addSmallLine(dataList);
            travelSummaryController = new TitleArrowModel();
            travelSummaryController.isShow = false;
            travelSummaryController.mTitle = firstDetailNetBean.itemJourney.title;
            dataList.add(travelSummaryController);
            // Cleared so the schedule rows are not doubled when the detail is parsed again.
            restTravelSummaryModels.clear();
            for (int i = 0; i < firstDetailNetBean.itemJourney.contents.size(); i++) {
                RouteModel routeModel = new RouteModel();
                routeModel.setData(firstDetailNetBean, i);
                restTravelSummaryModels.add(routeModel);
            }
            // Hidden schedule rows are inserted right under the section title.
            mIndex.put(TRAVEL_SUMMARY, dataList.size());
            mIndexNum.put(TRAVEL_SUMMARY, restTravelSummaryModels.size());
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.pageName = PAGE_NAME;
            trackInfo.ctrlName = "Click_Skedule";
            trackInfo.params = getTrackMap();
            trackInfo.spm = "181.8748167.10134311.d_skedule";
            setTitleFoldControl(travelSummaryController, restTravelSummaryModels, TRAVEL_SUMMARY, true, trackInfo);
        }

        // The fee title is optional; without it goodsContainController stays null and
        // setTitleFoldControl installs no toggle.
        if (firstDetailNetBean.itemInclude != null) {
            // 费用说明
            if (!TextUtils.isEmpty(firstDetailNetBean.itemInclude.title)) {
                addSmallLine(dataList);
                goodsContainController = new TitleArrowModel();
                goodsContainController.mTitle = firstDetailNetBean.itemInclude.title;
                goodsContainController.isShow = false;
                dataList.add(goodsContainController);
            }
            if (firstDetailNetBean.itemInclude.itemIncludes != null && firstDetailNetBean.itemInclude.itemIncludes.size() > 0) {
                for (FirstDetailNetBean.ItemIncludeBean.ItemIncludesBean itemInclude : firstDetailNetBean.itemInclude.itemIncludes) {
                    if (itemInclude != null) {
                        // dataList does not change inside this loop, so every pass stores the same
                        // position, right under the fee title.
                        mIndex.put(GOODS_CONTAIN, dataList.size());
                        FirstDetailItemIncludeModel includeModel = new FirstDetailItemIncludeModel();
                        includeModel.data = itemInclude;
                        restGoodsContainModels.add(includeModel);
                        mIndexNum.put(GOODS_CONTAIN, restGoodsContainModels.size());
                    }
                }
            }

            // This divider goes into dataList after the fee position was recorded and takes that
            // slot, so expanded fee rows are inserted above it.
            if (!TextUtils.isEmpty(firstDetailNetBean.itemInclude.desc)) {
                addSmallLine(dataList);
                FirstDetailTitleMode item = new FirstDetailTitleMode();
                item.text = Html.fromHtml(firstDetailNetBean.itemInclude.desc);
                item.textColor = 0xFF666666;
                item.textSize = 13;
                item.textHeight = Utils.dip2px(mAct, 37);
                restGoodsContainModels.add(item);
                // The note folds with the fee rows, so it counts among the section's rows.
                mIndexNum.put(GOODS_CONTAIN, restGoodsContainModels.size());
            }
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.pageName = PAGE_NAME;
            trackInfo.ctrlName = "Click_Fee";
            trackInfo.params = getTrackMap();
            trackInfo.spm = "181.8748167.10134356.d_fee";
            // When there were no fee rows, GOODS_CONTAIN has no position and this call returns
            // without installing a toggle.
            setTitleFoldControl(goodsContainController, restGoodsContainModels, GOODS_CONTAIN, true, trackInfo);
        }

        if (firstDetailNetBean.itemRateTags != null) {
            // 用户评价
            addSmallLine(dataList);
            userCommentController = new TitleArrowModel();
            userCommentController.isShow = false;
            userCommentController.mTitle = firstDetailNetBean.itemRateTags.title;
            dataList.add(userCommentController);
            // The single hidden row holds the rating tags and is inserted under the comment title.
            mIndex.put(USER_COMMENT, dataList.size());
            FirstDetailCommentModel detailCommentModel = new FirstDetailCommentModel();
            detailCommentModel.tags = firstDetailNetBean.itemRateTags.itemTags;
            restUserCommentModels.add(detailCommentModel);
            mIndexNum.put(USER_COMMENT, restUserCommentModels.size());
            TrackInfo trackInfo = new TrackInfo();
            trackInfo.pageName = PAGE_NAME;
            trackInfo.ctrlName = "Click_Comment";
            trackInfo.params = getTrackMap();
            trackInfo.spm = "181.8748167.10134410.d_userpromotion";
            setTitleFoldControl(userCommentController, restUserCommentModels, USER_COMMENT, true, trackInfo);
        }

        // The recommendation blocks come after all foldable sections and are never hidden, so
        // resetKey never tracks their positions.
        if (firstDetailNetBean.whatYouLikeItems != null) {
            //你可能会喜欢
            addLine(dataList);
            FirstDetailMayLikeModel mayLikeModel = new FirstDetailMayLikeModel();
            mayLikeModel.title = firstDetailNetBean.whatYouLikeItems.title;
            mayLikeModel.infos = firstDetailNetBean.whatYouLikeItems.itemBasicInfos;
            dataList.add(mayLikeModel);
        }
        if (firstDetailNetBean.guessLikeItems != null) {
            // 猜你需要
            addLine(dataList);
            FirstDetailMayNeedModel mayNeedModel = new FirstDetailMayNeedModel();
            mayNeedModel.title = firstDetailNetBean.guessLikeItems.title;
            mayNeedModel.infos = firstDetailNetBean.guessLikeItems.itemBasicInfos;
            dataList.add(mayNeedModel);
        }

        //首站图
        if (!TextUtils.isEmpty(firstDetailNetBean.firstStationURL)) {
            FirstDetailBottomLogoModel logoModel = new FirstDetailBottomLogoModel();
            logoModel.imgUrl = firstDetailNetBean.firstStationURL;
            dataList.add(logoModel);
        }
        // The adapter gets the list once, after every row is added; the toggles call setItems
        // again after each change.
        mGrvContent.setItems(dataList);
        if (firstDetailNetBean.footBar != null) {
            mFfbFootBar.setData(firstDetailNetBean.footBar);
        }
    }

    /**
     * 增加分隔空行
     *
     * @param dataList
     */
    private void addLine(List<IGeminiViewModel> dataList) {
        // Thick 10 dp divider between major blocks, with no top padding.
        SplitViewModel splitViewModel = new SplitViewModel();
        splitViewModel.height = Utils.dip2px(mAct, 10);
        splitViewModel.needPaddingTop = false;
        splitViewModel.colorRes = R.color.firststation_spot_item_detail_space_bg;
        dataList.add(splitViewModel);
    }

    /**
     * 增加分隔空行
     *
     * @param dataList
     */
    private void addLineWithPadding(List<IGeminiViewModel> dataList) {
        // 6 dp divider with top padding, in the same color as addLine.
        SplitViewModel splitViewModel = new SplitViewModel();
        splitViewModel.height = Utils.dip2px(mAct, 6);
        splitViewModel.needPaddingTop = true;
        splitViewModel.colorRes = R.color.firststation_spot_item_detail_space_bg;
        dataList.add(splitViewModel);
    }

    /**
     * 增加分隔空行
     *
     * @param dataList
     */
    private void addSmallLine(List<IGeminiViewModel> dataList) {
        SplitViewModel splitViewModel = new SplitViewModel();
        // Hairline 0.5 dp divider between the foldable sections.
        splitViewModel.height = Utils.dip2px(mAct, 0.5f);
        splitViewModel.colorRes = R.color.firststation_detail_tab_divider_color;
        dataList.add(splitViewModel);
    }

    /**
     * 注册展开收起事件
     *
     * @param titleModel
     * @param restDatas
     * @param key
     */
    private void setTitleFoldControl(final TitleArrowModel titleModel, final List restDatas, final String key, final boolean isFold, final TrackInfo info) {
        // Installs no handler when the section has no title, no recorded position, or a position
        // beyond the end of the list.
        if (titleModel == null) {
            return;
        }
        if (mIndex.get(key) == null) {
            return;
        }
        if (dataList.size() < mIndex.get(key)) {
            return;
        }
        if (isFold) {
            // The expand handler re-registers the collapse handler, inserts the hidden rows at the
            // section's position, flips the arrow state and shifts later sections.
            titleModel.onClickWithTrack = new OnClickWithTrack(info) {

                @Override
                public void onClickWithTrack(View v) {
                    if (mCanToggle) {
                        // The title model's handler is replaced before the list changes, so the
                        // next tap on the same title collapses.
                        setTitleFoldControl(titleModel, restDatas, key, false, info);
                        dataList.addAll(mIndex.get(key), restDatas);
                        // isShow tracks the expanded state that the title model uses for its
                        // arrow.
                        titleModel.isShow = true;
                        mGrvContent.setItems(dataList);
                        resetKey(key, true);
                    }
                }
            };
        } else {
            titleModel.onClickWithTrack = new OnClickWithTrack(info) {

                @Override
                public void onClickWithTrack(View v) {
                    if (mCanToggle) {
                        // Rows are about to disappear above the viewport, so the scroll listener
                        // must rebuild its total from the anchor row.
                        mIsReCauScrollY = true;
                        setTitleFoldControl(titleModel, restDatas, key, true, info);
                        // Removes the section's hidden rows from dataList.
                        dataList.removeAll(restDatas);
                        titleModel.isShow = false;
                        mGrvContent.setItems(dataList);
                        resetKey(key, false);
                    }
                }
            };
        }
    }

    boolean mCanToggle = true;

    /**
     * Shifts the insert positions of all later sections by the toggled section's hidden row count.
     * Example: highlights expand 3 rows, so a travel summary stored at 8 becomes 11, and
     * collapsing moves it back to 8. mCanToggle is false meanwhile, and every toggle handler ignores
     * clicks until it is restored.
     */
    private synchronized void resetKey(String key, boolean isShow) {
        // Toggle handlers ignore clicks while this flag is false.
        mCanToggle = false;
        int start = -1;
        //找到key的位置
        for (int i = 0; i < keys.length; i++) {
            // Keys are unique, so start ends up at the one matching slot.
            if (TextUtils.equals(keys[i], key)) {
                start = i;
            }
        }

        if (isShow) {
            //将key之后各区块的插入位置后移展开的条数
            for (int i = start + 1; i < keys.length; i++) {

                if (mIndex.get(keys[i]) == null) {
                    continue;
                }
                // Runs after the insert, so the list size already includes the expanded rows when
                // it is compared with the old position.
                if (dataList.size() > mIndex.get(keys[i])) {
                    int resetNum = mIndex.get(keys[i]) + mIndexNum.get(keys[start]);
                    mIndex.put(keys[i], resetNum);
                }
            }
        } else {
            for (int i = start + 1; i < keys.length; i++) {

                if (mIndex.get(keys[i]) == null) {
                    continue;
                }
                // Shifts a later section back only when its position is at least the removed
                // count, so no position goes below zero.
                if (mIndex.get(keys[i]) >= mIndexNum.get(keys[start])) {
                    int resetNum = mIndex.get(keys[i]) - mIndexNum.get(keys[start]);
                    mIndex.put(keys[i], resetNum);
                }
            }
        }
        mCanToggle = true;
    }

    /**
     * 注册展开收起事件
     *
     * @param isFold
     * @param info
     */
    private void setFoldControl(final boolean isFold, final TrackInfo info) {
        // Same guards as setTitleFoldControl, but for the single highlight fold controller.
        if (foldController == null) {
            return;
        }
        if (mIndex.get(HIGH_LIGHT) == null) {
            return;
        }
        if (dataList.size() < mIndex.get(HIGH_LIGHT)) {
            return;
        }

        if (isFold) {
            foldController.onClickWithTrack = new OnClickWithTrack(info) {

                @Override
                public void onClickWithTrack(View v) {
                    if (mCanToggle) {
                        setFoldControl(false, info);
                        // Inserts at the controller's slot, so the highlight rows appear above the
                        // controller, which then acts as the collapse button.
                        dataList.addAll(mIndex.get(HIGH_LIGHT), restHighlightModels);
                        mGrvContent.setItems(dataList);
                        resetKey(HIGH_LIGHT, true);
                    }
                }
            };
            // The collapsed state shows the down-arrow icon, the expand label and spacing; the
            // expanded state shows the collapse icon and label and no spacing.
            foldController.mIcon = R.string.icon_xialajiantouxiao;
            foldController.mTitle = "查看全部亮点";
            foldController.isShowSpace = true;
        } else {
            foldController.onClickWithTrack = new OnClickWithTrack(info) {

                @Override
                public void onClickWithTrack(View v) {
                    if (mCanToggle) {
                        mIsReCauScrollY = true;
                        setFoldControl(true, info);
                        // Removes the same row objects that expansion inserted, leaving the first
                        // highlight and the controller in place.
                        dataList.removeAll(restHighlightModels);
                        mGrvContent.setItems(dataList);
                        resetKey(HIGH_LIGHT, false);
                    }
                }
            };
            foldController.mIcon = R.string.icon_shouqijiantou;
            foldController.mTitle = "收起";
            foldController.isShowSpace = false;
        }
    }


    /**
     * The listener receives the login results this fragment gets from its base class.
     */
    public void setLoginListener(LoginListener listener) {
        this.mLoginListener = listener;
    }

    @Override
    protected void onLoginFail(int resultCode) {
        super.onLoginFail(resultCode);
        if (mLoginListener != null) {
            mLoginListener.onLoginFail(resultCode);
        }
    }

    @Override
    protected void onLoginSuccess(int resultCode) {
        super.onLoginSuccess(resultCode);
        if (mLoginListener != null) {
            mLoginListener.onLoginSuccess(resultCode);
        }
    }

    /**
     * Builds a new map on each call from the static ids, so TrackInfo params built in
     * doParseDetailInfo hold the ids set at that moment.
     */
    public static HashMap<String, String> getTrackMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ContentId", trackContentId);
        params.put("ItemId", trackItemId);
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this page's ids for getTrackMap each time the fragment becomes visible.
        trackContentId = mContentId;
        trackItemId = mItemId;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        trackContentId = mContentId;
        trackItemId = mItemId;
    }

    /**
     * Receives the login results that onLoginSuccess and onLoginFail pass on.
     */
    public interface LoginListener {
        /**
         * 登录成功
         */
        void onLoginSuccess(int requestCode);

        /**
         * 登录失败
         */
        void onLoginFail(int requestCode);
    }
}
