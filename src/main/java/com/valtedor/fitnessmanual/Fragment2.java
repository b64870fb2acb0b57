/*
 * Shows exercise groups as swipeable pages with a tab strip. onCreateView reads every group from
 * the local database on the UI thread and hands the list to a ViewPagerAdapter built on the child
 * fragment manager. It then links the SlidingTabLayout to the pager, which already has its adapter
 * at that point.
 */
package com.valtedor.fitnessmanual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;

import java.util.ArrayList;

public class Fragment2 extends Fragment {

    //Variables
    ViewPager pager;
    ViewPagerAdapter adapter;
    SlidingTabLayout tabs;
    CharSequence Titles[]={"Easy", "Medium", "Master"};
    int numberOfTabs = 3;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view                   =   inflater.inflate(R.layout.viewpager_main,container,false);
    	
    	// Opens the same myPreferences file that FragmentDay reads its workout_id from.
    	sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    	editor = sharedPreferences.edit();

    	//get exercise groups
        ArrayList<ExerciseGroups> allegroepen = new ArrayList<ExerciseGroups>();
        
    	DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
		// The query runs synchronously on the UI thread, unlike the AsyncTask loads in the other
		// screens, so the groups are ready before the adapter is built.
		allegroepen = db.fetchGroups();
		
        // The child fragment manager is used because the pages live inside this fragment, and
        // nested fragments need it.
        adapter         =   new ViewPagerAdapter(getChildFragmentManager(), allegroepen, getActivity());

        pager           =   (ViewPager) view.findViewById(R.id.this_page);
        pager.setAdapter(adapter);

        tabs =                  (SlidingTabLayout) view.findViewById(R.id.this_tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same color for every position, so all tabs share one indicator
                // color.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        // Linked last, after the pager has its adapter and the colorizer is set.
        tabs.setViewPager(pager);

        return view;
		
    }

}
