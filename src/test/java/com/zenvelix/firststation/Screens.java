/*
 * Static helpers shared by StartApp and the tests built on AppTest. settle and drain push pending
 * work through GlobalExecutorService and the main looper. texts and find walk a view tree, and
 * draw renders an activity's window to a PNG.
 */
package com.zenvelix.firststation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.common.util.executor.GlobalExecutorService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the start command and the tests share: letting work settle, reading and drawing screens. */
public final class Screens {

    private Screens() {
    }

    /** Runs the background executor and the main looper until both have nothing left to do. */
    public static void settle() {
        // Six rounds, each a drain followed by 500 ms of looper time, so at most 3 s of posted
        // main-thread work is run; work that keeps posting beyond that is left pending.
        for (int i = 0; i < 6; i++) {
            drain();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Waits until the background executor has run what it was given. */
    public static void drain() {
        CountDownLatch latch = new CountDownLatch(1);
        // A marker task is queued; the wait ends when it runs.
        GlobalExecutorService.getInstance().execute(latch::countDown);
        try {
            // The await result is ignored, so after 20 seconds this returns without error whether
            // or not the marker ran.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the TextViews that are shown and on screen, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view, or one that is scrolled or clipped fully off screen, is skipped together
        // with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so blank labels do not appear in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text contains the given words, or null. */
    public static TextView find(View view, String words) {
        // Only isShown is checked here, unlike texts, so a view scrolled off screen can still
        // match. The search is depth-first in child order, and the match is a substring.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
