/*
 * Opens the exercise detail screen for the home screen's first top exercise and checks its title,
 * its labels, the guide text, the video link and the list of alternatives. Tapping an alternative
 * must start another Exercise screen with that alternative's exercise_id and youtube_id extras.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The exercise detail screen, opened from the home screen's top exercise. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    @Test
    public void showsExerciseAndOpensAnAlternative() {
        MainActivity main = Screens.startApp();
        // ll_top1 is the home screen's first top exercise; its click records the Exercise intent
        // that is built below.
        main.findViewById(R.id.ll_top1).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();

        Exercise exercise = Robolectric.buildActivity(Exercise.class, start).setup().get();
        ListView alternatives = (ListView) exercise.findViewById(R.id.lv_alternatives);
        // Waits until the adapter is set, so the alternatives have loaded before they are counted.
        Screens.waitFor(() -> alternatives.getAdapter() != null);

        assertEquals("Barbell bench press", exercise.getTitle().toString());
        List<String> shown = Screens.texts(exercise.findViewById(android.R.id.content));
        assertTrue(shown.containsAll(Arrays.asList("Chest", "Triceps, Shoulders", "Barbell", "Intermediate",
                "Compound", "Push")));
        assertTrue(((TextView) exercise.findViewById(R.id.tv_guide)).getText().toString()
                .startsWith("Lie on a flat bench"));

        // The video box starts an intent whose data is the watch address for the exercise's
        // youtube id.
        exercise.findViewById(R.id.ll_video).performClick();
        assertEquals("https://www.youtube.com/watch?v=demo_benchpress",
                shadowOf(exercise).getNextStartedActivity().getDataString());

        // The ids are gathered through getView for every adapter position into a sorted set, so
        // the check holds whatever order the alternatives come in.
        TreeSet<String> ids = new TreeSet<>();
        for (int i = 0; i < alternatives.getAdapter().getCount(); i++) {
            ids.add(((TextView) alternatives.getAdapter().getView(i, null, alternatives)
                    .findViewById(R.id.tv_id)).getText().toString());
        }
        assertEquals(new TreeSet<>(Arrays.asList("2", "3")), ids);

        // The first row's texts are read before the click. The row order is not fixed, so the
        // expected name and youtube_id are chosen from the id the intent carries: "2" means
        // Dumbbell flyes, and any other id means Push-up.
        List<String> first = Screens.texts(alternatives.getChildAt(0));
        shadowOf(alternatives).performItemClick(0);
        Intent next = shadowOf(exercise).getNextStartedActivity();
        assertEquals(Exercise.class.getName(), next.getComponent().getClassName());
        String nextId = next.getStringExtra("exercise_id");
        assertEquals(nextId.equals("2") ? "Dumbbell flyes" : "Push-up", first.get(0));
        assertEquals(nextId.equals("2") ? "demo_dumbbellflyes" : "demo_pushup", next.getStringExtra("youtube_id"));
    }
}
