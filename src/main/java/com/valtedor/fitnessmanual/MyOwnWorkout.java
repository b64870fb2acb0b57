/*
 * Lets the user review and adjust the exercise list of one stored workout, whose id comes from the
 * shared preferences. On creation it caches the workout's timed flag in those preferences, then
 * loads the workout's exercises on a background task into a list view. Tapping a row opens an edit
 * dialog whose fields follow the timed flag. Saving checks the input into fields that a second
 * background task writes to the database before the list is refilled, and deleting removes the row
 * after a confirmation. The floating button opens a muscle-group picker that hands off to
 * PickExerciseActivity, and the save menu item writes nothing but confirms, returns to the main
 * screen and shows a toast.
 */
package com.valtedor.fitnessmanual;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.fitnessmanual.adapter.ExerciseGroupsAdapter;
import com.valtedor.fitnessmanual.adapter.WorkoutExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Most state is kept in fields rather than locals so that the anonymous listeners and both
 * AsyncTask inner classes, which run at different times, can read and write the same values.
 */
public class MyOwnWorkout extends BaseActivity {

    ArrayList<ExerciseGroups> allegroepen;
    /**
     * List shown in the workout list view; the delete and edit reloads clear and refill this
     * object in place instead of assigning a new list.
     */
    ArrayList<WorkoutExercisesData> workoutExercises;
    /**
     * Holds the result of the latest reload only until it is copied into workoutExercises.
     */
    ArrayList<WorkoutExercisesData> new_workoutExercises;
    ListView lv_workout_groups;
    TextView addExercise;
    DatabaseHelper db;
    TextView myName;
    TextView cancel_dialog;
    TextView delete_exercise;
    EditText et_rest, et_reps, et_sets, et_timed;
    FloatingActionButton add_exercise;
    /**
     * sets, rest, reps and my_worktime carry the checked dialog input to editExercise; each save
     * overwrites them.
     */
    int sets;
    int rest;
    /**
     * The edit dialog most recently opened; the delete handler and editExercise both dismiss it
     * through this field.
     */
    Dialog dialog;
    int reps;
    int my_worktime;
    TextView myReps, myRest, myId, worktime;
    TextView mySets;
    /**
     * Id of the workout exercise being edited or deleted, parsed from the tapped row's we_id text.
     */
    int workout_exercise_id;
    Locale myLocale;
    private String workout_name;
    /**
     * Copied once from the workout_id preference in onCreate; the reload in editExercise reads the
     * preference again instead of this field.
     */
    private int workout_id;
    private String is_timed;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    WorkoutExercisesAdapter workoutExercisesAdapter;


