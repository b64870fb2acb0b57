package com.valtedor.fitnessmanual;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the inner screens: sets the layout the subclass names, so its views can be looked up
 * right after super.onCreate, and shows the up arrow in the action bar (subclasses handle
 * android.R.id.home in onOptionsItemSelected).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
