/*
 * Lets the user define their own workout and save it. An empty name only brings up a dialog. Any
 * other name disables the button and starts a background task. The task turns the name, the three
 * radio choices, the length and the day count into one row and stores it with saveOwnWorkout. When
 * the task ends, the button is enabled again, the new row id and name go into the "myPreferences"
 * file, and MyOwnWorkout is opened. The fields workout_id and is_timed carry values from the
 * background step to the result step.
 */
package com.valtedor.fitnessmanual;

import android.app.AlertDialog;
import android.content.ContentValues;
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;

public class CreateWorkoutFragment extends Fragment {

    /**
     * Same "myPreferences" file that DoWorkout reads workout_id and workout_name from, so the
     * values written here decide which workout that screen opens.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    RadioGroup radioType;
    RadioGroup radioLevel;
    RadioGroup radioSets;
    EditText time;
    EditText days;
    EditText et_name;
    FloatingActionButton complete;
    /**
     * Set in doInBackground from the new row id and read in onPostExecute, which AsyncTask runs
     * only after doInBackground has returned.
     */
    int workout_id;
    /**
     * Mirrors the sets choice: 0 for the first button, 1 for the second, and is also written to
     * the preferences under "is_timed".
     */
    int is_timed;
    DatabaseHelper db;
    TextView tv_next;
    public CreateWorkoutFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_workout, container, false);
        db = DatabaseHelper.getInstance(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        time = (EditText) rootView.findViewById(R.id.time);
        days = (EditText) rootView.findViewById(R.id.days);
        et_name = (EditText) rootView.findViewById(R.id.et_name);
        radioType = (RadioGroup) rootView.findViewById(R.id.radioType);
        radioLevel = (RadioGroup) rootView.findViewById(R.id.radioLevel);
        radioSets = (RadioGroup) rootView.findViewById(R.id.radioSets);

        complete = (FloatingActionButton) rootView.findViewById(R.id.complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; an empty length or day count gets a default in the
                // background task.
                if (!et_name.getText().toString().isEmpty()) {
                    // Off until the save has finished, so a second tap adds no second workout.
                    complete.setEnabled(false);
                    new setWorkout().execute("");
                } else {
                    // The dialog's OK button only dismisses it; the complete button was never
                    // disabled on this path, so it stays usable.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage(getResources().getString(R.string.fill_name));
                    builder1.setCancelable(true);
                    builder1.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });

                    builder1.show();
                }
            }
        });
        return rootView;
    }

    /**
     * Reads the form views and the fragment's fields from its background thread. Its result is
     * always the unchanged empty response, so onPostExecute takes the branch that opens the next
     * screen.
     */
    private class setWorkout extends AsyncTask<String, Void, String> {

        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {

            int radioButtonID;
            View radioButton;
            int idx;
                    //inserting the workout in workouts table
            ContentValues values = new ContentValues();
                    // Every workout made here is stored with group_id 7.
                    values.put("group_id",7);
                    values.put("name",et_name.getText().toString());
                    radioButtonID = radioType.getCheckedRadioButtonId();
                    radioButton = radioType.findViewById(radioButtonID);
                    // With no button checked the id is -1, the lookup gives null and the index is
                    // -1, so no case below matches and "type" is left out of the row.
                    idx = radioType.indexOfChild(radioButton);

                    // The stored value is the resource text in the current language, not an index,
                    // so the row holds whatever that string resolves to right now.
                    switch(idx) {
                        case 0:
                            values.put("type",getResources().getString(R.string.full_body));
                            break;
                        case 1:
                            values.put("type",getResources().getString(R.string.split));
                            break;
                        case 2:
                            values.put("type",getResources().getString(R.string.isolation));
                            break;
                    }
                    radioButtonID = radioLevel.getCheckedRadioButtonId();
                    radioButton = radioLevel.findViewById(radioButtonID);
                    idx = radioLevel.indexOfChild(radioButton);

                    switch(idx) {
                        case 0:
                            values.put("level",getResources().getString(R.string.beginner));
                            break;
                        case 1:
                            values.put("level",getResources().getString(R.string.intermediate));
                            break;
                        case 2:
                            values.put("level",getResources().getString(R.string.advanced));
                            break;
                    }
                    radioButtonID = radioSets.getCheckedRadioButtonId();
                    radioButton = radioSets.findViewById(radioButtonID);
                    idx = radioSets.indexOfChild(radioButton);

                    // A first button stores timed 0 and a second stores timed 1. commit writes the
                    // preference synchronously, which here runs off the UI thread.
                    switch(idx) {
                        case 0:
                            values.put("timed",0);
                            is_timed = 0;
                            editor.putInt("is_timed", 0);
                            editor.commit();
                            break;
                        case 1:
                            values.put("timed",1);
                            is_timed = 1;
                            editor.putInt("is_timed", 1);
                            editor.commit();
                            break;
                    }
                    // An empty field becomes "15 " plus the minutes string; typing 30 gives "30 "
                    // plus the same string.
                    if (time.getText().toString().isEmpty()) {
                        values.put("length","15 "+getResources().getString(R.string.minutes));
                    } else {
                        values.put("length",time.getText().toString()+ " " +getResources().getString(R.string.minutes));
                    }
                    // An empty field and the value 1 both give days 1 and the singular intro text.
                    // Typing 4 gives days 4 and an intro of "4 " plus the day_rout string.
                    // Integer.parseInt needs plain digits.
                    if (days.getText().toString().isEmpty()) {
                        values.put("days",1);
                        values.put("intro","1 "+getResources().getString(R.string.day_rout_1));
                    } else {
                        values.put("days",Integer.parseInt(days.getText().toString()));
                        if (Integer.parseInt(days.getText().toString()) == 1) {
                            values.put("intro","1 "+getResources().getString(R.string.day_rout_1));
                        } else {
                            values.put("intro",days.getText().toString()+ " " +getResources().getString(R.string.day_rout));
                        }

                    }
                 values.put("featured",0);
                 values.put("active",1);
                 // The returned long row id is turned into an int by parsing its text, which
                 // throws if the id is outside the int range.
                 long own_workout_id = db.saveOwnWorkout(values);
                 workout_id = Integer.parseInt(String.valueOf(own_workout_id));

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Pairs with the setEnabled(false) in the click handler, so the button can be used
            // again once the save is done.
            complete.setEnabled(true);
            try {
                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        Intent mIntent = new Intent(getActivity(), MyOwnWorkout.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Committed before the activity starts, so a screen that reads these
                        // preferences sees the new id and name.
                        editor.putInt("workout_id", workout_id);
                        editor.putString("workout_name", et_name.getText().toString());
                        editor.commit();
                        mIntent.putExtra("workout_name", et_name.getText().toString());
                        // The id goes into the intent as a String, while the preferences hold it
                        // as an int.
                        mIntent.putExtra("workout_id", String.valueOf(workout_id));
                        startActivity(mIntent);
                        getActivity().overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {}

        }
    }
}
