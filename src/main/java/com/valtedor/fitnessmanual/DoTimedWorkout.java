/*
 * Runs a timed workout: it loads the exercises of one workout for day 1 from the database, then
 * steps through them in order, with spoken cues through TextToSpeech. Control starts in onCreate,
 * which creates the speech engine. onInit sets the voice language and starts the background load,
 * and onPostExecute then calls doExercises. doExercises shows the current exercise and starts a
 * lead-in countdown (cdTimer2). That countdown's finish calls timertje, which starts the work
 * countdown (cdTimer), and the work countdown's finish calls doExercises again. Once
 * current_exercise passes the loaded count, a confirmation saves the workout and its exercises and
 * returns to MainActivity; the options menu offers the same save at any time. The pause and play
 * buttons share current_time, the two running flags and the spoken-cue flags with the timers, so
 * that a cancelled countdown can be rebuilt from where it stopped.
 */
package com.valtedor.fitnessmanual;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedor.fitnessmanual.adapter.DoWorkoutAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnInitListener so that the speech engine created in onCreate reports back to onInit,
 * and onInit is what starts loading the exercises.
 */
public class DoTimedWorkout extends BaseActivity implements TextToSpeech.OnInitListener {

    TextToSpeech tts;
    Locale myLocale;
    /**
     * Tick counter for the work countdown; timertje resets it to 0, and it stops growing at 359.
     */
    int progress;
    /**
     * Tick interval in milliseconds for the work countdown, computed in timertje and reused when
     * play rebuilds that countdown.
     */
    double newTime;
    String dayOfTheWeek;
    MediaPlayer mp;
    Vibrator vibe;
    public static LinearLayout ll_counter;
    ProgressDialog mDialog;
    CountDownTimer cdTimer, cdTimer2;
    /**
     * isRunning is set on every work-timer tick and cleared when that timer finishes; isRunning2
     * does the same for the lead-in timer. Pausing does not clear them, so play can tell which
     * countdown to rebuild.
     */
    boolean isRunning = false, isRunning2 = false;
    /**
     * Milliseconds left as reported by the last tick of whichever timer ran last; play uses it as
     * the length of the rebuilt countdown.
     */
    long current_time = 0;
    /**
     * dag stays 1 in the shown code and is the day passed to fetchWorkoutExercises.
     */
    public int workout_id, saved_workout_id, dag = 1;
    private String workout_name;
    int days;
    TextView tv_tijd, exercise_name, ll_foot;
    ImageView image1, image2, close_counter, play_btn, pause_btn;
    DoWorkoutAdapter workoutExercisesAdapter;
    ArrayList<WorkoutExercisesData> workoutExercises;
    /**
     * One flag per spoken cue, so each cue is said at most once per exercise; doExercises clears
     * them all for each new exercise.
     */
    boolean is_speaking_60 = false, is_speaking_45 = false, is_speaking_30 = false, is_speaking_15 = false, is_speaking_5 = false, is_speaking_4 = false, is_speaking_3 = false,
    is_speaking_2 = false, is_speaking_1 = false;
    /**
     * aantal_workouts is the number of loaded exercises, and current_exercise is 1-based. During a
     * lead-in it is the number of the upcoming exercise. During that exercise's work countdown it
     * is already one higher, because the lead-in increments it when it finishes.
     */
    int aantal_workouts = 0, current_exercise = 1;
    /**
     * Spoken templates read from resources; tts_seconds_left has its {TIME} placeholder replaced
     * by the number of seconds.
     */
    String tts_seconds_left, tts_workout_completed, tts_exercise_completed;
    DatabaseHelper db;
    private TextView workoutName, workout_date, workout_day;
    ArrayList<WorkoutExercisesData> newWorkoutExercises;

