package com.zenvelix.firststation.home;

import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.zenvelix.firststation.home.component.FirstStationOneImgComponent;
import com.zenvelix.firststation.home.component.FirstStationThreeImgComponent;
import com.zenvelix.firststation.home.component.FirstStationTwoImgComponent;
import com.zenvelix.firststation.home.model.FirstHomeCommendModel;
import com.zenvelix.firststation.home.model.FirstHomeCommonModel;
import com.zenvelix.firststation.home.model.FirstHomeGoModel;
import com.zenvelix.firststation.home.model.FirstHomeTagHighModel;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;
import com.zenvelix.firststation.home.model.FirstHomeWithImgModel;
import com.zenvelix.firststation.home.wrapper.FirstHomeContentNewWrapper;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.gemini.IGeminiViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedConversionTest extends AppTest {

    private FirstHomeContentNewWrapper wrapper;

    @Before
    public void makeWrapper() {
        // A new wrapper for each test keeps converter state from carrying over between tests.
        wrapper = new FirstHomeContentNewWrapper(Robolectric.buildActivity(TripBaseActivity.class).get());
    }

    /**
     * A negative count leaves picUrls unset, unlike 0, which sets an empty list; the two cases are
     * treated differently below.
     */
    private static FirstStationHomeVO.FirstStationItemListBean item(String showType, int pictures) {
        FirstStationHomeVO.FirstStationItemListBean bean = new FirstStationHomeVO.FirstStationItemListBean();
        bean.setShowType(showType);
        if (pictures >= 0) {
            bean.setPicUrls(new ArrayList<>(Collections.nCopies(pictures, "file:///p.png")));
        }
        return bean;
    }

    private static List<String> kinds(List<IGeminiViewModel> models) {
        List<String> out = new ArrayList<>();
        for (IGeminiViewModel model : models) {
            out.add(model.getClass().getSimpleName());
        }
        return out;
    }

    /** Each showType gets its card (feed cards by picture count), a split after every item kept, positions run on across pages. */
    @Test
    public void itemsBecomeCardsByShowTypeAndPictureCount() {
        List<FirstStationHomeVO.FirstStationItemListBean> items = Arrays.asList(
                item("SEE_WORLD_TRAVEL_HEADLINES", 1), item("SEE_WORLD_LIST_CONTENT", 2), item("SEE_WORLD_TRAVEL_WORTH_BUYING", 3),
                item("SEE_WORLD_LIST_CONTENT", 4), item("SEE_WORLD_LIST_CONTENT", -1), item("SEE_WORLD_TRAVEL_HEADLINES", 0),
                item("CONTENT_COMMON", 1), item("SOMETHING_NEW", 1),
                item("OPTIMIZE_PRICE", 1), item("HOME_PAGE_HOT_SALE", 1), item("HOME_PAGE_FREE_GO", 0), item("SEE_WORLD_LIST_TV", 1));
        // Page 2 of OVERSEAS with the destinations flag set. Page 2 alone rules out the high row,
        // so the list starts with the first card.
        List<IGeminiViewModel> models = wrapper.converter(items, 2, "OVERSEAS", true);

        String img = FirstHomeWithImgModel.class.getSimpleName();
        String split = SplitViewModel.class.getSimpleName();
        // Trace of the 12 items: 1, 2 and 3 pictures give image cards. The 4-picture item and the
        // one with no picture list give nothing. The empty-list item still gives an image card.
        // CONTENT_COMMON and SOMETHING_NEW give only splits. The last four give their own card
        // types, 18 models in all.
        assertEquals(Arrays.asList(img, split, img, split, img, split,
                // 4 pictures and no picture list: dropped with no split; an empty picture list is kept
                img, split,
                // CONTENT_COMMON and an unknown type: a split alone
                split, split,
                FirstHomeCommonModel.class.getSimpleName(), split, FirstHomeCommendModel.class.getSimpleName(), split,
                FirstHomeGoModel.class.getSimpleName(), split, FirstHomeVideoViewModel.class.getSimpleName(), split), kinds(models));

        assertEquals(FirstStationOneImgComponent.class, models.get(0).getAssociateComponent());
        assertEquals(FirstStationTwoImgComponent.class, models.get(2).getAssociateComponent());
        assertEquals(FirstStationThreeImgComponent.class, models.get(4).getAssociateComponent());
        // An image card with an empty picture list gets the one-picture component, the same as one
        // picture.
        assertEquals(FirstStationOneImgComponent.class, models.get(6).getAssociateComponent());
        // page 2 starts at 11; dropped items take no number, skipped ones do
        assertEquals(11, ((FirstHomeWithImgModel) models.get(0)).position);
        assertEquals(14, ((FirstHomeWithImgModel) models.get(6)).position);
        assertEquals(17, ((FirstHomeCommonModel) models.get(10)).position);
        assertEquals(20, ((FirstHomeVideoViewModel) models.get(16)).position);
    }

    /** The destination high row leads only page 1 of a tab other than SEE_OVER_WORLD that has destinations. */
    @Test
    public void highRowOnlyOnFirstPageOfATabWithDestinations() {
        List<FirstStationHomeVO.FirstStationItemListBean> items = Collections.singletonList(item("OPTIMIZE_PRICE", 1));
        List<IGeminiViewModel> first = wrapper.converter(items, 1, "OVERSEAS", true);
        // 3 = high row + price card + split.
        assertEquals(3, first.size());
        assertTrue(first.get(0) instanceof FirstHomeTagHighModel);

        // Each case changes one condition from the first call: the SEE_OVER_WORLD tab, page 2, or
        // the destinations flag false. Each removes the high row, leaving card + split.
        assertEquals(2, wrapper.converter(items, 1, "SEE_OVER_WORLD", true).size());
        assertEquals(2, wrapper.converter(items, 2, "OVERSEAS", true).size());
        assertEquals(2, wrapper.converter(items, 1, "OVERSEAS", false).size());
        // With no items the high row is not added either.
        assertEquals(0, wrapper.converter(new ArrayList<FirstStationHomeVO.FirstStationItemListBean>(), 1, "OVERSEAS", true).size());
    }
}
