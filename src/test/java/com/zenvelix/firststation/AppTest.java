/*
 * Resets the app before each Robolectric test and gives subclasses helpers to drive it. JUnit
 * creates the TemporaryFolder rule's folder before resetApp runs. resetApp copies the sample
 * server data into a fresh folder and publishes its path as a system property. It then resets the
 * login flag, the favourites set, the nearby-homes table, the home activity's city and the
 * captured log, using reflection and static fields. Tests edit that copy with write and delete,
 * cut the network with offline, and drive screens with start and nextStarted.
 */
package com.zenvelix.firststation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.taobao.trip.businesslayout.biz.mtop.CommonMTopBuilder;
import com.taobao.trip.common.util.StaticContext;
import com.taobao.trip.login.LoginManager;
import com.j256.ormlite.table.TableUtils;
import com.zenvelix.firststation.biz.dao.DataBaseHelper;
import com.zenvelix.firststation.biz.dao.bean.NearbyHomesBean;
import com.zenvelix.firststation.common.help.NearbyDao;
import com.zenvelix.firststation.home.activity.FirstStationHomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets its own copy of the stand-in server's sample data
 * (stubs/server-data) and starts signed out, online, with no cached pages and no city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected File data;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static context is pointed at the current test's application, since each test can be
        // given a new one.
        StaticContext.setApplication(app);
        data = tmp.newFolder("server-data");
        Path from = Paths.get("stubs/server-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk lists the root first, and relativizing the root against itself gives
                // an empty path, which resolves to the copy's root. Directories come before their
                // contents, so each parent exists before a file is copied into it.
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Each test's data lives in its own folder, so edits made by write and delete never reach
        // the sample data or other tests.
        System.setProperty("firststation.server.data", data.getAbsolutePath());
        set(LoginManager.getInstance(), "mLoggedIn", false);
        Object server = get(CommonMTopBuilder.getInstance(), "server");
        ((java.util.Set<?>) get(server, "favourites")).clear();
        // Waits for queued background work first, so that a write still pending from an earlier
        // test lands before the table is emptied.
        Screens.drain();
        TableUtils.clearTable(((DataBaseHelper) get(NearbyDao.getInstance(), "dbHelper")).getConnectionSource(), NearbyHomesBean.class);
        FirstStationHomeActivity.fromCity = null;
        FirstStationHomeActivity.fromCityCode = null;
        System.clearProperty("firststation.location.city");
        System.clearProperty("firststation.location.cityCode");
        // Cleared last, so that logged sees only what this test produced.
        ShadowLog.clear();
    }

    /** Replaces a file of the test's server data. */
    protected void write(String name, String json) throws Exception {
        // Overwrites the file or creates it; the name is relative to the copied data, and its
        // parent folder must already exist.
        Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Removes a file of the test's server data, so its call fails. */
    protected void delete(String name) {
        // The result of delete is ignored, so removing a file that is already gone is not an
        // error.
        new File(data, name).delete();
    }

    protected void offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the system reports that no network is connected.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts an activity, makes it visible and lets its work settle. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible; settle
        // then lets the loading it began finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes and returns one intent, so repeated calls walk through all started
        // activities in order.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The messages logged under a tag, in order. */
    protected static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    protected static Object get(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass fails with NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Field.set unboxes wrappers for primitive fields, so passing false works for a boolean
        // field.
        field.set(target, value);
    }
}
