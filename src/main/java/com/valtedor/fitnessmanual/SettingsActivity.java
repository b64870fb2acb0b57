/*
 * Settings screen with two rows, weight unit and language, each opening a list dialog. A tap in
 * the weight unit dialog writes the "unit" string to the "myPreferences" file. A tap in the
 * language dialog writes the "language" number and the "lang_code" string. In both cases the row's
 * label is updated and the dialog closes. The language number seen at creation is kept in
 * current_lang, and onBackPressed compares it with the stored value to choose between MainActivity
 * and Splash. onSaveInstanceState and setLocale carry the chosen language code across recreation.
 */
package com.valtedor.fitnessmanual;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.LanguageAdapter;
import com.valtedor.fitnessmanual.adapter.WeightUnitAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;

import java.util.Locale;

public class SettingsActivity extends BaseActivity {
    //Declare XML Components
    LinearLayout ll_language, ll_weight_unit;
    TextView tv_weight_unit, curr_lang;
    /**
     * Display names of the languages, indexed by the stored 1-based language number minus one.
     */
    String[] languages;

    boolean changed = false;
    //Declare Globals
    private int current_lang;
    //Declare Preferences
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    //Declare data
    DatabaseHelper db;
    Intent mIntent;
    Bundle extras;
    Locale myLocale;

    @Override
    protected int getLayoutResource() {
        return R.layout.settings_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // After recreation, reapply the language code saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }

        // Taken after any locale restore, so this snapshot reflects the stored preference only.
        current_lang = sharedPreferences.getInt("language", 0);
        db = DatabaseHelper.getInstance(this);

        setTitle(getResources().getString(R.string.settings));
        languages = getResources().getStringArray(R.array.languages);

        curr_lang = (TextView) findViewById(R.id.curr_lang);
        tv_weight_unit = (TextView) findViewById(R.id.tv_weight_unit);

        // Shows "kg" when no unit was ever chosen.
        tv_weight_unit.setText(sharedPreferences.getString("unit", "kg"));
        // Precondition: "language" must already hold a number from 1 upward. For example, 1 shows
        // languages[0], while the default 0 would index -1 and throw.
        curr_lang.setText(languages[sharedPreferences.getInt("language", 0) -1]);

        ll_weight_unit = (LinearLayout) findViewById(R.id.ll_weight_unit);
        ll_weight_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingsActivity.this);
                // The weight unit dialog reuses the language dialog layout; its list view holds
                // the unit rows.
                dialog.setContentView(R.layout.language_dialog);
                // Set dialog title
                dialog.setTitle(getResources().getString(R.string.choose_weight_unit));

                ListView lv_languages = (ListView)dialog.findViewById(R.id.lv_languages);
                WeightUnitAdapter weightAdapter = new WeightUnitAdapter(SettingsActivity.this, sharedPreferences.getString("unit", "kg"));
                lv_languages.setAdapter(weightAdapter);

                lv_languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        TextView tvCode = (TextView) v.findViewById(R.id.tv_code);

                        // The stored unit is the tapped row's tv_code text, which is also shown in
                        // the row label.
                        editor.putString("unit", tvCode.getText().toString());
                        editor.commit();
                        tv_weight_unit.setText(tvCode.getText().toString());
                        dialog.dismiss();
                    }
                });

                TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        ll_language = (LinearLayout) findViewById(R.id.ll_language);
        ll_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SettingsActivity.this);
                dialog.setContentView(R.layout.language_dialog);
                dialog.setTitle(getResources().getString(R.string.choose_language));

                ListView lv_languages = (ListView)dialog.findViewById(R.id.lv_languages);
                // The adapter is given the currently stored language number.
                LanguageAdapter langAdapter = new LanguageAdapter(SettingsActivity.this, sharedPreferences.getInt("language", 0));
                lv_languages.setAdapter(langAdapter);

                lv_languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        TextView tvId = (TextView) v.findViewById(R.id.tv_id);
                        TextView tvCode = (TextView) v.findViewById(R.id.tv_code);

                        // The tapped row's tv_id text must parse as an int; it becomes the stored
                        // 1-based language number.
                        editor.putInt("language", Integer.parseInt(tvId.getText().toString()));
                        editor.putString("lang_code", tvCode.getText().toString());
                        editor.commit();
                        // The stored number is read back to refresh the label, so a row id of 2
                        // shows languages[1].
                        curr_lang.setText(languages[sharedPreferences.getInt("language", 0) -1]);
                        dialog.dismiss();
                    }
                });

                TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        //Language unchanged: return to MainActivity
        if(current_lang == sharedPreferences.getInt("language", 0)) {
            mIntent = new Intent(SettingsActivity.this, MainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
        } else {
            //Language was changed - clear timestamp and go back to Splash
            editor.putInt("timestamp", 0);
            editor.commit();
            mIntent = new Intent(SettingsActivity.this, Splash.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the current language code so onCreate can reapply it after recreation; an empty
        // string is saved when none is set.
        savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
        super.onSaveInstanceState(savedInstanceState);
    }

    //Apply the given language to the app resources
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}
