/*
 * Binds a list of WorkoutsData to workout rows. Each row shows the name, intro, level and length,
 * plus an image that Picasso loads from a fixed media path followed by the item's image name. The
 * workout id, timed value and locked value are also written into text views. A lock overlay shows
 * only when the adapter was built with a nonzero locked flag and the row's own locked value is
 * nonzero. Rows are recycled through a holder kept in the view tag, so every property is
 * reassigned on each bind.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

public class WorkoutAdapter extends BaseAdapter {
    String [] Name;
    Context mContext;
    int position;
    private  ArrayList<WorkoutsData> workouts;
    /**
     * Adapter-wide lock switch. When it is 0, every row is shown unlocked whatever its own locked
     * value.
     */
    public int locked;
	ImageLoader imageLoader;
    public WorkoutAdapter(Context c,  ArrayList<WorkoutsData> workouts, int locked)
    {
        this.mContext = c;
        this.workouts = workouts;
        this.locked = locked;
    }
	
    public int getCount() {
        return workouts.size();
    }
 
    /**
     * Returns the boxed position, not the WorkoutsData object.
     */
    public Object getItem(int position) {
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
 
        View grid;
        ViewHolder holder;
     
        // Only a fresh row is inflated and has its child views looked up. A recycled row brings
        // its holder back through getTag.
        if (convertView == null) {
 
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_workouts, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
            holder.ll_row = (RelativeLayout) grid.findViewById(R.id.ll_row);
            holder.tv_level = (TextView) grid.findViewById(R.id.tv_level);
            holder.tv_length = (TextView) grid.findViewById(R.id.tv_length);
            holder.ll_lock = (LinearLayout) grid.findViewById(R.id.ll_lock);
			holder.is_locked = (TextView) grid.findViewById(R.id.is_locked);
			holder.is_timed = (TextView) grid.findViewById(R.id.is_timed);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(workouts.get(position).getName());
        // Rows whose group id is 4 get an empty description. The text is still set explicitly so a
        // recycled row does not keep the previous intro.
        if(workouts.get(position).getGroupId() == 4){
            holder.tvDesc.setText("");
        }else{
            holder.tvDesc.setText(workouts.get(position).getIntro());
        }
        holder.tvId.setText(String.valueOf(workouts.get(position).getId()));
        holder.tv_level.setText(workouts.get(position).getLevel());
        holder.tv_length.setText(workouts.get(position).getLength());
        
        // Keeps the raw image name on the holder alongside the view it belongs to.
        holder.imageURL = workouts.get(position).getImage();
        String imageUrl = "http://media.fitness.example/assets/images/general/" +workouts.get(position).getImage();
        // Picasso loads the full URL into the icon, so the image name is expected to be a file
        // name relative to the fixed path.
        Picasso.with(grid.getContext()).load(imageUrl).into(holder.ivIcon);
       

        // The timed and id values are written as plain text so the row itself carries them.
        holder.is_timed.setText(String.valueOf(workouts.get(position).getTimed()));

        // Example: with locked 1, a row with locked 0 hides the overlay and shows "0", while a row
        // with locked 2 shows the overlay and "2". With locked 0, every row hides the overlay and
        // shows "0".
        if(locked == 0){
            holder.ll_lock.setVisibility(View.GONE);
			holder.is_locked.setText("0");
        }else{
        	if(workouts.get(position).getLocked() == 0){
            	holder.ll_lock.setVisibility(View.GONE);
            	holder.is_locked.setText(String.valueOf(workouts.get(position).getLocked()));
			}else{
				// Visibility is set in each branch because a recycled row may still show the
				// overlay from an earlier locked row.
				holder.ll_lock.setVisibility(View.VISIBLE);
				holder.is_locked.setText(String.valueOf(workouts.get(position).getLocked()));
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
        	 if(result.imageURL != null && !result.imageURL.isEmpty()){
        		 imageLoader = new ImageLoader(mContext,0);
				imageLoader.DisplayImage("http://media.fitness.example/assets/images/general/" +result.imageURL, result.ivIcon);
             }else{
            	 result.ivIcon.setImageResource(R.drawable.wgpullsupsgeneralsmall);
             }
        }
    }
    
    
    // Class ViewHolder
    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        TextView tv_type;
        TextView tv_level;
        TextView is_locked;
        TextView tv_length;
        TextView is_timed;
        ImageView ivIcon;
        public String imageURL;
        public RelativeLayout ll_row;
        public LinearLayout ll_lock;
    }
}
