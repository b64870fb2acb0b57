/*
 * Lists the exercises of a saved workout, showing the name, reps, exercise id and either a weight
 * with its unit or a time value. The weight unit is fixed by the constructor and appended to each
 * weight. getView decides per row by getTimed. Zero means a weight-based set; any other value is a
 * timed set, whose value replaces the weight and whose reps are hidden. Row views are cached in a
 * ViewHolder kept as the tag of each inflated row.
 */
package com.valtedor.fitnessmanual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.SavedWorkoutExercisesData;

import java.util.ArrayList;

public class SavedExercisesAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    /**
     * Suffix appended straight after each weight with no space between them, for example weight 20
     * and unit "kg" give "20kg".
     */
    String weight_unit;
    ImageLoader imageLoader;
    int position;
    /**
     * Held by reference, so the caller's changes to the list appear on the next redraw.
     */
    private ArrayList<SavedWorkoutExercisesData> workoutExercises;

    public SavedExercisesAdapter(Context context, ArrayList<SavedWorkoutExercisesData> workoutExercisesData, String weight_unit){
        this.mContext = context;
        this.workoutExercises = workoutExercisesData;
        this.weight_unit = weight_unit;
    }

    @Override
    public int getCount() {
        return workoutExercises.size();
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

        // Only a missing convertView leads to inflation and view lookup; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.lv_stats_exercises, null);


            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.tvReps = (TextView)grid.findViewById(R.id.tv_reps);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);
            holder.tvWeight = (TextView)grid.findViewById(R.id.tv_weight);


            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(workoutExercises.get(position).getName());
        holder.tvReps.setText(workoutExercises.get(position).getReps());
        // String.valueOf stops setText from treating the int exercise id as a string resource id.
        holder.tvId.setText(String.valueOf(workoutExercises.get(position).getExerciseId()));
        // Example: getTimed 0 with weight 20 and unit "kg" shows "20kg" and the reps, while
        // getTimed 45 shows "45" and hides the reps. Both branches set the reps visibility, so a
        // recycled row never keeps the other branch's state.
        if(workoutExercises.get(position).getTimed()==0){
            holder.tvWeight.setText(workoutExercises.get(position).getWeight() + weight_unit);
            holder.tvReps.setVisibility(View.VISIBLE);
        } else {
            holder.tvWeight.setText(String.valueOf(workoutExercises.get(position).getTimed()));
            holder.tvReps.setVisibility(View.GONE);
        }


        return grid;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvReps;
        TextView tvId;
        TextView tvWeight;

    }
}
