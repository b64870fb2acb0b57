/*
 * Supplies one FragmentOwnWorkout page per day, with the number of days set by the constructor.
 * Page index i is passed as day i+1, so the first tab is day 1 and the last is day days.
 */
package com.valtedor.fitnessmanual.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtedor.fitnessmanual.FragmentOwnWorkout;

public class TabsOwnWorkout extends FragmentPagerAdapter {

    private int days;


    public TabsOwnWorkout(FragmentManager fm, int days) {
        super(fm);
        this.days = days;
    }

    @Override
    public Fragment getItem(int index) {
        return FragmentOwnWorkout.newInstance(index+1);
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return days;
    }

}
