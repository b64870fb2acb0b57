/*
 * Robolectric tests of the workout browser reached from the home screen, and of WorkoutActivity,
 * the detail screen its open rows start. The first test puts a TestBilling that owns nothing into
 * MainActivity.bp, so a tap on a locked row records a purchase request instead of starting a
 * screen. The other two start WorkoutActivity with an empty intent after writing the workout id
 * and name to the myPreferences SharedPreferences, the only place those tests supply them. The
 * last one holds the screen's AsyncTask load back to check that the start button does nothing
 * until the workout is loaded.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The workout browser from the home screen, and the workout it opens. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void groupTabsListWorkoutsLockTheLockedOneAndOpenTheOthers() {
        MainActivity main = Screens.startApp();
        // No products are passed, so isPurchased is false for every id and purchase only records
        // the id in asked.
        TestBilling unpaid = new TestBilling(main);
        MainActivity.bp = unpaid;
        main.findViewById(R.id.view_exercises).performClick();
        // Idles the main looper so the browser fragment the click put in content_frame is attached
        // and has its view.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment browser = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(main.getString(R.string.workouts), main.getTitle().toString());
        assertEquals(Arrays.asList("Beginner", "Strength", "Fat loss", "Home", "My workouts"),
                Screens.texts(browser.getView().findViewById(R.id.this_tabs)));
        ViewPager pager = (ViewPager) browser.getView().findViewById(R.id.this_page);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After selecting position 1, the page is picked from the browser's child fragments by its
        // section_number argument, 2; findFirst().get() throws if that page was never created.
        ListView list = (ListView) browser.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("section_number") == 2).findFirst().get()
                .getView().findViewById(R.id.lv_group_exercises);

        // Rows are built through the adapter rather than taken from the ListView's children, so
        // they exist without a layout pass.
        View[] rows = new View[3];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        assertEquals(Arrays.asList("Five by five strength", "Push pull legs", "Upper lower split"),
                Arrays.asList(text(rows[0], R.id.tv_name), text(rows[1], R.id.tv_name), text(rows[2], R.id.tv_name)));
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.ll_lock).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(R.id.ll_lock).getVisibility());

        // Tapping the locked third row starts nothing and asks billing to buy the product
        // "workouts".
        list.performItemClick(rows[2], 2, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Arrays.asList("workouts"), unpaid.asked);

        list.performItemClick(rows[1], 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), detail.getComponent().getClassName());
        // The activity is built from the exact intent the tap produced, so it sees the same
        // extras.
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class, detail).setup().get();
        ListView exercises = (ListView) workout.findViewById(R.id.my_recycler_view);
        Screens.waitFor(() -> exercises.getAdapter() != null);
        assertEquals("Push pull legs", text(workout.getWindow().getDecorView(), R.id.text));
        assertEquals("Split", text(workout.getWindow().getDecorView(), R.id.type_workout));
        assertEquals("60 minutes", text(workout.getWindow().getDecorView(), R.id.duration));
        assertEquals(R.drawable.pushpulllegs, shadowOf(((ImageView) workout.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertEquals(12, exercises.getAdapter().getCount());
        View first = exercises.getAdapter().getView(0, null, exercises);
        // The first row shows the Day 1 label before the first exercise name; the edit button
        // stays hidden for this bundled workout.
        assertEquals(Arrays.asList(main.getString(R.string.day) + " 1", "Barbell bench press"),
                Screens.texts(first).subList(0, 2));
        assertEquals(View.GONE, workout.findViewById(R.id.edit_workout).getVisibility());
    }

    @Test
    public void ownWorkoutShowsEditButtonThatOpensMyOwnWorkout() {
        Screens.startApp();
        Context ctx = RuntimeEnvironment.getApplication();
        ContentValues own = new ContentValues();
        own.put("group_id", 7);
        own.put("name", "Mine");
        own.put("image", "");
        own.put("days", 1);
        own.put("timed", 0);
        own.put("active", 1);
        long id = DatabaseHelper.getInstance(ctx).saveOwnWorkout(own);
        // The new own workout is expected to get row id 34, which the preferences below then point
        // to.
        assertEquals(34, id);
        // commit() writes synchronously, so the values are stored before the activity is built.
        ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("workout_id", 34).putString("workout_name", "Mine").commit();

        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(ctx, WorkoutActivity.class)).setup().get();
        View edit = workout.findViewById(R.id.edit_workout);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals(MyOwnWorkout.class.getName(),
                shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startTappedBeforeTheWorkoutIsLoadedWaitsForIt() {
        Screens.startApp();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("workout_id", 2).putString("workout_name", "Push pull legs").commit();
        // The screen's load is held back, as on a slow phone, until the test runs it.
        List<Runnable> loads = new ArrayList<>();
        // Every AsyncTask started from here on is added to loads instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        WorkoutActivity workout = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(ctx, WorkoutActivity.class)).setup().get();
        workout.findViewById(R.id.do_workout).performClick();
        // With the load still held, the tap starts no activity.
        assertNull(shadowOf(workout).getNextStartedActivity());

        // Runs only the first held task, which throws if none was queued; the wait then polls
        // until the list has its adapter, and the same tap now starts DoWorkout.
        loads.get(0).run();
        Screens.waitFor(() -> ((ListView) workout.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        workout.findViewById(R.id.do_workout).performClick();
        assertEquals(DoWorkout.class.getName(), shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
    }
}
