/*
 * Lists the exercises of one day of the workout whose id is saved under "workout_id" in
 * "myPreferences", and lets the user add, edit or delete them. The section number from the
 * arguments becomes the day, dag, and getWorkoutExercises loads that day's rows from
 * DatabaseHelper in the background before it sets the adapter and a row click listener. The
 * floating button opens a dialog of muscle groups, and picking one starts PickExerciseActivity
 * with the group and the day. A row click opens an edit dialog filled from the row's text views.
 * Saving runs editExercise, deleting asks for confirmation first, and both refresh
 * workoutExercises in place and then notify the adapter built from it.
 */
package com.valtedor.fitnessmanual;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.ExerciseGroupsAdapter;
import com.valtedor.fitnessmanual.adapter.WorkoutExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

public class FragmentOwnWorkout extends Fragment {
    ListView lv_workout_groups;
    FloatingActionButton add_exercise;
    /**
     * Views of the open edit dialog and of the tapped row; each row click reassigns them, and the
     * save and delete handlers read them afterwards.
     */
    TextView addExercise, cancel_dialog, delete_exercise, myName, myReps, mySets, myRest, myId;
    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * The edit dialog opened last; editExercise and the delete handler dismiss whatever this field
     * holds when they finish.
     */
    Dialog dialog;

    EditText et_sets, et_reps, et_rest;
    /**
     * reps, sets, rest and workout_exercise_id carry the edit dialog's values to editExercise, and
     * worktime the row's own work time, which this dialog leaves as it is. They hold one pending
     * edit at a time, and the latest click overwrites them.
     */
    int reps, sets, dag, workout_exercise_id, rest, worktime;
    DatabaseHelper db;

    /**
     * Read once in onCreateView, so a workout chosen afterwards is seen only when the view is
     * created again.
     */
    int workout_id = 0;
    /**
     * workoutExercises is the list the adapter is built from, and refreshes clear and refill it
     * rather than assign a new list; new_workoutExercises only holds each reload's result before
     * it is copied in.
     */
    ArrayList<WorkoutExercisesData> workoutExercises, new_workoutExercises;
    ArrayList<WorkoutGroups> workoutGroups;
    WorkoutExercisesAdapter workoutExercisesAdapter;

