/*
 * Drives the timed workout of workout 4, HIIT burner, on Robolectric's main looper, where time
 * passes only when the test moves the clock. openTimedWorkout starts the app, stores the chosen
 * workout in myPreferences, opens the detail screen, follows do_workout into DoTimedWorkout and
 * answers the speech engine's start-up by hand. The first test moves time in steps and checks the
 * spoken cues, that pause freezes both the exercise and the speech, and that the end dialog saves
 * the session and its five exercises before going home. The second checks that speech still comes
 * after a stop and restart, and that nothing moves on after the screen is left.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;

/** The timed workout (HIIT burner) run to its end with spoken cues, a pause, and saved. */
@RunWith(RobolectricTestRunner.class)
public class DoTimedWorkoutTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test opens the app from the state Screens.freshInstall
        // sets up.
        Screens.freshInstall();
    }

    private static void runFor(int seconds) {
        // idleFor moves the virtual clock on and runs each main-looper task that falls due in that
        // span, so the activity's timers fire without real waiting; successive calls add up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens HIIT burner's timed workout from its detail screen, with the speech engine started. */
    private static ActivityController<DoTimedWorkout> openTimedWorkout() {
        Context ctx = RuntimeEnvironment.getApplication();
        Screens.startApp();
        // The detail screen is built below with an intent that carries no extras, so id 4 and its
        // name reach it only through these two keys.
        ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit()
                .putInt("workout_id", 4).putString("workout_name", "HIIT burner").commit();
        WorkoutActivity detail = Robolectric.buildActivity(WorkoutActivity.class,
                new Intent(ctx, WorkoutActivity.class)).setup().get();
        // Waits until the detail list has an adapter, which means the workout has loaded, before
        // pressing do_workout.
        Screens.waitFor(() -> ((ListView) detail.findViewById(R.id.my_recycler_view)).getAdapter() != null);
        detail.findViewById(R.id.do_workout).performClick();
        // Robolectric only records the intent the click started, so DoTimedWorkout is built by
        // hand from that same intent and its extras.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoTimedWorkout.class.getName(), next.getComponent().getClassName());

        // setup takes the activity through create, start and resume.
        ActivityController<DoTimedWorkout> timed = Robolectric.buildActivity(DoTimedWorkout.class, next).setup();
        // Robolectric's TextToSpeech never reports back; the engine's answer is given here.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TextView exercise = (TextView) timed.get().findViewById(R.id.exercise_name);
        // Push-up is the first exercise of workout 4; it matches exercise 3, the first saved row
        // checked at the end.
        Screens.waitFor(() -> exercise.getText().length() > 0);
        assertEquals("Push-up", exercise.getText().toString());
        return timed;
    }

    @Test
    public void timedWorkoutSpeaksCountsDownPausesAndIsSaved() {
        DoTimedWorkout timed = openTimedWorkout().get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        TextView exercise = (TextView) timed.findViewById(R.id.exercise_name);

        // After 14 s the announcement of the next exercise is the first phrase spoken, and the
        // last three are the count 3, 2, 1.
        runFor(14);
        List<String> lead = tts.getSpokenTextList();
        assertEquals("Next exercise: Push-up", lead.get(0));
        assertEquals(List.of("3", "2", "1"), lead.subList(lead.size() - 3, lead.size()));

        runFor(10);
        // The pause comes 24 s in. The 60 s wait after it checks that the exercise stays Push-up
        // and that not one more phrase is spoken, so the countdown must be halted and not only
        // hidden.
        timed.findViewById(R.id.pause_btn).performClick();
        assertEquals(View.VISIBLE, timed.findViewById(R.id.play_btn).getVisibility());
        int spoken = tts.getSpokenTextList().size();
        runFor(60);
        assertEquals("Push-up", exercise.getText().toString());
        assertEquals(spoken, tts.getSpokenTextList().size());
        timed.findViewById(R.id.play_btn).performClick();
        assertEquals(View.VISIBLE, timed.findViewById(R.id.pause_btn).getVisibility());

        // The count resumes where the pause left it: 10 s before the pause and 6 s after reach the
        // "15 seconds left" cue, and 20 s more reach the second exercise, Walking lunge.
        runFor(6);
        assertEquals("15 seconds left", tts.getLastSpokenText());
        runFor(20);
        assertEquals("Walking lunge", exercise.getText().toString());
        assertTrue(tts.getSpokenTextList().contains("Exercise completed"));

        // The four remaining exercises get 45 s each, room for a 30 s exercise and the lead-in
        // before it.
        runFor(4 * 45);
        assertEquals("Workout completed. Well done!", tts.getLastSpokenText());
        assertEquals("5 of 5 exercises completed", ((TextView) timed.findViewById(R.id.ll_foot)).getText().toString());
        // The positive button saves the session; idle runs the posted work so that the rows and
        // the start of MainActivity exist before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // There is one session for workout 4, day 1, already confirmed, and its five exercises in
        // the order they were inserted, each with timed 30.
        assertEquals("4 1 1;", DoWorkoutTest.query("SELECT workout_id, day, confirmed FROM saved_workouts"));
        assertEquals("3 30;12 30;24 30;23 30;22 30;",
                DoWorkoutTest.query("SELECT exercise_id, timed FROM saved_workouts_exercises ORDER BY id"));
        assertEquals(MainActivity.class.getName(), shadowOf(timed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speaksAfterTheUserComesBackAndStopsWhenLeft() {
        ActivityController<DoTimedWorkout> timed = openTimedWorkout();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        runFor(2);
        // The activity is stopped and restarted 2 s into the lead-in; 5 s later the next-exercise
        // cue is still the last phrase spoken, so speech works after coming back.
        timed.pause().stop().restart().start().resume();
        runFor(5);
        assertEquals("Next exercise: Push-up", tts.getLastSpokenText());

        // After back and destroy, 60 s of time would go well past a 30 s exercise if any timer
        // were still running, so the name staying Push-up shows the timers stopped.
        timed.get().onBackPressed();
        timed.pause().stop().destroy();
        runFor(60);
        assertEquals("Push-up", ((TextView) timed.get().findViewById(R.id.exercise_name)).getText().toString());
    }
}
