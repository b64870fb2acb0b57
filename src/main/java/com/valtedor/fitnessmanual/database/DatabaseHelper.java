/*
 * Keeps the app's local SQLite store of exercises, exercise groups, workouts, workout groups,
 * texts and the user's logged sessions, and offers one typed method per read or write. Catalogue
 * data arrives through the bulk methods. Each compiles one INSERT OR REPLACE statement and runs it
 * for every item of a list inside a single transaction. The fetch methods run a query, walk the
 * cursor and copy chosen columns into new pojo objects, returning an empty list when nothing
 * matches. Logged sessions live in saved_workouts, whose confirmed flag separates unconfirmed (0)
 * from confirmed (1) sessions, and in saved_workouts_exercises, which holds up to five set counts
 * and a weight string per exercise. Callers share one helper through getInstance, and every method
 * opens the database itself, so no call order is needed beyond onCreate having made the tables.
 */
package com.valtedor.fitnessmanual.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.valtedor.fitnessmanual.pojo.ExerciseGroups;
import com.valtedor.fitnessmanual.pojo.ExercisesData;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutsData;
import com.valtedor.fitnessmanual.pojo.TextData;
import com.valtedor.fitnessmanual.pojo.TopExercises;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

/**
 * Subclasses SQLiteOpenHelper, so the framework creates or upgrades the file named by
 * DATABASE_NAME on the first getReadableDatabase or getWritableDatabase call. onCreate or
 * onUpgrade runs at that moment, not in the constructor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // DATABASE VERSION -------------------------------------//
    private static final int DATABASE_VERSION = 3;

    // DATABASE NAME ----------------------------------------//
    private static final String DATABASE_NAME = "fitness";


    // TABLE CREATION ---------------------------------------//
    private static final String CREATE_TABLE_EXERCISES = "CREATE TABLE IF NOT EXISTS exercises ( id INTEGER PRIMARY KEY, group_id INTEGER, name TEXT, main_muscle TEXT, guide TEXT, other_muscles TEXT, equipment TEXT, level TEXT, type TEXT, force_type TEXT, img_gen TEXT, img1 TEXT, img2 TEXT, img3 TEXT, img4 TEXT, status INTEGER, locked INTEGER, youtube TEXT )";
    /**
     * Exercise groups; active and sorting decide which groups fetchGroups returns and in what
     * order.
     */
    private static final String CREATE_TABLE_GROUPS = "CREATE TABLE IF NOT EXISTS groups ( id INTEGER PRIMARY KEY, name TEXT, active INTEGER, sorting INTEGER )";
    /**
     * Workout groups; fetchWorkoutGroups filters on active = 1 and orders by sorting, like
     * fetchGroups does for exercise groups.
     */
    private static final String CREATE_TABLE_WORKOUTGROUPS = "CREATE TABLE IF NOT EXISTS workout_groups ( id INTEGER PRIMARY KEY, name TEXT, desc TEXT, active INTEGER, sorting INTEGER )";
    /**
     * Holds both imported workouts and ones added through saveOwnWorkout. locked, timed, featured
     * and active are integer flags that the queries compare with 1 or read back as ints.
     */
    private static final String CREATE_TABLE_WORKOUTS = "CREATE TABLE IF NOT EXISTS workouts ( id INTEGER PRIMARY KEY, group_id INTEGER, name TEXT, intro TEXT, image TEXT, desc TEXT, level TEXT, type TEXT, length TEXT, days INTEGER, locked INTEGER, timed INTEGER, featured INTEGER, active INTEGER )";
    /**
     * One row per exercise on a given day of a workout. workout_id and day together form the
     * filter of fetchWorkoutExercises, and exercise_id links to exercises for the image and video
     * columns.
     */
    private static final String CREATE_TABLE_WORKOUT_EXERCISES = "CREATE TABLE IF NOT EXISTS workout_exercises ( id INTEGER PRIMARY KEY, workout_id INTEGER, exercise_id INTEGER, alt_id INTEGER, day INTEGER, rest INTEGER, reps INTEGER, sets INTEGER, worktime INTEGER, img1 TEXT, img2 TEXT, name TEXT )";
    /**
     * Free texts addressed only by id, written by bulkInsertText and read back one at a time by
     * getTextId.
     */
    private static final String CREATE_TABLE_TEXT = "CREATE TABLE IF NOT EXISTS text ( id INTEGER PRIMARY KEY, text TEXT )";
    /**
     * AUTOINCREMENT means ids grow with each insert and are never reused after a delete, so ORDER
     * BY id DESC in getLastDay and fetchMyWorkouts yields the newest session first. confirmed is
     * compared with 0 or 1 by the queries and set to 1 by updateSavedWorkout.
     */
    private static final String CREATE_TABLE_SAVED_WORKOUTS = "CREATE TABLE IF NOT EXISTS saved_workouts ( id INTEGER PRIMARY KEY AUTOINCREMENT, workout_id INTEGER, datum TEXT, day INTEGER, confirmed INTEGER)";
    /**
     * Logs one exercise of one session. set1 to set5 hold per-set counts, and getExercises treats
     * a 0 set as unused. weight is text that may use a comma as decimal mark, which getExercises
     * and getSavedStats turn into a dot before parsing.
     */
    private static final String CREATE_TABLE_SAVED_WORKOUTS_EXERCISES = "CREATE TABLE IF NOT EXISTS saved_workouts_exercises ( id INTEGER PRIMARY KEY AUTOINCREMENT, saved_workout_id INTEGER, exercise_id INTEGER, weight TEXT, timed INTEGER, set1 INTEGER, set2 INTEGER, set3 INTEGER, set4 INTEGER, set5 INTEGER)";
    /**
     * A short ordered list; te.id gives the display order in fetchTopExercises, and exercise_id
     * points into exercises.
     */
    private static final String CREATE_TABLE_TOPEXERCISES = "CREATE TABLE IF NOT EXISTS top_exercises ( id INTEGER PRIMARY KEY, exercise_id INTEGER, name TEXT )";

    // This is the constructor
    public DatabaseHelper(Context context) {
        // Passing null as the CursorFactory lets the framework use its default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Shared helper handed out by getInstance, so all callers reuse the database object this one
     * helper caches instead of each opening their own.
     */
    private static DatabaseHelper sInstance = null;

    public static DatabaseHelper getInstance(Context context) {
        // Built lazily on the first call. The application context is stored so the shared helper
        // does not keep an Activity or other short-lived context reachable for the life of the
        // process.
        if (sInstance == null)
            sInstance = new DatabaseHelper(context.getApplicationContext());

        return sInstance;
    }

    // METHOD TO CREATE THE TABLES
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created and again from onUpgrade. Every statement
        // uses IF NOT EXISTS, so running it on a populated database leaves existing tables and
        // their rows untouched.
        db.execSQL(CREATE_TABLE_EXERCISES);
        db.execSQL(CREATE_TABLE_GROUPS);
        db.execSQL(CREATE_TABLE_TOPEXERCISES);
        db.execSQL(CREATE_TABLE_WORKOUTGROUPS);
        db.execSQL(CREATE_TABLE_WORKOUTS);
        db.execSQL(CREATE_TABLE_WORKOUT_EXERCISES);
        db.execSQL(CREATE_TABLE_TEXT);
        db.execSQL(CREATE_TABLE_SAVED_WORKOUTS);
        db.execSQL(CREATE_TABLE_SAVED_WORKOUTS_EXERCISES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the old and new database numbers at warning level before the tables are ensured.
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Only tables that do not yet exist in the file are created here. Nothing is dropped or
        // altered, so rows in existing tables survive the upgrade.
        onCreate(db);
    }

    // BULK GROEPEN INLEZEN
    public void bulkInsertGroups(ArrayList<ExerciseGroups> groups){
        // Writes or overwrites every given group in one transaction, so a large list costs one
        // commit instead of one per row.
        SQLiteDatabase db = this.getWritableDatabase();
        // INSERT OR REPLACE on the primary key means a group whose id already exists is deleted
        // and inserted again as a whole row. Running the import twice with the same list leaves
        // one row per id.
        final String sql = "INSERT OR REPLACE INTO groups (id, name, active, sorting) VALUES (?,?,?,?);";
        // Compiled once and reused for each row, so SQLite parses the SQL only once per call.
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            // If an SQLException is thrown inside the loop, setTransactionSuccessful is skipped,
            // and endTransaction in the finally block rolls back every row of this batch. The
            // catch then lets the method return normally with nothing written.
            db.beginTransaction();
            for (int i = 0; i < groups.size(); i++) {
                // Resets the previous row's values. Every parameter is bound again below, so no
                // value from one group carries over to the next.
                statement.clearBindings();

                statement.bindLong(1, groups.get(i).getId());
                // bindString rejects null with an IllegalArgumentException, which is not an
                // SQLException, so a group with a null name leaves this method with that
                // exception. The finally block still rolls the batch back and closes the
                // statement.
                statement.bindString(2, groups.get(i).getName());
                statement.bindLong(3, groups.get(i).getActive());
                statement.bindLong(4, groups.get(i).getSort());
                statement.execute();
            }
            // Marks the batch for commit; it is reached only after the loop finishes without an
            // exception.
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            // Commits if the batch was marked successful, otherwise rolls back. Running in finally
            // means the transaction begun above never stays open on this thread.
            db.endTransaction();
            // The statement is compiled anew on each call, so it is released here on every path.
            statement.close();
        }
    }

    // BULK WORKOUT EXERCISES INLEZEN
    public void bulkInsertWorkoutExercises(ArrayList<WorkoutExercisesData> workoutExercisesData){
        SQLiteDatabase db = this.getWritableDatabase();
        // Placeholders follow the column list of this statement, not the order in
        // CREATE_TABLE_WORKOUT_EXERCISES. Index 6 is name, 7 and 8 are the images, then come reps,
        // sets, rest and worktime, so the bind calls below must keep that order.
        final String sql = "INSERT OR REPLACE INTO workout_exercises (id, workout_id, exercise_id, alt_id, day, name, img1, img2, reps, sets, rest, worktime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < workoutExercisesData.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, workoutExercisesData.get(i).getId());
                statement.bindLong(2, workoutExercisesData.get(i).getWorkoutId());
                statement.bindLong(3, workoutExercisesData.get(i).getExerciseId());
                statement.bindLong(4, workoutExercisesData.get(i).getAltId());
                statement.bindLong(5, workoutExercisesData.get(i).getDay());
                // name, image1 and image2 go through bindString without a null branch, so each
                // item must carry non-null values for all three.
                statement.bindString(6, workoutExercisesData.get(i).getName());
                statement.bindString(7, workoutExercisesData.get(i).getImage1());
                statement.bindString(8, workoutExercisesData.get(i).getImage2());
                statement.bindLong(9, workoutExercisesData.get(i).getReps());
                statement.bindLong(10, workoutExercisesData.get(i).getSets());
                statement.bindLong(11, workoutExercisesData.get(i).getRest());
                statement.bindLong(12, workoutExercisesData.get(i).getWorktime());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // BULK WORKOUTS INLEZEN
    public void bulkInsertWorkouts(ArrayList<WorkoutsData> workoutsData){
        SQLiteDatabase db = this.getWritableDatabase();
        // The binds match this column list, with desc at index 11. A replaced row loses any local
        // change made through saveWorkoutText, saveWorkoutImage or updateWorkout, because INSERT
        // OR REPLACE rewrites every column from the incoming item.
        final String sql = "INSERT OR REPLACE INTO workouts (id, group_id, name, intro, image, level, type, length, days, active, desc, featured, locked, timed) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < workoutsData.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, workoutsData.get(i).getId());
                statement.bindLong(2, workoutsData.get(i).getGroupId());
                statement.bindString(3, workoutsData.get(i).getName());
                statement.bindString(4, workoutsData.get(i).getIntro());
                statement.bindString(5, workoutsData.get(i).getImage());
                statement.bindString(6, workoutsData.get(i).getLevel());
                statement.bindString(7, workoutsData.get(i).getType());
                statement.bindString(8, workoutsData.get(i).getLength());
                statement.bindLong(9, workoutsData.get(i).getDays());
                statement.bindLong(10, workoutsData.get(i).getActive());
                statement.bindString(11, workoutsData.get(i).getDesc());
                statement.bindLong(12, workoutsData.get(i).getFeatured());
                statement.bindLong(13, workoutsData.get(i).getLocked());
                statement.bindLong(14, workoutsData.get(i).getTimed());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // BULK TEKST INLEZEN
    public void bulkInsertText(ArrayList<TextData> textData){
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are keyed only by id, which getTextId later reads back; a re-import replaces the
        // text stored under an existing id.
        final String sql = "INSERT OR REPLACE INTO text (id, text) VALUES (?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < textData.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, textData.get(i).getId());
                statement.bindString(2, textData.get(i).getText());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // BULK WORKOUT GROEPEN INLEZEN
    public void bulkInsertWorkoutGroups(ArrayList<WorkoutGroups> wGroups){
        SQLiteDatabase db = this.getWritableDatabase();
        // Same pattern as bulkInsertGroups with an extra desc column. name and desc go through
        // bindString and so must be non-null.
        final String sql = "INSERT OR REPLACE INTO workout_groups (id, name, desc, active, sorting) VALUES (?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < wGroups.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, wGroups.get(i).getId());
                statement.bindString(2, wGroups.get(i).getName());
                statement.bindString(3, wGroups.get(i).getDesc());
                statement.bindLong(4, wGroups.get(i).getActive());
                statement.bindLong(5, wGroups.get(i).getSort());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // BULK TOP OEFENINGEN INLEZEN
    public void bulkTopExercises(ArrayList<TopExercises> topExercises){
        SQLiteDatabase db = this.getWritableDatabase();
        // The id of each item decides its later position, since fetchTopExercises orders by te.id.
        final String sql = "INSERT OR REPLACE INTO top_exercises (id, exercise_id, name) VALUES (?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < topExercises.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, topExercises.get(i).getId());
                statement.bindLong(2, topExercises.get(i).getExerciseId());
                statement.bindString(3, topExercises.get(i).getName());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // BULK OEFENINGEN INLEZEN
    public void bulkInsertExercises(ArrayList<ExercisesData> exercises){
        SQLiteDatabase db = this.getWritableDatabase();
        // Eighteen placeholders in the order of this column list: youtube is 15 and guide 16 here,
        // unlike their places in the CREATE statement. Replacing an exercise row also overwrites a
        // guide edited through saveExerciseText.
        final String sql = "INSERT OR REPLACE INTO exercises (id, group_id, name, main_muscle, other_muscles, equipment, level, type, force_type, img_gen, img1, img2, img3, img4, youtube, guide, status, locked) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            db.beginTransaction();
            for (int i = 0; i < exercises.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, exercises.get(i).getId());
                statement.bindLong(2, exercises.get(i).getGroupId());
                statement.bindString(3, exercises.get(i).getName());
                statement.bindString(4, exercises.get(i).getMainMuscle());
                // The optional columns (other muscles, the five image fields and youtube) are
                // bound as NULL when absent, since bindString would throw on null. The remaining
                // string fields have no such branch and must be set on every item.
                if(exercises.get(i).getOtherMuscles() == null){
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, exercises.get(i).getOtherMuscles());
                }
                statement.bindString(6, exercises.get(i).getEquipment());
                statement.bindString(7, exercises.get(i).getLevel());
                statement.bindString(8, exercises.get(i).getType());
                statement.bindString(9, exercises.get(i).getForceType());
                if(exercises.get(i).imageGeneral() == null){
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, exercises.get(i).imageGeneral());
                }
                if(exercises.get(i).image1() == null){
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, exercises.get(i).image1());
                }
                if(exercises.get(i).image2() == null){
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, exercises.get(i).image2());
                }
                if(exercises.get(i).image3() == null){
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, exercises.get(i).image3());
                }
                if(exercises.get(i).image4() == null){
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, exercises.get(i).image4());
                }
                if(exercises.get(i).getYoutube() == null){
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, exercises.get(i).getYoutube());
                }
                statement.bindString(16, exercises.get(i).getGuide());
                statement.bindLong(17, exercises.get(i).getStatus());
                statement.bindLong(18, exercises.get(i).getLocked());
                statement.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
        } finally {
            db.endTransaction();
            statement.close();
        }
    }

    // OPHALEN ALLE GROEPEN -------------------------------------------------
    public ArrayList<ExerciseGroups> fetchGroups() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExerciseGroups> allegroepen = new ArrayList<>();
        // Returns only active groups, in their sorting order. Only id and name are copied, so
        // active and sorting are not set on the returned objects.
        String selectQuery = "SELECT * FROM groups WHERE active = 1 ORDER BY sorting";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // With no rows the loop is skipped and the empty list is returned.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExerciseGroups exerciseGroups = new ExerciseGroups();
                // getColumnIndex looks each column up by name, so SELECT * works whatever the
                // column order. A name absent from the result gives -1, and the following get call
                // then throws.
                exerciseGroups.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exerciseGroups.setName((cursor.getString(cursor.getColumnIndex("name"))));
                allegroepen.add(exerciseGroups);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return allegroepen;
    }

    // OPHALEN TEXT ADHV ID -------------------------------------------------
    public ArrayList<TextData> getTextId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TextData> alleText = new ArrayList<>();
        // The id is concatenated into the SQL as an int. The column name ID matches id because
        // SQLite identifiers ignore case. Since id is the primary key, the list has at most one
        // element, and it is empty when no text has that id.
        String selectQuery = "SELECT text FROM text WHERE ID = " + id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TextData myText = new TextData();
                myText.setText(cursor.getString(cursor.getColumnIndex("text")));
                alleText.add(myText);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleText;
    }

    // OPHALEN ALLE WORKOUTS ADHV GROUP ID-------------------------------------------------
    public ArrayList<WorkoutsData> fetchWorkouts(int group_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutsData> alleWorkouts = new ArrayList<>();
        // Returns active workouts of one group, sorted by name. The copy sets id, name, intro,
        // image, type, level, length, locked and timed, but not desc or days; only fetchWorkout
        // and fetchFeaturedWorkout fill those.
        String selectQuery = "SELECT * FROM workouts WHERE group_id = "+group_id+" AND active = 1 ORDER BY name";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutsData workoutsData = new WorkoutsData();
                workoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutsData.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                workoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
                workoutsData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                workoutsData.setLength(cursor.getString(cursor.getColumnIndex("length")));
                workoutsData.setLocked(cursor.getInt(cursor.getColumnIndex("locked")));
                workoutsData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
                alleWorkouts.add(workoutsData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkouts;
    }

    // OPHALEN WORKOUT ADHV ID-------------------------------------------------
    public ArrayList<WorkoutsData> fetchWorkout(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutsData> alleWorkouts = new ArrayList<>();
        // Looks up by primary key, so the list holds one workout or none. The active flag is not
        // checked here, and, unlike in fetchWorkouts, locked is not copied.
        String selectQuery = "SELECT * FROM workouts WHERE id = "+workout_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutsData workoutsData = new WorkoutsData();
                workoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutsData.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                workoutsData.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                workoutsData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                workoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
                workoutsData.setLength(cursor.getString(cursor.getColumnIndex("length")));
                workoutsData.setDays(cursor.getInt(cursor.getColumnIndex("days")));
                workoutsData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
                alleWorkouts.add(workoutsData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkouts;
    }

    // OPHALEN FEATURED WORKOUT-------------------------------------------------
    public ArrayList<WorkoutsData> fetchFeaturedWorkout() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutsData> alleWorkouts = new ArrayList<>();
        // Returns every workout with featured = 1 without checking active. There is no ORDER BY,
        // so the order is whatever SQLite produces.
        String selectQuery = "SELECT * FROM workouts WHERE featured = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutsData workoutsData = new WorkoutsData();
                workoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutsData.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
                workoutsData.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                workoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                workoutsData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                workoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
                workoutsData.setLength(cursor.getString(cursor.getColumnIndex("length")));
                workoutsData.setDays(cursor.getInt(cursor.getColumnIndex("days")));
                workoutsData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
                alleWorkouts.add(workoutsData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkouts;
    }

    // OPHALEN ALLE TOPOEFENINGEN -------------------------------------------------
    public ArrayList<TopExercises> fetchTopExercises() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TopExercises> topExercises = new ArrayList<>();
        // The LEFT JOIN keeps a top exercise even when no exercises row has its exercise_id;
        // img_gen and youtube are then NULL and read back as null. The name comes from
        // top_exercises, not from exercises.
        String selectQuery = "SELECT te.exercise_id, te.name, e.img_gen, e.youtube FROM top_exercises as te LEFT JOIN exercises as e ON e.id = te.exercise_id ORDER BY te.id";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TopExercises topE = new TopExercises();
                topE.setExerciseid(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                topE.setName((cursor.getString(cursor.getColumnIndex("name"))));
                topE.setImageGeneral((cursor.getString(cursor.getColumnIndex("img_gen"))));
                topE.setYoutube((cursor.getString(cursor.getColumnIndex("youtube"))));

                topExercises.add(topE);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return topExercises;
    }

    // OPHALEN ALLE WORKOUT OEFENINGEN-------------------------------------------------
    public ArrayList<WorkoutExercisesData> fetchWorkoutExercises(int workout_id, int day) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkoutExercises = new ArrayList<>();
        // Returns rows for one day of one workout, with the general image and video taken from
        // exercises by the LEFT JOIN, so they are null for an unknown exercise. we.id is selected
        // and e.id is not, so the id read below is the workout_exercises row id. No ORDER BY is
        // given.
        String selectQuery = "SELECT we.id, we.worktime, we.exercise_id, we.sets, we.rest, we.reps, we.alt_id, we.name, we.img1, we.img2, e.img_gen, e.youtube FROM workout_exercises as we LEFT JOIN exercises as e ON e.id = we.exercise_id WHERE we.workout_id = " + workout_id + " AND we.day = " + day;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutExercisesData = new WorkoutExercisesData();
                workoutExercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutExercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutExercisesData.setAltId(cursor.getInt(cursor.getColumnIndex("alt_id")));
                workoutExercisesData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutExercisesData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutExercisesData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutExercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutExercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                workoutExercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                workoutExercisesData.setGeneralImage(cursor.getString(cursor.getColumnIndex("img_gen")));
                workoutExercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                workoutExercisesData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
                alleWorkoutExercises.add(workoutExercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkoutExercises;
    }

    // OPHALEN ALLE WORKOUT OEFENINGEN MET OPGESLAGEN SETS EN GEWICHT-------------------------------------------------
    public ArrayList<WorkoutExercisesData> fetchMyWorkoutExercises(int workout_id, int day, int saved_workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkoutExercises = new ArrayList<>();
        // The second LEFT JOIN attaches the sets and weight logged for the same exercise in the
        // given saved session. Its session condition sits in the ON clause, so exercises not yet
        // logged still appear, with NULL set and weight columns. Two logged rows for one
        // exercise_id in that session make the exercise appear twice. worktime is not selected
        // here, so it is not set.
        String selectQuery = "SELECT we.id, we.exercise_id, we.sets, we.rest, we.reps, we.alt_id, we.name, we.img1, we.img2, e.img_gen, e.youtube, swe.set1, swe.set2, swe.set3, swe.set4, swe.set5, swe.weight FROM workout_exercises as we LEFT JOIN exercises as e ON e.id = we.exercise_id LEFT JOIN saved_workouts_exercises as swe ON swe.exercise_id = we.exercise_id AND swe.saved_workout_id = "+saved_workout_id+" WHERE we.workout_id = " + workout_id + " AND we.day = " + day;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutExercisesData = new WorkoutExercisesData();
                workoutExercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutExercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutExercisesData.setAltId(cursor.getInt(cursor.getColumnIndex("alt_id")));
                workoutExercisesData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutExercisesData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutExercisesData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutExercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutExercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                workoutExercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                workoutExercisesData.setGeneralImage(cursor.getString(cursor.getColumnIndex("img_gen")));
                // For an exercise not yet logged in this session, set1 to set5 are NULL in the
                // result and are read with getInt.
                workoutExercisesData.setSet1(cursor.getInt(cursor.getColumnIndex("set1")));
                workoutExercisesData.setSet2(cursor.getInt(cursor.getColumnIndex("set2")));
                workoutExercisesData.setSet3(cursor.getInt(cursor.getColumnIndex("set3")));
                workoutExercisesData.setSet4(cursor.getInt(cursor.getColumnIndex("set4")));
                workoutExercisesData.setSet5(cursor.getInt(cursor.getColumnIndex("set5")));
                // Without a saved weight for this session, fall back to the last weight used for the exercise
                if(cursor.getString(cursor.getColumnIndex("weight")) == null){
                    // findWeight runs a separate query for each such row. It returns the weight of
                    // the newest log entry for this exercise from any session, confirmed or not,
                    // or null when the exercise was never logged.
                    workoutExercisesData.setWeight(findWeight(cursor.getInt(cursor.getColumnIndex("exercise_id"))));
                } else {
                    workoutExercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
                }
                alleWorkoutExercises.add(workoutExercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkoutExercises;
    }

    // OPHALEN ALLE OEFENINGEN ADHV GROEP ------------------------------------------------
    public ArrayList<ExercisesData> fetchExercises(int groep_id, String equipment) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<>();
        String selectQuery = "";
        String[] selectionArgs = null;
        // An empty equipment string means no equipment filter. equipment must not be null, because
        // isEmpty would then throw.
        if(equipment.isEmpty()){
            selectQuery = "SELECT id, name, locked, img_gen, youtube, status FROM exercises WHERE group_id = " + groep_id + " ORDER BY name";
        } else {
            // The equipment value is passed as a bound argument, so it is matched literally;
            // group_id is an int concatenated into the text.
            selectQuery = "SELECT id, name, locked, img_gen, youtube, status FROM exercises WHERE group_id = " + groep_id + " AND equipment = ? ORDER BY name";
            selectionArgs = new String[]{equipment};
        }

        // selectionArgs stays null for the unfiltered query, which has no placeholder.
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
                exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                exercisesData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                exercisesData.setLocked(cursor.getInt(cursor.getColumnIndex("locked")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN ALLE OEFENINGEN ------------------------------------------------
    public ArrayList<ExercisesData> fetchAllExercises() {
        // Returns every exercise, locked or not, sorted by name. Only id, name, img_gen and
        // youtube are copied.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<>();
        String selectQuery = "SELECT id, name, img_gen, youtube FROM exercises ORDER BY name";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
                exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN ALTERNATIVE OEFENINGEN ADHV MAIN MUSCLE ------------------------------------------------
    public ArrayList<ExercisesData> alternativeExercises(String main_muscle, int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<>();
        // Picks up to two other unlocked exercises that share main_muscle, in random order, so two
        // calls may return different pairs; fewer come back when fewer qualify. Excluding the
        // given id keeps an exercise from being suggested as its own alternative.
        String selectQuery = "SELECT id, name, img1, img2, other_muscles, youtube FROM exercises WHERE main_muscle = ? AND id != " + id + " AND locked = 0 ORDER BY RANDOM() LIMIT 2";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{main_muscle});

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                // The description combines the shared main muscle with the other muscles, for
                // example "Chest, Triceps", or is the main muscle alone when there are none.
                exercisesData.setDesc(main_muscle + (cursor.isNull(cursor.getColumnIndex("other_muscles")) ? "" : ", " + cursor.getString(cursor.getColumnIndex("other_muscles"))));
                exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN ALLE Workout GROEPEN -------------------------------------------------
    public ArrayList<WorkoutGroups> fetchWorkoutGroups() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutGroups> workoutGroups = new ArrayList<>();
        // Returns active workout groups in sorting order, copying id, name and desc.
        String selectQuery = "SELECT id, name, desc FROM workout_groups WHERE active = 1 ORDER BY sorting";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutGroups wGroups = new WorkoutGroups();
                wGroups.setId(cursor.getInt(cursor.getColumnIndex("id")));
                wGroups.setName(cursor.getString(cursor.getColumnIndex("name")));
                wGroups.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                workoutGroups.add(wGroups);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return workoutGroups;
    }

    // OPHALEN OEFENING DATA
    public ArrayList<ExercisesData> getExercise(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<>();
        // SELECT * by primary key, so there is at most one element. Every column except locked is
        // copied into it.
        String selectQuery = "SELECT * FROM exercises WHERE id = "+exercise_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
                exercisesData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setMainMuscle(cursor.getString(cursor.getColumnIndex("main_muscle")));
                exercisesData.setOtherMuscles(cursor.getString(cursor.getColumnIndex("other_muscles")));
                exercisesData.setEquipment(cursor.getString(cursor.getColumnIndex("equipment")));
                exercisesData.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                exercisesData.setType(cursor.getString(cursor.getColumnIndex("type")));
                exercisesData.setForceType(cursor.getString(cursor.getColumnIndex("force_type")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
                exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                exercisesData.setImage3(cursor.getString(cursor.getColumnIndex("img3")));
                exercisesData.setImage4(cursor.getString(cursor.getColumnIndex("img4")));
                exercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                exercisesData.setGuide(cursor.getString(cursor.getColumnIndex("guide")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // AANTAL OEFENINGEN -------------------------------------------------
    public int countExercises() {
        SQLiteDatabase db = this.getReadableDatabase();
        int aantal = 0;
        // count(*) always yields exactly one row, so the loop runs once and aantal ends as the
        // number of exercise rows, 0 for an empty table.
        String selectQuery = "SELECT count(*) as aantal FROM exercises";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                aantal = cursor.getInt(cursor.getColumnIndex("aantal"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return aantal;
    }

    // AANTAL WORKOUTS -------------------------------------------------
    public int countWorkouts() {
        SQLiteDatabase db = this.getReadableDatabase();
        int aantal = 0;
        // Counts every workouts row, imported or added with saveOwnWorkout, active or not.
        String selectQuery = "SELECT count(*) as aantal FROM workouts";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                aantal = cursor.getInt(cursor.getColumnIndex("aantal"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return aantal;
    }

    // OPHALEN AANTAL DAGEN VAN WORKOUT
    public int countDays(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Starts at 1, so a workout id with no row reports one day. Otherwise the stored days
        // value is returned, including 0 if that is what is stored.
        int days = 1;
        String selectQuery = "SELECT days FROM workouts WHERE id = " + workout_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                System.out.println("AANTAL DAGEN ; " + cursor.getInt(cursor.getColumnIndex("days")));
                days = cursor.getInt(cursor.getColumnIndex("days"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return days;
    }

    // AANPASSEN WORKOUT TEXT
    public long saveWorkoutText(String desc, int id) {
        // Overwrites the desc of one workout and returns the number of rows changed: 1 when the id
        // exists and 0 otherwise.
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("desc", desc);
        return db.update("workouts", con, "id = " + id, null);
    }


    // AANPASSEN OEFENING TEXT
    public long saveExerciseText(String guide, int id) {
        // Replaces the guide text of one exercise. The return value is the count of updated rows,
        // so 0 signals an unknown id.
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("guide", guide);
        return db.update("exercises", con, "id = " + id, null);
    }

    // OWN WORKOUT
    public long saveOwnWorkout(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        // values must use column names of workouts. insert returns the new row id, or -1 when the
        // insert fails; without an id in values, SQLite assigns one above the largest rowid in the
        // table.
        return db.insert("workouts", null, values);
    }

    // OWN WORKOUT - EXERCISE
    public long saveExerciseInWorkout(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Adds one exercise row to a workout. The returned row id is what updateExerciseInWorkout
        // and removeWorkoutExercise match on.
        return db.insert("workout_exercises", null, values);
    }

    // UPDATE EXERCISE IN WORKOUTEXERCISES
    public void updateExerciseInWorkout(int workout_exercise_id, int reps, int sets, int rest, int worktime) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only reps, sets, rest and worktime of the matching row change; day, exercise and images
        // stay as they are. An unknown id updates nothing, and the caller gets no sign of it
        // because the row count from update is dropped.
        String strFilter = "id=" + workout_exercise_id;

        ContentValues args = new ContentValues();
        args.put("reps", reps);
        args.put("sets", sets);
        args.put("rest", rest);
        args.put("worktime", worktime);

        // WE UPDATEN DE WORKOUT OEFENING
        db.update("workout_exercises", args, strFilter, null);
    }

    // SAVE WORKOUT
    public long saveWorkout(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Starts a session row in saved_workouts. The returned AUTOINCREMENT id is the
        // saved_workout_id that log rows and getExercises refer to, and -1 means the insert
        // failed.
        return db.insert("saved_workouts", null, values);
    }

    // INSERT WORKOUT EXERCISES
    public long insertWorkoutExercises(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        // replace acts as INSERT OR REPLACE. When values carry the id of an existing log row, that
        // row is deleted and written again with only the given columns, so any column left out of
        // values becomes NULL; without an id a new row is added. getLatestWorkoutExercise returns
        // such an id for a session and exercise.
        return db.replace("saved_workouts_exercises", null, values);
    }

    // CONFIRM SAVED WORKOUT
    public void updateSavedWorkout(int saved_workout_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Setting confirmed to 1 puts the session among those read by getLastDay, getSavedWorkouts
        // and fetchMyWorkouts, and removes it from those getLatestWorkout looks for.
        String strFilter = "id=" + saved_workout_id;

        ContentValues args = new ContentValues();
        args.put("confirmed", 1);

        // WE UPDATEN DE WORKOUT
        db.update("saved_workouts", args, strFilter, null);
    }

    // REMOVE WORKOUT EXERCISE
    public void removeWorkoutExercise(int workout_exercise_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes one exercise entry by its workout_exercises id; entries already logged in
        // saved_workouts_exercises are kept.
        String strFilter = "id = "+workout_exercise_id;
        db.delete("workout_exercises", strFilter, null);
    }

    // REMOVE WORKOUT
    public void removeWorkout(int workout_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only the workouts row. workout_exercises rows with this workout_id and saved
        // sessions of it are not touched here, and fetchMyWorkouts then shows such sessions with a
        // null name, type and image through its LEFT JOIN.
        String strFilter = "id = "+workout_id;
        db.delete("workouts", strFilter, null);
    }

    // GET LAST DAY
    public int getLastDay(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int day = 0;
        // Takes the day of the newest confirmed session of the workout, newest by AUTOINCREMENT
        // id, and returns 0 when no session of it was ever confirmed. For example, confirmed
        // sessions with ids 4 (day 2) and 7 (day 3) give 3.
        String selectQuery = "SELECT day FROM saved_workouts WHERE workout_id = " + workout_id + " AND confirmed = 1 ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                day = cursor.getInt(cursor.getColumnIndex("day"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return day;
    }

    // GET LATEST WORKOUTEXERCISE
    public int getLatestWorkoutExercise(int saved_workout_id, int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int workoutID = 0;
        // Returns the id of the log row for this exercise in the given session, or 0 when none
        // exists. 0 cannot clash with a real id, since AUTOINCREMENT ids start at 1. With several
        // matches the last row the cursor yields wins, as the query sets no order.
        String selectQuery = "SELECT id FROM saved_workouts_exercises WHERE saved_workout_id = " + saved_workout_id+" AND exercise_id = "+exercise_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workoutID = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return workoutID;
    }

    // FIND FIRST (LATEST) WEIGHT
    public String findWeight(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String myWeight = null;
        // Takes the newest log row for the exercise by id, across every session, whether confirmed
        // or not. Returns null when the exercise was never logged, and also when that newest row
        // has a NULL weight.
        String selectQuery = "SELECT weight FROM saved_workouts_exercises WHERE exercise_id = " + exercise_id + " ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                myWeight = cursor.getString(cursor.getColumnIndex("weight"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return myWeight;
    }

    // GET LATEST WORKOUT
    public int getLatestWorkout(int workout_id, int day) {
        SQLiteDatabase db = this.getReadableDatabase();
        int workoutID = 0;
        // Finds an unconfirmed session for the workout and day, returning its id or 0 if none. No
        // ORDER BY is given, so with several unconfirmed sessions the one the cursor returns last
        // is used.
        String selectQuery = "SELECT id FROM saved_workouts WHERE workout_id = " + workout_id+" AND day = "+day+" AND confirmed = 0";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                workoutID = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return workoutID;
    }

    // AANTAL OPGESLAGEN WORKOUTS -------------------------------------------------
    public int getSavedWorkouts() {
        SQLiteDatabase db = this.getReadableDatabase();
        int aantal = 0;
        // Counts confirmed sessions only; unconfirmed ones are not included.
        String selectQuery = "SELECT count(*) as aantal FROM saved_workouts WHERE confirmed = 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                aantal = cursor.getInt(cursor.getColumnIndex("aantal"));
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return aantal;
    }

    // OPHALEN ALLE MY WORKOUTS -------------------------------------------------
    public ArrayList<SavedWorkoutsData> fetchMyWorkouts() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SavedWorkoutsData> alleWorkouts = new ArrayList<>();
        // Returns confirmed sessions newest first, each joined to its workout for name, type and
        // image. GROUP BY sw.id keeps one result row per session; since w.id is a primary key, the
        // join matches at most one workout anyway.
        String selectQuery = "SELECT sw.id, sw.datum, sw.day, w.name, w.type, w.image FROM saved_workouts AS sw LEFT JOIN workouts as w ON w.id = sw.workout_id WHERE sw.confirmed = 1 GROUP BY sw.id ORDER BY sw.id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        System.out.println("AANTAL : "+cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SavedWorkoutsData savedWorkoutsData = new SavedWorkoutsData();
                savedWorkoutsData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                savedWorkoutsData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                savedWorkoutsData.setDatum(cursor.getString(cursor.getColumnIndex("datum")));
                savedWorkoutsData.setName(cursor.getString(cursor.getColumnIndex("name")));
                savedWorkoutsData.setType(cursor.getString(cursor.getColumnIndex("type")));
                savedWorkoutsData.setImage(cursor.getString(cursor.getColumnIndex("image")));
                alleWorkouts.add(savedWorkoutsData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkouts;
    }

    // OPHALEN ALLE ONE WORKOUT EXERCISES
    public ArrayList<SavedWorkoutExercisesData> getExercises(int saved_workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<>();
        // Returns one result row per log row of the session. The exercise name comes from the LEFT
        // JOIN, so it is null for an unknown exercise_id.
        String selectQuery = "SELECT swe.weight, swe.timed, swe.exercise_id, swe.id, swe.set1, swe.set2, swe.set3, swe.set4, swe.set5, e.name FROM saved_workouts_exercises AS swe LEFT JOIN exercises AS e ON e.id = swe.exercise_id WHERE swe.saved_workout_id = " + saved_workout_id + " GROUP BY swe.id";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();

                // total_reps adds all five set columns, and unused sets holding 0 add nothing. For
                // sets 10, 8, 6, 0, 0 the total is 24.
                int total_reps = cursor.getInt(cursor.getColumnIndex("set1")) + cursor.getInt(cursor.getColumnIndex("set2")) + cursor.getInt(cursor.getColumnIndex("set3")) + cursor.getInt(cursor.getColumnIndex("set4")) + cursor.getInt(cursor.getColumnIndex("set5"));
                // weight must be non-null text holding a number with a comma or a dot as decimal
                // mark; a null weight or other text makes this line throw and the whole call fail.
                // For weight "22,5" and 24 reps, the parse gives 22.5 and total_weight 540.0.
                double total_weight = total_reps * Double.parseDouble(cursor.getString(cursor.getColumnIndex("weight")).replace(",", "."));

                String reps = "";
                // Builds the display string from the non-zero sets joined by " - ", so sets 10, 8,
                // 6, 0, 0 give "10 - 8 - 6". Only set1 has no leading separator, so a zero set1
                // followed by a set2 of 8 gives " - 8".
                if (cursor.getInt(cursor.getColumnIndex("set1")) != 0) {
                    reps += String.valueOf(cursor.getInt(cursor.getColumnIndex("set1")));
                }
                if (cursor.getInt(cursor.getColumnIndex("set2")) != 0) {
                    reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set2")));
                }
                if (cursor.getInt(cursor.getColumnIndex("set3")) != 0) {
                    reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set3")));
                }
                if (cursor.getInt(cursor.getColumnIndex("set4")) != 0) {
                    reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set4")));
                }
                if (cursor.getInt(cursor.getColumnIndex("set5")) != 0) {
                    reps += " - " + String.valueOf(cursor.getInt(cursor.getColumnIndex("set5")));
                }

                exercisesData.setReps(reps);
                exercisesData.setTotalReps(total_reps);
                // %.0f prints a whole number in the default locale, so 540.0 becomes "540" and
                // 68.25 becomes "68".
                exercisesData.setTotalWeight(String.format("%.0f", total_weight));
                exercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
                exercisesData.setTimed(cursor.getInt(cursor.getColumnIndex("timed")));
                exercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN TOTAAL GEWICHT PER OPGESLAGEN OEFENING
    public ArrayList<SavedWorkoutExercisesData> getSavedStats() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<>();
        // Reads every log row of every session, confirmed or not, and returns one object per row.
        // Its weight field holds that row's total weight, not the per-set weight, and id is
        // selected but not copied.
        String selectQuery = "SELECT weight, id, set1, set2, set3, set4, set5 FROM saved_workouts_exercises";
        Cursor cursor = db.rawQuery(selectQuery, null);
        System.out.println("AANTAL : "+cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();

                int total_reps = cursor.getInt(cursor.getColumnIndex("set1")) + cursor.getInt(cursor.getColumnIndex("set2")) + cursor.getInt(cursor.getColumnIndex("set3")) + cursor.getInt(cursor.getColumnIndex("set4")) + cursor.getInt(cursor.getColumnIndex("set5"));
                // Uses the same parse and product as getExercises and needs a numeric weight just
                // the same. Weight "20" with sets 12, 10, 0, 0, 0 gives 22 × 20 = 440.
                double total_weight = total_reps * Double.parseDouble(cursor.getString(cursor.getColumnIndex("weight")).replace(",", "."));
                exercisesData.setWeight(String.format("%.0f", total_weight));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN ALLE PROGRESS ADHV EXERCISE_ID
    public ArrayList<SavedWorkoutExercisesData> getProgressExercise(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<SavedWorkoutExercisesData> alleExercises = new ArrayList<>();
        // Returns every log entry of one exercise, oldest first by id, each with the datum of its
        // session from the LEFT JOIN; datum is null when the session row no longer exists. Weight
        // is returned as stored, comma and all, without parsing.
        String selectQuery = "SELECT swe.weight, swe.id, sw.datum FROM saved_workouts_exercises AS swe LEFT JOIN saved_workouts AS sw ON sw.id = swe.saved_workout_id WHERE swe.exercise_id = " + exercise_id+" ORDER BY swe.id ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        System.out.println("AANTAL : "+cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SavedWorkoutExercisesData exercisesData = new SavedWorkoutExercisesData();
                exercisesData.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
                exercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercisesData.setDatum(cursor.getString(cursor.getColumnIndex("datum")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // OPHALEN EXERCISE DETAILS
    public ArrayList<ExercisesData> getExerciseDetails(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<>();
        // Primary-key lookup that returns at most one element holding just the three image fields;
        // the ORDER BY has no effect on a single row.
        String selectQuery = "SELECT img1, img2, img_gen FROM exercises where id = " + exercise_id + " ORDER BY name";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercisesData = new ExercisesData();
                exercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                exercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                exercisesData.setImageGeneral(cursor.getString(cursor.getColumnIndex("img_gen")));
                alleExercises.add(exercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleExercises;
    }

    // SAVE WORKOUT IMAGE
    public long saveWorkoutImage(int id, String image) {
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("image", image);
        // Sets only the image column of the workout and returns the updated row count, 0 for an
        // unknown id.
        return db.update("workouts", con, "id = " + id, null);
    }

    // UPDATE WORKOUT
    public long updateWorkout(int id, String name, String totaltime, int totaldays, String intro) {
        ContentValues con = new ContentValues();
        SQLiteDatabase db = this.getReadableDatabase();
        con.put("name", name);
        con.put("length", totaltime);
        con.put("days", totaldays);
        con.put("intro", intro);
        // Rewrites name, length, days and intro of one workout in a single update, with length
        // receiving the totaltime string. desc, image and the flags keep their values.
        return db.update("workouts", con, "id = " + id, null);
    }

    // OPHALEN ALLE WORKOUT EXERCISES TOTALE WORKOUT
    public ArrayList<WorkoutExercisesData> getWorkout(int workout_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutExercisesData> alleWorkoutExercises = new ArrayList<>();
        // Like fetchWorkoutExercises, but covers every day of the workout and copies day into each
        // object. There is no ORDER BY, so callers that group by day cannot rely on the row order.
        String selectQuery = "SELECT we.id, we.day, we.worktime, we.exercise_id, we.sets, we.rest, we.reps, we.alt_id, we.name, we.img1, we.img2, e.img_gen, e.youtube FROM workout_exercises as we LEFT JOIN exercises as e ON e.id = we.exercise_id WHERE we.workout_id = " + workout_id;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutExercisesData workoutExercisesData = new WorkoutExercisesData();
                workoutExercisesData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workoutExercisesData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                workoutExercisesData.setAltId(cursor.getInt(cursor.getColumnIndex("alt_id")));
                workoutExercisesData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                workoutExercisesData.setReps(cursor.getInt(cursor.getColumnIndex("reps")));
                workoutExercisesData.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                workoutExercisesData.setRest(cursor.getInt(cursor.getColumnIndex("rest")));
                workoutExercisesData.setName(cursor.getString(cursor.getColumnIndex("name")));
                workoutExercisesData.setImage1(cursor.getString(cursor.getColumnIndex("img1")));
                workoutExercisesData.setImage2(cursor.getString(cursor.getColumnIndex("img2")));
                workoutExercisesData.setGeneralImage(cursor.getString(cursor.getColumnIndex("img_gen")));
                workoutExercisesData.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                workoutExercisesData.setWorktime(cursor.getInt(cursor.getColumnIndex("worktime")));
                alleWorkoutExercises.add(workoutExercisesData);
                cursor.moveToNext();
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return alleWorkoutExercises;
    }
}
