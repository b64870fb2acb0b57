/*
 * Lists the exercises of one day of the workout whose id is stored under workout_id in the
 * myPreferences shared preferences. newInstance puts the day number into the arguments;
 * onCreateView reads it along with the id and starts getWorkoutExercises. That task queries the
 * database off the UI thread and, when it is done, sets a WorkoutExercisesAdapter on the list. A
 * row tap opens the Exercise activity with ids read back from text views inside that row, not from
 * the data list.
 */
package com.valtedor.fitnessmanual;

import android.content.Context;
import android.content.Intent;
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

import com.valtedor.fitnessmanual.adapter.WorkoutExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

public class FragmentDay extends Fragment {

    /**
     * Bundle key shared by newInstance, which writes the day number, and onCreateView, which reads
     * it into dag.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    int dag = 0;
	int workout_id = 0;
    ListView lv_workout_groups;
    SharedPreferences sharedPreferences;
	
	/**
	 * The day number travels in the arguments bundle, so it is still there when the framework
	 * recreates the fragment.
	 */
	public static FragmentDay newInstance(int sectionNumber) {
        FragmentDay fragment = new FragmentDay();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments, which is why data
     * comes only through newInstance.
     */
    public FragmentDay() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view                   =   inflater.inflate(R.layout.fragmentday,container,false);

        lv_workout_groups = (ListView) view.findViewById(R.id.lv_day);

        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);

        // Requires the fragment to have been created through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        dag = getArguments().getInt(ARG_SECTION_NUMBER);
        // Falls back to 0 when no workout id has been saved.
        workout_id = sharedPreferences.getInt("workout_id", 0);
        
        // dag and workout_id are set just above and read by the task, so they must be assigned
        // before execute is called.
        new getWorkoutExercises().execute("");

        return view;
    }

    /**
     * get the exercises of this workout day from client database
     */
    ArrayList<WorkoutGroups> workoutGroups;
    ArrayList<WorkoutExercisesData> workoutExercises;

    /**
     * Fetches this day's exercises in the background and binds them to the list once the fetch is
     * done.
     */
    private class getWorkoutExercises extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            DatabaseHelper db = DatabaseHelper.getInstance(getActivity().getApplicationContext());

            workoutExercises = new ArrayList<WorkoutExercisesData>();

            // The returned list replaces the empty one created just above and is passed to the
            // adapter in onPostExecute.
            workoutExercises = db.fetchWorkoutExercises(workout_id, dag);

            response = "okay";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Any exception while building the adapter or setting listeners is caught below and
            // ignored, which leaves the list empty.
            try {

                super.onPostExecute(result);

                if (result != null){

                    if(!result.equalsIgnoreCase("ERROR")){

                        // Built with the activity's base context, the fetched list and the flag
                        // value 1.
                        WorkoutExercisesAdapter workoutExercisesAdapter = new WorkoutExercisesAdapter(getActivity().getBaseContext(), workoutExercises, 1);
                        lv_workout_groups.setAdapter(workoutExercisesAdapter);

                        lv_workout_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                // Relies on the adapter's row layout containing views with ids
                                // tv_id and youtube_id; if either is missing, findViewById returns
                                // null and the click throws.
                                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                                TextView youtube_id = (TextView) view.findViewById(R.id.youtube_id);
                                // Sends the row's displayed text under the same extra keys that
                                // the home screen tiles use for Exercise.
                                mIntent.putExtra("exercise_id", tv_id.getText().toString());
                                mIntent.putExtra("youtube_id", youtube_id.getText().toString());
                                startActivity(mIntent);
                            }
                        });

                    }
                }else{
                    System.out.println("SERVER ERROR");
                }
            } catch(Exception e){
                //do nuttin
            }
        }
    }
}
