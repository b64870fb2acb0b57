/*
 * Lists the exercises of one muscle group in a grid and, on a tap, opens a dialog that collects
 * reps, sets, rest or work time, then adds the exercise to the current workout and returns to
 * MyOwnWorkout. onCreate copies the group id, group name and day from the launching intent into
 * the "myPreferences" file, and getData and setExercise read those preference copies rather than
 * the fields. The grid's click handler stores the tapped row's name and id views and builds the
 * dialog. Its save button sets reps, sets, rest and my_worktime, then starts setExercise, which
 * reads all of these on a background thread. So getData must finish before any tap can happen, and
 * the save click must set the numbers before the insert runs.
 */
package com.valtedor.fitnessmanual;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.ExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.ExercisesData;
import com.valtedor.fitnessmanual.pojo.TextData;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;
import java.util.Locale;

public class PickExerciseActivity extends BaseActivity {

    //Declare XML Components
    GridView exercises;
    /**
     * Name and id views of the most recently tapped grid row, replaced on each tap; setExercise
     * parses the id view's text as an int.
     */
    TextView myName, myId, cancel_dialog, addExercise;
    /**
     * Dialog input fields, looked up again each time a new dialog is built.
     */
    EditText et_reps, et_sets, et_rest, worktime;
    private TextView diet_text;
    //Declare globals
    String exercise_id;
    /**
     * Filled from the intent or the saved bundle; the title and the database queries use the
     * preference copies written in onCreate instead.
     */
    String exercise_group_id, exercise_group_name, exercise_day;
    /**
     * Replaced on the background thread by getData and handed to the grid adapter in its
     * onPostExecute.
     */
    ArrayList<ExercisesData> alleExercises;
    private ArrayList<TextData> alleText;
    //Declare dialog globals
    Dialog dialog;
    //Declare data
    DatabaseHelper db;
    Intent mIntent;
    Bundle extras;
    Locale myLocale;
    String youtube_id;
    /**
     * Set only by a timed save; after a non-timed save it keeps whatever it last held, which is 0
     * until a timed save happens.
     */
    int my_worktime;
    //Declare preferences
    private int reps, sets, rest;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutResource() {
        return R.layout.pickexercise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same preference file name is used by SettingsActivity, so values such as lang_code
        // and language set there are visible here.
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // After recreation, reapply the language code stored by onSaveInstanceState; an empty code
        // builds a Locale with an empty language.
        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }

