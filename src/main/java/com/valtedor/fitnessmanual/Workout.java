/*
 * Screen for a single workout: a pager with one page per stored day of the workout, plus banner
 * and interstitial ads. On first creation it takes the workout's name, id and timed flag from the
 * launching intent and saves them in the "myPreferences" store. The day count and the title are
 * then read from that store, not from the fields. The language code goes into the saved instance
 * state and is applied again before the layout is set when the activity is recreated.
 */
package com.valtedor.fitnessmanual;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valtedor.fitnessmanual.adapter.TabsPagerAdapter;
import com.valtedor.fitnessmanual.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NewApi")
public class Workout extends BaseActivity {
    private String workout_name;
    private String workout_id;
    private String is_timed;
    private ActionBar actionBar;
    private TabsPagerAdapter mAdapter;
    private ViewPager viewPager;
    Locale myLocale;
    Dialog dialog;
    ArrayList<String> tabs = new ArrayList<String>();
    DatabaseHelper db;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    String intro;
    InterstitialAd interstitial;
    int totaldays;
    String totaltime;
    AdView mAdView;

    @Override
    protected int getLayoutResource() {
        return R.layout.workout_tabs;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Only a recreated activity has saved state; the locale is applied again before
        // setContentView so the layout's strings use it.
        if (savedInstanceState != null) {
            String myLocale = savedInstanceState.getString("locale");
            setLocale(myLocale);
        }
        setContentView(R.layout.workout_tabs);
        AdRequest adRequest = new AdRequest.Builder().build();
        // An exception while finding or loading the banner is swallowed so the screen still opens.
        try {
            mAdView = (AdView) findViewById(R.id.adView);
            if (mAdView != null) {
                mAdView.loadAd(adRequest);
            }

        }
        catch(Exception e) {
        }
        //FullScreen ads
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        // The same request starts loading the full-screen ad now, so it may be ready by the time
        // Back is pressed.
        interstitial.loadAd(adRequest);

        db = DatabaseHelper.getInstance(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras the fields stay null and the preferences keep the previous workout's
            // values, which the count and title below then use.
            if (extras == null) {
                workout_name = null;
                workout_id = null;
                is_timed = null;
            } else {
                workout_name = extras.getString("workout_name");
                workout_id = extras.getString("workout_id");
                is_timed = extras.getString("is_timed");
                editor.putString("workout_name", workout_name);
                // Both values must be numeric strings, or Integer.parseInt throws
                // NumberFormatException; "12", for example, is stored as the int 12.
                editor.putInt("workout_id", Integer.parseInt(workout_id));
                editor.putInt("is_timed",Integer.parseInt(is_timed));
                editor.commit();
            }
        } else {
            workout_name = (String) savedInstanceState.getSerializable("workout_name");
            workout_id = (String) savedInstanceState.getSerializable("workout_id");
            is_timed = (String)savedInstanceState.getSerializable("is_timed");
        }

        // The id comes from preferences rather than the field, so the count also works after
        // recreation; it defaults to 0 when no id was ever stored.
        int count = db.countDays(sharedPreferences.getInt("workout_id",0));

        viewPager = (ViewPager) findViewById(R.id.pager);
        actionBar = getActionBar();
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), count);

        viewPager.setAdapter(mAdapter);

        // The title also comes from preferences, with an empty title if no name was saved.
        setTitle(sharedPreferences.getString("workout_name",""));

    }

    public void displayInterstitial() {
        // Only a loaded ad is shown; if loading hasn't finished or has failed, Back just closes
        // the screen.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The stored lang_code is saved so onCreate can apply it again when the activity is
        // recreated.
        savedInstanceState.putString("locale",sharedPreferences.getString("lang_code",""));
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after the default Back handling; the transition and finish()
        // then close this screen with the right-to-left animation.
        displayInterstitial();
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
    @Override
    public void onPause() {
        // The banner follows the activity lifecycle: it is paused before the activity pauses,
        // resumed after it resumes and destroyed before it is destroyed.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
