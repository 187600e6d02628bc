/*
 * Tests the detail page's favourite toggle under Robolectric, reading the icon text as FILLED or
 * EMPTY and counting each add, remove or state query from lines logged under CommonMTopBuilder. A
 * tap when signed out signs in and only loads the state. A tap when signed in removes if the page
 * believes the item is favourite and adds otherwise, and the icon changes only when the server
 * accepts. serverFavourite changes the server's state directly through FirstStationMTopManager, so
 * a test can make the page's belief stale.
 */
package com.zenvelix.firststation.detail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.login.LoginManager;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.biz.FirstStationMTopManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavouriteTest extends AppTest {

    /**
     * The favourite icon is a text view whose text is one of these two glyphs.
     */
    private static final String FILLED = "♥";
    private static final String EMPTY = "♡";

    private FirstStationDetailActivity activity;

    private void open() {
        Intent intent = new Intent(app, FirstStationDetailActivity.class).putExtra("itemId", "5001").putExtra("contentId", "1001");
        activity = start(FirstStationDetailActivity.class, intent);
    }

    private void tapFavourite() {
        activity.findViewById(R.id.firststation_ft_detail_collletion_ly).performClick();
        Screens.settle();
    }

    private String icon() {
        return ((TextView) activity.findViewById(R.id.firststation_ft_detail_fav_ift)).getText().toString();
    }

    /**
     * The trailing space after the api name keeps one name from also matching a longer api name
     * that starts with it.
     */
    private static int calls(String api) {
        int n = 0;
        for (String call : logged("CommonMTopBuilder")) {
            n += call.startsWith("call mtop.trip.common." + api + " ") ? 1 : 0;
        }
        return n;
    }

    /** Changes the server's favourite behind the page's back, as another device would. */
    private static void serverFavourite(boolean keep) {
        // Results are ignored: only the server's state matters, and each call still counts in
        // calls.
        CommonMTopCallBack ignore = new CommonMTopCallBack() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(String msg) {
            }
        };
        if (keep) {
            FirstStationMTopManager.getInstance().addFav("5001", "firststation", "content", "499", "东京迪士尼一日游", "", ignore);
        } else {
            FirstStationMTopManager.getInstance().delFav("5001", "firststation", "content", ignore);
        }
        // Settled so the change is in place before the page is opened or tapped.
        Screens.settle();
    }

    /** Signed out, the favourite tap signs in and loads the state; then taps add and remove it with the server. */
    @Test
    public void favouriteTapSignsInThenAddsAndRemoves() {
        open();
        // Signed out, opening the page does not ask for the favourite state.
        assertEquals(0, calls("isFavorite"));

        tapFavourite();
        // The first tap only signs in and queries the state; it adds nothing and the icon stays
        // empty.
        assertTrue(LoginManager.getInstance().hasLogin());
        assertEquals(1, calls("isFavorite"));
        assertEquals(0, calls("addFavorite"));
        assertEquals(EMPTY, icon());

        tapFavourite();
        // The add is the latest logged call and carries the item id and favType content.
        List<String> log = logged("CommonMTopBuilder");
        String add = log.get(log.size() - 1);
        assertTrue(add, add.startsWith("call mtop.trip.common.addFavorite") && add.contains("id=5001") && add.contains("favType=content"));
        assertEquals(FILLED, icon());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        tapFavourite();
        assertEquals(1, calls("delFavorite"));
        assertEquals(EMPTY, icon());
    }

    /** The server's state decides the icon and whether a tap removes; a removal the server refuses keeps the favourite. */
    @Test
    public void serverStateDecidesTheToggleAndRefusedRemovalKeepsIt() {
        // Signed in and favourite on the server before opening, so the page starts filled.
        LoginManager.getInstance().login(true);
        serverFavourite(true);
        open();
        assertEquals(FILLED, icon());

        tapFavourite();
        assertEquals(1, calls("delFavorite"));
        // The one add counted here is serverFavourite's own call, not the page's.
        assertEquals(1, calls("addFavorite"));
        assertEquals(EMPTY, icon());

        tapFavourite();
        assertEquals(FILLED, icon());
        serverFavourite(false);
        // The page still believes the item is favourite, so this tap removes; the server refuses,
        // a failure toast shows and the icon stays filled.
        tapFavourite();
        assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals(FILLED, icon());
        tapFavourite();
        // Four removals: the first tap, serverFavourite, the refused tap, and this tap, which
        // removes again because the refused one kept the favourite state.
        assertEquals(4, calls("delFavorite"));
    }

    /** A failed add toasts the failure and keeps the page not favourite, so the next tap adds again. */
    @Test
    public void failedAddToastsTheFailureAndTheNextTapAddsAgain() {
        LoginManager.getInstance().login(true);
        open();
        // Applied after open so the page loads normally and only the add fails.
        offline();
        tapFavourite();
        assertEquals("似乎未连接到互联网", ShadowToast.getTextOfLatestToast());
        assertEquals(EMPTY, icon());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tapFavourite();
        // Two adds are logged, the failed offline one and this one, and no removal, which shows
        // the failure left the page not favourite.
        assertEquals(2, calls("addFavorite"));
        assertEquals(0, calls("delFavorite"));
        assertEquals(FILLED, icon());
        assertFalse(ShadowToast.getTextOfLatestToast().contains("失败"));
    }
}
