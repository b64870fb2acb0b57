/*
 * Covers the first start and the home screen under Robolectric, each test starting from
 * freshInstall. The offline test runs Splash alone and checks the language taken from the device
 * and the bundled content loaded into DatabaseHelper. The other two start the app through Screens
 * and click through the home screen's top exercises and the exercise browser, using a TestBilling
 * with no products to check locked items.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The first start without network, the home screen and the exercise browser. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * The app's "myPreferences" file, fetched once per test after freshInstall.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Screens.freshInstall();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    }

    @Test
    @Config(qualifiers = "nl")
    public void firstStartOfflineTakesDeviceLanguageAndLoadsBundledContent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the start offline, in addition to the closed sync port that
        // freshInstall already sets.
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent home = Screens.nextScreen(Robolectric.buildActivity(Splash.class));

        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, prefs.getInt("language", 0));
        assertEquals("nl", prefs.getString("lang_code", ""));
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The counts come from the bundled file Splash loads: 25 exercises, 7 workouts and 6
        // groups.
        assertEquals(25, db.countExercises());
        assertEquals(7, db.countWorkouts());
        assertEquals(6, db.fetchGroups().size());
        assertEquals("the bundled file's timestamp is kept", 1700000000, prefs.getInt("timestamp", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no further activity start has been recorded, so Splash opened home only
        // once.
        assertNull("home opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeShowsTopExercisesAndOpensThem() {
        MainActivity main = Screens.startApp();
        // The six top-exercise name views in layout order.
        int[] names = {R.id.exercise_name, R.id.exercise_name2, R.id.exercise_name3,
                R.id.exercise_name4, R.id.exercise_name5, R.id.exercise_name6};
        String[] shown = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            shown[i] = ((TextView) main.findViewById(names[i])).getText().toString();
        }
        assertEquals(Arrays.asList("Barbell bench press", "Barbell squat", "Deadlift", "Pull-up",
                "Overhead press", "Barbell curl"), Arrays.asList(shown));

        // The second top row is the squat, which opens Exercise with id "10" and video id
        // "demo_squat".
        main.findViewById(R.id.ll_top2).performClick();
        Intent exercise = shadowOf(main).getNextStartedActivity();
        assertEquals(Exercise.class.getName(), exercise.getComponent().getClassName());
        assertEquals("10", exercise.getStringExtra("exercise_id"));
        assertEquals("demo_squat", exercise.getStringExtra("youtube_id"));

        // With the billing the app set up itself, the create button starts no activity and
        // Fragment1 stays in the content frame.
        main.findViewById(R.id.create_workout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment1);
    }

    @Test
    public void exerciseBrowserHasATabPerGroupLocksLockedExercisesAndOpensAgain() {
        MainActivity main = Screens.startApp();
        // Owns nothing, so locked grid items ask billing for "exercises" instead of opening.
        TestBilling unpaid = new TestBilling(main);
        MainActivity.bp = unpaid;
        main.findViewById(R.id.exercise_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View browser = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // One tab per group, read as shown texts in layout order.
        assertEquals(Arrays.asList("Chest", "Back", "Legs", "Shoulders", "Arms", "Abs"),
                Screens.texts(browser.findViewById(R.id.this_tabs)));
        ViewPager pager = (ViewPager) browser.findViewById(R.id.this_page);
        assertEquals(0, pager.getCurrentItem());
        // The pager's first page holds the grid, which a background load fills.
        GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.gv_exercises);
        Screens.waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());

        // getView with a null convert view builds an item view straight from the adapter, which is
        // then used as the clicked view.
        View pushup = grid.getAdapter().getView(3, null, grid);
        assertEquals("Push-up", ((TextView) pushup.findViewById(R.id.muscle_group_name)).getText().toString());
        // Position 3 is the push-up, which opens with exercise id "3".
        grid.performItemClick(pushup, 3, 3);
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("exercise_id"));

        View locked = grid.getAdapter().getView(2, null, grid);
        // Position 2 is locked, so nothing is started and the only purchase asked for is
        // "exercises".
        grid.performItemClick(locked, 2, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("exercises"), unpaid.asked);

        // Back returns home; the test waits until the home image has its listener again before it
        // reopens the browser.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitFor(() -> main.findViewById(R.id.exercise_image).hasOnClickListeners());
        main.findViewById(R.id.exercise_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager again = (ViewPager) main.findViewById(R.id.this_page);
        // The second visit must rebuild its pages, and its first grid again has 4 items.
        assertTrue("the second visit has its pages", again.getChildCount() > 0);
        GridView firstGrid = (GridView) again.getChildAt(0).findViewById(R.id.gv_exercises);
        Screens.waitFor(() -> firstGrid.getAdapter() != null);
        assertEquals(4, firstGrid.getAdapter().getCount());
    }
}
