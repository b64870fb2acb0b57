/*
 * Drives the tabata timer fragment opened from MainActivity's menu. Each test moves the main
 * looper's clock forward with idleFor, then reads the status text and the last text spoken through
 * TextToSpeech. Real CountDownTimer behaviour is switched on for this class so the timer's ticks
 * run on that clock, and it is switched off again afterwards. The first test traces prepare, work,
 * pause and rest and checks that the entered values are stored and shown again. The second skips
 * prepare and checks that cues continue after the activity goes through pause and resume.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/** The tabata timer from MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class TabataTest {

    @BeforeClass
    public static void realTimers() {
        // With this property set, Robolectric runs CountDownTimer's real code on the looper
        // instead of its shadow, so idleFor drives the ticks.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    @AfterClass
    public static void shadowTimers() {
        // Cleared so that test classes run later get the shadow timer again.
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    private static TabataFragment openTabata(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_tabata);
        shadowOf(Looper.getMainLooper()).idle();
        return (TabataFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String said() {
        // Reads the last spoken text of the most recently created TextToSpeech instance.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static void pass(int millis) {
        // Moves the main looper's clock forward, running each task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void remembersValuesAndRunsThePhases() {
        Screens.freshInstall();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        MainActivity main = Screens.startApp();
        TabataFragment tabata = openTabata(main);
        View root = tabata.getView();
        ((EditText) root.findViewById(R.id.rounds)).setText("2");
        ((EditText) root.findViewById(R.id.work)).setText("6");
        ((EditText) root.findViewById(R.id.rest)).setText("5");
        ((EditText) root.findViewById(R.id.prepare)).setText("4");
        root.findViewById(R.id.start).performClick();
        TextView status = (TextView) root.findViewById(R.id.tv_status);

        assertEquals("Prepare", status.getText().toString());
        assertEquals("Prepare", said());
        // Prepare is 4 s: at 2.5 s the last cue is "1", and 1.6 s later (4.1 s in) the status is
        // Work in round 1 of 2.
        pass(2500);
        assertEquals("1", said());
        pass(1600);
        assertEquals("Work", status.getText().toString());
        assertEquals("Work", said());
        assertEquals("Round\n1 / 2", ((TextView) root.findViewById(R.id.tv_rounds)).getText().toString());

        pass(2000);
        // Paused 2 s into the 6 s work phase, and 10 s then pass with no change.
        root.findViewById(R.id.iv_pause).performClick();
        pass(10000);
        assertEquals("Work", status.getText().toString());
        root.findViewById(R.id.iv_play).performClick();
        // Resumed: 3.5 s more gives 5.5 s of work, still Work, and 1 s more gives 6.5 s and the
        // Rest phase.
        pass(3500);
        assertEquals("Work", status.getText().toString());
        pass(1000);
        assertEquals("Rest", status.getText().toString());
        assertEquals("Rest", said());

        // The typed values are stored under myrounds, mywork, myrest and myprepare, and a second
        // open of the fragment shows them.
        assertEquals(2, prefs.getInt("myrounds", 0));
        assertEquals(6, prefs.getInt("mywork", 0));
        assertEquals(5, prefs.getInt("myrest", 0));
        assertEquals(4, prefs.getInt("myprepare", 0));
        View again = openTabata(main).getView();
        assertEquals("2", ((EditText) again.findViewById(R.id.rounds)).getText().toString());
        assertEquals("6", ((EditText) again.findViewById(R.id.work)).getText().toString());
        assertEquals("5", ((EditText) again.findViewById(R.id.rest)).getText().toString());
        assertEquals("4", ((EditText) again.findViewById(R.id.prepare)).getText().toString());
    }

    @Test
    public void noPrepareGoesStraightToWorkAndCuesGoOnAfterLeavingTheApp() {
        Screens.freshInstall();
        // The controller is kept so that the activity's lifecycle can be driven below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                Screens.nextScreen(Robolectric.buildActivity(Splash.class))).setup();
        View root = openTabata(main.get()).getView();
        ((EditText) root.findViewById(R.id.rounds)).setText("1");
        ((EditText) root.findViewById(R.id.work)).setText("5");
        ((EditText) root.findViewById(R.id.prepare)).setText("0");
        root.findViewById(R.id.start).performClick();
        // With prepare set to 0, the first phase is Work and it is spoken at once.
        assertEquals("Work", ((TextView) root.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Work", said());

        pass(500);
        // At 0.5 s in, the activity goes through pause, stop, restart, start and resume, and the
        // timer is then paused and played.
        main.pause().stop().restart().start().resume();
        root.findViewById(R.id.iv_pause).performClick();
        root.findViewById(R.id.iv_play).performClick();
        pass(4400);
        // 4.4 s later, 4.9 s into the 5 s work phase, the last cue is "1".
        assertEquals("1", said());
    }
}
