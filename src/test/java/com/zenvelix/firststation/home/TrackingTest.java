/*
 * Checks the lines the home activity logs under the tag UserTrack for page enter and leave, a
 * card's exposure and click, and tab taps. The log is cleared before each action, so the assertion
 * after it sees only that action's lines. assertLine then finds a line by its prefix and checks
 * its arguments.
 */
package com.zenvelix.firststation.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class TrackingTest extends AppTest {

    /** Page enter and leave, a card's exposure and click, and tab taps reach the analytics with their names and spm. */
    @Test
    public void pageCardAndTabEventsAreTrackedWithTheirSpm() {
        ActivityController<FirstStationHomeActivity> controller = Robolectric.buildActivity(FirstStationHomeActivity.class,
                new Intent(app, FirstStationHomeActivity.class).putExtra("fromCity", "杭州").putExtra("fromCityCode", "330100")
                        .putExtra("tabId", "OVERSEAS")).setup();
        Screens.settle();
        FirstStationHomeActivity home = controller.get();
        List<String> lines = logged("UserTrack");
        // The whole log goes into the first failure message, to show what was logged when the page
        // enter is missing.
        assertTrue(lines.toString(), lines.contains("pageEnter page=first_station_home"));
        assertTrue(lines.contains("pageSpm spm=181.8759632.0.0"));
        // The exposure line is matched whole, arguments included.
        assertTrue(lines.contains("exposure page=Page_first_station_home ctrl=5001 args={ContentId=201}"));

        ShadowLog.clear();
        // The card is found by its title text; tap then climbs to the view that handles the click.
        tap(Screens.find(home.getWindow().getDecorView(), "东京迪士尼门票"));
        assertLine("click ctrl=Go_ContentDetail spm=181.8759632.itemCard.1 ", "ItemId=5001", "ContentId=201");
        ShadowLog.clear();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.firststation_first_home_tabs)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        // Tab 0 has spm tab.100 while tab 2 has tab.2, and the test expects exactly these.
        assertLine("click ctrl=Change_Tab spm=181.8759632.tab.100 ", "TabId=SEE_OVER_WORLD");
        ShadowLog.clear();
        tabs.getChildAt(2).performClick();
        assertLine("click ctrl=Change_Tab spm=181.8759632.tab.2 ", "TabId=NEARBY");

        ShadowLog.clear();
        // Pausing the activity is enough to log the page leave.
        controller.pause();
        assertTrue(logged("UserTrack").contains("pageLeave page=first_station_home"));
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void tap(View view) {
        // Parents are tried upward, one level at a time, until a view with a click listener is
        // found.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Asserts a logged UserTrack line starts with the given text and names each given argument. */
    private static void assertLine(String start, String... args) {
        // Only the first line with the prefix is checked. The trailing space in each prefix keeps
        // itemCard.1 from matching itemCard.10.
        for (String line : logged("UserTrack")) {
            if (line.startsWith(start)) {
                for (String arg : args) {
                    assertTrue(line, line.contains(arg));
                }
                return;
            }
        }
        throw new AssertionError("no line " + start + " in " + logged("UserTrack"));
    }
}
