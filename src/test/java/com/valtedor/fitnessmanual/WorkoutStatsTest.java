/*
 * Robolectric test of the stats screen: it writes saved sessions and their exercises straight
 * through DatabaseHelper, opens stats from the home screen, and checks the session count, the
 * total weight, the session list and the per-session exercise dialog. session and exercise build
 * the ContentValues rows. updateSavedWorkout is called on one of the two sessions, and the test
 * expects only that one to be counted and listed.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The stats screen over sessions saved the way DoWorkout saves them. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutStatsTest {

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    /**
     * Adds one session with confirmed 0 for the given workout on day 1 and returns its new row id,
     * narrowed from long to int.
     */
    private static int session(DatabaseHelper db, int workoutId) {
        ContentValues values = new ContentValues();
        values.put("workout_id", workoutId);
        values.put("datum", "Monday 05 March");
        values.put("day", 1);
        values.put("confirmed", 0);
        return (int) db.saveWorkout(values);
    }

    /**
     * Fills set1 to set5 from sets, padding with 0: sets 10, 8, 6 give 10, 8, 6, 0, 0, and any
     * sets past the fifth are dropped. The weight is stored as given, with a comma decimal.
     */
    private static void exercise(DatabaseHelper db, int savedId, int exerciseId, String weight, int... sets) {
        ContentValues values = new ContentValues();
        values.put("saved_workout_id", savedId);
        values.put("exercise_id", exerciseId);
        values.put("weight", weight);
        for (int i = 0; i < 5; i++) {
            values.put("set" + (i + 1), i < sets.length ? sets[i] : 0);
        }
        db.insertWorkoutExercises(values);
    }

    @Test
    public void showsConfirmedSessionsAndTotalOfEverySavedExercise() {
        MainActivity main = Screens.startApp();
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        int done = session(db, 1);
        exercise(db, done, 10, "12,5", 10, 8, 6);
        exercise(db, done, 1, "22,5", 5);
        // Only this session goes through updateSavedWorkout; the open one below stays at confirmed
        // 0.
        db.updateSavedWorkout(done);
        int open = session(db, 2);
        exercise(db, open, 5, "12,5", 5);

        main.findViewById(R.id.view_stats).performClick();
        // Runs the fragment transaction the click queued, so content_frame holds the stats
        // fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View stats = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        ListView sessions = (ListView) stats.findViewById(R.id.lv_myworkouts);
        Screens.waitFor(() -> sessions.getAdapter() != null);

        assertEquals("1", ((TextView) stats.findViewById(R.id.aantal_workouts)).getText().toString());
        // getSavedStats rounds each row (24 * 12.5 = 300, 5 * 22.5 = 113, 5 * 12.5 = 63) and takes
        // the unconfirmed session's row as well.
        assertEquals("476kg", ((TextView) stats.findViewById(R.id.total_weight)).getText().toString());
        assertEquals(1, sessions.getAdapter().getCount());
        assertTrue(Screens.texts(sessions.getChildAt(0)).contains("Full body starter"));

        shadowOf(sessions).performItemClick(0);
        ListView exercises = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_languages);
        assertEquals(2, exercises.getAdapter().getCount());
        // The dialog lists the session's exercises in the order they were inserted, leaves out the
        // zero-padded sets, joins the rest with " - " and shows the weight string with kg
        // appended.
        assertEquals(Arrays.asList("Barbell squat", "10 - 8 - 6", "12,5kg"),
                Screens.texts(exercises.getAdapter().getView(0, null, exercises)));
        assertEquals(Arrays.asList("Barbell bench press", "5", "22,5kg"),
                Screens.texts(exercises.getAdapter().getView(1, null, exercises)));
    }
}
