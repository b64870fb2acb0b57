/*
 * Lists workout groups as rows, showing each group's name, description and id taken from the list
 * given to the constructor. Rows are inflated only when the list widget offers no recycled view.
 * Their child views, including the icon and row layout, are cached in a ViewHolder kept as the
 * view's tag. getItem and getItemId both return the position itself.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;

import java.util.ArrayList;

public class ExercisesDayAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    int[] icon = {R.drawable.torso, R.drawable.running, R.drawable.biceps, R.drawable.weightlift, R.drawable.dropzone, R.drawable.specials};
    /**
     * The list is held by reference, so the caller's later changes appear once the widget asks for
     * rows again.
     */
    private ArrayList<WorkoutGroups> workoutGroups;

    public ExercisesDayAdapter(Context context, ArrayList<WorkoutGroups> workoutGroups){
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

        // Without a recycled view a fresh row is inflated and its views are looked up once; a
        // reused row gets them back from the tag set below.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.listrow_day, null);

            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView)grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView)grid.findViewById(R.id.iv_icon);
            holder.ll_row = (LinearLayout)grid.findViewById(R.id.ll_row);

            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        // All three texts are set on every call, because a recycled row still shows the values of
        // the row it last displayed.
        holder.tvName.setText(workoutGroups.get(position).getName());
        holder.tvDesc.setText(workoutGroups.get(position).getDesc());
        // String.valueOf keeps setText from reading the int id as a string resource id.
        holder.tvId.setText(String.valueOf(workoutGroups.get(position).getId()));


        return grid;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        public LinearLayout ll_row;
    }
}
