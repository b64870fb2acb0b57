/*
 * Opens SettingsActivity through MainActivity's menu, picks entries in its weight-unit and
 * language dialogs, and checks the stored preferences, the shown labels and where back leads. The
 * pick helper also asserts that each dialog shows its title before it chooses a list row.
 */
package com.valtedor.fitnessmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Weight unit and language from MainActivity's menu, their titled dialogs, and the two ways back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Takes the intent MainActivity started and builds SettingsActivity from it, so each call
     * gives a fresh settings screen.
     */
    private static SettingsActivity openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
    }

    private static void pick(SettingsActivity settings, int row, int title, int position) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is looked up on the window's decor view under android.R.id.title and must be
        // shown, not just present.
        TextView shownTitle = dialog.getWindow().getDecorView().findViewById(android.R.id.title);
        assertTrue("the dialog shows its title", shownTitle != null && shownTitle.isShown());
        assertEquals(settings.getString(title), shownTitle.getText().toString());
        // Both dialogs use the lv_languages list.
        ListView list = (ListView) dialog.findViewById(R.id.lv_languages);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesUnitAndLanguageAndGoesBack() {
        Screens.freshInstall();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        MainActivity main = Screens.startApp();
        // Set after start-up so the test can tell whether leaving settings keeps or clears it.
        prefs.edit().putInt("timestamp", 1700000000).commit();

        SettingsActivity settings = openSettings(main);
        // Row 1 of the unit dialog stores "lb" under "unit" and shows it on the screen.
        pick(settings, R.id.ll_weight_unit, R.string.choose_weight_unit, 1);
        assertEquals("lb", prefs.getString("unit", "kg"));
        assertEquals("lb", ((TextView) settings.findViewById(R.id.tv_weight_unit)).getText().toString());
        // After a unit change, back leads to MainActivity and the timestamp is untouched.
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1700000000, prefs.getInt("timestamp", 0));

        settings = openSettings(main);
        // Row 1 of the language dialog stores language 2 with code "nl".
        pick(settings, R.id.ll_language, R.string.choose_language, 1);
        assertEquals(2, prefs.getInt("language", 0));
        assertEquals("nl", prefs.getString("lang_code", ""));
        assertEquals("Nederlands", ((TextView) settings.findViewById(R.id.curr_lang)).getText().toString());
        // After a language change, back starts Splash instead and the timestamp becomes 0; the -1
        // default shows it was written as 0 rather than removed.
        settings.onBackPressed();
        assertEquals(Splash.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getInt("timestamp", -1));
    }
}
