package com.valtedor.fitnessmanual;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

/**
 * Workout browser: one tab per active workout group, each page the group's workout list.
 */
public class WorkoutsFragment extends Fragment {

    ViewPager pager;
    WorkoutViewPagerAdapter adapter;
    SlidingTabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_main, container, false);

        ArrayList<WorkoutGroups> groepen = new ArrayList<WorkoutGroups>();

        DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
        groepen = db.fetchWorkoutGroups();

        // The child manager keeps these pages apart from Fragment2's, which use the same pager id.
        adapter = new WorkoutViewPagerAdapter(getChildFragmentManager(), groepen);

        pager = (ViewPager) view.findViewById(R.id.this_page);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) view.findViewById(R.id.this_tabs);
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        tabs.setViewPager(pager);

        return view;
    }

}
