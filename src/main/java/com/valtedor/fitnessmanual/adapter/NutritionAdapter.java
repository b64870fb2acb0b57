/*
 * Lists nutrition categories using two string-array resources loaded at construction, the titles
 * and their subtexts, paired by index. Each row also gets a fixed icon chosen by its position in
 * the icon array. The row count follows the titles array, so the subtext and icon arrays must have
 * at least as many entries. Rows are inflated only when no recycled view is offered, and their
 * views are cached in a ViewHolder kept in the tag.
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

public class NutritionAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    /**
     * Icons are matched by position to nutrition_categories. With five icons here, a sixth
     * category would throw ArrayIndexOutOfBoundsException in getView.
     */
    int[] icon = {R.drawable.calculator, R.drawable.tips, R.drawable.vegetarian, R.drawable.biceps, R.drawable.smoothie};
    private String[] cats;
    private String[] desc;

    public NutritionAdapter(Context context){
        this.mContext = context;
        this.cats = context.getResources().getStringArray(R.array.nutrition_categories);
        // Paired by index with cats; this array must be at least as long, since getView reads
        // desc[position] for every category row.
        this.desc = context.getResources().getStringArray(R.array.nutrition_categories_subtext);
    }

    @Override
    public int getCount() {
        return cats.length;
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

        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.listrow_workout_groups, null);

            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView)grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView)grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView)grid.findViewById(R.id.iv_icon);

            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }

        holder.tvName.setText(cats[position]);
        holder.tvDesc.setText(desc[position]);
        // The icon is set on every call so a reused row shows this position's icon and not the one
        // it had before.
        holder.ivIcon.setImageResource(icon[position]);


        return grid;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
    }
}
