/*
 * Runs Splash against a local SyncServer. The app reaches it through recorder, an HttpServer that
 * logs each path it is asked for in asked and passes the request on to standIn. The tests check
 * what a first start stores, the fallback to the bundled file when the server is down or answers
 * with text that is not sync data, and that choosing another language in settings syncs again. The
 * paths asked for, such as /sync/0/1, show the timestamp and then the language number.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.syncserver.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Splash syncs from the sync stand-in, falls back to the bundled file, syncs again after a language change. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSyncTest {

    /**
     * The paths recorder received, in order; two tests compare the whole list, so an extra request
     * would make them fail.
     */
    private final List<String> asked = new ArrayList<>();
    private HttpServer standIn;
    private HttpServer recorder;
    private SharedPreferences prefs;

    @Before
    public void startStandIn() throws IOException {
        Screens.freshInstall();
        // Port 0 lets the system choose a free port; each server's real port is read back with
        // getAddress().getPort().
        standIn = SyncServer.start(0);
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body;
            // Forwards the same path to standIn and relays its body with status 200. When standIn
            // is stopped, openStream throws out of the handler and no body is sent.
            try (InputStream in = new URL("http://127.0.0.1:" + standIn.getAddress().getPort() + exchange.getRequestURI().getPath()).openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        recorder.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        // The app adds to this base address, which gives paths such as /sync/0/1.
        prefs.edit().putString("sync_url", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/sync/").commit();
    }

    @After
    public void stopStandIn() {
        recorder.stop(0);
        standIn.stop(0);
    }

    @Test
    public void firstStartStoresTheStandInsRows() {
        DatabaseHelper db = DatabaseHelper.getInstance(Screens.startApp());

        // A first start makes exactly one request, from timestamp 0 in language 1.
        assertEquals(Arrays.asList("/sync/0/1"), asked);
        assertEquals(14, db.countExercises());
        assertEquals(3, db.countWorkouts());
        // The timestamp and the counts of 14 and 3 come from SyncServer's answer; sync_ok set to 1
        // marks the sync as done, and sync_day holds today's day of the week.
        assertEquals(1720000000, prefs.getInt("timestamp", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), prefs.getInt("sync_day", 0));
        assertEquals(1, prefs.getInt("sync_ok", 0));
    }

    @Test
    public void standInDownLoadsTheBundledFile() {
        // Stopping standIn while recorder keeps running leaves the address reachable, but every
        // forwarded request fails.
        stopStandIn();
        DatabaseHelper db = DatabaseHelper.getInstance(Screens.startApp());

        // The bundled file loads later, hence the wait. Its 25 exercises and 7 workouts differ
        // from the server's 14 and 3, which tells the two sources apart.
        Screens.waitFor(() -> db.countExercises() == 25 && db.countWorkouts() == 7);
        assertEquals(0, prefs.getInt("sync_ok", 0));
    }

    @Test
    public void unreadableAnswerLoadsTheBundledFileAndOpensHomeOnce() {
        // A second path answers 200 with plain text that is not sync data, and sync_url is pointed
        // at it.
        recorder.createContext("/broken/", exchange -> {
            byte[] body = "Service unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        prefs.edit().putString("sync_url", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/broken/").commit();
        Screens.nextScreen(Robolectric.buildActivity(Splash.class));

        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(25, db.countExercises());
        // After the bundled file has loaded, idle runs the work still posted. No further started
        // activity may remain, so the fallback must not open home a second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("home opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void languageChangeSyncsTheNewLanguageFromTimestampZero() {
        MainActivity main = Screens.startApp();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.ll_language).performClick();
        ListView languages = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_languages);
        Screens.waitFor(() -> languages.getChildCount() > 1);
        // Position 1 is the second language; the sync that follows asks for language 2.
        shadowOf(languages).performItemClick(1);
        // Leaving settings after a language change starts Splash, which is taken from the recorded
        // intent and run.
        settings.onBackPressed();
        Intent splash = shadowOf(settings).getNextStartedActivity();
        Screens.nextScreen(Robolectric.buildActivity(Splash.class, splash));

        // The second request also starts from timestamp 0, so every row comes again in the new
        // language, and the top exercise now has its Dutch name.
        assertEquals(Arrays.asList("/sync/0/1", "/sync/0/2"), asked);
        assertEquals("Bankdrukken met lange halter", DatabaseHelper.getInstance(main).fetchTopExercises().get(0).getName());
    }
}
