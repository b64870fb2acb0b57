/*
 * Drives the own-workout flow end to end under Robolectric. Each test resets the app through
 * Screens, starts Splash and the home screen, and swaps MainActivity.bp for a TestBilling that
 * owns the given products before filling the creation form with the create helper. The intents
 * each step starts are passed to Robolectric.buildActivity to reach the next screen. Results are
 * checked both on screen and by reading DatabaseHelper and the "myPreferences" file directly. The
 * private helpers share the main field and idle the main looper around clicks so queued work
 * finishes before assertions run.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** An own workout created from the home screen, filled, edited and browsed. */
@RunWith(RobolectricTestRunner.class)
public class OwnWorkoutTest {

    /**
     * Home screen of the current test; fillEditAndBrowseOwnWorkout replaces it with a second
     * MainActivity, and workoutId reads preferences through whichever one is held.
     */
    private MainActivity main;
    /**
     * Database singleton fetched after freshInstall has cleared the earlier instance, so it
     * belongs to this test's app.
     */
    private DatabaseHelper db;

    /**
     * freshInstall must run before startApp so Splash sees the emptied singleton and the loopback
     * sync address.
     */
    @Before
    public void startApp() {
        Screens.freshInstall();
        main = Screens.startApp();
        db = DatabaseHelper.getInstance(main);
    }

