package com.zenvelix.firststation.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;
import com.zenvelix.firststation.home.model.FirstNoResultModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DestinationsTest extends AppTest {

    /** The strip and grid show the tab's destinations; a tap reloads for it; an empty one shows the no-result row, which retries. */
    @Test
    public void destinationsFilterTheListAndAnEmptyOneRetries() throws Exception {
        FirstStationHomeActivity home = start(FirstStationHomeActivity.class, new Intent(app, FirstStationHomeActivity.class)
                .putExtra("fromCity", "杭州").putExtra("fromCityCode", "330100").putExtra("tabId", "OVERSEAS"));
        ViewGroup strip = home.findViewById(R.id.container_ll);
        ViewGroup grid = home.findViewById(R.id.data_view);
        View arrow = home.findViewById(R.id.scroll_view);
        View gray = home.findViewById(R.id.gray_bg);
        // The strip and the grid must list the same three names in the same order; grid index 2
        // below depends on that order.
        assertEquals(Arrays.asList("日本", "泰国", "冰岛"), Screens.texts(strip));

        // The arrow works as a toggle: the first click shows the grid and the overlay, and the
        // second hides both.
        arrow.performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, gray.getVisibility());
        assertEquals(Arrays.asList("日本", "泰国", "冰岛"), Screens.texts(grid));
        arrow.performClick();
        Screens.settle();
        assertEquals(View.GONE, gray.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        ShadowLog.clear();
        strip.getChildAt(1).performClick();
        Screens.settle();
        assertTrue(lastCall().contains("destName=泰国"));
        // Only item cards count in titles(), so this is the Thai result set in list order, with
        // splits and head rows left out.
        assertEquals(Arrays.asList("普吉岛5日游", "曼谷水上市场", "芭提雅海岛", "清迈大象营", "曼谷大皇宫", "泰国乳胶枕"), titles(home));

        arrow.performClick();
        Screens.settle();
        ShadowLog.clear();
        // Child 2 of the grid is 冰岛. Choosing from the grid closes it and the overlay without a
        // second arrow click.
        grid.getChildAt(2).performClick();
        Screens.settle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, gray.getVisibility());
        assertTrue(lastCall().contains("destName=冰岛"));
        FliggyPullToRefreshRecyclerView list = list(home);
        // The empty result leaves a FirstNoResultModel as the last cell.
        assertTrue(list.getCells().get(list.getCells().size() - 1) instanceof FirstNoResultModel);
        View retry = list.findViewById(R.id.trip_no_result_button);
        assertTrue(retry.isShown());
        ShadowLog.clear();
        retry.performClick();
        Screens.settle();
        // Exactly one request after the retry tap, so a retry does not send a second request as
        // well.
        assertEquals(1, logged("CommonMTopBuilder").size());
        assertTrue(lastCall().contains("contentsearch") && lastCall().contains("destName=冰岛"));
    }

    /**
     * Throws IndexOutOfBoundsException if nothing was logged since the last clear, which fails the
     * test.
     */
    private static String lastCall() {
        List<String> calls = logged("CommonMTopBuilder");
        return calls.get(calls.size() - 1);
    }

    private List<String> titles(FirstStationHomeActivity home) throws Exception {
        List<String> out = new ArrayList<>();
        for (IGeminiViewModel cell : list(home).getCells()) {
            try {
                // Only NoSuchFieldException is caught. A cell whose item has no getTitle, or whose
                // title is not a String, fails the test.
                Object info = cell.getClass().getField("tripItemInfo").get(cell);
                out.add((String) info.getClass().getMethod("getTitle").invoke(info));
            } catch (NoSuchFieldException e) {
                // split rows, head rows and the footer have no item
            }
        }
        return out;
    }

    private FliggyPullToRefreshRecyclerView list(FirstStationHomeActivity home) throws Exception {
        FirstStationHomeViewPagerAdapter adapter = (FirstStationHomeViewPagerAdapter) get(home, "mPageAdapter");
        return adapter.getCurrentFragment().getView().findViewById(R.id.pull_recycler_view);
    }
}
