/*
 * Shows a list of day numbers as round labels in listrow_popup_day rows and highlights the entry
 * equal to dag. Rows are recycled through a ViewHolder kept as the view tag, and each bind sets
 * both background and text colour, so a reused row never keeps the look of the day it showed
 * before.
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
import com.valtedor.fitnessmanual.imageloader.ImageLoader;

import java.util.ArrayList;

public class DayAdapter extends BaseAdapter {
    Context mContext;
    ImageLoader imageLoader;
    int position;
    String Name[];
    private ArrayList<String> days;
    int dag;
    /**
     * dag is the day to highlight; it is matched against each list entry after parsing that entry
     * as an integer.
     */
    public DayAdapter(Context mContext, ArrayList<String> days, int dag) {
        this.mContext = mContext;
        this.days = days;
        this.dag = dag;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the day string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        final ViewHolder holder;
        // Only tvName is looked up; the other holder fields stay null in this adapter.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_popup_day, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_dayname);
            grid.setTag(holder);
        } else {
            holder = (ViewHolder) grid.getTag();
        }

        // set value into textview
        holder.tvName.setText(days.get(position));
        // Every entry must parse as an int, or Integer.parseInt throws NumberFormatException and
        // the row cannot be bound. For example, days "1", "2", "3" with dag 2 give the second row
        // circle_pink with white text and the other two circle_pressed with the text colour.
        if(dag == Integer.parseInt(days.get(position))) {
            holder.tvName.setBackgroundResource(R.drawable.circle_pink);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.circle_pressed);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text));
        }
        return grid;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        ImageView ivIcon;
        ImageView ivIcon2;
        TextView set1;
        TextView set2;
        TextView set3;
        TextView set4;
        TextView set5;
        TextView kg;
        TextView tvYoutube;
        public LinearLayout ll_row;
        public String imageURL;
        public String imageURL2;
    }
}
