/*
 * Runs a saved own workout for one day. It reads the workout id and name from "myPreferences" and
 * shows today's date. It then picks the day to do next, makes sure a saved-workout session row
 * exists for that workout and day, and loads that session's exercises into the list on a
 * background thread. For routines with several days, a picker switches the day, the session and
 * the list. A countdown made of static members shows remaining seconds in ll_counter and vibrates
 * when done, and its remaining time survives a recreated screen through the saved state. The save
 * menu item marks the session with updateSavedWorkout after a confirmation and returns to
 * MainActivity.
 */
package com.valtedor.fitnessmanual;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.fitnessmanual.adapter.DayAdapter;
import com.valtedor.fitnessmanual.adapter.DoWorkoutAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DoWorkout extends BaseActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Locale myLocale;
    int days;
    DatabaseHelper db;
    private TextView workoutName;
    private TextView workout_date;
    private TextView workout_day;
    private String workout_name;
    /**
     * Static, so one value is shared by every instance of this activity and by any class that
     * reads it.
     */
    public static int workout_id;
    public static int saved_workout_id;
    /**
     * 1-based number of the routine day being done.
     */
    public static int dag;
    private ListView lv_workout_groups;
    public static LinearLayout ll_counter;
    ArrayList<WorkoutExercisesData> workoutExercises;
    DoWorkoutAdapter workoutExercisesAdapter;
    ArrayList<WorkoutExercisesData> newWorkoutExercises;
    String dayOfTheWeek;
    /**
     * The countdown views, vibrator and timer are static and are rebound by each onCreate, so
     * timertje always drives the views of the latest instance.
     */
    static TextView tv_tijd;
    static Vibrator vibe;
    public static CountDownTimer cdTimer;
    /**
     * isRunning turns true on the first tick and false on finish. current_time holds the
     * milliseconds left, or 0 when no countdown is showing.
     */
    static boolean isRunning = false;
    static long current_time = 0;
    static ImageView close_counter;
    private ArrayList<String> dagen;


    @Override
    protected int getLayoutResource() {
        return R.layout.do_workout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        // On recreation the saved language code is applied again before resource strings are read
        // below.
        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }
        db = DatabaseHelper.getInstance(this);
        vibe = (Vibrator)  getSystemService(Context.VIBRATOR_SERVICE);
        setTitle("Do workout!");

        workout_id = sharedPreferences.getInt("workout_id", 0);
        workout_name = sharedPreferences.getString("workout_name", "");
        workoutName = (TextView) findViewById(R.id.workout_name);
        workout_date = (TextView) findViewById(R.id.workout_date);
        workout_day = (TextView) findViewById(R.id.workout_day);
        lv_workout_groups = (ListView) findViewById(R.id.lv_do);
        workoutName.setText(workout_name);

        // Formats like "Monday 05 March" in the default locale. The same text is stored as the
        // session's "datum".
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
        Date d = new Date();
        dayOfTheWeek = sdf.format(d);
        workout_date.setText(dayOfTheWeek);
        // Day choice: a last day of 0 gives day 1; a last day below the count gives the next day;
        // otherwise it wraps to day 1. With 3 days, a last day of 2 gives day 3 and a last day of
        // 3 gives day 1.
        days = db.countDays(sharedPreferences.getInt("workout_id", 0));
        // A one-day routine hides the day label and never gets the picker.
        if (days == 1) {
            workout_day.setVisibility(View.GONE);
            dag = 1;
        } else {
            int lastday = db.getLastDay(sharedPreferences.getInt("workout_id", 0));
            if (lastday == 0) {
                workout_day.setText(getResources().getString(R.string.day)+" 1");
                dag = 1;
            } else {
                int newday = lastday +1 ;
                if (lastday < days) {
                    workout_day.setText(getResources().getString(R.string.day)+" "+newday);
                    dag = newday;
                } else {
                    workout_day.setText(getResources().getString(R.string.day)+" 1");
                    dag = 1;
                }
            }

            workout_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog d = new Dialog(DoWorkout.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.dialog_numberpicker);
                    GridView gv_days = (GridView) d.findViewById(R.id.gv_days);

                    // Rebuilt on each open, so the grid always lists 1 to days. The current dag is
                    // passed so the adapter can tell which day is selected.
                    dagen = new ArrayList<String>();
                    for (int i = 1; i <= days; i++) {
                        dagen.add(String.valueOf(i));
                    }
                    DayAdapter dAdapter = new DayAdapter(DoWorkout.this, dagen, dag);
                    gv_days.setAdapter(dAdapter);
                    d.show();

                    gv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v,
                                                int arg2, long arg3) {
                            TextView dagnummer = (TextView) v.findViewById(R.id.tv_dayname);
                            // The chosen day is read back from the tapped cell's text.
                            dag = Integer.parseInt(dagnummer.getText().toString());

                            // Reuses the latest session for this workout and day. A result of 0
                            // means there is none, so an unconfirmed row with today's date is
                            // inserted.
                            saved_workout_id = db.getLatestWorkout(workout_id, dag);
                            if (saved_workout_id == 0) {
                                ContentValues values = new ContentValues();
                                values.put("workout_id", workout_id);
                                values.put("datum", dayOfTheWeek);
                                values.put("day", dag);
                                values.put("confirmed", 0);
                                long saved_id = db.saveWorkout(values);
                                saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
                            }
                            // The list is refilled in place because the adapter holds this same
                            // list object; notifyDataSetChanged then redraws it.
                            workoutExercises.clear();
                            newWorkoutExercises = db.fetchMyWorkoutExercises(workout_id, dag, saved_workout_id);
                            workoutExercises.addAll(newWorkoutExercises);
                            workoutExercisesAdapter.notifyDataSetChanged();

                            workout_day.setText(getResources().getString(R.string.day)+" "+String.valueOf(dag));
                            d.dismiss();

                        }
                    });

                }
            });
        }
        tv_tijd = (TextView) findViewById(R.id.tijd);
        close_counter = (ImageView) findViewById(R.id.close_counter);
        ll_counter = (LinearLayout) findViewById(R.id.ll_counter);
        close_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdTimer.cancel();
                ll_counter.setVisibility(View.GONE);
                // A closed countdown is not saved, so turning the screen does not bring it back.
                current_time = 0;
            }
        });
        // Same lookup-or-insert as in the picker, for the day chosen above, so saved_workout_id
        // always names a session before the exercises load.
        saved_workout_id = db.getLatestWorkout(workout_id, dag);
        if (saved_workout_id == 0) {
            ContentValues values = new ContentValues();
            values.put("workout_id", workout_id);
            values.put("datum", dayOfTheWeek);
            values.put("day", dag);
            values.put("confirmed", 0);
            long saved_id = db.saveWorkout(values);
            saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
        }

        // A countdown cut off by recreation restarts from its saved milliseconds. isRunning is
        // reset because the old timer was cancelled in onDestroy.
        if (savedInstanceState != null) {
            if (savedInstanceState.getLong("current_time")>0) {
                isRunning = false;
                timertje(Integer.parseInt(String.valueOf(savedInstanceState.getLong("current_time"))));
            }
        }
            // Loads the exercises off the UI thread; the adapter is created only when the load
            // returns.
            new getWorkoutExercises().execute("");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.myworkout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Asks for confirmation first. Yes marks the session through updateSavedWorkout and
        // returns to MainActivity, clearing the activities above it; No only closes the dialog.
        if (item.getItemId() == R.id.savemyworkout) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            db.updateSavedWorkout(saved_workout_id);
                            Intent mIntent = new Intent(DoWorkout.this, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.workout_saved),
                                    Toast.LENGTH_SHORT).show();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(workout_name).setMessage(getResources().getString(R.string.are_you_sure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            handled = true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a running countdown so it does not vibrate after the screen is gone.
        if (isRunning) {
            cdTimer.cancel();
        }
       finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown is static and outlives this screen: a turned screen starts its own from the
        // saved time, and a screen left through save must not vibrate later.
        if (cdTimer != null) {
            cdTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * tijd is in milliseconds and ticks come about every 1000 ms. The label shows whole seconds
     * left, rounded down, so 45500 ms left shows 45.
     */
    public static void timertje(int tijd) {
        // The previous countdown is stopped first, so only one timer writes to the shared views
        // and current_time.
        if (isRunning) {
            cdTimer.cancel();
        }

        ll_counter.setVisibility(View.VISIBLE);
        cdTimer = new CountDownTimer(tijd, 1000) {
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                tv_tijd.setText(String.valueOf(millisUntilFinished / 1000));
                current_time = millisUntilFinished;
            }

            public void onFinish() {
                // Vibrates for 800 ms only if at least one tick ran and set isRunning.
                if (isRunning) {
                    vibe.vibrate(800);
                }
               ll_counter.setVisibility(View.GONE);
                current_time = 0;
                isRunning = false;
            }
        }.start();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the "lang_code" preference ("" if unset) and the milliseconds left, which
        // onCreate reads back.
        savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
        savedInstanceState.putLong("current_time", current_time);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Changes the resource configuration, so later getResources lookups on this screen resolve in
     * that language.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    private class getWorkoutExercises extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            workoutExercises = new ArrayList<>();

            // Fills the list on the background thread. onPostExecute then wraps this same list in
            // an adapter on the UI thread, and the day picker later refills it.
            workoutExercises = db.fetchMyWorkoutExercises(workout_id, dag, saved_workout_id);
            response = "okay";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        // The weight unit comes from the "unit" preference, with "kg" when it is
                        // unset.
                        workoutExercisesAdapter = new DoWorkoutAdapter(DoWorkout.this, workoutExercises,db,sharedPreferences.getString("unit", "kg"));
                        lv_workout_groups.setAdapter(workoutExercisesAdapter);
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }

            } catch (Exception e) {}


        }
    }
}
