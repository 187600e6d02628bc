package com.zenvelix.firststation.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;
import com.zenvelix.firststation.home.component.FirstStationOneImgComponent;
import com.zenvelix.firststation.home.component.FirstStationThreeImgComponent;
import com.zenvelix.firststation.home.component.FirstStationTwoImgComponent;
import com.zenvelix.firststation.home.model.BottomImageViewModel;
import com.zenvelix.firststation.home.model.FirstHomeCommendModel;
import com.zenvelix.firststation.home.model.FirstHomeCommonModel;
import com.zenvelix.firststation.home.model.FirstHomeGoModel;
import com.zenvelix.firststation.home.model.FirstHomeTagHighModel;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;
import com.zenvelix.firststation.home.model.FirstHomeWithImgModel;
import com.zenvelix.firststation.home.model.FirstRefreshViewModel;
import com.taobao.trip.gemini.GeminiRecyclerView;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {

    private FirstStationHomeActivity startHome() {
        return start(FirstStationHomeActivity.class, new Intent(app, FirstStationHomeActivity.class));
    }

    /** The list of the tab page at a pager position. */
    static FliggyPullToRefreshRecyclerView list(FirstStationHomeActivity home, int position) {
        // The adapter is read from the ViewPager, unlike the other tests, which use the private
        // mPageAdapter field; getFragmentFromMemory gives the fragment already created for that
        // position.
        FirstStationHomeViewPagerAdapter adapter = (FirstStationHomeViewPagerAdapter)
                ((ViewPager) home.findViewById(R.id.firststation_view_pager)).getAdapter();
        return (FliggyPullToRefreshRecyclerView) adapter.getFragmentFromMemory(position).getView().findViewById(R.id.pull_recycler_view);
    }

    private static List<Class<?>> kinds(List<IGeminiViewModel> cells) {
        List<Class<?>> out = new ArrayList<>();
        for (IGeminiViewModel cell : cells) {
            out.add(cell.getClass());
        }
        return out;
    }

    /** The logged contentsearch calls of a tab for a page. */
    private static int pageCalls(String tab, int pageNo) {
        int n = 0;
        for (String call : logged("CommonMTopBuilder")) {
            // Every logged call must contain '{', or substring(-1) throws. Braces become a leading
            // space and a trailing comma, so each key=value is bounded by " " and ",". For
            // example, "{tabType=OVERSEAS, pageNo=1}" becomes " tabType=OVERSEAS, pageNo=1,", so "
            // pageNo=1," matches it and does not match pageNo=10.
            String params = call.substring(call.indexOf('{')).replace('{', ' ').replace('}', ',');
            if (call.contains("firststation.contentsearch") && params.contains(" tabType=" + tab + ",")
                    && params.contains(" pageNo=" + pageNo + ",")) {
                n++;
            }
        }
        return n;
    }

    static void scrollToEnd(FliggyPullToRefreshRecyclerView list) {
        GeminiRecyclerView recycler = list.getRecyclerView();
        // Showing the last adapter item is what starts the next-page request in these tests.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        Screens.settle();
    }

    /** Page 1 of the tab's contentsearch becomes a card per item by showType, each followed by a split; the first card's title is shown. */
    @Test
    public void firstPageShowsACardPerItemByShowType() {
        FirstStationHomeActivity home = startHome();
        assertEquals(1, pageCalls("OVERSEAS", 1));

        List<IGeminiViewModel> cells = list(home, 1).getCells();
        Class<?> s = SplitViewModel.class;
        Class<?> img = FirstHomeWithImgModel.class;
        // The 22 cells are the refresh header, the high row, and ten cards each followed by a
        // split.
        assertEquals(Arrays.<Class<?>>asList(FirstRefreshViewModel.class, FirstHomeTagHighModel.class,
                FirstHomeCommonModel.class, s, FirstHomeCommendModel.class, s, FirstHomeGoModel.class, s,
                FirstHomeVideoViewModel.class, s, img, s, img, s, img, s,
                FirstHomeCommonModel.class, s, FirstHomeCommonModel.class, s, FirstHomeCommendModel.class, s), kinds(cells));
        // Indices 10, 12 and 14 are the three image cards; their components differ by picture
        // count.
        assertEquals(FirstStationOneImgComponent.class, cells.get(10).getAssociateComponent());
        assertEquals(FirstStationTwoImgComponent.class, cells.get(12).getAssociateComponent());
        assertEquals(FirstStationThreeImgComponent.class, cells.get(14).getAssociateComponent());
        assertNotNull(Screens.find(list(home, 1), "东京迪士尼门票"));

        // SEE_OVER_WORLD (no destinations, no more): no high row, the footer ends the list
        List<IGeminiViewModel> world = list(home, 0).getCells();
        // With no high row, the first card sits right after the refresh header at index 1.
        assertEquals(FirstHomeWithImgModel.class, world.get(1).getClass());
        assertEquals(BottomImageViewModel.class, world.get(world.size() - 1).getClass());
        assertEquals(FirstStationHomeActivity.sFootPicUrl, ((BottomImageViewModel) world.get(world.size() - 1)).imageUrl);
    }

    /** Pulling the opened page down asks page 1 again and shows it. */
    @Test
    public void pullToRefreshReloadsPageOne() {
        FliggyPullToRefreshRecyclerView list = list(startHome(), 1);

        long t = SystemClock.uptimeMillis();
        // A drag from y=10 to y=400 within 100 ms pulls the list down and starts a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        Screens.settle();
        assertEquals(2, pageCalls("OVERSEAS", 1));
        // Still 22 cells: the reloaded page 1 replaces the list rather than being added to it.
        assertEquals(22, list.getCells().size());
    }

    /** The end of the list asks the next page, which is added with the footer; once there is no more, no further page. */
    @Test
    public void endOfListLoadsTheNextPageUntilNoMore() {
        FliggyPullToRefreshRecyclerView list = list(startHome(), 1);
        assertEquals(0, pageCalls("OVERSEAS", 2));

        scrollToEnd(list);
        assertEquals(1, pageCalls("OVERSEAS", 2));
        List<IGeminiViewModel> cells = list.getCells();
        // Page 2 adds 8 cells, and the footer is added after them because there are no more pages.
        assertEquals(22 + 8 + 1, cells.size());
        assertTrue(cells.get(cells.size() - 1) instanceof BottomImageViewModel);

        list.getRecyclerView().scrollToPosition(0);
        Screens.settle();
        // A second scroll to the end sends no further request: page 2 was not asked again, and
        // page 3 was never asked.
        scrollToEnd(list);
        assertEquals(1, pageCalls("OVERSEAS", 2));
        assertEquals(0, pageCalls("OVERSEAS", 3));
    }

    /** A load-more that fails is asked for again with the same page number. */
    @Test
    public void failedLoadMoreAsksTheSamePageAgain() {
        FirstStationHomeActivity home = startHome();
        FliggyPullToRefreshRecyclerView list = list(home, 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        offline();
        scrollToEnd(list);
        // The failed request is still logged, but the list gains no cells.
        assertEquals(1, pageCalls("OVERSEAS", 2));
        assertEquals(22, list.getCells().size());

        // Restores the network info saved before going offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        list.getRecyclerView().scrollToPosition(0);
        Screens.settle();
        scrollToEnd(list);
        // The retry asks pageNo 2 again, not 3, so the page number did not advance on failure.
        assertEquals(2, pageCalls("OVERSEAS", 2));
        assertEquals(0, pageCalls("OVERSEAS", 3));
        assertEquals(22 + 8 + 1, list.getCells().size());
    }

    /** A first page that fails to load shows the cards cached by an earlier success. */
    @Test
    public void failedFirstPageShowsCachedCards() {
        // The first start succeeds and caches page 1. The second start is made offline, so its
        // page-1 request fails and the cached cards are shown: two page-1 calls in all.
        startHome();
        offline();
        FirstStationHomeActivity home = startHome();

        assertEquals(2, pageCalls("OVERSEAS", 1));
        List<IGeminiViewModel> cells = list(home, 1).getCells();
        assertEquals(22, cells.size());
        assertTrue(cells.get(2) instanceof FirstHomeCommonModel);
        assertNotNull(Screens.find(list(home, 1), "东京迪士尼门票"));
    }

    /** A page whose items' jumpInfo has no params is cached too. */
    @Test
    public void pageWithJumpsWithoutParamsIsCached() throws Exception {
        // Replaces the OVERSEAS fixture with two items whose jumpInfo has no params, one native
        // and one web. A successful load of this page is then cached and shown again after the
        // failed load.
        write("items/OVERSEAS.json", "{\"firstStationItemList\": ["
                + "{\"showType\": \"SEE_WORLD_TRAVEL_HEADLINES\", \"title\": \"无参数原生\", \"picUrls\": [\"file:./pics/red.png\"],"
                + " \"jumpInfo\": {\"jumpNative\": \"true\", \"pageName\": \"first_station_detail\"}},"
                + "{\"showType\": \"SEE_WORLD_TRAVEL_HEADLINES\", \"title\": \"无参数网页\", \"picUrls\": [\"file:./pics/blue.png\"],"
                + " \"jumpInfo\": {\"jumpNative\": \"false\", \"jumpH5Url\": \"https://example.com/firststation/guide/9\"}}]}");
        startHome();
        offline();
        FirstStationHomeActivity home = startHome();

        assertEquals(2, pageCalls("OVERSEAS", 1));
        assertNotNull(Screens.find(list(home, 1), "无参数原生"));
        assertNotNull(Screens.find(list(home, 1), "无参数网页"));
    }
}