    /**
     * Use this factory rather than the bare constructor, because onCreateView reads the day from
     * getArguments().
     */
    public static FragmentOwnWorkout newInstance(int sectionNumber) {
        FragmentOwnWorkout fragment = new FragmentOwnWorkout();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentOwnWorkout(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // db must be set here, before either task runs, because both tasks use this field.
        db = DatabaseHelper.getInstance(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_own_workout, container, false);
        lv_workout_groups = (ListView)view.findViewById(R.id.lv_day);
        add_exercise = (FloatingActionButton)view.findViewById(R.id.add_exercise);
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The section number serves as the day passed to fetchWorkoutExercises and to
        // PickExerciseActivity.
        dag = getArguments().getInt(ARG_SECTION_NUMBER);
        System.out.println("Dit is dag ;" + dag);
        // 0 when no workout id has been saved yet.
        workout_id = sharedPreferences.getInt("workout_id", 0);

        add_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local dialog, separate from the edit dialog field, so opening the group picker
                // never replaces the edit dialog the handlers dismiss.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.language_dialog);
                dialog.setTitle(getResources().getString(R.string.choose_muscle_group));
                ListView lv_languages = (ListView)dialog.findViewById(R.id.lv_languages);
                ArrayList<ExerciseGroups> allegroepen = new ArrayList<ExerciseGroups>();
                DatabaseHelper db = DatabaseHelper.getInstance(getActivity().getApplicationContext());
                // The groups are read on the UI thread, unlike the day's exercises, which load in
                // a task.
                allegroepen = db.fetchGroups();
                ExerciseGroupsAdapter groupsAdapter = new ExerciseGroupsAdapter(getActivity(), allegroepen);
                lv_languages.setAdapter(groupsAdapter);
                lv_languages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        TextView tvId = (TextView) v.findViewById(R.id.tv_id);
                        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                        Intent mIntent = new Intent(getActivity(), PickExerciseActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("exercise_group_id", tvId.getText().toString());
                        mIntent.putExtra("exercise_group_name", tvName.getText().toString());
                        // The day travels as a string, like the group id and name.
                        mIntent.putExtra("exercise_day", String.valueOf(dag));
                        startActivity(mIntent);
                        dialog.dismiss();
                    }
                });
                TextView cancel_dialog = (TextView)dialog.findViewById(R.id.cancel_dialog);
                cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // lv_workout_groups has no adapter or click listener until this task finishes.
        new getWorkoutExercises().execute("");
        return view;
    }

    /**
     * Saves the edited sets, reps and rest for workout_exercise_id, then reloads the day's list.
     */
    private class editExercise extends AsyncTask<String, Void, String> {
        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            db.updateExerciseInWorkout(workout_exercise_id, reps, sets, rest, worktime);
            // The response is always "ok", so onPostExecute always dismisses the dialog and
            // reloads.
            response="ok";
            return response;
        }

        @Override
        protected void onPostExecute(String result){
            try {
            super.onPostExecute(result);
            if(result!=null){
                if(result.equalsIgnoreCase("ERROR")){

                } else {
                    // Closes the edit dialog first; the reload that follows reads the updated row
                    // from the database on the UI thread.
                    dialog.dismiss();
                    // Clearing and refilling the same list, then calling notifyDataSetChanged,
                    // updates the adapter built from this list; assigning a new list to the field
                    // would not reach that adapter.
                    workoutExercises.clear();
                    new_workoutExercises = db.fetchWorkoutExercises(workout_id, dag);
                    workoutExercises.addAll(new_workoutExercises);
                    workoutExercisesAdapter.notifyDataSetChanged();
                }
            } else {
                System.out.println("SERVER ERROR");
            }
            } catch (Exception e) {}
        }
    }

    private class getWorkoutExercises extends AsyncTask<String, Void, String> {

        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            workoutExercises = new ArrayList<WorkoutExercisesData>();
            // This result becomes the list the adapter is built from in onPostExecute, and later
            // refreshes refill this same list.
            workoutExercises = db.fetchWorkoutExercises(workout_id, dag);
            response="okay";
            return response;
        }

        @Override
        protected void onPostExecute(String result){
            try {
            super.onPostExecute(result);
            if(result!=null){
                if(result.equalsIgnoreCase("ERROR")){

                } else {
                    // Mode 1 is passed every time here, whatever the purchase state.
                    workoutExercisesAdapter = new WorkoutExercisesAdapter(getActivity().getBaseContext(), workoutExercises, 1);
                    lv_workout_groups.setAdapter(workoutExercisesAdapter);
                    lv_workout_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int pos,
                                                long id) {
                            // Each row click makes a new dialog and stores it in the field,
                            // replacing the one the save and delete handlers dismiss.
                            dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.edit_exercise_dialog);
                            myName = (TextView) view.findViewById(R.id.tv_name);
                            myId = (TextView) view.findViewById(R.id.we_id);
                            myReps = (TextView) view.findViewById(R.id.tv_reps);
                            mySets = (TextView) view.findViewById(R.id.tv_sets);
                            myRest = (TextView) view.findViewById(R.id.tv_rest);
                            // The we_id text must parse as an int; it names the workout-exercise
                            // row to update or delete.
                            workout_exercise_id = Integer.parseInt(myId.getText().toString());
                            // Read from the list by position rather than from the row view, then
                            // written back unchanged by the update.
                            worktime = workoutExercises.get(pos).getWorktime();
                            dialog.setTitle(myName.getText().toString());
                            cancel_dialog = (TextView)dialog.findViewById(R.id.cancel_dialog);
                            delete_exercise = (TextView)dialog.findViewById(R.id.delete_exercise);
                            addExercise = (TextView)dialog.findViewById(R.id.save_dialog);
                            et_reps = (EditText)dialog.findViewById(R.id.reps);
                            // Prefills the edit fields with the row's current values as the row
                            // shows them.
                            et_reps.setText(myReps.getText().toString());
                            et_sets = (EditText)dialog.findViewById(R.id.sets);
                            et_sets.setText(mySets.getText().toString());
                            et_rest = (EditText)dialog.findViewById(R.id.rest);
                            et_rest.setText(myRest.getText().toString());

                            cancel_dialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            delete_exercise.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface confirmDialog, int which) {
                                            // Only the positive button acts; the negative button
                                            // just closes the confirmation. dialog is the edit
                                            // dialog field, so a delete closes the edit dialog.
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // The delete runs on the UI thread, then the list is
                                                    // reloaded in place the same way editExercise does
                                                    // it.
                                                    db.removeWorkoutExercise(workout_exercise_id);
                                                    workoutExercises.clear();
                                                    new_workoutExercises = db.fetchWorkoutExercises(workout_id, dag);
                                                    workoutExercises.addAll(new_workoutExercises);
                                                    workoutExercisesAdapter.notifyDataSetChanged();
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    };
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    // The same dialogClickListener serves both buttons, and its
                                    // which argument tells them apart.
                                    builder.setTitle(myName.getText().toString())
                                            .setMessage(getResources().getString(R.string.are_you_sure_delete))
                                            .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener)
                                            .show();
                                }
                            });
                            addExercise.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Empty fields, and text that is no whole number of at most
                                    // nine digits, such as "12345678901", fall back to 12 reps,
                                    // 3 sets and 45 rest.
                                    if(!et_reps.getText().toString().matches("\\d{1,9}")){
                                        reps = 12;
                                    } else {
                                        // parseInt cannot overflow here, because the largest
                                        // nine-digit value, 999999999, is below Integer.MAX_VALUE,
                                        // 2147483647.
                                        reps = Integer.parseInt(et_reps.getText().toString());
                                    }
                                    if(!et_sets.getText().toString().matches("\\d{1,9}")){
                                        sets = 3;
                                    } else {
                                        sets = Integer.parseInt(et_sets.getText().toString());
                                    }
                                    if(!et_rest.getText().toString().matches("\\d{1,9}")){
                                        rest = 45;
                                    } else {
                                        rest = Integer.parseInt(et_rest.getText().toString());
                                    }
                                    // The saved values reach editExercise through the fields; the
                                    // string passed to execute is not read.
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
            } catch (Exception e) {}
        }
    }

}
