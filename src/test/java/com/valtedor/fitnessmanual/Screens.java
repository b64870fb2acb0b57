package com.valtedor.fitnessmanual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: runs the main looper while background tasks finish, and reads a screen's texts. */
public final class Screens {

    private Screens() {
    }

    /**
     * A first start as on a new phone: forgets the DatabaseHelper singleton (Robolectric gives each
     * test a new app and data folder, but a static field of the app's own outlives the test that
     * filled it) and points the sync address at a closed loopback port, so Splash falls back to
     * the bundled file without going out to the network.
     */
    public static void freshInstall() {
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
                .edit().putString("sync_url", "http://127.0.0.1:1/sync/").commit();
    }

    /** Runs the main looper until the condition holds; fails after 30 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity, lets it finish its tasks and returns the intent of the screen it opens. */
    public static Intent nextScreen(ActivityController<? extends Activity> controller) {
        Activity activity = controller.setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the launcher (Splash) and the home screen it opens, once that shows its content. */
    public static MainActivity startApp() {
        Intent home = nextScreen(Robolectric.buildActivity(Splash.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor(() -> main.findViewById(R.id.exercise_image).hasOnClickListeners());
        return main;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
