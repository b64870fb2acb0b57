/*
 * Pager adapter that shows one FragmentExercises page per exercise group, in the list's order,
 * with each tab titled by its group's name.
 */
package com.valtedor.fitnessmanual;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtedor.fitnessmanual.pojo.ExerciseGroups;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 8;
    private ArrayList<ExerciseGroups> allegroepen;
    Context context;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<ExerciseGroups> allegroepen, Context context) {
        super(fm);
        this.allegroepen = allegroepen;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size; the list is kept by reference, not copied.
        return allegroepen.size();
    }

    @Override
    public Fragment getItem(int position) {
       // Scans for the group at this position; a position outside the list leaves the fragment
       // with group id 0.
       int groep_id = 0;
        for(int i = 0;i<allegroepen.size();i++) {
            if(position == i) {
                groep_id = allegroepen.get(i).getId();
            }
        }
        return FragmentExercises.newInstance(groep_id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return allegroepen.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object){
        // Returning POSITION_NONE makes the ViewPager treat every page as changed when
        // notifyDataSetChanged is called, so it removes and re-adds them for an updated list.
        return POSITION_NONE;
    }
}
