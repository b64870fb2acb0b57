/*
 * Lists the workouts of one group and opens the one the user taps. On first launch the group id
 * and name arrive as string extras and are stored in preferences. The title and the database query
 * then read the preferences, so they work however the activity was created. getWorkouts fetches
 * the rows in the background. Its onPostExecute installs WorkoutAdapter and a row click listener.
 * The listener reads hidden text views in the tapped row to either show a locked dialog or start
 * Workout with that row's id, name and timing flag. The banner AdView follows the activity
 * lifecycle, and a saved language code is reapplied on recreation.
 */
package com.valtedor.fitnessmanual;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valtedor.fitnessmanual.adapter.WorkoutAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;
import java.util.Locale;

public class WorkoutGroup extends BaseActivity implements View.OnClickListener {

    DatabaseHelper db;

    String workout_group, workout_group_id, workout_desc[];

    ArrayList<WorkoutsData> workouts;
    ArrayList<WorkoutsData> new_workouts;

    WorkoutAdapter workoutAdapter;

    Locale myLocale;

    TextView tv_button, tv_melding;

    ListView lv_group_exercises;

    AdView mAdView;

    Bundle extras;

    Intent mIntent;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutResource() {
        return R.layout.workout_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor          = sharedPreferences.edit();

        // Reapplies the language code that onSaveInstanceState stored, before any text is loaded.
        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A failed banner load is swallowed so the list still appears.
        try {
            mAdView.loadAd(adRequest);
        }
        catch(Exception e){

        }

        // Assigned before getWorkouts starts, because doInBackground uses db.
        db = DatabaseHelper.getInstance(this);

        getSupportActionBar().setSubtitle(R.string.workouts);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                workout_group_id= null;
                workout_group= null;
            } else {
                workout_group_id= extras.getString("workout_group_id");
                workout_group= extras.getString("workout_group");
                // The id extra must be a numeric string; for example, "3" is stored as the int 3.
                // getWorkouts reads this stored int, not the field.
                editor.putInt("workout_group_id", Integer.parseInt(workout_group_id));
                editor.putString("workout_group",workout_group);
                editor.commit();
            }
        } else {
            workout_group_id= (String) savedInstanceState.getSerializable("workout_group_id");
            workout_group= (String) savedInstanceState.getSerializable("workout_group");
        }

        // The title comes from preferences, so it is also set when the activity is restored and
        // the extras are not read again.
        setTitle(sharedPreferences.getString("workout_group",""));

        lv_group_exercises = (ListView)findViewById(R.id.lv_group_exercises);

        tv_melding    = (TextView)findViewById(R.id.tv_melding);

        new getWorkouts().execute("");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the current "lang_code" preference under "locale", or an empty string if it is
        // unset, for onCreate to reapply.
        savedInstanceState.putString("locale", sharedPreferences.getString("lang_code",""));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // ActionBar section back button
            case android.R.id.home: {

                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow the call that closes the screen for the exit
        // animation to apply.
        super.onBackPressed();

        // overrides the animation of back button
        overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
        finish();
    }

    /**
     * Builds a Locale from the language code and pushes it into the app Resources configuration,
     * so strings loaded afterwards use that language.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, resumed after super.onResume, and destroyed
        // before super.onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Background fetch of the workouts in the stored group. Its result string gates the UI setup
     * in onPostExecute.
     */
    private class getWorkouts extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            workouts = new ArrayList<>();

            // Replaces the empty list created above with the database result for the stored group
            // id, which is 0 when unset.
            workouts = db.fetchWorkouts(sharedPreferences.getInt("workout_group_id", 0));

            // onPostExecute only builds the list when the result is non-null and not "ERROR",
            // which "okay" satisfies.
            response = "okay";

            return response;

        }
        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {

                        // Only for group id 7, an empty result reveals the tv_melding message
                        // view. Other empty groups just show an empty list.
                        if (sharedPreferences.getInt("workout_group_id", 0) == 7) {
                            if (workouts.size() == 0) {
                                tv_melding.setVisibility(View.VISIBLE);
                            }

                        }
                        workoutAdapter = new WorkoutAdapter(WorkoutGroup.this, workouts, 1);
                        lv_group_exercises.setAdapter(workoutAdapter);

                        lv_group_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Each row carries its state in hidden text views. The text "1" in
                                // is_locked means locked, and any other number opens the workout.
                                TextView is_locked = (TextView)view.findViewById(R.id.is_locked);

                                if (Integer.parseInt(is_locked.getText().toString()) == 1) {

                                    // The locked dialog fills its title and benefits texts. Its
                                    // close area dismisses it, and its store image opens a market
                                    // details page through ACTION_VIEW.
                                    final Dialog dialog = new Dialog(WorkoutGroup.this);
                                    dialog.setContentView(R.layout.dialog_pro);

                                    TextView tv_title = (TextView) dialog.findViewById(R.id.title);
                                    tv_title.setText(getResources().getString(R.string.workout_locked));

                                    TextView benefits = (TextView) dialog.findViewById(R.id.benefits);
                                    benefits.setText(getResources().getString(R.string.benefits));

                                    LinearLayout ll_close_dialog        = (LinearLayout) dialog.findViewById(R.id.ll_close_dialog);
                                    ll_close_dialog.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Close dialog
                                            dialog.dismiss();
                                        }
                                    });

                                    ImageView google_play               = (ImageView) dialog.findViewById(R.id.google_play);
                                    google_play.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id=com.example.fitnessmanualpro"));
                                            startActivity(intent);
                                        }
                                    });

                                    dialog.show();

                                } else {
                                    // The row's id, name and timing flag are passed as string
                                    // extras. CLEAR_TOP reuses an existing Workout instance in the
                                    // task, and the slide-in animation is set right after starting
                                    // it.
                                    Intent mIntent = new Intent(WorkoutGroup.this, Workout.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                    TextView is_timed = (TextView) view.findViewById(R.id.is_timed);
                                    mIntent.putExtra("workout_id", tv_id.getText().toString());
                                    mIntent.putExtra("workout_name", tv_name.getText().toString());
                                    mIntent.putExtra("is_timed", is_timed.getText().toString());
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
                                }
                            }
                        });
                    }

                } else {
                    // Reached only when the background result is null.
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {

            }

        }
    }

}
