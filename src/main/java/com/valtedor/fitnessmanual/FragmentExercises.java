/*
 * Shows the exercises of one muscle group in a grid and opens an exercise when a cell is tapped.
 * newInstance stores the section number in the arguments, and onCreateView reads it as the group
 * id and starts getData. getData loads the list from DatabaseHelper on a background thread,
 * filtered by the "equipment" string saved in "myPreferences". Its onPostExecute then sets the
 * adapter and click listener on the UI thread, passing 0 or 1 to the adapter according to
 * MainActivity.bp.isPurchased. A tapped cell whose is_locked text is 1 calls
 * MainActivity.bp.purchase, and any other cell starts Exercise with the cell's exercise_id and
 * youtube_id.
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
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valtedor.fitnessmanual.adapter.ExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.ExercisesData;

import java.util.ArrayList;

public class FragmentExercises extends Fragment {

    GridView musclegroups;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    ArrayList<ExercisesData> alleExercises;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Group id passed to fetchExercises; it stays 0 until onCreateView reads the argument.
     */
    private int groep_id = 0;
    Gson gson;

    /**
     * Use this factory rather than the bare constructor, because onCreateView calls
     * getArguments().getInt, which needs the Bundle set here.
     */
    public static FragmentExercises newInstance(int sectionNumber) {
        FragmentExercises fragment = new FragmentExercises();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentExercises(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmenttab1, container, false);
        musclegroups = (GridView) view.findViewById(R.id.gv_exercises);
        groep_id = getArguments().getInt(ARG_SECTION_NUMBER);
        // The grid has no adapter until this task's onPostExecute runs.
        new getData().execute("");
        return view;
    }

    private class getData extends AsyncTask<String, Void, String> {
        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            alleExercises = new ArrayList<ExercisesData>();

            DatabaseHelper db = DatabaseHelper.getInstance(getActivity().getApplicationContext());

            sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);

            // An unset "equipment" preference is passed as an empty string.
            alleExercises = db.fetchExercises(groep_id, sharedPreferences.getString("equipment", ""));
            // doInBackground always returns "okay", so onPostExecute always takes the adapter
            // branch.
            response = "okay";
            return response;
        }

        @Override
        protected void onPostExecute(String result){
            try {
            super.onPostExecute(result);
            if(result!=null){
                if(result.equalsIgnoreCase("ERROR")){
                } else {
                    ExercisesAdapter musclegroupAdapter;
                    // Either key gives adapter mode 0; otherwise mode 1 is passed.
                    if(MainActivity.bp.isPurchased("full_bundle_pack") || MainActivity.bp.isPurchased("exercises")) {
                        musclegroupAdapter = new ExercisesAdapter(getActivity().getBaseContext(), alleExercises, 0);
                    }
                    else {
                        musclegroupAdapter = new ExercisesAdapter(getActivity().getBaseContext(), alleExercises, 1);
                    }
                    musclegroups.setAdapter(musclegroupAdapter);
                    musclegroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos,
                                                long id) {
                            Intent mIntent = new Intent(getActivity(), Exercise.class);

                            TextView is_locked = (TextView) view.findViewById(R.id.is_locked);
                            // The is_locked text of the tapped cell must parse as an int; 1 starts
                            // the "exercises" purchase instead of opening the exercise.
                            if(Integer.parseInt(is_locked.getText().toString()) == 1) {
                                MainActivity.bp.purchase(getActivity(), "exercises");
                            } else {
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                TextView tv_id = (TextView)view.findViewById(R.id.exercise_id);
                                TextView youtube_id = (TextView)view.findViewById(R.id.youtube_id);
                                // Both ids are passed as strings, exactly as the cell's text views
                                // show them.
                                mIntent.putExtra("exercise_id", tv_id.getText().toString());
                                mIntent.putExtra("youtube_id", youtube_id.getText().toString());
                                startActivity(mIntent);
                            }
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
