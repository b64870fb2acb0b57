/*
 * Backs a single-choice list of weight units. Unit names and codes come from two parallel
 * string-array resources that the constructor loads once. Each row shows a radio icon, drawn
 * selected only where that row's code equals the code passed to the constructor.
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

public class WeightUnitAdapter extends BaseAdapter {
    String [] Name;
    Context mContext;
    int position;
	private String[] weight_units;
	private String[] weight_codes;
	/**
	 * Code of the currently chosen unit, matched against each weight_codes entry with equals. A
	 * null value leaves every row unselected.
	 */
	String unit;

	public WeightUnitAdapter(Context c,String unit) {
		
	    mContext = c;
	    this.unit=unit;
		// The row count comes from weight_units. Rows show the name from weight_units and the code
		// from weight_codes, so weight_codes must be at least as long and in the same order.
		weight_units = mContext.getResources().getStringArray(R.array.weight_units);	
		weight_codes = mContext.getResources().getStringArray(R.array.weight_codes);
	}

	public int getCount() {
	    return weight_units.length;
	}

	/**
	 * Returns the boxed position itself, not the unit name or code at that position.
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
	    // A new row is inflated only when no recycled view is offered. Its child views are looked
	    // up once and kept in a holder in the view's tag, so later binds skip findViewById.
	    if (convertView == null) {

	        LayoutInflater inflater = (LayoutInflater) mContext
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        grid = inflater.inflate(R.layout.listrow_languages, null);

	        holder = new ViewHolder();
	        holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
	        holder.tvCode = (TextView) grid.findViewById(R.id.tv_code);
	        holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
	        holder.tvId = (TextView) grid.findViewById(R.id.tv_id);

	        grid.setTag(holder);
	    } else {
	        grid = convertView;
	        holder = (ViewHolder) grid.getTag();
	    }
		
        // Both branches set the icon because a recycled row may still show the selection state of
        // the row it displayed before.
        if(weight_codes[position].equals(unit)){
            holder.ivIcon.setImageResource(R.drawable.radio_btn_sel);
        }else{
            holder.ivIcon.setImageResource(R.drawable.radio_btn);
        }
        
	    holder.tvName.setText(weight_units[position]);
        holder.tvCode.setText(weight_codes[position]);
        
	    return grid;
	}

	class ViewHolder {
	    TextView tvName;
	    TextView tvCode;
	    TextView tvId;
	    ImageView ivIcon;
	}
}
