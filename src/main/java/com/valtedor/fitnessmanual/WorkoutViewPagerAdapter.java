package com.valtedor.fitnessmanual;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

/**
 * Gives one FragmentWorkouts page per workout group, titled by the group's name.
 */
public class WorkoutViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<WorkoutGroups> groepen;

    public WorkoutViewPagerAdapter(FragmentManager fm, ArrayList<WorkoutGroups> groepen) {
        super(fm);
        this.groepen = groepen;
    }

    @Override
    public int getCount() {
        return groepen.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentWorkouts.newInstance(groepen.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groepen.get(position).getName();
    }
}
