/*
 * Builds the home screen: it inflates the layout, keeps its views in fields, and wires navigation
 * tiles that replace the fragment in content_frame with animations and a back-stack entry.
 * onCreateView then starts countOrders, which reads the top exercises from the local database on a
 * background thread and, back on the UI thread, fills six name labels and six images and attaches
 * click handlers that open the Exercise activity for the matching entry. The list topExercises is
 * the state shared between the task and those handlers. It is written in doInBackground and then
 * read in onPostExecute and again on each click, so every handler sees whatever the latest run
 * stored.
 */
package com.valtedor.fitnessmanual;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.TopExercises;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

public class Fragment1 extends Fragment {

	/**
	 * Navigation tiles whose click listeners are set in onCreateView; create_workout and
	 * showall_workouts run the same purchase check and open the same screen.
	 */
	LinearLayout create_workout, showall, showall_workouts;
	private LinearLayout ll_workouts, ll_oefeningen, rl_progress;
	/**
	 * Created in onCreateView before countOrders is started, so it already exists when
	 * onPostExecute uses it to fill the six tile images.
	 */
	ImageLoader imageLoader;
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Six tap targets for the top exercises: tile ll_topN, label exerciseNameN and image
     * ll_top1_imageN all show entry N-1 of topExercises.
     */
    private LinearLayout ll_top1, ll_top2, ll_top3, ll_top4, ll_top5, ll_top6;
    private TextView exerciseName, exerciseName2, exerciseName3, exerciseName4, exerciseName5, exerciseName6, aantalWorkouts, aantalOefeningen, aantal_workouts, aantal_oefeningen, aantal_kg, showExercises, show_progress, we_name, tv_muscles, tv_level, tv_length;
	/**
	 * exercise_image only becomes clickable after countOrders has bound all six entries without an
	 * exception.
	 */
	private ImageView exercise_image, ll_top1_image1, ll_top1_image2, ll_top1_image3, ll_top1_image4, ll_top1_image5, ll_top1_image6;
    private int aantalworkouts;
    int is_timed, stats_workouts;
    private RelativeLayout show_workout;
    private int featured_workout_id;
    private String featured_workout_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment1, container, false);

        exerciseName = (TextView) rootView.findViewById(R.id.exercise_name);
        exerciseName2 = (TextView) rootView.findViewById(R.id.exercise_name2);
        exerciseName3 = (TextView) rootView.findViewById(R.id.exercise_name3);
        exerciseName4 = (TextView) rootView.findViewById(R.id.exercise_name4);
        exerciseName5 = (TextView) rootView.findViewById(R.id.exercise_name5);
        exerciseName6 = (TextView) rootView.findViewById(R.id.exercise_name6);
        tv_muscles = (TextView) rootView.findViewById(R.id.tv_muscles);
        tv_level = (TextView) rootView.findViewById(R.id.tv_level);
        tv_length = (TextView) rootView.findViewById(R.id.tv_length);
        showall = (LinearLayout) rootView.findViewById(R.id.view_exercises);
        showall_workouts = (LinearLayout) rootView.findViewById(R.id.view_workouts);
        aantalWorkouts = (TextView) rootView.findViewById(R.id.aantalWorkouts);
        aantalOefeningen = (TextView) rootView.findViewById(R.id.aantalOefeningen);
        we_name = (TextView) rootView.findViewById(R.id.workout_exercise_name);
        show_workout = (RelativeLayout) rootView.findViewById(R.id.show_workout);
        rl_progress = (LinearLayout) rootView.findViewById(R.id.view_stats);

        create_workout = (LinearLayout) rootView.findViewById(R.id.create_workout);

        ll_top1 = (LinearLayout) rootView.findViewById(R.id.ll_top1);
        ll_top2 = (LinearLayout) rootView.findViewById(R.id.ll_top2);
        ll_top3 = (LinearLayout) rootView.findViewById(R.id.ll_top3);
        ll_top4 = (LinearLayout) rootView.findViewById(R.id.ll_top4);
        ll_top5 = (LinearLayout) rootView.findViewById(R.id.ll_top5);
        ll_top6 = (LinearLayout) rootView.findViewById(R.id.ll_top6);

        // The first image view uses the id ll_top1_image without a numeric suffix, while the other
        // five use suffixes 2 to 6.
        ll_top1_image1 = (ImageView) rootView.findViewById(R.id.ll_top1_image);
        ll_top1_image2 = (ImageView) rootView.findViewById(R.id.ll_top1_image2);
        ll_top1_image3 = (ImageView) rootView.findViewById(R.id.ll_top1_image3);
        ll_top1_image4 = (ImageView) rootView.findViewById(R.id.ll_top1_image4);
        ll_top1_image5 = (ImageView) rootView.findViewById(R.id.ll_top1_image5);
        ll_top1_image6 = (ImageView) rootView.findViewById(R.id.ll_top1_image6);
        
        exercise_image = (ImageView) rootView.findViewById(R.id.exercise_image);
            
        // Must be assigned before the task below is started, because onPostExecute calls
        // DisplayImage on this instance.
        imageLoader = new ImageLoader(getActivity(), 0);
   
        // One task runs per view creation, so coming back to this screen from the back stack
        // queries the database again.
        new countOrders().execute("");

        rl_progress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Replaces whatever sits in content_frame and adds the swap to the back stack, so
                // Back returns here. The four animation ids cover enter, exit and their reverse on
                // pop.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter,R.anim.exit, R.anim.pop_enter,R.anim.pop_exit);
                Fragment mFragment = Fragment.instantiate(getActivity(),WorkoutStatsFragment.class.getName());

                ft.replace(R.id.content_frame,mFragment).addToBackStack(null);
                ft.commit();
                // The title set here lasts until this fragment resumes again, because onResume
                // resets it to the app name.
                getActivity().setTitle(getResources().getString(R.string.workout_stats));
            }
        });

        create_workout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Either purchase key unlocks the workout editor. When neither is reported as
                // purchased, the click calls bp.purchase with the workout_creator key and does not
                // navigate.
                if(MainActivity.bp.isPurchased("workout_creator") || MainActivity.bp.isPurchased("full_bundle_pack")) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    Fragment mFragment = Fragment.instantiate(getActivity(), CreateWorkoutFragment.class.getName());

                    ft.replace(R.id.content_frame, mFragment).addToBackStack(null);
                    ft.commit();
                    getActivity().setTitle(getResources().getString(R.string.create_workout));
                }else{
                    MainActivity.bp.purchase(getActivity(), "workout_creator");
                }
            }
        });

        showall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter,R.anim.exit, R.anim.pop_enter,R.anim.pop_exit);
                Fragment mFragment = Fragment.instantiate(getActivity(),WorkoutsFragment.class.getName());

                ft.replace(R.id.content_frame,mFragment).addToBackStack(null);
                ft.commit();
                getActivity().setTitle(getResources().getString(R.string.workouts));
            }
        });

        showall_workouts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same gate and same destination as the create_workout tile above.
                if(MainActivity.bp.isPurchased("workout_creator") || MainActivity.bp.isPurchased("full_bundle_pack")) {

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    Fragment mFragment = Fragment.instantiate(getActivity(), CreateWorkoutFragment.class.getName());

                    ft.replace(R.id.content_frame, mFragment).addToBackStack(null);
                    ft.commit();
                    getActivity().setTitle(getResources().getString(R.string.create_workout));
                }else{
                    MainActivity.bp.purchase(getActivity(), "workout_creator");
                }
            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, including pops from the back stack, so it
        // restores the app name that the child screens replaced.
        getActivity().setTitle(R.string.app_name);
    }

    /**
     * get topexercises from client database
     */
    ArrayList<TopExercises> topExercises;
    ArrayList<WorkoutsData> fetchFeaturedWorkout;
    ArrayList<SavedWorkoutExercisesData> stats;

    /**
     * Loads the top exercises off the UI thread and binds them to the tiles once loading is done.
     */
    private class countOrders extends AsyncTask<String, Void, String> {

        String response = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
                // getActivity() must still return the activity here, so the fragment has to be
                // attached while the background work runs.
                DatabaseHelper db = DatabaseHelper.getInstance(getActivity().getApplicationContext());
                topExercises = new ArrayList<TopExercises>();
                // The list returned by fetchTopExercises replaces the empty one created just
                // above; onPostExecute and the tile listeners read indices 0 to 5 from it.
                topExercises = db.fetchTopExercises();
                response = "OK";

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Any exception while binding is caught below and ignored. With four rows, for
            // example, names 1 to 4 are set, get(4) throws, and no image is loaded and no listener
            // is attached.
            try {

                super.onPostExecute(result);

                if (result != null){

                    if(!result.equalsIgnoreCase("ERROR")){

                        // Names are written first, then images, then listeners, so a short list
                        // leaves the later steps undone.
                        exerciseName.setText(topExercises.get(0).getName());
                        exerciseName2.setText(topExercises.get(1).getName());
                        exerciseName3.setText(topExercises.get(2).getName());
                        exerciseName4.setText(topExercises.get(3).getName());
                        exerciseName5.setText(topExercises.get(4).getName());
                        exerciseName6.setText(topExercises.get(5).getName());

                        // Each image address is a fixed base path followed by the exercise's
                        // getImageGeneral value, loaded by ImageLoader into the matching
                        // ImageView.
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(0).getImageGeneral(),ll_top1_image1);
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(1).getImageGeneral(),ll_top1_image2);
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(2).getImageGeneral(),ll_top1_image3);
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(3).getImageGeneral(),ll_top1_image4);
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(4).getImageGeneral(),ll_top1_image5);
                        imageLoader.DisplayImage("http://fitness-images.example/assets/images/general/"+topExercises.get(5).getImageGeneral(),ll_top1_image6);

                        // Each tile listener reads topExercises when it is clicked, not when it is
                        // bound, using the fixed index of its tile.
                        ll_top1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                // FLAG_ACTIVITY_CLEAR_TOP makes an Exercise activity already in
                                // the task receive this intent, with the activities above it
                                // finished, instead of a new copy being stacked on top.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                // Both extras are sent as strings, and Exercise reads them under
                                // the keys exercise_id and youtube_id.
                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(0).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(0).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        ll_top2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(1).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(1).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        ll_top3.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(2).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(2).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        ll_top4.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(3).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(3).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        ll_top5.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(4).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(4).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        ll_top6.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(getActivity(), Exercise.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                mIntent.putExtra("exercise_id", String.valueOf(topExercises.get(5).getExerciseId()));
                                mIntent.putExtra("youtube_id", String.valueOf(topExercises.get(5).getYoutube()));

                                startActivity(mIntent);
                            }
                        });

                        // Opens the Fragment2 exercise browser with the same animations and
                        // back-stack behaviour as the navigation tiles.
                        exercise_image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                                Fragment mFragment = Fragment.instantiate(getActivity(), Fragment2.class.getName());

                                ft.replace(R.id.content_frame, mFragment).addToBackStack(null);
                                ft.commit();
                                getActivity().setTitle(getResources().getString(R.string.exercises));
                            }
                        });

                    }
                }else{
                    System.out.println("SERVER ERROR");
                }
            } catch(Exception e){
                //do nuttin
            }
        }
    }
}
