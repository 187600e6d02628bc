/*
 * Checks that the router activity and the router fragment each launch the home activity, and that
 * the router closes once the user comes back to it. The launch is read from nextStarted.
 * Robolectric only records a started activity, so the first test builds home itself from the
 * recorded intent to see which city reaches it.
 */
package com.zenvelix.firststation.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;
import com.zenvelix.firststation.home.fragment.FirstStationRouterActivity;
import com.zenvelix.firststation.home.fragment.FirstStationRouterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RouterTest extends AppTest {

    /** The router opens home with its arguments; its city survives a url without one; coming back closes it. */
    @Test
    public void routerOpensHomeWithItsArgumentsAndClosesOnReturn() {
        Intent intent = new Intent(app, FirstStationRouterActivity.class)
                .putExtra("fromCity", "杭州").putExtra("fromCityCode", "330100")
                .putExtra("url", "https://m.example.com/home?tabTitle=NEARBY").putExtra("tabId", "NEARBY");
        // setup takes the router through create, start and resume; home must have been requested
        // by then.
        ActivityController<FirstStationRouterActivity> router = Robolectric.buildActivity(FirstStationRouterActivity.class, intent).setup();

        Intent home = nextStarted();
        assertEquals(FirstStationHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("NEARBY", home.getStringExtra("tabId"));
        // The url names only tabTitle, so the city in the statics can only have come from the
        // router's fromCity and fromCityCode extras.
        start(FirstStationHomeActivity.class, home);
        assertEquals("杭州", FirstStationHomeActivity.fromCity);
        assertEquals("330100", FirstStationHomeActivity.fromCityCode);

        // Launching home alone does not close the router. A pause followed by a resume, as when
        // home returns to it, does.
        assertFalse(router.get().isFinishing());
        router.pause().resume();
        assertTrue(router.get().isFinishing());
    }

    /** A router page created with no arguments still opens home. */
    @Test
    public void routerWithoutArgumentsOpensHome() {
        // A bare FragmentActivity hosts the fragment, so nothing but the fragment can start home.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fragment made with the no-arg constructor has null arguments. commitNow runs its
        // lifecycle at once, so the start is recorded before the assertion.
        host.getSupportFragmentManager().beginTransaction().add(new FirstStationRouterFragment(), "router").commitNow();
        assertEquals(FirstStationHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