    private ArrayList<String> dagen;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    ImageLoader imageLoader;
    ProgressBar barTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.do_timed_workout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible, so the countdowns stay in
        // view during the workout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The engine is not ready yet; onInit is called later with its status, and only then are
        // the exercises loaded.
        tts = new TextToSpeech(this, this);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);

        // The stored language code is applied before any string resources are read below, so the
        // title, the dialog texts and the spoken templates come out in that language. This local
        // variable shadows the myLocale field.
        String myLocale = sharedPreferences.getString("lang_code", "");
        setLocale(myLocale);

        imageLoader = new ImageLoader(this, 0);

        play_btn = (ImageView) findViewById(R.id.play_btn);
        pause_btn = (ImageView) findViewById(R.id.pause_btn);

        db = DatabaseHelper.getInstance(this);

        // This loading dialog stays up until the first lead-in reaches 8 seconds left or finishes,
        // whichever the code reaches first.
        mDialog = new ProgressDialog(DoTimedWorkout.this);
        mDialog.setTitle(getResources().getString(
                R.string.one_moment_please));
        mDialog.setMessage(getResources().getString(
                R.string.workout_is_loading));
        mDialog.show();

        tts_seconds_left = getResources().getString(R.string.tts_seconds_left);
        tts_exercise_completed = getResources().getString(R.string.tts_exercise_completed);
        tts_workout_completed = getResources().getString(R.string.tts_workout_completed);

        setTitle(getResources().getString(R.string.do_workout).toLowerCase(Locale.getDefault()));

        workout_id = sharedPreferences.getInt("workout_id", 0);
        workout_name = sharedPreferences.getString("workout_name", "");
        workoutName = (TextView) findViewById(R.id.workout_name);
        workout_date = (TextView) findViewById(R.id.workout_date);
        workout_day = (TextView) findViewById(R.id.workout_day);
        exercise_name = (TextView) findViewById(R.id.exercise_name);
        ll_foot = (TextView) findViewById(R.id.ll_foot);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        workoutName.setText(workout_name);

        // Full weekday name, two-digit day and full month name in the default locale; the same
        // string is shown on screen and stored as "datum" when the workout is saved.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
        Date d = new Date();
        dayOfTheWeek = sdf.format(d);

        workout_date.setText(dayOfTheWeek);

        days = db.countDays(sharedPreferences.getInt("workout_id", 0));
        // Pause cancels whichever countdown is marked running. current_time still holds the time
        // left at its last tick, and the running flags stay set for play.
        pause_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                pause_btn.setVisibility(View.GONE);
                play_btn.setVisibility(View.VISIBLE);


                if (isRunning) cdTimer.cancel();
                if (isRunning2) cdTimer2.cancel();
            }
        });

        // Play rebuilds the cancelled countdown from current_time. If neither running flag is set,
        // for example when no tick has arrived yet, the click only swaps the buttons.
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View arg0) {

                pause_btn.setVisibility(View.VISIBLE);
                play_btn.setVisibility(View.GONE);

                if (isRunning) {

                    // Resumes the work countdown with the interval timertje computed. progress and
                    // the spoken-cue flags are not reset, so cues that were already said are not
                    // repeated.
                    cdTimer = new CountDownTimer(current_time, (long) newTime) {

                        @Override
                        public void onFinish() {

                            isRunning = false;

                            // current_exercise was incremented when the lead-in finished, so here
                            // it is one past the exercise just done; a value not above the count
                            // means another exercise remains.
                            if (current_exercise <= aantal_workouts) {
                                tts.speak(tts_exercise_completed, TextToSpeech.QUEUE_FLUSH, null);
                            } else {
                                tts.speak(tts_workout_completed, TextToSpeech.QUEUE_FLUSH, null);
                            }

                            // Starts the next lead-in, or shows the save prompt once every
                            // exercise is done.
                            doExercises();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                            isRunning = true;
                            current_time = millisUntilFinished;

                            // millisUntilFinished / 1000 rounds down, so "5" matches anywhere from
                            // 5000 to 5999 ms left. With work ticks well under a second apart (82
                            // ms for a 30-second exercise), several ticks land in each second, and
                            // the flags keep each cue to a single utterance.
                            if (String.valueOf(millisUntilFinished / 1000).equals("60") && !is_speaking_60) {
                                is_speaking_60 = true;
                                tts.speak(tts_seconds_left.replace("{TIME}", "60"), TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("45") && !is_speaking_45) {
                                is_speaking_45 = true;
                                tts.speak(tts_seconds_left.replace("{TIME}", "45"), TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("30") && !is_speaking_30) {
                                is_speaking_30 = true;
                                tts.speak(tts_seconds_left.replace("{TIME}", "30"), TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("15") && !is_speaking_15) {
                                is_speaking_15 = true;
                                tts.speak(tts_seconds_left.replace("{TIME}", "15"), TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("5") && !is_speaking_5) {
                                is_speaking_5 = true;
                                tts.speak("5", TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("4") && !is_speaking_4) {
                                is_speaking_4 = true;
                                tts.speak("4", TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("3") && !is_speaking_3) {
                                is_speaking_3 = true;
                                tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("2") && !is_speaking_2) {
                                is_speaking_2 = true;
                                tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                            } else if (String.valueOf(millisUntilFinished / 1000).equals("1") && !is_speaking_1) {
                                is_speaking_1 = true;
                                tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                            }
                            // The cap keeps progress at most 359, so it never passes the 360 steps
                            // timertje plans for.
                            if (progress < 359)
                                progress++;
                        }

                    }.start();

                } else if (isRunning2) {

                    // During a lead-in current_exercise is still the upcoming exercise's number,
                    // so 1 means the first lead-in; that variant also dismisses the loading
                    // dialog.
                    if (current_exercise == 1) {


                        // A rebuilt lead-in ticks once a second from the time that was left.
                        cdTimer2 = new CountDownTimer(current_time, 1000) {

                            @Override
                            public void onFinish() {
                                isRunning2 = false;
                                // Reads the exercise before the increment, so it starts the work
                                // time of the exercise the lead-in just announced. The work
                                // timer's first tick is posted to the main thread's handler and
                                // runs after this method, so the increment is already done by
                                // then.
                                timertje((workoutExercises.get(current_exercise - 1).getWorktime() * 1000));
                                current_exercise++;
                                if (mDialog != null)
                                    mDialog.dismiss();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {

                                if (!isRunning2) {
                                    isRunning2 = true;
                                }
                                current_time = millisUntilFinished;

                                // A resumed lead-in names the next exercise at 7 seconds left,
                                // while the lead-ins that doExercises starts do it at 8.
                                if (String.valueOf((millisUntilFinished / 1000)).equals("7")) {
                                    if (mDialog != null)
                                        mDialog.dismiss();
                                    // {NAME_EXERCISE} in the template is replaced by the name of
                                    // the upcoming exercise.
                                    tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}",
                                            workoutExercises.get(current_exercise - 1).getName()), TextToSpeech.QUEUE_FLUSH, null);
                                }
                                // There are no once-only flags here: at a 1000 ms interval each
                                // whole-second value normally comes up in a single tick.
                                if (String.valueOf((millisUntilFinished / 1000)).equals("3")) {
                                    tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                                } else if (String.valueOf((millisUntilFinished / 1000)).equals("2")) {
                                    tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                                } else if (String.valueOf((millisUntilFinished / 1000)).equals("1")) {
                                    tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                                }

                            }

                        }.start();


                    } else {


                        // A rebuilt lead-in for exercises after the first, with the same cues but
                        // without touching the loading dialog.
                        cdTimer2 = new CountDownTimer(current_time, 1000) {

                            @Override
                            public void onFinish() {
                                isRunning2 = false;
                                timertje((workoutExercises.get(current_exercise - 1).getWorktime() * 1000));
                                current_exercise++;
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {

                                if (!isRunning2) {
                                    isRunning2 = true;
                                }
                                current_time = millisUntilFinished;


                                if (String.valueOf((millisUntilFinished / 1000)).equals("7")) {
                                    tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}",
                                            workoutExercises.get(current_exercise - 1).getName()), TextToSpeech.QUEUE_FLUSH, null);
                                }

                                if (String.valueOf((millisUntilFinished / 1000)).equals("3")) {
                                    tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                                } else if (String.valueOf((millisUntilFinished / 1000)).equals("2")) {
                                    tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                                } else if (String.valueOf((millisUntilFinished / 1000)).equals("1")) {
                                    tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                                }

                            }

                        }.start();


                    }
                }

            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Adds the menu that holds the save item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.myworkout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // The save item asks for confirmation and then stores the same records as the
        // end-of-workout prompt in doExercises.
        if (item.getItemId() == R.id.savemyworkout) {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            // One saved-workout row: the workout id, the formatted date string,
                            // day 1 and confirmed 0.
                            ContentValues values = new ContentValues();
                            values.put("workout_id", workout_id);
                            values.put("datum", dayOfTheWeek);
                            values.put("day", 1);
                            values.put("confirmed", 0);

                            // saveWorkout returns the new row's id as a long.
                            long saved_id = db.saveWorkout(values);

                            // The long id is narrowed to an int through its decimal string and
                            // then used as the foreign key on each exercise row.
                            saved_workout_id = Integer.parseInt(String.valueOf(saved_id));

                            // One row per loaded exercise. timed is the work time in seconds, the
                            // unit that timertje's callers multiply by 1000. weight is "0" and the
                            // five set columns are all zero.
                            for (int i = 0; i < workoutExercises.size(); i++) {

                                ContentValues values1 = new ContentValues();
                                values1.put("saved_workout_id", saved_workout_id);
                                values1.put("exercise_id", workoutExercises.get(i).getExerciseId());
                                values1.put("weight", "0");
                                values1.put("timed", workoutExercises.get(i).getWorktime());
                                values1.put("set1", 0);
                                values1.put("set2", 0);
                                values1.put("set3", 0);
                                values1.put("set4", 0);
                                values1.put("set5", 0);

                                db.insertWorkoutExercises(values1);

                            }

                            // Called only after all exercise rows are inserted for this saved
                            // workout.
                            db.updateSavedWorkout(saved_workout_id);

                            Intent mIntent = new Intent(DoTimedWorkout.this, MainActivity.class);
                            // With CLEAR_TOP, if MainActivity is already in the task, the
                            // activities above it are finished, and this one is among them.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT)
                                    .show();

                            break;
                        // Answering no leaves the screen as it is, and any running countdown
                        // carries on.
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }

            };

            AlertDialog.Builder builder = new AlertDialog.Builder(DoTimedWorkout.this);
            builder.setTitle(workout_name)
                    .setMessage(getResources().getString(R.string.are_you_sure))
                    .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener)
                    .show();

            // true marks the save item as handled here; any other item returns false so other
            // handlers can see it.
            returnValue = true;
        } else {
            returnValue = false;
        }

        return returnValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the work countdown is cancelled here; onDestroy, reached after finish, also cancels
        // the lead-in timer.
        if (isRunning)
            cdTimer.cancel();
        finish();
    }

    /**
     * Either prepares and starts the lead-in for exercise current_exercise, or, once every
     * exercise is done, shows the save prompt. It is called by the loader's onPostExecute and
     * again by every work countdown that finishes.
     */
    public void doExercises() {

        if (current_exercise <= aantal_workouts) {

            // Looks for a bundled drawable named after the image file without ".jpg".
            // getIdentifier returns 0 when there is none, and the image is then fetched by path
            // through ImageLoader.
            int resID = getResources().getIdentifier(workoutExercises.get(current_exercise - 1).getImage1().replace(".jpg", ""), "drawable", getPackageName());
            if (resID == 0) {
                imageLoader.DisplayImage("http://images.example/assets/images/steps/" + workoutExercises.get(current_exercise - 1).getImage1(), image1);

            } else {
                image1.setImageResource(resID);
            }

            // Same lookup for the second image of the exercise.
            resID = getResources().getIdentifier(workoutExercises.get(current_exercise - 1).getImage2().replace(".jpg", ""), "drawable", getPackageName());
            if (resID == 0) {
                imageLoader.DisplayImage("http://images.example/assets/images/steps/" + workoutExercises.get(current_exercise - 1).getImage2(), image2);
            } else {
                image2.setImageResource(resID);
            }

            exercise_name.setText(workoutExercises.get(current_exercise - 1).getName());
            // Fills {AMOUNT1} with the number of exercises already done and {AMOUNT2} with the
            // total; starting exercise 3 of 8 shows 2 and 8.
            ll_foot.setText(getResources().getString(R.string.many_completed).replace("{AMOUNT1}", String.valueOf(current_exercise - 1)).replace("{AMOUNT2}", String.valueOf(aantal_workouts)));
            // Clears every spoken-cue flag for the new exercise; timertje then sets the one that
            // matches the exercise's full length.
            is_speaking_60 = false;
            is_speaking_45 = false;
            is_speaking_30 = false;
            is_speaking_15 = false;
            is_speaking_5 = false;
            is_speaking_4 = false;
            is_speaking_3 = false;
            is_speaking_2 = false;
            is_speaking_1 = false;
            // The first lead-in runs 14 seconds and later ones 15. The next exercise is named at 8
            // seconds left, which is about 6 and about 7 seconds in, respectively.
            if (current_exercise == 1) {
                cdTimer2 = new CountDownTimer(14000, 1000) {

                    @Override
                    public void onFinish() {

                        isRunning2 = false;
                        // As in the play handler, the work timer starts for the exercise at index
                        // current_exercise - 1 before the counter moves on.
                        timertje((workoutExercises.get(current_exercise - 1).getWorktime() * 1000));
                        current_exercise++;
                        if (mDialog != null)
                            mDialog.dismiss();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!isRunning2) {
                            isRunning2 = true;
                        }
                        current_time = millisUntilFinished;
                        // The loading dialog goes away at the moment the first exercise is
                        // announced; onFinish dismisses it again in case this tick never matched.
                        if (String.valueOf((millisUntilFinished / 1000)).equals("8")) {
                            if (mDialog != null)
                                mDialog.dismiss();
                            tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}",
                                    workoutExercises.get(current_exercise - 1).getName()), TextToSpeech.QUEUE_FLUSH, null);
                        }
                        // Lead-in ticks come once a second, so 3, 2 and 1 are each spoken without
                        // flags.
                        if (String.valueOf((millisUntilFinished / 1000)).equals("3")) {
                            tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                        } else if (String.valueOf((millisUntilFinished / 1000)).equals("2")) {
                            tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                        } else if (String.valueOf((millisUntilFinished / 1000)).equals("1")) {
                            tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                        }

                    }

                }.start();
            } else {
                // Lead-in for every exercise after the first: 15 seconds, with no dialog handling.
                cdTimer2 = new CountDownTimer(15000, 1000) {

                    @Override
                    public void onFinish() {

                        isRunning2 = false;
                        timertje((workoutExercises.get(current_exercise - 1).getWorktime() * 1000));
                        current_exercise++;
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!isRunning2) {
                            isRunning2 = true;
                        }
                        current_time = millisUntilFinished;


                        if (String.valueOf((millisUntilFinished / 1000)).equals("8")) {
                            tts.speak(getResources().getString(R.string.tts_next_exercise).replace("{NAME_EXERCISE}",
                                    workoutExercises.get(current_exercise - 1).getName()), TextToSpeech.QUEUE_FLUSH, null);
                        }

                        if (String.valueOf((millisUntilFinished / 1000)).equals("3")) {
                            tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                        } else if (String.valueOf((millisUntilFinished / 1000)).equals("2")) {
                            tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                        } else if (String.valueOf((millisUntilFinished / 1000)).equals("1")) {
                            tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                        }

                    }

                }.start();
            }
        } else {

            // All exercises are done: current_exercise - 1 now equals the count, so the footer
            // reads, for example, 8 and 8.
            ll_foot.setText(getResources().getString(R.string.many_completed).replace("{AMOUNT1}", String.valueOf(current_exercise - 1)).replace("{AMOUNT2}", String.valueOf(aantal_workouts)));

            // Same confirmation and save as the menu item in onOptionsItemSelected.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            ContentValues values = new ContentValues();
                            values.put("workout_id", workout_id);
                            values.put("datum", dayOfTheWeek);
                            values.put("day", 1);
                            values.put("confirmed", 0);

                            // Returns the id of the new saved-workout row, which ties the exercise
                            // rows below to it.
                            long saved_id = db.saveWorkout(values);

                            saved_workout_id = Integer.parseInt(String.valueOf(saved_id));
                            // One zeroed row per loaded exercise, keeping each exercise's work
                            // time in seconds.
                            for (int i = 0; i < workoutExercises.size(); i++) {

                                ContentValues values1 = new ContentValues();
                                values1.put("saved_workout_id", saved_workout_id);
                                values1.put("exercise_id", workoutExercises.get(i).getExerciseId());
                                values1.put("weight", "0");
                                values1.put("timed", workoutExercises.get(i).getWorktime());
                                values1.put("set1", 0);
                                values1.put("set2", 0);
                                values1.put("set3", 0);
                                values1.put("set4", 0);
                                values1.put("set5", 0);

                                db.insertWorkoutExercises(values1);

                            }

                            db.updateSavedWorkout(saved_workout_id);

                            Intent mIntent = new Intent(DoTimedWorkout.this, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.workout_saved), Toast.LENGTH_SHORT)
                                    .show();

                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }

            };

            // If building or showing the prompt throws, the exception is caught and ignored, and
            // doExercises returns without a prompt.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(DoTimedWorkout.this);
                builder.setTitle(workout_name)
                        .setMessage(getResources().getString(R.string.are_you_sure))
                        .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.no), dialogClickListener)
                        .show();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Starts the work countdown for one exercise. tijd is its length in milliseconds, and the tick
     * interval is derived so that the length yields about 360 ticks.
     */
    public void timertje(int tijd) {
        // tick interval chosen so that progress advances about 360 steps over the exercise time
        newTime = ((60000 * 6) / (double) tijd);
        // 360000 / tijd is ticks per second, so 1000 divided by it is tijd / 360 ms. For tijd =
        // 30000: 12, then 83.33, then 82.33 after the subtraction, which the cast turns into an 82
        // ms interval.
        newTime = 1000 / newTime;
        newTime = newTime - 1;

        // The flag for the exercise's own full length is set in advance. The first tick can report
        // the whole time, for example 30000 / 1000 = 30, which would otherwise announce "30
        // seconds left" the moment the work begins. A length such as 40 seconds matches none of
        // these and sets no flag.
        if (tijd / 1000 == 60) {
            is_speaking_60 = true;
        } else if (tijd / 1000 == 45) {
            is_speaking_45 = true;
        } else if (tijd / 1000 == 30) {
            is_speaking_30 = true;
        } else if (tijd / 1000 == 15) {
            is_speaking_15 = true;
        }
        // Restarts the tick count for this exercise.
        progress = 0;

        // The cast truncates newTime. Above 360000 ms ticks come more than a second apart. A tijd
        // of 0 gives an interval of -1 ms, and the timer finishes at once.
        cdTimer = new CountDownTimer(tijd, (long) newTime) {

            @Override
            public void onFinish() {
                isRunning = false;
                // current_exercise was already incremented when the lead-in finished, so not above
                // the count means more exercises follow.
                if (current_exercise <= aantal_workouts) {
                    tts.speak(tts_exercise_completed, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    tts.speak(tts_workout_completed, TextToSpeech.QUEUE_FLUSH, null);
                }
                doExercises();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                isRunning = true;
                current_time = millisUntilFinished;

                // Spoken cues at 60, 45, 30 and 15 seconds left, then counting down 5 to 1. Each
                // one is said once, guarded by its flag, because many short ticks share each whole
                // second.
                if (String.valueOf(millisUntilFinished / 1000).equals("60") && !is_speaking_60) {
                    is_speaking_60 = true;
                    tts.speak(tts_seconds_left.replace("{TIME}", "60"), TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("45") && !is_speaking_45) {
                    is_speaking_45 = true;
                    tts.speak(tts_seconds_left.replace("{TIME}", "45"), TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("30") && !is_speaking_30) {
                    is_speaking_30 = true;
                    tts.speak(tts_seconds_left.replace("{TIME}", "30"), TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("15") && !is_speaking_15) {
                    is_speaking_15 = true;
                    tts.speak(tts_seconds_left.replace("{TIME}", "15"), TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("5") && !is_speaking_5) {
                    is_speaking_5 = true;
                    tts.speak("5", TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("4") && !is_speaking_4) {
                    is_speaking_4 = true;
                    tts.speak("4", TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("3") && !is_speaking_3) {
                    is_speaking_3 = true;
                    tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("2") && !is_speaking_2) {
                    is_speaking_2 = true;
                    tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
                } else if (String.valueOf(millisUntilFinished / 1000).equals("1") && !is_speaking_1) {
                    is_speaking_1 = true;
                    tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
                }
                // Same 359 cap as in the resumed countdown.
                if (progress < 359)
                    progress++;
            }

        }.start();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the language code under "locale" before the superclass saves the rest of the
        // instance state.
        savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Changes the locale of this activity's Resources configuration in place, so string lookups
     * made afterwards resolve in that language.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onPause() {
        // Only stops speaking: the engine is kept for the cues after the user comes back, and
        // onDestroy shuts it down.
        if (tts != null) {
            tts.stop();
        }
        super.onPause();
    }

    @Override
    public void onInit(int status) {

        // The voice language follows the stored code: fr, de and it in any letter case select
        // French, German and Italian, and any other value selects UK English.
        if (status == TextToSpeech.SUCCESS) {

            if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("fr")) {
                tts.setLanguage(Locale.FRENCH);
            } else if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("de")) {
                tts.setLanguage(Locale.GERMAN);
            } else if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("it")) {
                tts.setLanguage(Locale.ITALIAN);
            } else {
                tts.setLanguage(Locale.UK);
            }

            // Exercises load once TTS has answered. On failure they load as well, and the workout
            // runs without spoken cues.
            new getWorkoutExercises().execute("");

        } else {
            // When the engine fails to start, the exercises are loaded anyway so the workout can
            // still run.
            System.out.println("TTS, Initialization failed");
            new getWorkoutExercises().execute("");
        }

    }

    @Override
    public void onStop() {
        // Stops any speech in progress once the screen is no longer visible; the engine itself is
        // released only in onDestroy.
        if (tts != null) {
            tts.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After shutdown the engine is released and cannot be used again, so this must come last
        // in the activity's life.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // The lead-in and work timers would otherwise go on chaining doExercises after the screen
        // is gone.
        if (cdTimer != null) cdTimer.cancel();
        if (cdTimer2 != null) cdTimer2.cancel();
        super.onDestroy();
    }

    /**
     * Loads the exercise list off the main thread and then hands control to doExercises on the
     * main thread.
     */
    private class getWorkoutExercises extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... param) {

            workoutExercises = new ArrayList<WorkoutExercisesData>();
            // Runs on a worker thread. It fills workoutExercises for workout_id and day dag, which
            // the main thread reads only after onPostExecute has started the workout.
            workoutExercises = db.fetchWorkoutExercises(workout_id, dag);

            // The count bounds current_exercise. An empty list gives 0, and doExercises then goes
            // straight to the save prompt.
            aantal_workouts = workoutExercises.size();
            response = "okay";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // doInBackground returns "okay" whenever it completes, so this branch calls
                // doExercises. Any exception thrown from it here is caught and ignored.
                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {
                        doExercises();
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {
            }
        }
    }

}
