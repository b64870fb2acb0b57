package com.valtedor.fitnessmanual;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.MyWorkoutsAdapter;
import com.valtedor.fitnessmanual.adapter.SavedExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutsData;

import java.util.ArrayList;

/**
 * Workout stats: the number of confirmed sessions, the total weight lifted and the list of
 * confirmed sessions. Tapping a session lists its exercises in a dialog.
 */
public class WorkoutStatsFragment extends Fragment {

    TextView aantal_workouts, total_weight;
    ListView lv_myworkouts;

    DatabaseHelper db;

    int aantalworkouts;
    double totaal;
    String weight_unit;

    ArrayList<SavedWorkoutsData> myWorkouts;
    ArrayList<SavedWorkoutExercisesData> stats;

    MyWorkoutsAdapter myWorkoutsAdapter;

    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.workout_stats, container, false);

        aantal_workouts = (TextView) rootView.findViewById(R.id.aantal_workouts);
        total_weight = (TextView) rootView.findViewById(R.id.total_weight);
        lv_myworkouts = (ListView) rootView.findViewById(R.id.lv_myworkouts);

        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        weight_unit = sharedPreferences.getString("unit", "kg");

        db = DatabaseHelper.getInstance(getActivity().getApplicationContext());

        new getStats().execute("");

        return rootView;
    }

    private class getStats extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            aantalworkouts = db.getSavedWorkouts();

            // getSavedStats gives each saved exercise's (set1 + ... + set5) * weight as a whole
            // number in its weight field.
            stats = db.getSavedStats();
            totaal = 0;
            for (int i = 0; i < stats.size(); i++) {
                totaal += Double.parseDouble(stats.get(i).getWeight());
            }

            myWorkouts = db.fetchMyWorkouts();

            response = "OK";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {

                        aantal_workouts.setText(String.valueOf(aantalworkouts));
                        total_weight.setText(String.format("%.0f", totaal) + weight_unit);

                        myWorkoutsAdapter = new MyWorkoutsAdapter(getActivity(), myWorkouts);
                        lv_myworkouts.setAdapter(myWorkoutsAdapter);

                        lv_myworkouts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.language_dialog);
                                dialog.setTitle(tv_name.getText().toString());

                                ListView lv_languages = (ListView) dialog.findViewById(R.id.lv_languages);
                                SavedExercisesAdapter exercisesAdapter = new SavedExercisesAdapter(getActivity(), db.getExercises(Integer.parseInt(tv_id.getText().toString())), weight_unit);
                                lv_languages.setAdapter(exercisesAdapter);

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
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {

            }
        }
    }

}
