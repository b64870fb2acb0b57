/*
 * Pages through exercise groups, one FragmentExercises page per group in the list given to the
 * constructor, with each group's name as its tab title. getItem turns the page position into that
 * group's id. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged makes the
 * pager drop its pages and rebuild them from the current list.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valtedor.fitnessmanual.FragmentExercises;
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;

import java.util.ArrayList;

public class VPexercisesAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 8;
    private ArrayList<ExerciseGroups> allegroepen;
    Context context;
    public VPexercisesAdapter(FragmentManager fm, ArrayList<ExerciseGroups> groepen, Context context) {
        super(fm);
        allegroepen = groepen;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The loop takes the id of the group whose index equals the position, and groep_id stays 0
        // if no index matches. Example: groups with ids 4 and 7 give page 1 the id 7.
        int groep_id = 0;
        for(int i=0; i<allegroepen.size(); i++){
            if(position == i){
                groep_id = allegroepen.get(i).getId();
            }
        }
        return FragmentExercises.newInstance(groep_id);
    }

    @Override
    public CharSequence getPageTitle(int position) {


        // The position must be within the list, since get throws IndexOutOfBoundsException past
        // its end.
        return allegroepen.get(position).getName();
    }



    @Override
    public int getCount() {
        return allegroepen.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
