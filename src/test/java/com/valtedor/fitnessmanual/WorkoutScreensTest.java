/*
 * Robolectric tests that start WorkoutGroup and Workout directly with the intent extras those
 * screens are opened with, then check the rows and pages they build from the bundled content and
 * the activities their taps start. Lists and pages fill in asynchronously, so each check first
 * polls with Screens.waitFor until the adapter or fragment view exists. Started activities are
 * read from the shadow's queue of started intents, which hands each one out once, so an assertNull
 * there shows a tap started nothing. Row texts come from rowTexts and day pages from page, so
 * neither depends on what the ListView or ViewPager has laid out.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WorkoutGroup and Workout started by intent, over the bundled content. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScreensTest {

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    /**
     * Builds every row through the adapter with no recycled view, so rows the ListView never laid
     * out are read too, and returns the text of the TextView with the given id in adapter order;
     * an empty adapter gives an empty list.
     */
    private static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void groupListOpensWorkoutAndLockedRowOpensProDialog() {
        Screens.startApp();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WorkoutGroup.class)
                .putExtra("workout_group_id", "2").putExtra("workout_group", "Strength");
        WorkoutGroup group = Robolectric.buildActivity(WorkoutGroup.class, start).setup().get();
        ListView list = (ListView) group.findViewById(R.id.lv_group_exercises);
        // Until the adapter is set, getAdapter() is null and rowTexts would throw.
        Screens.waitFor(() -> list.getAdapter() != null);

        assertEquals("Strength", group.getTitle().toString());
        assertEquals(Arrays.asList("Five by five strength", "Push pull legs", "Upper lower split"),
                rowTexts(list, R.id.tv_name));

        // Position 2 is the third row, Upper lower split, which is locked: a dialog titled with
        // workout_locked appears and no activity starts.
        shadowOf(list).performItemClick(2);
        Dialog pro = ShadowDialog.getLatestDialog();
        assertNotNull(pro);
        assertEquals(group.getString(R.string.workout_locked),
                ((TextView) pro.findViewById(R.id.title)).getText().toString());
        assertNull(shadowOf(group).getNextStartedActivity());

        // Position 1, Push pull legs, is open; its intent carries the workout id, name and timed
        // flag as strings, here "2", the row's name and "0".
        shadowOf(list).performItemClick(1);
        Intent workout = shadowOf(group).getNextStartedActivity();
        assertEquals(Workout.class.getName(), workout.getComponent().getClassName());
        assertEquals("2", workout.getStringExtra("workout_id"));
        assertEquals("Push pull legs", workout.getStringExtra("workout_name"));
        assertEquals("0", workout.getStringExtra("is_timed"));
    }

    @Test
    public void emptyOwnGroupShowsNotice() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WorkoutGroup.class)
                .putExtra("workout_group_id", "7").putExtra("workout_group", "My workouts");
        WorkoutGroup group = Robolectric.buildActivity(WorkoutGroup.class, start).setup().get();
        ListView list = (ListView) group.findViewById(R.id.lv_group_exercises);
        Screens.waitFor(() -> list.getAdapter() != null);

        // Group 7, the user's own group, has nothing saved to it here, so the adapter is empty and
        // the tv_melding notice is shown instead.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_melding).getVisibility());
    }

    @Test
    public void workoutShowsInfoAndOnePagePerDay() {
        Screens.startApp();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Workout.class)
                .putExtra("workout_id", "2").putExtra("workout_name", "Push pull legs").putExtra("is_timed", "0");
        Workout workout = Robolectric.buildActivity(Workout.class, start).setup().get();
        assertEquals("Push pull legs", workout.getTitle().toString());
        ViewPager pager = (ViewPager) workout.findViewById(R.id.pager);
        // Four pages: page 0 holds the workout info, and the day lists sit at later positions,
        // such as page 2.
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // The pager creates page fragments as they are needed, so the wait checks in turn that the
        // fragment, then its view, then its day list's adapter exist; each can be null before the
        // next.
        Screens.waitFor(() -> page(workout, 2) != null && page(workout, 2).getView() != null
                && ((ListView) page(workout, 2).getView().findViewById(R.id.lv_day)).getAdapter() != null);
        ListView day2 = (ListView) page(workout, 2).getView().findViewById(R.id.lv_day);
        assertEquals(Arrays.asList("Pull-up", "Bent-over barbell row", "Lat pulldown", "Barbell curl"),
                rowTexts(day2, R.id.tv_name));

        // Row 0, Pull-up, opens Exercise with exercise_id "5" as a string.
        shadowOf(day2).performItemClick(0);
        Intent exercise = shadowOf(workout).getNextStartedActivity();
        assertEquals(Exercise.class.getName(), exercise.getComponent().getClassName());
        assertEquals("5", exercise.getStringExtra("exercise_id"));

        pager.setCurrentItem(0);
        Screens.waitFor(() -> page(workout, 0) != null && page(workout, 0).getView() != null
                && ((TextView) page(workout, 0).getView().findViewById(R.id.workout_text)).length() > 0);
        View info = page(workout, 0).getView();
        assertEquals("Push pull legs", ((TextView) info.findViewById(R.id.exercise_name)).getText().toString());
        info.findViewById(R.id.do_workout).performClick();
        Intent doWorkout = shadowOf(workout).getNextStartedActivity();
        assertEquals(DoWorkout.class.getName(), doWorkout.getComponent().getClassName());
    }

    /**
     * Finds a page by the tag the support library's FragmentPagerAdapter gives each page it adds,
     * built from the pager's id and the position; returns null for a page not yet created.
     */
    private static Fragment page(Workout workout, int position) {
        return workout.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }
}
