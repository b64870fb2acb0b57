package com.valtedor.fitnessmanual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.adapter.AltExercisesAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.ExercisesData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one exercise, given by the String extras "exercise_id" and "youtube_id": its data, its two
 * step pictures, its guide, a link to its video and up to two alternatives with the same main
 * muscle.
 */
public class Exercise extends BaseActivity {

    DatabaseHelper db;

    String exercise_id, youtube_id;

    ArrayList<ExercisesData> exercise;
    ArrayList<ExercisesData> alternatives;

    AltExercisesAdapter altAdapter;

    ImageLoader imageLoader;

    TextView tv_main_muscle, tv_other_muscles, tv_equipment, tv_level, tv_type, tv_force_type, tv_guide;

    ImageView image1, image2;

    LinearLayout ll_video;

    ListView lv_alternatives;

    Locale myLocale;

    private SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutResource() {
        return R.layout.exercise_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);

        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }

        db = DatabaseHelper.getInstance(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exercise_id = extras.getString("exercise_id");
            youtube_id = extras.getString("youtube_id");
        }

        tv_main_muscle = (TextView) findViewById(R.id.tv_main_muscle);
        tv_other_muscles = (TextView) findViewById(R.id.tv_other_muscles);
        tv_equipment = (TextView) findViewById(R.id.tv_equipment);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_force_type = (TextView) findViewById(R.id.tv_force_type);
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        lv_alternatives = (ListView) findViewById(R.id.lv_alternatives);

        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtube_id));
                startActivity(intent);
            }
        });

        new getExercise().execute("");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.right_to_left_1, R.anim.right_to_left);
        finish();
    }

    public void setLocale(String lang) {
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    private class getExercise extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            exercise = new ArrayList<>();
            alternatives = new ArrayList<>();

            exercise = db.getExercise(Integer.parseInt(exercise_id));
            alternatives = db.alternativeExercises(exercise.get(0).getMainMuscle(), exercise.get(0).getId());

            response = "OK";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                super.onPostExecute(result);

                if (result != null) {
                    if (!result.equalsIgnoreCase("ERROR")) {

                        ExercisesData data = exercise.get(0);

                        setTitle(data.getName());
                        tv_main_muscle.setText(data.getMainMuscle());
                        tv_other_muscles.setText(data.getOtherMuscles());
                        tv_equipment.setText(data.getEquipment());
                        tv_level.setText(data.getLevel());
                        tv_type.setText(data.getType());
                        tv_force_type.setText(data.getForceType());
                        tv_guide.setText(Html.fromHtml(data.getGuide()));

                        // Same choice as AltExercisesAdapter: a bundled drawable by name, else the
                        // file from the steps folder, else the default pictures.
                        imageLoader = new ImageLoader(Exercise.this, 0);
                        if (data.image1() != null && !data.image1().isEmpty()) {
                            int resID = getResources().getIdentifier(data.image1().replace(".jpg", ""), "drawable", getPackageName());
                            if (resID == 0) {
                                imageLoader.DisplayImage("http://fm.example/assets/images/steps/" + data.image1(), image1);
                            } else {
                                image1.setImageResource(resID);
                            }
                        } else {
                            image1.setImageResource(R.drawable.incline_pushup1);
                        }
                        if (data.image2() != null && !data.image2().isEmpty()) {
                            int resID = getResources().getIdentifier("small_" + data.image2().replace(".jpg", ""), "drawable", getPackageName());
                            if (resID == 0) {
                                imageLoader.DisplayImage("http://fm.example/assets/images/steps/" + data.image2(), image2);
                            } else {
                                image2.setImageResource(resID);
                            }
                        } else {
                            image2.setImageResource(R.drawable.incline_pushup2);
                        }

                        altAdapter = new AltExercisesAdapter(Exercise.this, alternatives);
                        lv_alternatives.setAdapter(altAdapter);

                        lv_alternatives.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent mIntent = new Intent(Exercise.this, Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                                TextView youtube_id = (TextView) view.findViewById(R.id.youtube_id);
                                mIntent.putExtra("exercise_id", tv_id.getText().toString());
                                mIntent.putExtra("youtube_id", youtube_id.getText().toString());
                                startActivity(mIntent);
                                overridePendingTransition(R.anim.left_to_right_1, R.anim.left_to_right);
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
