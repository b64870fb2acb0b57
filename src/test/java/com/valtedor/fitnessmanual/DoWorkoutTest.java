/*
 * Checks DoWorkout for workout 2, Push pull legs, reached through the detail screen's do_workout
 * button as a user would reach it. The first test taps a set and sets a weight, checks the
 * unconfirmed session row and its exercise row, then saves from the menu and checks that the
 * session is confirmed and home opens. The second writes confirmed sessions straight through
 * DatabaseHelper to see which day and which first exercise DoWorkout shows next. The third
 * recreates the activity during a rest countdown and checks when the counter disappears. query and
 * hold are helpers; DoTimedWorkoutTest also uses query.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A sets-and-reps workout done from its detail screen, and the day it starts on. */
@RunWith(RobolectricTestRunner.class)
public class DoWorkoutTest {

    /**
     * The application context, set in setUp and used for preferences, intents and DatabaseHelper.
     */
    private Context ctx;

    @Before
    public void setUp() {
        Screens.freshInstall();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Picks a workout as FragmentWorkouts does and opens what its detail screen's do_workout opens. */
    private ActivityController<DoWorkout> openDoWorkout(int workoutId, String name) {
        // The detail intent below carries nothing, so the chosen workout reaches the detail screen
        // only through these two keys.
        ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("workout_id", workoutId).putString("workout_name", name).commit();
        WorkoutActivity detail = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(ctx, WorkoutActivity.class)).setup().get();
        Screens.waitFor(() -> ((ListView) detail.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        detail.findViewById(R.id.do_workout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoWorkout.class.getName(), next.getComponent().getClassName());
        ActivityController<DoWorkout> doWorkout = Robolectric.buildActivity(DoWorkout.class, next).setup();
        // Waits for the first row view of lv_do, because callers read getChildAt(0) right away.
        Screens.waitFor(() -> ((ListView) doWorkout.get().findViewById(R.id.lv_do)).getChildCount() > 0);
        return doWorkout;
    }

    /** The rows of a raw query, columns joined by spaces, each row ended by ";". */
    static String query(String sql) {
        // Reads through the DatabaseHelper singleton, so it sees the rows the activities wrote.
        // For example, a row (4, 1, 1) becomes "4 1 1;", and an empty result gives "".
        Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // The first column gets no leading space, so columns are separated by exactly one
                // space.
                rows.append(i == 0 ? "" : " ").append(c.getString(i));
            }
            rows.append(';');
        }
        c.close();
        return rows.toString();
    }

    /**
     * Presses a view for millis of virtual time: a down event, then the looper is idled so that
     * repeats posted while the view is held can run, then an up event at the later uptime.
     */
    private static void hold(View button, long millis) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void setsRestAndWeightAreSavedAndTheSessionConfirmed() {
        Screens.startApp();
        DoWorkout doWorkout = openDoWorkout(2, "Push pull legs").get();
        // With no confirmed session for the workout yet, the first day shown is day 1.
        assertEquals(doWorkout.getString(R.string.day) + " 1",
                ((TextView) doWorkout.findViewById(R.id.workout_day)).getText().toString());
        ListView list = (ListView) doWorkout.findViewById(R.id.lv_do);
        View bench = list.getChildAt(0);
        assertEquals("Barbell bench press", ((TextView) bench.findViewById(R.id.name_exercise)).getText().toString());
        TextView set1 = (TextView) bench.findViewById(R.id.set1);

        // The first tap on set1 shows 10 and starts the rest counter, and tijd reads 115 after 5
        // s. A second tap shows 9, so each tap counts down from 10.
        set1.performClick();
        assertEquals("10", set1.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, doWorkout.findViewById(R.id.ll_counter).getVisibility());
        assertEquals("115", ((TextView) doWorkout.findViewById(R.id.tijd)).getText().toString());
        set1.performClick();
        assertEquals("9", set1.getText().toString());

        bench.findViewById(R.id.tv_kg).performClick();
        Dialog weight = ShadowDialog.getLatestDialog();
        // Holding up for 450 ms of virtual time takes the weight to 22.5, and accept stores it.
        hold(weight.findViewById(R.id.up), 450);
        assertEquals("22.5", ((TextView) weight.findViewById(R.id.weight)).getText().toString());
        weight.findViewById(R.id.accept).performClick();

        // The taps already wrote a session row with confirmed = 0 for workout 2, day 1; its id is
        // the query result without the ";".
        String saved = query("SELECT id FROM saved_workouts WHERE workout_id = 2 AND day = 1 AND confirmed = 0");
        String id = saved.replace(";", "");
        // The exercise row holds the weight as "22,5", with a comma, and set1 as 9, the last value
        // tapped; the untouched sets stay 0.
        assertEquals(id + " 1 22,5 9 0 0 0 0;", query("SELECT saved_workout_id, exercise_id, weight, set1, set2, set3, set4, set5 FROM saved_workouts_exercises"));

        // Confirming from the menu updates the same row to confirmed = 1 instead of adding a row:
        // exactly one row with that id is left.
        shadowOf(doWorkout).clickMenuItem(R.id.savemyworkout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id + " 1;", query("SELECT id, confirmed FROM saved_workouts"));
        assertEquals(MainActivity.class.getName(), shadowOf(doWorkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayFollowsTheLastConfirmedDayAndWraps() {
        Screens.startApp();
        DatabaseHelper db = DatabaseHelper.getInstance(ctx);
        String[] shown = new String[3];
        // Worked cases: with no confirmed session the day is 1, after a confirmed day 2 it is 3,
        // and after a confirmed day 3 it wraps round to 1. On day 3 the first exercise is Barbell
        // squat rather than Barbell bench press.
        int[] lastDays = {0, 2, 3};
        for (int i = 0; i < lastDays.length; i++) {
            if (lastDays[i] > 0) {
                ContentValues done = new ContentValues();
                done.put("workout_id", 2);
                done.put("day", lastDays[i]);
                done.put("confirmed", 1);
                // Only the workout, the day and confirmed are written, as a finished session would
                // leave them.
                db.saveWorkout(done);
            }
            // A new detail screen and a new DoWorkout are built on each pass, so the day is read
            // from the database again.
            DoWorkout doWorkout = openDoWorkout(2, "Push pull legs").get();
            shown[i] = ((TextView) doWorkout.findViewById(R.id.workout_day)).getText().toString();
            assertEquals(i == 1 ? "Barbell squat" : "Barbell bench press", ((TextView) ((ListView) doWorkout.findViewById(R.id.lv_do))
                    .getChildAt(0).findViewById(R.id.name_exercise)).getText().toString());
        }
        String day = ctx.getString(R.string.day);
        assertEquals(day + " 1|" + day + " 3|" + day + " 1", String.join("|", shown));
    }

    @Test
    public void restCountdownRunsOnceAfterTurningTheScreen() {
        Screens.startApp();
        ActivityController<DoWorkout> doWorkout = openDoWorkout(2, "Push pull legs");
        ((ListView) doWorkout.get().findViewById(R.id.lv_do)).getChildAt(0).findViewById(R.id.set1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // recreate destroys the activity and builds a new one; counter belongs to the new
        // instance, so the asserts follow the countdown after the turn.
        View counter = doWorkout.recreate().get().findViewById(R.id.ll_counter);

        // The two waits bracket the end of the countdown: the counter is still visible 120.3 s
        // after the tap and gone by 121.3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(118800));
        assertEquals("the countdown of the turned screen still runs", View.VISIBLE, counter.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, counter.getVisibility());
    }
}
