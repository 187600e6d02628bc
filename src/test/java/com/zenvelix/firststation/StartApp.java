/*
 * Runs the app from the command line as a single Robolectric test, with its inputs taken from
 * system properties. start builds the launch intent and opens it through follow. follow settles
 * work, prints and draws the screen, then opens each activity the app started, in turn. Each tap
 * finds a shown text, climbs to the nearest clickable ancestor, clicks it and follows again from
 * the last screen. The screen counter numbers the image files in the order they were shown.
 */
package com.zenvelix.firststation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.firststation.home.fragment.FirstStationRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host (see README): opens FirstStationRouterActivity with
 * the arguments given as -DfromCity, -DfromCityCode, -Durl and -DtabId, follows each activity
 * the app starts, and for each screen prints its visible texts and writes target/screens/N-ActivityName.png.
 * -Dtap="text1,text2" taps, in turn, the first shown view with that text and follows what it opens.
 * The location permission is granted, as by a user who allowed it before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    private int screen;

    @Test
    public void start() throws Exception {
        // Granted before the first activity is built, so its permission check already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstStationRouterActivity.class);
        // Only the properties that are set become string extras; the activity sees the others as
        // absent.
        for (String key : new String[]{"fromCity", "fromCityCode", "url", "tabId"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        Activity activity = follow(Robolectric.buildActivity(FirstStationRouterActivity.class, intent).setup().get());
        String taps = System.getProperty("tap", "");
        // An empty property means no taps. The parts are not trimmed, so "a, b" searches for " b"
        // with its leading space.
        for (String words : taps.isEmpty() ? new String[0] : taps.split(",")) {
            TextView view = Screens.find(activity.getWindow().getDecorView(), words);
            System.out.println("== tap \"" + words + "\"" + (view == null ? ": not on screen" : ""));
            if (view != null) {
                tap(view);
                Screens.settle();
                // Taps continue on the last activity follow opened, so each later text is searched
                // on the newest screen.
                activity = follow(activity);
            }
        }
    }

    /** Shows the screen, then opens and shows each activity started, in turn; returns the last. */
    private Activity follow(Activity activity) throws Exception {
        Screens.settle();
        show(activity);
        Intent next;
        // Drains the started intents one at a time, including those started by activities this
        // loop opens itself.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component names no class to build, so it is only printed.
            if (next.getComponent() == null) {
                System.out.println("== handed to the system: " + next + " " + next.getData());
                continue;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            Screens.settle();
            show(activity);
        }
        return activity;
    }

    private void tap(View view) {
        // The found view is often a label inside a clickable row, so the search climbs to the
        // nearest ancestor that has a click listener. If none has one, nothing is clicked.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view != null) {
            view.performClick();
        }
    }

    private void show(Activity activity) throws Exception {
        // The counter is incremented before use, so screens are numbered from 1 in the order they
        // were shown.
        File file = new File("target/screens/" + (++screen) + "-" + activity.getClass().getSimpleName() + ".png");
        Screens.draw(activity, file);
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " -> " + file);
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            // Newlines are flattened so that each text prints on one indented line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
