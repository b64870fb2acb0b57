/*
 * Shows the user's saved workouts as list rows with a date, name, day label, id, type and image
 * name. Each value comes from the element at the row's position in the list given to the
 * constructor. Rows are inflated only when no recycled view is offered, and their six text views
 * are cached in a ViewHolder stored as the row's tag. The type and image name are placed in text
 * views like the other fields, so each row carries all of its workout's values.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutsData;

import java.util.ArrayList;

public class MyWorkoutsAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    /**
     * Despite its name this holds saved workouts; the list is kept by reference, so the caller's
     * changes show on the next redraw.
     */
    private ArrayList<SavedWorkoutsData> workoutGroups;

    public MyWorkoutsAdapter(Context context, ArrayList<SavedWorkoutsData> workoutGroups){
        this.mContext = context;
        this.workoutGroups = workoutGroups;
    }

    @Override
    public int getCount() {
        return workoutGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        ViewHolder holder;

        // A null convertView means a new row must be inflated and its views looked up; otherwise
        // the cached holder from the tag is reused.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.lv_myworkouts, null);


            holder = new ViewHolder();
            holder.tvDate = (TextView)grid.findViewById(R.id.tv_date);
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView)grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);
            holder.tvType = (TextView)grid.findViewById(R.id.tv_type);
            holder.tvImage = (TextView)grid.findViewById(R.id.tv_image);


            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        // All six fields are rewritten on every call so a recycled row never shows values left
        // over from its previous position.
        holder.tvDate.setText(workoutGroups.get(position).getDatum());
        holder.tvName.setText(workoutGroups.get(position).getName());
        // The description joins the routine_day string resource, a space and the day value. For
        // example, if the resource reads "Day" and getDay gives 3, the row shows "Day 3".
        holder.tvDesc.setText(mContext.getResources().getString(R.string.routine_day)+" "+ workoutGroups.get(position).getDay());
        // String.valueOf is needed so setText shows the number instead of looking it up as a
        // string resource id.
        holder.tvId.setText(String.valueOf(workoutGroups.get(position).getId()));
        holder.tvType.setText(workoutGroups.get(position).getType());
        holder.tvImage.setText(workoutGroups.get(position).getImage());


        return grid;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        TextView tvType;
        TextView tvImage;

    }
}
