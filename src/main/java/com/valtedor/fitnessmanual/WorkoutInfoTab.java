/*
 * Fragment tab that shows the current workout's name, picture and description, and starts it. The
 * workout id, name and "is_timed" flag are read from the "myPreferences" shared preferences, which
 * earlier screens fill. getWorkoutInfo loads the workout row from DatabaseHelper in the
 * background. Its onPostExecute sets the picture, from a bundled drawable or else through
 * ImageLoader from a remote path, and renders the description as HTML.
 */
package com.valtedor.fitnessmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.parser.WorkoutTextParser;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutInfoTab extends Fragment {

    ImageLoader imageLoader;
    ImageView exercise_image;

    TextView workout_text, tv_name;

    ArrayList<WorkoutsData> workout;

    LinearLayout do_workout;

    DatabaseHelper db;

    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.workout_info, container, false);

        tv_name               = (TextView)view.findViewById(R.id.exercise_name);
        workout_text          = (TextView)view.findViewById(R.id.workout_text);
        exercise_image        = (ImageView)view.findViewById(R.id.exercise_image);

        // Uses the application context, so the helper is not tied to this fragment's activity.
        db                          = DatabaseHelper.getInstance(getActivity().getApplicationContext());

        sharedPreferences        = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        tv_name.setText(sharedPreferences.getString("workout_name",""));

        do_workout                   = (LinearLayout) view.findViewById(R.id.do_workout);
        do_workout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The "is_timed" preference, which WorkoutActivity's start button writes, chooses
                // the screen: 0 opens DoWorkout and any other value opens DoTimedWorkout.
                if (sharedPreferences.getInt("is_timed", 0) == 0) {
                    Intent mIntent = new Intent(getActivity(), DoWorkout.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(getActivity(), DoTimedWorkout.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            }
        });

        new getWorkoutInfo().execute("");

        return view;
    }

    private class getWorkoutInfo extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            workout = new ArrayList<>();

            workout = db.fetchWorkout(sharedPreferences.getInt("workout_id", 0));

            // Both branches set "OK", so onPostExecute always takes the HTML description path
            // below.
            if (workout.get(0).getDesc() == null) {

                response = "OK";
            } else {

                response = "OK";
            }

            return response;

        }
        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {

                        // The picture is skipped when the stored image name is null or empty.
                        if(workout.get(0).getImage() != null && !workout.get(0).getImage().isEmpty()) {
                            imageLoader = new ImageLoader(getActivity(), 0);

                            // getIdentifier returns 0 when no drawable matches the name without
                            // ".jpg". In that case the full file name is appended to the remote
                            // path for ImageLoader; otherwise the bundled drawable is used.
                            int resID = getResources().getIdentifier(workout.get(0).getImage().replace(".jpg", ""), "drawable", getActivity().getPackageName());

                            if (resID == 0) {
                                imageLoader.DisplayImage("http://images.example/assets/images/general/big/" + workout.get(0).getImage(), exercise_image);
                            } else {
                                exercise_image.setImageResource(resID);
                            }
                        }

                        if (response.equals("OK")) {
                            // The stored description is treated as HTML markup.
                            workout_text.setText(Html.fromHtml(workout.get(0).getDesc()));
                        } else {
                            // This branch parses the response text. Each parsed description
                            // replaces the displayed text and is saved for the current workout id,
                            // so the last one stays shown.
                            WorkoutTextParser   workoutTextParser = new WorkoutTextParser();
                            ArrayList<WorkoutsData> workoutTexts = workoutTextParser.getData(response);
                            if (workoutTexts != null) {

                                for (int i = 0; i < workoutTexts.size(); i++) {

                                    String desc = workoutTexts.get(i).getDesc();
                                    workout_text.setText(Html.fromHtml(desc));
                                    db.saveWorkoutText(desc, sharedPreferences.getInt("workout_id",0));
                                }
                            }
                        }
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
