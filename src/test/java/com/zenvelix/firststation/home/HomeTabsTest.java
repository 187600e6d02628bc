/*
 * Drives the home activity under Robolectric and checks its tab strip and pager against the tab
 * list the server builds from tabs.json. It covers titles, the tab selected at start, text
 * colours, tab taps, the cache and error view when offline, and where the departure city comes
 * from. Each test starts the activity through startHome and reads the views through tabs,
 * tabTitles, tabColour and pager. It counts tab-list requests through tabCalls, which filters the
 * CommonMTopBuilder log. The activity's fromCity, fromCityCode and sFootPicUrl are static, so they
 * outlive one activity and are read or reset directly.
 */
package com.zenvelix.firststation.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.fragment.FirstStationItemFragment;
import com.zenvelix.firststation.home.adapter.FirstStationHomeViewPagerAdapter;
import com.zenvelix.firststation.home.view.FirstTabItemView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabsTest extends AppTest {

    /**
     * Prefix of the line logged for each tab-list request: "call", the API and the version, each
     * followed by a space. The params map follows, so a test can search the rest of the line for a
     * param.
     */
    private static final String TAB_GET = "call mtop.trip.tripprom.firststation.tab.get 2.0 ";

    /**
     * A null url or tabId leaves that extra out entirely, so hasExtra is false for it rather than
     * true with a null value.
     */
    private FirstStationHomeActivity startHome(String url, String tabId) {
        Intent intent = new Intent(app, FirstStationHomeActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        if (tabId != null) {
            intent.putExtra("tabId", tabId);
        }
        return start(FirstStationHomeActivity.class, intent);
    }

    /**
     * The tab container's first child holds one view per tab, in server order; every helper below
     * goes through it.
     */
    private static ViewGroup tabs(FirstStationHomeActivity home) {
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.firststation_first_home_tabs)).getChildAt(0);
    }

    private static List<String> tabTitles(FirstStationHomeActivity home) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs(home).getChildCount(); i++) {
            // Each tab view carries its title in the TextView with id text; tabColour reads the
            // same view.
            out.add(((TextView) tabs(home).getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return out;
    }

    private static int tabColour(FirstStationHomeActivity home, int i) {
        return ((TextView) tabs(home).getChildAt(i).findViewById(R.id.text)).getCurrentTextColor();
    }

    private static ViewPager pager(FirstStationHomeActivity home) {
        return (ViewPager) home.findViewById(R.id.firststation_view_pager);
    }

    /**
     * Returns only tab-list requests, in the order they were made. A request is logged before its
     * network check, so a request made offline is counted too.
     */
    private static List<String> tabCalls() {
        List<String> out = new ArrayList<>();
        for (String call : logged("CommonMTopBuilder")) {
            if (call.startsWith(TAB_GET)) {
                out.add(call);
            }
        }
        return out;
    }

    /** The server's tabs become one tab view and one page each, the choice cell is selected, footPic kept, a tap switches page. */
    @Test
    public void serverTabsShowWithChoiceCellSelectedAndTapSwitches() {
        FirstStationHomeActivity home = startHome("https://m.example.com/home?fromCity=杭州&fromCityCode=330100", null);

        // One start asks for the tab list exactly once, and passes the url's city on in its
        // params.
        assertEquals(1, tabCalls().size());
        assertTrue(tabCalls().get(0).contains("fromCity=杭州"));
        assertEquals(Arrays.asList("看世界", "出境游", "周边游"), tabTitles(home));
        for (int i = 0; i < 3; i++) {
            assertTrue(tabs(home).getChildAt(i) instanceof FirstTabItemView);
        }
        FirstStationHomeViewPagerAdapter adapter = (FirstStationHomeViewPagerAdapter) pager(home).getAdapter();
        assertEquals(3, adapter.getCount());
        // No tabTitle or tabId is given, so index 1 is selected by the tab data itself. The
        // selected tab's text is 0xFFFFC900 and the others' is 0xFFFFFFFF.
        assertEquals(1, pager(home).getCurrentItem());
        assertTrue(adapter.getCurrentFragment() instanceof FirstStationItemFragment);
        assertEquals(0xFFFFC900, tabColour(home, 1));
        assertEquals(0xFFFFFFFF, tabColour(home, 0));
        // Only the suffix is checked, so the assertion does not depend on the folder or host in
        // front of the picture path.
        assertTrue(FirstStationHomeActivity.sFootPicUrl.endsWith("/pics/foot.png"));

        tabs(home).getChildAt(2).performClick();
        // The tap's page change and its follow-up work are let run before the pager and the
        // colours are read.
        Screens.settle();
        assertEquals(2, pager(home).getCurrentItem());
        assertEquals(0xFFFFC900, tabColour(home, 2));
        assertEquals(0xFFFFFFFF, tabColour(home, 1));
        // The adapter's current fragment must follow the tap, not just the pager index.
        assertEquals(adapter.getFragmentFromMemory(2), adapter.getCurrentFragment());
        assertTrue(logged("UserTrack").toString().contains("ctrl=Change_Tab"));
    }

    /** A tab whose selected icon URL is missing can be selected. */
    @Test
    public void tabWithoutSelectedIconUrlCanBeSelected() throws Exception {
        // The server reads tabs.json again for every answer. Renaming the key throughout the file
        // before the start therefore removes the selected icon URL from every tab.
        String tabs = new String(Files.readAllBytes(new File(data, "tabs.json").toPath()), StandardCharsets.UTF_8);
        write("tabs.json", tabs.replace("\"activePicUrl\"", "\"unusedPicUrl\""));
        FirstStationHomeActivity home = startHome(null, null);
        // Selection and colour are the same as with the full data: index 1.
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals(0xFFFFC900, tabColour(home, 1));
    }

    /** The tab named by tabTitle in the url is selected, and a tabId extra overrides it. */
    @Test
    public void tabTitleOrTabIdSelectsTheTab() {
        // NEARBY is the third tab, index 2. With the tabId extra SEE_OVER_WORLD, the first tab
        // wins over the url's tabTitle.
        assertEquals(2, pager(startHome("https://m.example.com/home?tabTitle=NEARBY", null)).getCurrentItem());
        FirstStationHomeActivity home = startHome("https://m.example.com/home?tabTitle=NEARBY", "SEE_OVER_WORLD");
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(0xFFFFC900, tabColour(home, 0));
    }

    /** Offline, the tab list cached by an earlier start is shown. */
    @Test
    public void offlineShowsCachedTabs() {
        // The first start, online, fills the cache. The second start still sends a request, hence
        // two logged calls, and its failure leaves the cached list on screen without the error
        // view.
        startHome(null, null);
        offline();
        FirstStationHomeActivity home = startHome(null, null);

        assertEquals(2, tabCalls().size());
        assertEquals(Arrays.asList("看世界", "出境游", "周边游"), tabTitles(home));
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.firststation_trip_net_error).getVisibility());
    }

    /** Offline with no cache the error view shows; its Refresh asks again and, back online, the tabs appear. */
    @Test
    public void offlineWithoutCacheShowsErrorAndRefreshRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved before going offline so it can be put back for the
        // Refresh tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        FirstStationHomeActivity home = startHome(null, null);
        View error = home.findViewById(R.id.firststation_trip_net_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // No tab views are built when neither the server nor a cache gave a list.
        assertEquals(0, tabs(home).getChildCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.trip_btn_refresh).performClick();
        Screens.settle();
        // Two calls: the failed one at start and the one the Refresh button sends.
        assertEquals(2, tabCalls().size());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(Arrays.asList("看世界", "出境游", "周边游"), tabTitles(home));
    }

    /** A url without the city takes it from the location service (permission asked when missing) and sends it. */
    @Test
    public void cityComesFromLocationWhenUrlLacksIt() {
        // These properties give the city the location path is expected to report; they are set
        // before the start.
        System.setProperty("firststation.location.city", "上海");
        System.setProperty("firststation.location.cityCode", "310100");
        FirstStationHomeActivity asking = startHome(null, null);
        // The url has no city and no permission has been granted yet, so the start asks for
        // location; the asked list must include fine location.
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // granted at the request: the next call (the page's load-more) carries the city
        shadowOf(app).grantPermissions(asked);
        // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported as granted.
        asking.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Scrolling the current page to its end makes it ask for page 2; that last logged call
        // must carry the located city.
        FeedTest.scrollToEnd(FeedTest.list(asking, pager(asking).getCurrentItem()));
        List<String> calls = logged("CommonMTopBuilder");
        assertTrue(calls.get(calls.size() - 1).contains("pageNo=2") && calls.get(calls.size() - 1).contains("fromCity=上海"));

        // already granted: read directly
        FirstStationHomeActivity.fromCity = null;
        FirstStationHomeActivity.fromCityCode = null;
        startHome("https://m.example.com/home?tabTitle=NEARBY", null);
        assertEquals("上海", FirstStationHomeActivity.fromCity);
        assertEquals("310100", FirstStationHomeActivity.fromCityCode);
        // Index 1 is this start's tab request; index 0 came from the first start.
        assertTrue(tabCalls().get(1).contains("fromCity=上海"));
    }

    /** When the url carries the city, no location is used. */
    @Test
    public void urlCityIsKeptOverLocation() {
        System.setProperty("firststation.location.city", "上海");
        System.setProperty("firststation.location.cityCode", "310100");
        // Both location permissions are granted up front, so location could be read without
        // asking; the url's city must still win.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startHome("https://m.example.com/home?fromCity=杭州&fromCityCode=330100", null);
        assertEquals("杭州", FirstStationHomeActivity.fromCity);
        assertEquals("330100", FirstStationHomeActivity.fromCityCode);
        assertTrue(tabCalls().get(0).contains("fromCity=杭州"));
    }
}
