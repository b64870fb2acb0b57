/*
 * Lists the workouts of one group and opens a tapped workout. The list is read from DatabaseHelper
 * on the UI thread in onCreateView, and the notice view is shown instead when the list is empty.
 * The adapter gets 0 when MainActivity.bp.isPurchased returns true for "full_bundle_pack" or
 * "workouts", and 1 otherwise. A row whose is_locked text is 1 calls MainActivity.bp.purchase, and
 * any other row saves its id and name to "myPreferences" before starting WorkoutActivity. The id
 * goes under the same "workout_id" key that FragmentOwnWorkout reads.
 */
package com.valtedor.fitnessmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.WorkoutAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

public class FragmentWorkouts extends Fragment {

    ListView lv_group_exercises;
    ArrayList<WorkoutsData> workouts;
    TextView notice;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int groep_id;
    private static final String ARG_SECTION_NUMBER = "section_number";
    DatabaseHelper db;

    /**
     * Use this factory rather than the bare constructor, because onCreateView reads the group id
     * from getArguments().
     */
    public static FragmentWorkouts newInstance(int sectionNumber) {
        FragmentWorkouts fragment = new FragmentWorkouts();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentWorkouts(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.workoutlist, container, false);
        lv_group_exercises = (ListView)view.findViewById(R.id.lv_group_exercises);
        notice = (TextView)view.findViewById(R.id.tv_melding);
        // The section number is used as the group id for fetchWorkouts.
        groep_id = getArguments().getInt(ARG_SECTION_NUMBER);
        workouts = new ArrayList<WorkoutsData>();
        workouts = db.fetchWorkouts(groep_id);
        // An empty result shows only the notice, and then no adapter or click listener is set.
        if(workouts.size() == 0) {
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);

            WorkoutAdapter workoutAdapter;
            if(MainActivity.bp.isPurchased("full_bundle_pack") || MainActivity.bp.isPurchased("workouts")) {
                workoutAdapter = new WorkoutAdapter(getActivity(), workouts, 0);
            }
            else {
                workoutAdapter = new WorkoutAdapter(getActivity(), workouts, 1);
            }
            lv_group_exercises.setAdapter(workoutAdapter);
            lv_group_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos,
                                        long id) {
                    TextView is_locked = (TextView) view.findViewById(R.id.is_locked);
                    // The is_locked text of the tapped row must parse as an int; 1 starts the
                    // "workouts" purchase instead of opening the workout.
                    if(Integer.parseInt(is_locked.getText().toString()) == 1) {
                        MainActivity.bp.purchase(getActivity(), "workouts");
                    } else {
                        Intent mIntent = new Intent(getActivity(), WorkoutActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView isTimed = (TextView) view.findViewById(R.id.is_timed);

                        // The tv_id text must hold an int; it is stored before the activity starts
                        // so that later reads of "workout_id" see the new choice.
                        editor.putInt("workout_id", Integer.parseInt(tv_id.getText().toString()));
                        editor.putString("workout_name", tv_name.getText().toString());
                        // commit writes synchronously, so both values are stored before
                        // startActivity runs.
                        editor.commit();
                        startActivity(mIntent);
                    }
                }
            });
        }
        return view;
    }
}
