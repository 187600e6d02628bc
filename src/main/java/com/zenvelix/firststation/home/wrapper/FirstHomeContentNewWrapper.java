/*
 * Turns one page of home feed items into an ordered list of view models. Each item is dispatched
 * by its show type to FirstContentItemConverter or FirstContentVideoConverter. Every item that is
 * not dropped is followed by a 10dp separator, whether or not it produced a card. A highlight tag
 * model may be put first on page 1, and positions continue across pages based on the page number.
 */
package com.zenvelix.firststation.home.wrapper;

import android.text.TextUtils;

import com.zenvelix.R;
import com.zenvelix.firststation.biz.home.ChannelVO;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.zenvelix.firststation.home.model.FirstHomeTagHighModel;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.gemini.IGeminiViewModel;

import java.util.ArrayList;
import java.util.List;

public class FirstHomeContentNewWrapper implements IFirstStationConverter<ChannelVO> {

    TripBaseActivity mAct;

    public FirstHomeContentNewWrapper(TripBaseActivity activity) {
        this.mAct = activity;
    }


    @Override
    @Deprecated
    public List<IGeminiViewModel> converter(ChannelVO channelVO) {
        return null;
    }

    public List<IGeminiViewModel> converter(List<FirstStationHomeVO.FirstStationItemListBean> itemListBeans, int pageNo, String pageParam, boolean showHighTag) {

        List<IGeminiViewModel> firstHomeViews = new ArrayList<IGeminiViewModel>();
        // pageNo is 1-based and each page counts as 10 items: page 1 starts at position 1 and page
        // 3 at (3-1)*10+1 = 21.
        int position = (pageNo - 1) * 10 + 1;
        // Null or empty input returns an empty, mutable list with no tag, never null.
        if (itemListBeans == null || itemListBeans.size() == 0) {
            return firstHomeViews;
        }
        //增加精选标签
        //首页第一页加精选标签
        if (pageNo == 1) {
            //SEE_OVER_WORLD 不加精选标签
            if (!TextUtils.equals(pageParam, "SEE_OVER_WORLD")) {
                // The tag is added only when all three hold: page 1, a page param other than
                // "SEE_OVER_WORLD", and showHighTag true.
                if (showHighTag) {
                    firstHomeViews.add(new FirstHomeTagHighModel());
                }
            }
        }
        FirstContentItemConverter itemConverter = new FirstContentItemConverter();
        FirstContentVideoConverter videoConverter = new FirstContentVideoConverter(mAct);
        for (FirstStationHomeVO.FirstStationItemListBean itemListBean : itemListBeans) {
            String showType = itemListBean.getShowType();
            // 通用内容卡片不添加条目，只占用序号和分隔
            if (!TextUtils.equals("CONTENT_COMMON", showType)) {
                if (TextUtils.equals("SEE_WORLD_TRAVEL_HEADLINES", showType) || TextUtils.equals("SEE_WORLD_LIST_CONTENT", showType) || TextUtils.equals("SEE_WORLD_TRAVEL_WORTH_BUYING", showType)) {// 攻略、游记、种草卡片
                    // A feed card with no picture list or with more than three pictures is dropped
                    // entirely. continue skips both the position increment and the separator, so
                    // the next item takes this position.
                    if (itemListBean.getPicUrls() == null || itemListBean.getPicUrls().size() > 3) {
                        continue;
                    }
                    firstHomeViews.add(itemConverter.converterFeeds(itemListBean, position));
                } else if (TextUtils.equals("OPTIMIZE_PRICE", showType)) {
                    firstHomeViews.add(itemConverter.converterCommon(itemListBean, position));
                } else if (TextUtils.equals("HOME_PAGE_HOT_SALE", showType)) {// 推荐热售单品
                    firstHomeViews.add(itemConverter.converterCommend(itemListBean, position));
                } else if (TextUtils.equals("HOME_PAGE_FREE_GO", showType)) {// free go
                    firstHomeViews.add(itemConverter.converterGo(itemListBean, position));
                } else if (TextUtils.equals("SEE_WORLD_LIST_TV", showType)) {
                    //视频
                    firstHomeViews.add(videoConverter.converter(itemListBean, position));
                }
            }
            // Unrecognized show types, like CONTENT_COMMON, still reach this point, so they use up
            // a position and get a separator with no card before it.
            position++;
            addSplitView(firstHomeViews);
        }
        return firstHomeViews;
    }

    /**
     * Each separator is 10dp converted to pixels for the activity's density, has no top padding,
     * and is colored by a module color resource.
     */
    private void addSplitView(List<IGeminiViewModel> firstHomeViews) {
        SplitViewModel splitViewModel = new SplitViewModel();
        splitViewModel.height = Utils.dip2px(mAct, 10);
        splitViewModel.needPaddingTop = false;
        splitViewModel.colorRes = R.color.firststation_spot_item_detail_space_bg;
        firstHomeViews.add(splitViewModel);
    }

}
