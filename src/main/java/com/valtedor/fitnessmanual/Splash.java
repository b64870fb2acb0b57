/*
 * Launch screen that sets the app's language and fills the local database before opening
 * MainActivity. On the first launch it maps the device language to a numeric language id and a
 * code in the "myPreferences" store. Later launches apply the stored code again. It then takes one
 * of three paths: an online task that downloads and parses data from the sync URL, an offline task
 * that parses the bundled sync.json asset, or opening the home screen directly. Both tasks write
 * each parsed list into DatabaseHelper and store the returned timestamp, then report back through
 * the parse listener, which starts MainActivity.
 */
package com.valtedor.fitnessmanual;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.interfaces.OnSuccessfulParseListener;
import com.valtedor.fitnessmanual.parser.SyncParser;
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;
import com.valtedor.fitnessmanual.pojo.ExercisesData;
import com.valtedor.fitnessmanual.pojo.SyncData;
import com.valtedor.fitnessmanual.pojo.TextData;
import com.valtedor.fitnessmanual.pojo.TopExercises;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;
import com.valtedor.fitnessmanual.services.CommonMethod;
import com.valtedor.fitnessmanual.services.ServiceCallMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Splash extends Activity implements OnSuccessfulParseListener {

    /**
     * Set by initDatabase in onCreate before the branch that counts exercises and workouts in it.
     */
    DatabaseHelper db;
    private ProgressDialog mDialog;
    /**
     * syncData and the list fields below are shared by both tasks and overwritten for each parsed
     * element, so after a loop they hold only the last element's lists.
     */
    private ArrayList<SyncData> syncData;
    private ArrayList<ExerciseGroups> groups;
    private ArrayList<ExercisesData> exercises;
    private ArrayList<TopExercises> topExercises;
    private ArrayList<WorkoutGroups> workoutGroups;
    private ArrayList<WorkoutsData> workouts;
    private ArrayList<WorkoutExercisesData> workout_exercises;
    private ArrayList<TextData> all_text;
    /**
     * Points at this activity itself; both tasks report completion through it rather than calling
     * startHomeActivity directly.
     */
    private OnSuccessfulParseListener parsingListener;
    Gson gson;
    Locale myLocale;
    /**
     * One editor serves onCreate and both tasks; each batch of puts is written with commit(),
     * which returns only after the write finishes.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds language, lang_code, timestamp, sync_day, sync_ok and sync_url; Workout opens the
        // same store.
        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A language of 0 means no choice has been stored yet, so only a launch with no stored
        // language takes this branch.
        if(sharedPreferences.getInt("language",0) == 0) {
            // The locale is set from the raw device language, while the stored code below falls
            // back to "en" for any language not listed; a device set to Japanese, for example,
            // runs in Japanese now but stores language 1 and "en".
            setLocale(Locale.getDefault().getLanguage());
            if (Locale.getDefault().getLanguage().equals("nl")) {
               editor.putInt("language", 2);
               editor.putString("lang_code","nl");
            }
            else if(Locale.getDefault().getLanguage().equals("de")) {
                editor.putInt("language", 3);
                editor.putString("lang_code", "de");
            }
            else if(Locale.getDefault().getLanguage().equals("fr")) {
                editor.putInt("language", 4);
                editor.putString("lang_code", "fr");
            }
            else if(Locale.getDefault().getLanguage().equals("es")) {
                editor.putInt("language", 5);
                editor.putString("lang_code", "es");
            }
            else if(Locale.getDefault().getLanguage().equals("pt")) {
                editor.putInt("language", 6);
                editor.putString("lang_code", "pt");
            }
            else if(Locale.getDefault().getLanguage().equals("it")) {
                editor.putInt("language", 7);
                editor.putString("lang_code","it");
            }
            else if(Locale.getDefault().getLanguage().equals("tr")) {
                editor.putInt("language", 8);
                editor.putString("lang_code", "tr");
            }
            else if(Locale.getDefault().getLanguage().equals("pl")) {
                // The ids don't follow the order of the checks: pl gets 10 and ru gets 9. Whatever
                // id is stored becomes the last path segment of the sync URL in callService.
                editor.putInt("language", 10);
                editor.putString("lang_code", "pl");
            }
            else if(Locale.getDefault().getLanguage().equals("ru")) {
                editor.putInt("language", 9);
                editor.putString("lang_code", "ru");
            }
            else {
                editor.putInt("language",1);
                editor.putString("lang_code", "en");
            }
            // The write completes before the sync task reads the language id to build its URL.
            editor.commit();
        }
        else {
            // An empty code, the default when lang_code is missing, builds a Locale with an empty
            // language.
            setLocale(sharedPreferences.getString("lang_code",""));
        }
        // The locale has to be applied before the layout is inflated so its strings resolve in the
        // chosen language.
        setContentView(R.layout.splash);
        parsingListener = this;
        // The database is opened before the branch below, which may count rows in it.
        initDatabase();
        Calendar c = Calendar.getInstance();
        int calendarDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK is 1 to 7, so the default sync_day of 0 never matches a real day.
        // Nothing in this class sets sync_ok back to 0. After one successful online sync, this
        // branch is skipped on every later launch; the next one runs again once Settings resets
        // the timestamp to 0 after a language change.
        if (CommonMethod.isOnline(this) && (calendarDayOfWeek != sharedPreferences.getInt("sync_day",0) && sharedPreferences.getInt("sync_ok",0) == 0)) {
            new SyncTask().execute("");
        }
        else if (sharedPreferences.getInt("timestamp",0) == 0) {
            new SyncTask().execute("");
        } else {
            // Online with data already synced goes straight home; offline, the bundled file is
            // loaded only if the database looks nearly empty.
            if(!CommonMethod.isOnline(this)) {
                //OFFLINE?
                try {
                    // Both counts must be below their limits to reload; with 40 exercises and 12
                    // workouts, for example, the home screen opens directly.
                    if (db.countExercises() < 50 && db.countWorkouts() < 10) {
                        new OfflineSyncTask().execute("");
                    } else {
                        startHomeActivity();
                    }
                }
                catch(Exception e) {
                    // A count that throws is treated the same as a nearly empty database.
                    new OfflineSyncTask().execute("");
                }
            }
            else {
                startHomeActivity();
            }
        }
    }

    /**
     * Changes the configuration of this activity's Resources so later string and layout lookups
     * use lang; the stored preferences are not touched.
     */
    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    // Start the Home Activity
    protected void startHomeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so Back from the home screen doesn't
        // return here.
        finish();
    }

    private void initDatabase() {
        db = DatabaseHelper.getInstance(this);
        try {
            // A failure to open is only printed; onCreate carries on with db already set.
            db.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parsing Listener Implementation
    @Override
    public void OnSuccessfulParseListener(boolean success) {
        // A false value is ignored and the splash screen stays shown.
        if (success) {
            startHomeActivity();
        }
    }

    /**
     * Runs callService on a background thread; onPostExecute then runs on the main thread and
     * decides whether to open the home screen.
     */
    private class SyncTask extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            response = callService();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("DIT IS HET RESULTAAT!!! " + result);
            try {
                super.onPostExecute(result);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Any non-null result except "ERROR" opens the home screen. That includes
                // "Connection time out." and "exception ; ..." strings. An unreachable server gives
                // "ERROR", and so does an answer that can't be parsed: the bundled file's task opens
                // the home screen once it is loaded. A null
                // result leaves the splash screen showing.
                if (result != null) {
                    if (result.equalsIgnoreCase("ERROR")) {
                    }
                    else {
                        parsingListener.OnSuccessfulParseListener(true);
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {

            }
        }

        public String callService() {
            gson = new Gson();
            String response;
            try {
                ServiceCallMap serviceCall = new ServiceCallMap();

                // The URL is sync_url followed by the last timestamp, a slash and the language id;
                // with the default URL, timestamp 0 and language 3 it requests .../sync/0/3.
                response = serviceCall.getServiceResponse(sharedPreferences.getString("sync_url", "https://sync.example/sync/")+sharedPreferences.getInt("timestamp",0)+"/"+sharedPreferences.getInt("language",0));
                System.out.println("URL IS > "+sharedPreferences.getString("sync_url", "https://sync.example/sync/")+sharedPreferences.getInt("timestamp",0)+"/"+sharedPreferences.getInt("language",1));
                if (response != null) {
                    // A timeout answer skips parsing, so the database is left as it was.
                    if (response.equalsIgnoreCase("Connection time out.")) {
                        response = "Connection time out.";
                    }
                    else {
                        syncData = new SyncParser().getData(response);
                        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
                        // The parser gives an empty list for an answer it cannot read.
                        if (syncData != null && syncData.size() > 0) {
                            for (int i = 0; i < syncData.size(); i++) {
                                // Each list is inserted only when the parsed element carries it,
                                // so an element may hold any subset of the seven sections,
                                // inserted in this fixed order.
                                groups = syncData.get(i).getGroup();
                                if (groups != null) {
                                    db.bulkInsertGroups(groups);
                                }
                                exercises = syncData.get(i).getExercises();
                                if (exercises != null) {
                                    db.bulkInsertExercises(exercises);
                                }
                                topExercises = syncData.get(i).getTopExercises();
                                if (topExercises != null) {
                                    db.bulkTopExercises(topExercises);
                                }
                                workoutGroups = syncData.get(i).getWorkoutGroups();
                                if (workoutGroups != null) {
                                    db.bulkInsertWorkoutGroups(workoutGroups);
                                }
                                workouts = syncData.get(i).getWorkouts();
                                if (workouts != null) {
                                    db.bulkInsertWorkouts(workouts);
                                }
                                workout_exercises = syncData.get(i).getWorkoutExercises();
                                if (workout_exercises != null) {
                                    db.bulkInsertWorkoutExercises(workout_exercises);
                                }
                                all_text = syncData.get(i).getText();
                                if (all_text != null) {
                                    db.bulkInsertText(all_text);
                                }
                                int timestamp = syncData.get(i).getTimestamp();
                                System.out.println("timestamp = " + timestamp);
                                // A timestamp of 0 or less leaves all sync state alone, so the
                                // next launch asks again from the old timestamp.
                                if (timestamp > 0) {
                                    editor.putInt("timestamp", timestamp);
                                    Calendar c = Calendar.getInstance();
                                    int calendarDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                                    // Storing today's weekday and sync_ok 1 is what makes the
                                    // check in onCreate skip later online syncs.
                                    editor.putInt("sync_day",calendarDayOfWeek);
                                    editor.putInt("sync_ok",1);
                                    editor.commit();
                                }
                                // The result becomes "OK" once an element was parsed.
                                response = "OK";
                                System.out.println("response na inserts ; " + response);
                            }
                        }
                        else {
                            //SERVICE NOT FOUND / CAN'T PARSE
                            response = "ERROR";
                            new OfflineSyncTask().execute("");
                        }
                    }
                }
                else {
                    //TIMEOUT!
                    response = "ERROR";
                    //OFFLINE TRY
                    new OfflineSyncTask().execute("");
                }
            } catch (Exception e) {
                // An exception, including one thrown inside a bulk insert, ends the loop at that
                // point, and the message replaces any "OK" already set.
                response = "exception ; " + e;
            }

            return response;
        }
    }

    /**
     * Same flow as SyncTask, but the data is read from the bundled sync.json asset instead of the
     * service.
     */
    private class OfflineSyncTask extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            response = callOfflineService();
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (result != null) {
                    if (result.equalsIgnoreCase("ERROR")) {
                    }
                    else {
                        parsingListener.OnSuccessfulParseListener(true);
                    }
                } else {
                    System.out.println("SERVER ERROR");
                }
            } catch (Exception e) {

            }
        }

        public String callOfflineService() {
            gson = new Gson();
            String response;

            try {
                response = loadJSONFromAsset();
                System.out.println("URL IS > "+sharedPreferences.getString("sync_url", "https://sync.example/sync/")+sharedPreferences.getInt("timestamp",0)+"/"+sharedPreferences.getInt("language",1));
                if (response != null) {
                    if (response.equalsIgnoreCase("Connection time out.")) {
                        response = "Connection time out.";
                    }
                    else {
                        syncData = new SyncParser().getData(response);
                        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
                        // Unlike the online task there is no size check: an empty list skips the
                        // loop, so the result stays the raw file text, which is not "ERROR" and
                        // still opens the home screen.
                        if (syncData != null) {
                            for (int i = 0; i < syncData.size(); i++) {
                                groups = syncData.get(i).getGroup();
                                if (groups != null) {
                                    db.bulkInsertGroups(groups);
                                }
                                exercises = syncData.get(i).getExercises();
                                if (exercises != null) {
                                    db.bulkInsertExercises(exercises);
                                }
                                topExercises = syncData.get(i).getTopExercises();
                                if (topExercises != null) {
                                    db.bulkTopExercises(topExercises);
                                }
                                workoutGroups = syncData.get(i).getWorkoutGroups();
                                if (workoutGroups != null) {
                                    db.bulkInsertWorkoutGroups(workoutGroups);
                                }
                                workouts = syncData.get(i).getWorkouts();
                                if (workouts != null) {
                                    db.bulkInsertWorkouts(workouts);
                                }
                                workout_exercises = syncData.get(i).getWorkoutExercises();
                                if (workout_exercises != null) {
                                    db.bulkInsertWorkoutExercises(workout_exercises);
                                }
                                all_text = syncData.get(i).getText();
                                if (all_text != null) {
                                    db.bulkInsertText(all_text);
                                }
                                int timestamp = syncData.get(i).getTimestamp();
                                System.out.println("timestamp = " + timestamp);
                                // Only the timestamp is committed. sync_day and sync_ok stay
                                // unchanged, so a later online launch still syncs, from this
                                // timestamp on.
                                if (timestamp > 0) {
                                    // The timestamp from the bundled file becomes the starting
                                    // point of the next online request.
                                    editor.putInt("timestamp", timestamp);
                                    editor.commit();
                                }
                                response = "OK";
                                System.out.println("response na inserts ; " + response);
                            }
                        }

                    }
                }
                else {
                    // A missing or unreadable asset gives "idontknow", which onPostExecute treats
                    // as success, so the home screen opens with whatever the database already
                    // holds.
                    response = "idontknow";
                }
            } catch (Exception e) {
                response = "exception ; " + e;
            }

            return response;
        }
    }

    /**
     * Reads the whole sync.json asset into a UTF-8 string, or returns null when opening or reading
     * throws IOException. The buffer is sized from available() and filled by a single read() call.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("sync.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
}
