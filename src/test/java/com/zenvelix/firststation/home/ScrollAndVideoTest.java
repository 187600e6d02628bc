/*
 * Checks how a home page's feed reacts to scrolling under Robolectric. It covers the video row's
 * player on Wi-Fi and mobile networks, and the title bar, the price card's cover and the go-to-top
 * button. Each test starts home on a given tab with a city in the extras and finds the current
 * page's list through list. It then scrolls the list's RecyclerView and lets posted work run with
 * Screens.settle before reading state. Players and other inner objects are read by field name
 * through get, so renaming those fields breaks these tests.
 */
package com.zenvelix.firststation.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.trip.gemini.IGeminiViewModel;
import com.taobao.trip.gemini.feature.pull2refresh.FliggyPullToRefreshRecyclerView;
import com.taobao.trip.multimedia.avplayer.AvInstance;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.common.help.TitleBarHideHelper;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;
import com.zenvelix.firststation.home.model.FirstHomeVideoViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScrollAndVideoTest extends AppTest {

    /** On Wi-Fi the video plays muted once scrolled to and stopped; taps pause and resume; a rebind destroys the old player; off Wi-Fi the cover plays, also with no jump info; leaving destroys it. */
    @Test
    public void videoPlaysMutedWhenScrolledToOnWifiAndIsDestroyedWhenItLeaves() throws Exception {
        // The network type is set before the start, so the page sees Wi-Fi from its first bind.
        network(ConnectivityManager.TYPE_WIFI);
        FliggyPullToRefreshRecyclerView list = list(startHome("SEE_OVER_WORLD"));
        RecyclerView rv = list.getRecyclerView();
        // This is the adapter position of the first video row, one ahead of that row's index in
        // the cell list.
        int position = videoPosition(list.getCells());

        rv.scrollToPosition(position);
        Screens.settle();
        // The jump alone leaves the player at state 0. The short smooth scroll then brings the
        // list to rest, after which the test expects state 1 with the sound muted.
        Object component = get(rv.findViewHolderForAdapterPosition(position), "component");
        assertEquals(0, player(component).getVideoState());
        rv.smoothScrollBy(0, 10);
        Screens.settle();
        AvInstance player = player(component);
        assertEquals(1, player.getVideoState());
        assertTrue((Boolean) get(player, "muted"));
        // Taps on the player's view toggle its state: the first tap moves it from 1 to 2, and the
        // second moves it back to 1.
        player.getView().performClick();
        assertEquals(2, player.getVideoState());
        player.getView().performClick();
        assertEquals(1, player.getVideoState());

        // After the switch to mobile, rebinding the row must destroy the old player. The component
        // then holds a new player, left at 0 because the network is not Wi-Fi.
        network(ConnectivityManager.TYPE_MOBILE);
        rv.getAdapter().notifyItemChanged(position);
        Screens.settle();
        assertTrue((Boolean) get(player, "destroyed"));
        player = player(component);
        assertEquals(0, player.getVideoState());
        View cover = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_bg_image);
        assertTrue(cover.isShown());
        ((FirstHomeVideoViewModel) list.getCells().get(position - 1)).tripItemInfo.setJumpInfo(null);
        cover.performClick();
        assertEquals(1, player.getVideoState());

        // Scrolling the row off screen destroys the current player too.
        rv.scrollToPosition(0);
        Screens.settle();
        assertTrue((Boolean) get(player, "destroyed"));
    }

    /** Scrolling slides the title bar and the price card's cover; after six rows go-to-top shows and scrolls back, resetting the bar. */
    @Test
    public void scrollingSlidesTitleBarAndCoverAndGoToTopScrollsBack() throws Exception {
        // Static, so it is reset before the start; the title bar then moves by 0.4 of the distance
        // scrolled. Scrolling 100 gives -40, and scrolling 50 back leaves 50, which gives -20.
        TitleBarHideHelper.mScrollDistance = 0;
        FirstStationHomeActivity home = startHome("OVERSEAS");
        FliggyPullToRefreshRecyclerView list = list(home);
        RecyclerView rv = list.getRecyclerView();
        LinearLayoutManager layout = (LinearLayoutManager) rv.getLayoutManager();
        View titleBar = home.findViewById(R.id.page_container_ll);
        View cover = rv.findViewById(R.id.firststation_fhs_com_img);
        View goToTop = ((View) list.getParent()).findViewById(R.id.goto_top_rl);
        int top = layout.findFirstVisibleItemPosition();

        rv.scrollBy(0, 100);
        Screens.settle();
        assertEquals(-40f, titleBar.getTranslationY(), 0.01f);
        assertEquals(-7, cover.getScrollY());
        rv.scrollBy(0, -50);
        assertEquals(-20f, titleBar.getTranslationY(), 0.01f);
        // Still near the top, the go-to-top button shows no text.
        assertTrue(Screens.texts(goToTop).isEmpty());

        // Scrolls 300 pixels a step until the first visible row passes 6, for at most 20 steps, so
        // a short list cannot loop forever.
        for (int i = 0; i < 20 && layout.findFirstVisibleItemPosition() <= 6; i++) {
            rv.scrollBy(0, 300);
        }
        Screens.settle();
        assertEquals(Arrays.asList("顶部"), Screens.texts(goToTop));
        goToTop.performClick();
        Screens.settle();
        // Go-to-top returns to the first row seen at start, flush with the top of the list.
        assertEquals(top, layout.findFirstVisibleItemPosition());
        assertEquals(0, layout.findViewByPosition(top).getTop());
        assertTrue(Screens.texts(goToTop).isEmpty());
        // the reset also reset the stored distance: a small drag slides the bar by 0.4 of it
        rv.scrollBy(0, 32);
        assertEquals(-12.8f, titleBar.getTranslationY(), 0.01f);
    }

    /**
     * Makes a connected network of the given ConnectivityManager type the active one.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private static AvInstance player(Object component) throws Exception {
        return (AvInstance) get(component, "avInstance");
    }

    /**
     * The cell index plus one gives the adapter position, since the list puts one row ahead of the
     * cells. With no video cell the test fails here.
     */
    private static int videoPosition(List<IGeminiViewModel> cells) {
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i) instanceof FirstHomeVideoViewModel) {
                return i + 1;
            }
        }
        throw new AssertionError("no video row");
    }

    private FirstStationHomeActivity startHome(String tabId) {
        return start(FirstStationHomeActivity.class, new Intent(app, FirstStationHomeActivity.class)
                .putExtra("fromCity", "杭州").putExtra("fromCityCode", "330100").putExtra("tabId", tabId));
    }

    /**
     * Reads the activity's mPageAdapter by name and takes the pull-to-refresh list from the
     * fragment the adapter reports as current.
     */
    private FliggyPullToRefreshRecyclerView list(FirstStationHomeActivity home) throws Exception {
        FirstStationHomeViewPagerAdapter adapter = (FirstStationHomeViewPagerAdapter) get(home, "mPageAdapter");
        return adapter.getCurrentFragment().getView().findViewById(R.id.pull_recycler_view);
    }
}