        db = DatabaseHelper.getInstance(this);
        // First creation: take the group data from the launching intent.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                exercise_group_id = null;
                exercise_group_name = null;
                exercise_day = null;
            } else {
                exercise_group_id = extras.getString("exercise_group_id");
                exercise_group_name = extras.getString("exercise_group_name");
                exercise_day = extras.getString("exercise_day");
                // Precondition: when extras exist, exercise_group_id and exercise_day must be
                // numeric strings, or parseInt throws and onCreate fails.
                editor.putInt("exercise_group_id", Integer.parseInt(exercise_group_id));
                editor.putInt("exercise_day", Integer.parseInt(exercise_day));
                editor.putString("exercise_group_name", exercise_group_name);
                // Written with commit before getData is started, since getData reads the group id
                // back from these preferences.
                editor.commit();
            }
        } else {
            // On recreation the three fields are read back from the saved bundle.
            exercise_group_id = (String) savedInstanceState.getSerializable("exercise_group_id");
            exercise_group_name = (String) savedInstanceState.getSerializable("exercise_group_name");
            exercise_day = (String) savedInstanceState.getSerializable("exercise_day");
        }
        // Title comes from the stored group name, or an empty string when none was ever stored.
        setTitle(sharedPreferences.getString("exercise_group_name", ""));

        exercises = (GridView) findViewById(R.id.gv_exercises);

        // Exercises load off the UI thread; the grid gets its adapter and click handling only in
        // getData's onPostExecute.
        new getData().execute("");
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
        super.onBackPressed();
        // Sets the exit animation for this screen after the default back handling; finish then
        // ends the activity.
        overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keeps the current language code so onCreate can call setLocale with it after recreation;
        // an empty string is stored when no code is set.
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

    /**
     * Inserts the tapped exercise, with the numbers from the dialog, as one row of the workout
     * whose id is stored under workout_id, and returns the new row id as text.
     */
    private class setExercise extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            ContentValues values = new ContentValues();
            // workout_id is read from preferences and falls back to 0 when it is absent.
            values.put("workout_id", sharedPreferences.getInt("workout_id", 0));
            values.put("exercise_id", Integer.parseInt(myId.getText().toString()));
            values.put("alt_id", 0);
            // Day comes from the exercise_day value that onCreate stored from the intent.
            values.put("day", sharedPreferences.getInt("exercise_day", 0));
            values.put("rest", rest);
            values.put("reps", reps);
            values.put("sets", sets);
            values.put("worktime", my_worktime);
            // The detail lookup supplies both images for the row. When it returns no rows, both
            // image columns get empty strings.
            ArrayList<ExercisesData> exerciseDetails = db.getExerciseDetails(Integer.parseInt(myId.getText().toString()));
            if(exerciseDetails.size() > 0) {
                values.put("img1", exerciseDetails.get(0).image1());
                values.put("img2", exerciseDetails.get(0).image2());
            } else {
                values.put("img1", "");
                values.put("img2", "");
            }
            values.put("name", myName.getText().toString());
            // The id returned by the insert is turned into text, for example 17 becomes "17".
            long this_exercise_id = db.saveExerciseInWorkout(values);
            response = String.valueOf(this_exercise_id);
            ArrayList<WorkoutsData> this_workout = db.fetchWorkout(sharedPreferences.getInt("workout_id", 0));
            // Only a workout that has no image yet takes this exercise's general image, when the
            // exercise has a detail row. Later additions leave it unchanged.
            if((this_workout.size() > 0) && (this_workout.get(0).getImage() == null) && (exerciseDetails.size() > 0)) {
                db.saveWorkoutImage(sharedPreferences.getInt("workout_id", 0), exerciseDetails.get(0).imageGeneral());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is String.valueOf of a long, so it is never null or "ERROR", and every
            // run dismisses the dialog and opens MyOwnWorkout. The catch discards any exception
            // thrown here.
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        dialog.dismiss();
                        Intent mIntent = new Intent(PickExerciseActivity.this, MyOwnWorkout.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyOwnWorkout in the task is
                        // brought forward and the activities above it, this one included, are
                        // finished.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the exercises of the stored muscle group and then fills the grid and sets up its
     * tap-to-add dialog.
     */
    private class getData extends AsyncTask<String, Void, String> {

        String response = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            alleExercises = new ArrayList<>();
            DatabaseHelper db = DatabaseHelper.getInstance(PickExerciseActivity.this);
            // The group id comes from preferences (0 when absent), and this result replaces the
            // empty list created just above.
            alleExercises = db.fetchExercises(sharedPreferences.getInt("exercise_group_id", 0), "");
            // The response is always "okay", so onPostExecute always builds the adapter.
            response = "okay";
            
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        ExercisesAdapter musclegroupAdapter = new ExercisesAdapter(PickExerciseActivity.this, alleExercises, 0);
                        exercises.setAdapter(musclegroupAdapter);
                        exercises.setOnItemClickListener(new GridView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The name and id come from the tapped row's own views rather than
                                // from alleExercises by position.
                                myName = (TextView) view.findViewById(R.id.muscle_group_name);
                                myId = (TextView) view.findViewById(R.id.exercise_id);

                                // A new dialog is built on every tap and replaces the dialog
                                // field, so setExercise dismisses the most recent one.
                                dialog = new Dialog(PickExerciseActivity.this);
                                dialog.setContentView(R.layout.set_exercise_dialog);
                                // Set dialog title
                                dialog.setTitle(myName.getText().toString());
                                LinearLayout ll_time_per_set = (LinearLayout) dialog.findViewById(R.id.ll_time_per_set);
                                LinearLayout ll_reps_per_set = (LinearLayout) dialog.findViewById(R.id.ll_reps_per_set);
                                LinearLayout ll_sets = (LinearLayout) dialog.findViewById(R.id.ll_sets);
                                LinearLayout ll_rest = (LinearLayout) dialog.findViewById(R.id.ll_rest);
                                cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
                                addExercise = (TextView) dialog.findViewById(R.id.save_dialog);
                                et_reps = (EditText) dialog.findViewById(R.id.reps);
                                et_sets = (EditText) dialog.findViewById(R.id.sets);
                                et_rest = (EditText) dialog.findViewById(R.id.rest);
                                worktime = (EditText) dialog.findViewById(R.id.worktime);

                                //Define the layout based on the exercise preferences (timed / scheduled)
                                if(sharedPreferences.getInt("is_timed", 0) == 1) {
                                    // In timed mode only the time field is shown. The hidden sets
                                    // and rest fields are still read on save, and an empty one
                                    // falls back to the default (rest 20), not to its hint "0".
                                    ll_time_per_set.setVisibility(View.VISIBLE);
                                    ll_reps_per_set.setVisibility(View.GONE);
                                    ll_sets.setVisibility(View.GONE);
                                    ll_rest.setVisibility(View.GONE);
                                    et_sets.setHint("1");
                                    et_rest.setHint("0");
                                } else {
                                    ll_time_per_set.setVisibility(View.GONE);
                                    ll_reps_per_set.setVisibility(View.VISIBLE);
                                    ll_sets.setVisibility(View.VISIBLE);
                                    ll_rest.setVisibility(View.VISIBLE);
                                    // These hints equal the defaults the save click uses when the
                                    // fields are left empty.
                                    et_sets.setHint("3");
                                    et_rest.setHint("45");
                                }


                                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                addExercise.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Empty fields, and text that is no whole number of at
                                        // most nine digits, fall back to defaults. Timed entries
                                        // get work time 45, sets 1 and rest 20. Other entries get
                                        // 12 reps, 3 sets and 45 rest.
                                        if (sharedPreferences.getInt("is_timed", 0) == 1) {
                                            // Worked example: "90" gives 90, while "", "1.5" or
                                            // "-5" give 45. "1234567890" has ten digits, fails the
                                            // nine-digit pattern and also gives 45, so parseInt
                                            // never sees a value above the int range.
                                            if (!worktime.getText().toString().matches("\\d{1,9}")) {
                                                my_worktime = 45;
                                            } else {
                                                my_worktime = Integer.parseInt(worktime.getText().toString());
                                            }
                                            // Timed rows always store 0 reps.
                                            reps = 0;

                                            if (!et_sets.getText().toString().matches("\\d{1,9}")) {
                                                sets = 1;
                                            } else {
                                                sets = Integer.parseInt(et_sets.getText().toString());
                                            }
                                            if (!et_rest.getText().toString().matches("\\d{1,9}")) {
                                                rest = 20;
                                            } else {
                                                rest = Integer.parseInt(et_rest.getText().toString());
                                            }

                                        } else {

                                            if (!et_reps.getText().toString().matches("\\d{1,9}")) {
                                                reps = 12;
                                            } else {
                                                reps = Integer.parseInt(et_reps.getText().toString());
                                            }

                                            if (!et_sets.getText().toString().matches("\\d{1,9}")) {
                                                sets = 3;
                                            } else {
                                                sets = Integer.parseInt(et_sets.getText().toString());
                                            }
                                            if (!et_rest.getText().toString().matches("\\d{1,9}")) {
                                                rest = 45;
                                            } else {
                                                rest = Integer.parseInt(et_rest.getText().toString());
                                            }

                                        }
                                        // Starts the insert only after all four numbers are set.
                                        new setExercise().execute("");
                                    }
                                });

                                dialog.show();
                            }
                        });
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {
            }
        }
    }
}
