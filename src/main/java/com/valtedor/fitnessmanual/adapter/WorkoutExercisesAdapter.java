/*
 * Binds WorkoutExercisesData to day-plan rows. Each row shows the exercise name, a description of
 * either sets and reps or a timed duration, two step images, and a day header where a new day
 * starts. The exercise id, video id, row id, reps, sets, rest and worktime are also written into
 * the row's text views. Each bind starts a DownloadAsyncTask whose background step only hands the
 * holder back, so the image choice in onPostExecute runs on the main thread. It uses a bundled
 * small_ drawable when one exists, downloads otherwise, and falls back to a fixed placeholder when
 * the image name is null or empty.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;

import java.util.ArrayList;

public class WorkoutExercisesAdapter extends BaseAdapter {
    String [] Name;
    Context mContext;
    int position;
    private  ArrayList<WorkoutExercisesData> workoutExercises;
    /**
     * Number of days in the plan. A value of 1 hides every day header.
     */
    private int mDays;
    ImageLoader imageLoader;
    public WorkoutExercisesAdapter(Context c,  ArrayList<WorkoutExercisesData> workoutExercises, int days)
    {
        this.mContext = c;
        this.workoutExercises = workoutExercises;
        mDays = days;
    }
	
    public int getCount() {
        return workoutExercises.size();
    }
 
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    /**
     * Rows are recycled through a holder kept in the view tag, so each text, image and visibility
     * below is set on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
 
        View grid;
        ViewHolder holder;
     
        if (convertView == null) {
 
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_day, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
            holder.ivIcon2 = (ImageView) grid.findViewById(R.id.iv_icon2);
            holder.tvYoutube = (TextView) grid.findViewById(R.id.youtube_id);
            holder.we_id = (TextView) grid.findViewById(R.id.we_id);
            holder.reps = (TextView) grid.findViewById(R.id.tv_reps);
            holder.sets = (TextView) grid.findViewById(R.id.tv_sets);
            holder.rest = (TextView) grid.findViewById(R.id.tv_rest);
            holder.day = (TextView) grid.findViewById(R.id.day);
            holder.tv_worktime = (TextView) grid.findViewById(R.id.tv_worktime);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        // Appending "" turns the int worktime into its decimal text.
        holder.tv_worktime.setText(workoutExercises.get(position).getWorktime()+"");

        holder.tvName.setText(workoutExercises.get(position).getName());
        
        // A worktime of 0 means a rep-based exercise. For example, with sets 3 and reps 12 the
        // resource text has {totalsets} replaced by "3" and {totalreps} by "12". A worktime of 30
        // instead gives "30" plus a space and the seconds string.
        if(workoutExercises.get(position).getWorktime() == 0){
        	holder.tvDesc.setText(mContext.getResources().getString(R.string.sets_of_reps).
                	replace("{totalsets}", String.valueOf(workoutExercises.get(position).getSets())).
                	replace("{totalreps}",  String.valueOf(workoutExercises.get(position).getReps())));
        }else{
        	holder.tvDesc.setText(String.valueOf(workoutExercises.get(position).getWorktime()) + " " +mContext.getResources().getString(R.string.seconds));
        }
        
        holder.tvId.setText(String.valueOf(workoutExercises.get(position).getExerciseId()));       
        holder.tvYoutube.setText(workoutExercises.get(position).getYoutube());
        holder.we_id.setText(String.valueOf(workoutExercises.get(position).getId()));
        holder.reps.setText(String.valueOf(workoutExercises.get(position).getReps()));
        holder.sets.setText(String.valueOf(workoutExercises.get(position).getSets()));
        holder.rest.setText(String.valueOf(workoutExercises.get(position).getRest()));
        
        // Both image names are stored on the holder so the async task can read them together with
        // the target views.
        holder.imageURL = workoutExercises.get(position).getImage1();
        holder.imageURL2 = workoutExercises.get(position).getImage2();

        // A new task is started for every bind, including binds of recycled rows. Its result
        // always comes back on the main thread.
        new DownloadAsyncTask().execute(holder);
        // Show the day header only on the first exercise of each day
        if(mDays == 1){
            holder.day.setVisibility(View.GONE);
        }else{
            if(position == 0){
                holder.day.setVisibility(View.VISIBLE);
                holder.day.setText(mContext.getResources().getString(R.string.day) + " "+workoutExercises.get(position).getDay());
            }else{
                // The day changes only when it is strictly greater than the previous row's day, so
                // the list is expected sorted by ascending day. For example, days 1, 1, 2 show
                // "Day 1" at position 0, nothing at position 1, and "Day 2" at position 2.
                if(workoutExercises.get(position).getDay() > workoutExercises.get(position-1).getDay()){
                    holder.day.setVisibility(View.VISIBLE);
                    holder.day.setText(mContext.getResources().getString(R.string.day) + " "+workoutExercises.get(position).getDay());
                }else{
                    holder.day.setVisibility(View.GONE);
                }
            }
        }

        return grid;
    }
    
    
    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
        @Override
        protected ViewHolder doInBackground(ViewHolder... params) {                        
        	
            return params[0];
        	
        } 

        @Override
        protected void onPostExecute(ViewHolder result) {
        	// The loader field is replaced with a fresh instance on each completed task.
        	imageLoader = new ImageLoader(mContext,0);
        	
        	// Use a bundled "small_" drawable when present, otherwise download the image
        	if(result.imageURL != null && !result.imageURL.isEmpty()){
        		// The name maps to a bundled drawable by stripping every ".jpg" and adding a
        		// prefix. For example, "pushup1.jpg" becomes the drawable name "small_pushup1" in
        		// this package.
        		int resID = mContext.getResources().getIdentifier("small_"+result.imageURL.replace(".jpg", ""), "drawable", mContext.getPackageName());
        		// getIdentifier returns 0 when no drawable has that name, and only then is the
        		// image fetched from the fixed steps path.
        		if(resID == 0){
					imageLoader.DisplayImage("http://media.fitness.example/assets/images/steps/" +result.imageURL, result.ivIcon);
        		}else{
        			result.ivIcon.setImageResource(resID);
        		}
                 
             }else{
            	  // A null or empty first image name shows a fixed bundled drawable instead.
            	  result.ivIcon.setImageResource(R.drawable.incline_pushup1);
             }
        	 // The second image follows the same lookup, download and fallback rules, with its own
        	 // fixed placeholder.
        	 if(result.imageURL2 != null && !result.imageURL2.isEmpty()){
        		 int resID = mContext.getResources().getIdentifier("small_"+result.imageURL2.replace(".jpg", ""), "drawable", mContext.getPackageName());
        		 if(resID == 0){
					 imageLoader.DisplayImage("http://media.fitness.example/assets/images/steps/" +result.imageURL2, result.ivIcon2);
        		 }else{
        			 result.ivIcon2.setImageResource(resID);
        		 }
                 
             }else{
            	 result.ivIcon2.setImageResource(R.drawable.incline_pushup2);
             }
        }
    }
    // Class ViewHolder
    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        TextView tvYoutube;
        public TextView we_id;
        public TextView reps;
        public TextView sets;
        public TextView rest;
        public TextView day;
        public TextView tv_worktime;
        ImageView ivIcon;
        ImageView ivIcon2;
        public String imageURL;
        public String imageURL2;
        public LinearLayout ll_row;
    }
}