    @Override
    protected int getLayoutResource() {
        // Layout for this screen; its list view and add button are looked up in onCreate.
        return R.layout.fragment_own_workout;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // workout_id and workout_name are read from these preferences, and is_timed is both
        // written and read.
        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(this);
        lv_workout_groups = (ListView) findViewById(R.id.lv_day);

        add_exercise = (FloatingActionButton) findViewById(R.id.add_exercise);

        setTitle(getResources().getString(R.string.create_workout));

        System.out.println("saving workout for ID (overview) = " + sharedPreferences.getInt("workout_id", 0));

        workout_id = sharedPreferences.getInt("workout_id", 0);
        // fetchWorkout must return at least one row for the current id, since get(0) on an empty
        // list throws IndexOutOfBoundsException and onCreate would fail.
        ArrayList<WorkoutsData> my_workout = db.fetchWorkout(sharedPreferences.getInt("workout_id", 0));
        // The timed flag is cached before any dialog opens because the edit dialog treats 0 as a
        // normal workout and the save handler treats 1 as timed; commit writes synchronously.
        editor.putInt("is_timed", my_workout.get(0).getTimed());
        editor.commit();


        add_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog for each tap; it is a final local so the inner listeners close over
                // this instance, unlike the edit dialog, which uses the shared field.
                final Dialog dialog = new Dialog(MyOwnWorkout.this);
                dialog.setContentView(R.layout.language_dialog);
                dialog.setTitle(getResources().getString(R.string.choose_muscle_group));

                ListView lv_languages = (ListView) dialog.findViewById(R.id.lv_languages);


                // Load all muscle groups and pass them to the adapter
                allegroepen = db.fetchGroups();
                ExerciseGroupsAdapter groupsAdapter = new ExerciseGroupsAdapter(MyOwnWorkout.this, allegroepen);
                lv_languages.setAdapter(groupsAdapter);

                lv_languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The id and name come from the tapped row's tv_id and tv_name text, not
                        // from allegroepen by position, and are passed on as string extras.
                        TextView tvId = (TextView) v.findViewById(R.id.tv_id);
                        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                        Intent mIntent = new Intent(MyOwnWorkout.this, PickExerciseActivity.class);
                        // With CLEAR_TOP, if PickExerciseActivity is already in the task, the
                        // activities above it are finished rather than another copy being stacked.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("exercise_group_id", tvId.getText().toString());
                        mIntent.putExtra("exercise_group_name", tvName.getText().toString());
                        // The day is fixed at "1" for every pick from this screen.
                        mIntent.putExtra("exercise_day", "1");
                        startActivity(mIntent);
                        dialog.dismiss();


                    }
                });
                TextView cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
                cancel_dialog.setOnClickListener(new TextView.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }


        });

        // Loads the exercise list off the main thread; the row click listener for editing is
        // attached only when this load completes, so rows cannot be edited before then.
        new getWorkoutExercises().execute("");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myworkout_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        } else if (item.getItemId() == R.id.savemyworkout) {
            // One listener serves both buttons and tells them apart by which; only the positive
            // case acts, so No just closes the alert.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Nothing is written to the database here; confirming only returns to
                            // MainActivity with CLEAR_TOP, plays the slide animation and shows a
                            // toast.
                            Intent mIntent = new Intent(MyOwnWorkout.this, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.right_to_left_1,
                                    R.anim.right_to_left);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT).show();
                            // Yes button clicked
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MyOwnWorkout.this);
            // The alert title is the workout_name preference, or an empty title if it was never
            // stored.
            builder.setTitle(sharedPreferences.getString("workout_name", ""))
                    .setMessage(getResources().getString(R.string.are_you_sure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
        }

        // Every branch falls through to the superclass result, including the two items handled
        // above.
        return super.onOptionsItemSelected(item);
    }


    // First method to perform Background Operations
    private class getWorkoutExercises extends AsyncTask<String, Void, String> {
        /**
         * Result handed to onPostExecute; doInBackground always sets it to "okay".
         */
        String response = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            workoutExercises = new ArrayList<>();
            // Replaces the empty list from the line above with the database result, so the field
            // now refers to a new list object, the one later reloads refill in place.
            workoutExercises = db.getWorkout(workout_id);
            response = "okay";
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        // Later reloads refill this same list object and then call
                        // notifyDataSetChanged on this adapter.
                        workoutExercisesAdapter = new WorkoutExercisesAdapter(MyOwnWorkout.this, workoutExercises, 1);
                        lv_workout_groups.setAdapter(workoutExercisesAdapter);
                        lv_workout_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Each row tap builds a new edit dialog and stores it in the
                                // shared field, replacing any earlier reference, so the delete and
                                // save paths act on the latest one.
                                dialog = new Dialog(MyOwnWorkout.this);
                                dialog.setContentView(R.layout.edit_exercise_dialog);
                                // These views belong to the tapped row, not the dialog; their text
                                // fills the dialog fields and supplies the title and the row id.
                                myName = (TextView) view.findViewById(R.id.tv_name);
                                myId = (TextView) view.findViewById(R.id.we_id);
                                myReps = (TextView) view.findViewById(R.id.tv_reps);
                                mySets = (TextView) view.findViewById(R.id.tv_sets);
                                myRest = (TextView) view.findViewById(R.id.tv_rest);
                                worktime = (TextView) view.findViewById(R.id.tv_worktime);

                                // Only the groups for the workout type are shown: is_timed 0 shows
                                // reps, sets and rest, and any other value shows only the work
                                // time.
                                final LinearLayout ll_rest = (LinearLayout) dialog.findViewById(R.id.ll_rest);
                                final LinearLayout ll_my_time = (LinearLayout) dialog.findViewById(R.id.ll_my_time);
                                final LinearLayout ll_reps = (LinearLayout) dialog.findViewById(R.id.ll_reps);
                                final LinearLayout ll_sets = (LinearLayout) dialog.findViewById(R.id.ll_sets);

                                // check if Timed Training
                                if (sharedPreferences.getInt("is_timed", 0) == 0) {
                                    // Normal Training
                                    ll_rest.setVisibility(View.VISIBLE);
                                    ll_reps.setVisibility(View.VISIBLE);
                                    ll_sets.setVisibility(View.VISIBLE);
                                    ll_my_time.setVisibility(View.GONE);
                                } else {
                                    // Timed Training
                                    ll_my_time.setVisibility(View.VISIBLE);
                                    ll_rest.setVisibility(View.GONE);
                                    ll_reps.setVisibility(View.GONE);
                                    ll_sets.setVisibility(View.GONE);
                                }


                                // The row's id text must be a plain integer, since parseInt throws
                                // NumberFormatException otherwise.
                                workout_exercise_id = Integer.parseInt(myId.getText().toString());
                                dialog.setTitle(myName.getText().toString());
                                cancel_dialog = (TextView) dialog.findViewById(R.id.cancel_dialog);
                                delete_exercise = (TextView) dialog.findViewById(R.id.delete_exercise);
                                addExercise = (TextView) dialog.findViewById(R.id.save_dialog);
                                et_reps = (EditText) dialog.findViewById(R.id.reps);
                                et_reps.setText(myReps.getText().toString());
                                et_sets = (EditText) dialog.findViewById(R.id.sets);
                                et_sets.setText(mySets.getText().toString());
                                et_rest = (EditText) dialog.findViewById(R.id.rest);
                                et_rest.setText(myRest.getText().toString());
                                et_timed = (EditText) dialog.findViewById(R.id.timed);
                                // All four fields are filled even when hidden; in timed mode sets
                                // and rest are hidden but still read on save, so their row values
                                // are stored unless they fail the digit check.
                                et_timed.setText(worktime.getText().toString());
                                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                delete_exercise.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The parameter is named confirmDialog so it does not
                                        // shadow the dialog field, which the positive case
                                        // dismisses to close the edit dialog too.
                                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface confirmDialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Deletes by row id, then reloads with
                                                        // fetchWorkoutExercises(workout_id, 1), a different
                                                        // query from the getWorkout used on load and after
                                                        // edits; these calls run on the main thread.
                                                        db.removeWorkoutExercise(workout_exercise_id);
                                                        workoutExercises.clear();
                                                        new_workoutExercises = db.fetchWorkoutExercises(workout_id, 1);
                                                        workoutExercises.addAll(new_workoutExercises);
                                                        workoutExercisesAdapter.notifyDataSetChanged();
                                                        dialog.dismiss();
                                                        break;

                                                }
                                            }
                                        };

                                        // The confirmation is titled with the tapped row's name.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MyOwnWorkout.this);
                                        builder.setTitle(myName.getText().toString())
                                                .setMessage(getResources().getString(R.string.are_you_sure_delete))
                                                .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                                                .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                                    }
                                });

                                addExercise.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // DATA CONTROLLER / VALIDATION / GET VALUES

                                        // Timed Exercise
                                        if (sharedPreferences.getInt("is_timed", 0) == 1) {
                                            // Each entry must be one to nine digits, which keeps
                                            // parseInt below Integer.MAX_VALUE; anything else,
                                            // such as an empty field, "-5" or a ten-digit number,
                                            // falls back to a default. Leading zeros pass, so
                                            // "007" becomes 7.
                                            if (!et_timed.getText().toString().matches("\\d{1,9}")) {
                                                // Timed defaults: work time 45, sets 1, rest 20.
                                                my_worktime = 45;
                                            } else {
                                                my_worktime = Integer.parseInt(et_timed.getText().toString());
                                            }

                                            // Reps are stored as 0 for every timed save, whatever
                                            // the hidden reps field holds.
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
                                            // Normal defaults: reps 12, sets 3, rest 45.
                                            // my_worktime is not assigned in this branch, so
                                            // editExercise writes the value it already held, 0 if
                                            // no timed save has run.
                                            if (!et_reps.getText().toString().matches("\\d{1,9}")) {
                                                reps = 12;
                                            } else {
                                                reps = Integer.parseInt(et_reps.getText().toString());
                                            }
                                            // Sets & Reps & Rest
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


                                        // sets, reps, rest, my_worktime and workout_exercise_id are
                                        // fields that editExercise reads on a background thread, so
                                        // they must all be assigned before this call.
                                        new editExercise().execute("");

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

    /**
     * Writes the edited reps, sets, rest and work time for workout_exercise_id, then reloads the list
     * and closes the edit dialog.
     */
    private class editExercise extends AsyncTask<String, Void, String> {
        /**
         * doInBackground always sets this to "ok", so onPostExecute takes the refresh branch.
         */
        String response = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and reads the fields set by the save handler; the update is
            // keyed by workout_exercise_id alone.
            db.updateExerciseInWorkout(workout_exercise_id, reps, sets, rest, my_worktime);

            response = "ok";
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        // The edit dialog closes only after the update returns; the reload then
                        // runs on the main thread, reading workout_id from preferences again and
                        // using getWorkout, the same query as the first load.
                        dialog.dismiss();
                        workoutExercises.clear();
                        new_workoutExercises = db.getWorkout(sharedPreferences.getInt("workout_id", 0));
                        workoutExercises.addAll(new_workoutExercises);
                        workoutExercisesAdapter.notifyDataSetChanged();
                    }

                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {


            }
        }
    }
}