    @Test
    public void createLinkWhileUnpaidStartsThePurchaseOnly() {
        // Owns no products, so the create button must only ask billing for "workout_creator" and
        // leave Fragment1 in the content frame.
        TestBilling billing = new TestBilling(main);
        MainActivity.bp = billing;
        main.findViewById(R.id.create_workout).performClick();
        idle();
        assertEquals(Collections.singletonList("workout_creator"), billing.asked);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment1);
    }

    @Test
    public void createOwnWorkout() {
        // Owning "workout_creator" lets the create button open the form on the home screen instead
        // of asking to buy.
        MainActivity.bp = new TestBilling(main, "workout_creator");
        main.findViewById(R.id.create_workout).performClick();
        idle();
        // Row count taken before any save, so the later checks show that the empty form adds
        // nothing and the filled form adds exactly one row.
        int before = db.fetchWorkouts(7).size();
        main.findViewById(R.id.complete).performClick();
        idle();
        // Completing with no name shows the fill_name alert; its positive button is pressed so
        // that later alert lookups are not this one.
        AlertDialog fillName = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.fill_name), shadowOf(fillName).getMessage().toString());
        assertEquals(before, db.fetchWorkouts(7).size());
        fillName.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Sets and reps plan; the form's time "20" and days "3" come back below as "20 minutes"
        // and an intro starting with "3 ".
        Intent own = create("Arms day", R.id.rb_sets_reps);

        assertEquals(MyOwnWorkout.class.getName(), own.getComponent().getClassName());
        assertEquals(before + 1, db.fetchWorkouts(7).size());
        // The new id is read from preferences, where the app keeps the workout it hands to
        // MyOwnWorkout.
        int id = workoutId();
        assertEquals(34, id);
        WorkoutsData saved = db.fetchWorkout(id).get(0);
        assertEquals("Arms day", saved.getName());
        assertEquals("Split", saved.getType());
        assertEquals("Intermediate", saved.getLevel());
        assertEquals("20 minutes", saved.getLength());
        // Timed is 0 because rb_sets_reps was chosen rather than rb_timed.
        assertEquals(0, saved.getTimed());
        assertEquals(3, saved.getDays());
        assertEquals("3 " + main.getString(R.string.day_rout), saved.getIntro());
    }

    @Test
    public void fillEditAndBrowseOwnWorkout() {
        MainActivity.bp = new TestBilling(main, "workout_creator");
        main.findViewById(R.id.view_workouts).performClick();
        idle();
        // The form is filled on the screen the view_workouts click leaves open, and the resulting
        // intent starts a fresh MyOwnWorkout.
        MyOwnWorkout own = Robolectric.buildActivity(MyOwnWorkout.class, create("Legs day", R.id.rb_sets_reps)).setup().get();
        AbsListView exercises = own.findViewById(R.id.lv_day);
        // The exercise list's adapter is set by a background load, so the test waits for it
        // instead of idling once.
        Screens.waitFor(() -> exercises.getAdapter() != null);

        // Add exercise opens a group-choice dialog; tapping its first group starts
        // PickExerciseActivity with group id "1".
        own.findViewById(R.id.add_exercise).performClick();
        idle();
        AbsListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.lv_languages);
        tap(groups, 0);
        Intent pickIntent = shadowOf(own).getNextStartedActivity();
        assertEquals("1", pickIntent.getStringExtra("exercise_group_id"));
        PickExerciseActivity pick = Robolectric.buildActivity(PickExerciseActivity.class, pickIntent).setup().get();
        AbsListView grid = pick.findViewById(R.id.gv_exercises);
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The first exercise in the grid opens the sets, reps and rest dialog, filled here as 4, 8
        // and 60.
        tap(grid, 0);
        Dialog setDialog = ShadowDialog.getLatestDialog();
        ((EditText) setDialog.findViewById(R.id.sets)).setText("4");
        ((EditText) setDialog.findViewById(R.id.reps)).setText("8");
        ((EditText) setDialog.findViewById(R.id.rest)).setText("60");
        setDialog.findViewById(R.id.save_dialog).performClick();
        // Saving ends with the picker starting the next screen, so a pending intent marks that the
        // row has been written.
        Screens.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);

        // After this save the workout's image is the bench press picture, and rows() shows day 1
        // with 4 sets, 8 reps and 60 s rest.
        assertEquals("benchpress.jpg", db.fetchWorkout(workoutId()).get(0).getImage());
        assertEquals("[1 Barbell bench press 4 8 60]", rows());

        // Reopens MyOwnWorkout from the picker's intent, consuming it, so the list shows the saved
        // row.
        own = Robolectric.buildActivity(MyOwnWorkout.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        AbsListView list = own.findViewById(R.id.lv_day);
        Screens.waitFor(() -> list.getChildCount() == 1);
        // Tapping the row opens the dialog pre-filled with the stored values, as the "4" check
        // shows; saving 5, 5 and 90 updates that row rather than adding one.
        tap(list, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("4", ((EditText) edit.findViewById(R.id.sets)).getText().toString());
        ((EditText) edit.findViewById(R.id.sets)).setText("5");
        ((EditText) edit.findViewById(R.id.reps)).setText("5");
        ((EditText) edit.findViewById(R.id.rest)).setText("90");
        edit.findViewById(R.id.save_dialog).performClick();
        // Dismissal of the dialog is the signal that the update was written.
        Screens.waitFor(() -> !edit.isShowing());
        assertEquals("[1 Barbell bench press 5 5 90]", rows());

        tap(list, 0);
        Dialog edit2 = ShadowDialog.getLatestDialog();
        // Delete asks for confirmation; after the positive button the row is gone from the table
        // and the adapter, and the edit dialog behind it must also be closed.
        edit2.findViewById(R.id.delete_exercise).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("the deleted exercise's edit dialog is closed", edit2.isShowing());
        assertEquals("[]", rows());
        assertEquals(0, list.getCount());

        // Save from the menu, once confirmed, starts home; a new MainActivity is built from that
        // intent.
        shadowOf(own).clickMenuItem(R.id.savemyworkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent home = shadowOf(own).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        idle();
        main.findViewById(R.id.view_exercises).performClick();
        idle();
        ArrayList<View> myWorkoutsTab = new ArrayList<>();
        // The tab is found by its visible text "My workouts" inside the tab strip.
        main.findViewById(R.id.this_tabs).findViewsWithText(myWorkoutsTab, "My workouts", View.FIND_VIEWS_WITH_TEXT);
        myWorkoutsTab.get(0).performClick();
        idle();
        Fragment browser = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Only the page whose user-visible hint is set is on screen; the test returns on the first
        // such page and fails if none is found.
        for (Fragment page : browser.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                assertTrue(Screens.texts(page.getView()).contains("Legs day"));
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void dayPageSavesANumberTooLongForAnIntAsTheDefault() {
        MainActivity.bp = new TestBilling(main, "workout_creator");
        main.findViewById(R.id.create_workout).performClick();
        idle();
        // Creates the workout, then inserts its one row directly, bypassing the picker, with 8
        // reps.
        create("Arms day", R.id.rb_sets_reps);
        addExercise(0);
        FragmentOwnWorkout day = FragmentOwnWorkout.newInstance(1);
        // commitNow makes the fragment's view exist at once, so its list can be read on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, day).commitNow();
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so the reps text cannot be
        // parsed as an int; the asserted row holds 12, neither the typed text nor the earlier 8.
        saveOnlyRow(day.getView().findViewById(R.id.lv_day), R.id.reps, "12345678901");
        assertEquals("[1 Barbell bench press 4 12 60]", rows());
    }

    @Test
    public void timedExerciseSavesItsEditedWorkTime() {
        MainActivity.bp = new TestBilling(main, "workout_creator");
        main.findViewById(R.id.create_workout).performClick();
        idle();
        // Timed plan; addExercise(45) stores reps 0 and worktime 45, and the dialog's timed field
        // is then changed to 30.
        Intent ownIntent = create("Intervals", R.id.rb_timed);
        addExercise(45);
        MyOwnWorkout own = Robolectric.buildActivity(MyOwnWorkout.class, ownIntent).setup().get();
        saveOnlyRow(own.findViewById(R.id.lv_day), R.id.timed, "30");
        // The worktime read back is the edited 30, not the inserted 45.
        assertEquals(30, db.getWorkout(workoutId()).get(0).getWorktime());
    }

    /** Opens the edit dialog of the list's one row, types text into one field and saves. */
    private static void saveOnlyRow(AbsListView list, int field, String text) {
        // Exactly one row must be present, so the wait times out if the list is empty or holds
        // more.
        Screens.waitFor(() -> list.getChildCount() == 1);
        tap(list, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(field)).setText(text);
        edit.findViewById(R.id.save_dialog).performClick();
        // Returns only once the dialog closes, which is when the edit has been saved.
        Screens.waitFor(() -> !edit.isShowing());
    }

    /**
     * Fills the creation form on main with split, intermediate, the given plan, time 20 and 3
     * days, completes it and returns the started intent; getNextStartedActivity consumes that
     * intent, so later peeks see only newer starts.
     */
    private Intent create(String name, int plan) {
        ((EditText) main.findViewById(R.id.et_name)).setText(name);
        main.findViewById(R.id.rb_split).performClick();
        main.findViewById(R.id.rb_intermediate).performClick();
        main.findViewById(plan).performClick();
        ((EditText) main.findViewById(R.id.time)).setText("20");
        ((EditText) main.findViewById(R.id.days)).setText("3");
        main.findViewById(R.id.complete).performClick();
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Adds the bench press to day 1 of the own workout as PickExerciseActivity stores it. */
    private void addExercise(int worktime) {
        ContentValues values = new ContentValues();
        values.put("workout_id", workoutId());
        values.put("exercise_id", 1);
        values.put("day", 1);
        values.put("name", "Barbell bench press");
        values.put("sets", 4);
        // Untimed rows carry 8 reps; timed rows carry 0 reps and the given worktime, e.g.
        // addExercise(45) stores reps 0 and worktime 45.
        values.put("reps", worktime == 0 ? 8 : 0);
        values.put("rest", 60);
        values.put("worktime", worktime);
        db.saveExerciseInWorkout(values);
    }

    /** The id of the own workout being edited, as the app stores it for MyOwnWorkout. */
    private int workoutId() {
        // Yields 0 when no workout id has been stored yet.
        return main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getInt("workout_id", 0);
    }

    /** The own workout's exercises as "day name sets reps rest", read from the table. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        // The id is bound as a text parameter; rows come in whatever order the database returns
        // them, since there is no ORDER BY.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT day, name, sets, reps, rest FROM workout_exercises WHERE workout_id = ?", new String[]{String.valueOf(workoutId())})) {
            while (c.moveToNext()) {
                // ", " goes before every row but the first, so one row gives "[1 Barbell bench
                // press 4 8 60]" and none gives "[]".
                rows.append(rows.length() == 0 ? "" : ", ").append(c.getInt(0)).append(' ').append(c.getString(1))
                        .append(' ').append(c.getInt(2)).append(' ').append(c.getInt(3)).append(' ').append(c.getInt(4));
            }
        }
        return "[" + rows + "]";
    }

    private static void tap(AbsListView list, int position) {
        // Idling before the click lets pending layout give the list its children, and idling after
        // it lets the work the click posts run.
        idle();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
