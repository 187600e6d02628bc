/*
 * Robolectric tests that start the home screen on the OVERSEAS tab, tap its cards and check where
 * each tap leads: the detail activity with its ids, the browser, or a logged network call. Every
 * test reaches the current tab fragment's pull-to-refresh list through list(), then finds a card
 * with row(). row() matches a title against each cell's tripItemInfo and scrolls that row into
 * view. A cell at index i is shown at adapter position i + 1; row() and the price-card test both
 * rely on this offset. Models are changed in place and rebound, so the rows show the changed data.
 */
package com.zenvelix.firststation.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.biz.home.FirstStationHomeVO;
import com.zenvelix.firststation.detail.FirstStationDetailActivity;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends AppTest {

    /** The free-go row's change button asks contentsaygo for page 2 and shows that batch. */
    @Test
    public void changeLoadsTheNextFreeGoBatchIntoTheRow() throws Exception {
        FliggyPullToRefreshRecyclerView list = list(startHome());
        View row = row(list, "日本自由行精选");
        assertNotNull(Screens.find(row, "东京5日自由行"));

        // The log is cleared first so that get(0) below is the request made by the change click
        // and not one made while the page loaded.
        ShadowLog.clear();
        row.findViewById(R.id.firststation_fhs_go_change_tv).performClick();
        Screens.settle();
        String call = logged("CommonMTopBuilder").get(0);
        assertTrue(call, call.startsWith("call mtop.trip.tripprom.firststation.contentsaygo") && call.contains("pageNo=2"));
        // The same row view now holds the page-2 batch in place of page 1: the new title is
        // present and the old one is gone.
        assertNotNull(Screens.find(row, "济州岛3日自由行"));
        assertNull(Screens.find(row, "东京5日自由行"));
    }

    /** The price card, the hot-sale card and a free-go item open the detail page with their itemId and contentId. */
    @Test
    public void priceHotSaleAndFreeGoTapsOpenTheDetailWithTheirIds() throws Exception {
        FliggyPullToRefreshRecyclerView list = list(startHome());

        row(list, "东京迪士尼门票").performClick();
        assertDetail(nextStarted(), "5001", "1001");
        row(list, "普吉岛5日游").performClick();
        assertDetail(nextStarted(), "5002", "1002");
        // The free-go row holds its own inner RecyclerView, so the tap goes to that list's first
        // child and not to the row itself.
        RecyclerView goItems = row(list, "日本自由行精选").findViewById(R.id.firststation_fhs_go_rv);
        goItems.getChildAt(0).performClick();
        assertDetail(nextStarted(), "5001", "1001");
    }

    /** A feed card with a native jump opens the detail page by a page:// link; one with an https link goes to the browser. */
    @Test
    public void feedCardsOpenNativeJumpsByPageLinkAndWebLinksInTheBrowser() throws Exception {
        FliggyPullToRefreshRecyclerView list = list(startHome());

        ShadowLog.clear();
        row(list, "富士山下").performClick();
        assertDetail(nextStarted(), "5001", "1001");
        assertTrue(logged("OpenPageUtil").contains("url=page://first_station_detail?params={\"itemId\":\"5001\",\"contentId\":\"1001\"}"));

        row(list, "芭提雅海岛").performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/firststation/guide/206"), web.getData());
    }

    /** One, two and three picture cards whose jump info has no params still open their target; the video cover still plays. */
    @Test
    public void cardsWhoseJumpHasNoParamsStillOpen() throws Exception {
        FliggyPullToRefreshRecyclerView list = list(startHome());
        // Only cells whose tripItemInfo is an item bean are changed. Their jumpInfo params are set
        // to null in the loaded models, so the clicks below run against jumps with no params.
        for (IGeminiViewModel cell : list.getCells()) {
            if (item(cell) instanceof FirstStationHomeVO.FirstStationItemListBean) {
                ((FirstStationHomeVO.FirstStationItemListBean) item(cell)).getJumpInfo().setParams(null);
            }
        }
        for (String title : new String[]{"富士山下", "芭提雅海岛", "日本药妆清单"}) {
            row(list, title).performClick();
            assertNotNull(title, nextStarted());
        }
        // This click has no assertion: the test fails only if the click throws.
        row(list, "曼谷水上市场").findViewById(R.id.video_bg_image).performClick();
    }

    /** A price card rebound to an item without pictures shows the default cover, even while an earlier load runs. */
    @Test
    public void priceCardReboundWithoutPictureShowsTheDefaultCover() throws Exception {
        FliggyPullToRefreshRecyclerView list = list(startHome());
        View row = row(list, "东京迪士尼门票");
        RecyclerView.ViewHolder holder = list.getRecyclerView().getChildViewHolder(row);
        // The adapter position is one past the cell index, so the model bound to this row is cell
        // position - 1.
        int position = holder.getAdapterPosition();
        FirstStationHomeVO.FirstStationItemListBean info = (FirstStationHomeVO.FirstStationItemListBean) item(list.getCells().get(position - 1));
        // The row is bound first with a local picture, which starts an image load. It is then
        // rebound with an empty list, and settle() lets that earlier load run before the cover is
        // checked. The default cover must still be shown.
        info.setPicUrls(Arrays.asList("file:" + new File(data, "pics/blue.png").getAbsolutePath()));
        list.getRecyclerView().getAdapter().bindViewHolder(holder, position);
        info.setPicUrls(new ArrayList<String>());
        list.getRecyclerView().getAdapter().bindViewHolder(holder, position);
        Screens.settle();
        ImageView cover = row.findViewById(R.id.firststation_fhs_com_img);
        assertEquals(R.drawable.firststation_img_default_covor_218x350, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    /**
     * Checks that the intent targets the detail activity and carries both ids as string extras.
     */
    private static void assertDetail(Intent intent, String itemId, String contentId) {
        assertEquals(FirstStationDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(itemId, intent.getStringExtra("itemId"));
        assertEquals(contentId, intent.getStringExtra("contentId"));
    }

    /**
     * Starts the home screen from 杭州 (city code 330100) with the OVERSEAS tab selected.
     */
    private FirstStationHomeActivity startHome() {
        return start(FirstStationHomeActivity.class, new Intent(app, FirstStationHomeActivity.class)
                .putExtra("fromCity", "杭州").putExtra("fromCityCode", "330100").putExtra("tabId", "OVERSEAS"));
    }

    /**
     * mPageAdapter is a private field of the activity, read through AppTest's get(); the list is
     * taken from the fragment the adapter currently reports.
     */
    private FliggyPullToRefreshRecyclerView list(FirstStationHomeActivity home) throws Exception {
        FirstStationHomeViewPagerAdapter adapter = (FirstStationHomeViewPagerAdapter) get(home, "mPageAdapter");
        return adapter.getCurrentFragment().getView().findViewById(R.id.pull_recycler_view);
    }

    /** Scrolls the card of the item with that title into view and returns its row view. */
    private View row(FliggyPullToRefreshRecyclerView list, String title) throws Exception {
        List<IGeminiViewModel> cells = list.getCells();
        for (int i = 0; i < cells.size(); i++) {
            Object info = item(cells.get(i));
            // Cells with no item are skipped because item() gives null for them. Titles are read
            // by reflection because different item classes can appear in the cells.
            if (info != null && title.equals(info.getClass().getMethod("getTitle").invoke(info))) {
                // Scrolling to i + 1 makes the layout manager create the row, so
                // findViewByPosition does not return null for a card that was off screen.
                list.getRecyclerView().scrollToPosition(i + 1);
                Screens.settle();
                return list.getRecyclerView().getLayoutManager().findViewByPosition(i + 1);
            }
        }
        // A title with no matching card fails the test here, so callers never get a null row.
        throw new AssertionError("no card " + title);
    }

    /**
     * Gives null, not an exception, when the cell class has no public tripItemInfo field, as split
     * and head rows do.
     */
    private static Object item(IGeminiViewModel cell) {
        try {
            return cell.getClass().getField("tripItemInfo").get(cell);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
