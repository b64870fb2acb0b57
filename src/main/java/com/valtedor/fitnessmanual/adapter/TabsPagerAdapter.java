/*
 * Pages through a workout with one page more than its number of days. Tab 0 holds a
 * WorkoutInfoTab, and tabs 1 through days each hold a FragmentDay for that day.
 */
package com.valtedor.fitnessmanual.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtedor.fitnessmanual.FragmentDay;
import com.valtedor.fitnessmanual.WorkoutInfoTab;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private int days;


    public TabsPagerAdapter(FragmentManager fm, int days) {
        super(fm);
        this.days = days;
    }

    @Override
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                // First tab shows the workout info
                return new WorkoutInfoTab();
            default:
                // The index is passed unchanged: because the info page takes index 0, index 1
                // already means day 1.
                return FragmentDay.newInstance(index);
        }

    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return days+1;
    }

}
