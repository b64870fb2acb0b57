/*
 * Lists WorkoutGroups rows showing the name, description and id text. Each row's icon comes from a
 * fixed array of six drawables, chosen by row position rather than by any group field. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

public class WorkoutGroupsAdapter extends BaseAdapter {
    String [] Name;
    Context mContext;
    int position;
    private  ArrayList<WorkoutGroups> workoutGroups;
    
    /**
     * Icons in row order: the first row gets the first drawable, the second row the second, and so
     * on. The group list must therefore hold no more than six entries.
     */
    int[] icon = { 
    		R.drawable.ic_action_person,
            R.drawable.weightlift,
            R.drawable.running,
            R.drawable.biceps,
            R.drawable.woman,
            R.drawable.specials
            };

 
    public WorkoutGroupsAdapter(Context c,  ArrayList<WorkoutGroups> workoutGroups)
    {
        this.mContext = c;
        this.workoutGroups = workoutGroups;
    }
	
    public int getCount() {
        return workoutGroups.size();
    }
 
    /**
     * Returns the boxed position, not the WorkoutGroups object.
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
     
        // Only a fresh row is inflated and has its four child views looked up. A recycled row
        // reuses the holder from its tag.
        if (convertView == null) {
 
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_workout_groups, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }
 
        holder.tvName.setText(workoutGroups.get(position).getName());
        holder.tvDesc.setText(workoutGroups.get(position).getDesc());
        holder.tvId.setText(String.valueOf(workoutGroups.get(position).getId()));
        // The icon depends only on position, so reordering the group list changes which icon each
        // group shows.
        holder.ivIcon.setImageResource(icon[position]);
        return grid;
    }

    
    
    // Class ViewHolder
    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        ImageView ivIcon;
    }
}
