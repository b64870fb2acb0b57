/*
 * Supplies grid cells for a list of exercise groups, one cell per element of the list given to the
 * constructor. getView inflates a cell layout only when the widget offers no recycled view. It
 * caches the cell's text views in a ViewHolder stored as the view's tag, then fills in the name, a
 * fixed count label and the id of the group at that position. getItem and getItemId both return
 * the position, so callers get an index rather than the group object.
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
import com.valtedor.fitnessmanual.pojo.ExerciseGroups;

import java.util.ArrayList;

public class ExerciseGroupsHomeAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    /**
     * Only the reference is kept, so changes the caller makes to the list show up the next time
     * getCount or getView runs.
     */
    private ArrayList<ExerciseGroups> allegroepen;

    public ExerciseGroupsHomeAdapter(Context context, ArrayList<ExerciseGroups> groepen){
        this.mContext = context;
        allegroepen = groepen;
    }

    @Override
    public int getCount() {
        return allegroepen.size();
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

        // A null convertView means the widget has no recycled cell to reuse, so a new one is
        // inflated and its child views are looked up once; otherwise the holder saved in the tag
        // avoids repeated findViewById calls.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.gv_exercise_groups, null);


            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.desc = (TextView)grid.findViewById(R.id.tv_amount);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);

            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(allegroepen.get(position).getName());
        holder.desc.setText("24 exercises");
        // String.valueOf is needed because TextView.setText(int) would treat the id as a string
        // resource id rather than display the number.
        holder.tvId.setText(String.valueOf(allegroepen.get(position).getId()));


        return grid;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvCode;
        TextView tvId;
        TextView desc;
    }
}
