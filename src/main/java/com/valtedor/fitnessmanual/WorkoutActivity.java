/*
 * Shows one workout's details and starts it, with the workout picked by the "workout_id" value in
 * the "myPreferences" shared preferences. onCreate sets up ads, binds the views and wires the two
 * buttons, then starts LoadingTask. LoadingTask reads the workout row and its exercises from
 * DatabaseHelper off the main thread, then fills the views and list on the main thread. The fields
 * workout and workout_exercises are written by the task and read by its onPostExecute and by the
 * start button, so the start button only works after loading finishes. The same preferences carry
 * "is_timed" and "ads_shown" to other screens and across visits.
 */
package com.valtedor.fitnessmanual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valtedor.fitnessmanual.adapter.WorkoutExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutActivity extends BaseActivity {

    DatabaseHelper db;

    ImageView image;

    TextView type_workout, duration, text, tv_rounds;

    FloatingActionButton edit_workout;

    ArrayList<WorkoutsData> workout;
    ArrayList<WorkoutExercisesData> workout_exercises;

    WorkoutExercisesAdapter mAdapter;

    private FloatingActionButton do_workout;

    InterstitialAd interstitial;
    AdRequest adRequest;

    ListView mRecyclerView;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setTitle("");

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        // Ads are set up only when isPurchased returns false for both "ads" and
        // "full_bundle_pack". onBackPressed checks the same condition before calling
        // displayInterstitial, so interstitial is never null there.
        if (!MainActivity.bp.isPurchased("ads") && !MainActivity.bp.isPurchased("full_bundle_pack")) {
            adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.loadAd(adRequest);
            // A failed banner load is swallowed so the screen still opens without the ad.
            try {
                adView.loadAd(adRequest);
            } catch (Exception e) {

            }
        } else {
            adView.setVisibility(View.GONE);
        }

        image = (ImageView) findViewById(R.id.image);
        text = (TextView) findViewById(R.id.text);
        type_workout = (TextView) findViewById(R.id.type_workout);
        duration = (TextView) findViewById(R.id.duration);
        tv_rounds = (TextView) findViewById(R.id.tv_rounds);
        edit_workout = (FloatingActionButton) findViewById(R.id.edit_workout);

        mRecyclerView = (ListView) findViewById(R.id.my_recycler_view);

        do_workout = (FloatingActionButton) findViewById(R.id.do_workout);
        do_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads workout.get(0), so a tap does nothing until LoadingTask has filled workout
                // with at least one row. The flag is committed before the next screen starts so
                // that screen can read "is_timed"; 0 opens DoWorkout, any other value
                // DoTimedWorkout.
                if (workout == null || workout.isEmpty()) {
                    return;
                }
                editor.putInt("is_timed", workout.get(0).getTimed());
                editor.commit();

                System.out.println("is deze timed ? "+workout.get(0).getTimed());
                if (sharedPreferences.getInt("is_timed", 0) == 0) {
                    Intent mIntent = new Intent(WorkoutActivity.this, DoWorkout.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(WorkoutActivity.this, DoTimedWorkout.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
            }
        });

        // Only workouts with an id above 33, such as 34, get the edit button, which opens
        // MyOwnWorkout. An id of 33 or less, or an unset id (read as 0), hides it.
        if (sharedPreferences.getInt("workout_id", 0) > 33) {
            edit_workout.setVisibility(View.VISIBLE);
            edit_workout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WorkoutActivity.this, MyOwnWorkout.class);
                    startActivity(intent);
                }
            });
        } else {
            edit_workout.setVisibility(View.GONE);
        }

        // Started last because onPostExecute writes to the views bound above.
        new LoadingTask().execute("");
    }

    public void onBackPressed() {
        if (!MainActivity.bp.isPurchased("ads") && !MainActivity.bp.isPurchased("full_bundle_pack")) {
            // Runs before super.onBackPressed, so the interstitial is shown while this screen is
            // closing.
            displayInterstitial();
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.workout_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar home button goes through onBackPressed so it gets the same
                // interstitial handling as the hardware back key.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public void displayInterstitial() {
        // Shows a loaded interstitial on every other call, cycling the counter.
        if (interstitial.isLoaded()) {
            // Trace of the stored counter: 0 shows and stores 1, 1 stores 2, 2 shows and stores 3,
            // 3 stores 4, and 4 shows and stores 5. Then 5 is reset to 0 without showing. Six
            // loaded calls show three ads. Nothing changes when no ad is loaded.
            if (sharedPreferences.getInt("ads_shown", 0) == 0 || sharedPreferences.getInt("ads_shown", 0) == 2 || sharedPreferences.getInt("ads_shown", 0) == 4) {
                editor.putInt("ads_shown", sharedPreferences.getInt("ads_shown", 0) + 1);
                editor.commit();
                interstitial.show();
            } else {
                if (sharedPreferences.getInt("ads_shown", 0) > 4) {
                    editor.putInt("ads_shown", 0);
                    editor.commit();
                } else {
                    editor.putInt("ads_shown", sharedPreferences.getInt("ads_shown", 0) + 1);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Loads the workout and its exercise list in the background, then binds them to the views on
     * the main thread.
     */
    private class LoadingTask extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                db = DatabaseHelper.getInstance(WorkoutActivity.this);

                // Both queries use the same preference id, which is 0 when unset.
                workout = db.fetchWorkout(sharedPreferences.getInt("workout_id", 0));
                workout_exercises = db.getWorkout(sharedPreferences.getInt("workout_id", 0));

            } catch (Exception e) {
                // A database failure leaves the lists unset. onPostExecute does not inspect the
                // result string and relies on its own catch instead.
                response = "exception ; "+e;
            }

            return response;

        }
        @Override
        protected void onPostExecute(String result) {

            // Any failure, such as empty or null lists, is swallowed and the views keep their
            // layout defaults.
            try {

                super.onPostExecute(result);

                text.setText(sharedPreferences.getString("workout_name",""));
                type_workout.setText(workout.get(0).getType());
                duration.setText(workout.get(0).getLength());

                // The stored file name loses its ".jpg" suffix and is looked up as a drawable in
                // this package. For example, "squat.jpg" becomes the drawable "squat".
                image.setImageResource(getResources().getIdentifier(workout.get(0).getImage().replace(".jpg", ""), "drawable", getPackageName()));

                // The adapter gets the exercise rows plus the first workout row's days value.
                mAdapter = new WorkoutExercisesAdapter(WorkoutActivity.this, workout_exercises, workout.get(0).getDays());
                mRecyclerView.setAdapter(mAdapter);
            } catch (Exception e) {

            }

        }
    }

}
