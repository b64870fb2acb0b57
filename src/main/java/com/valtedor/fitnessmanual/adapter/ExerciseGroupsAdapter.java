/*
 * Binds each ExerciseGroups entry to a listrow_languages row showing its name and numeric id,
 * reusing recycled rows through a ViewHolder tag.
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

public class ExerciseGroupsAdapter extends BaseAdapter {

	Context mContext;
	private ArrayList<ExerciseGroups> allegroepen;
	String[] Name;
	int position;

	public ExerciseGroupsAdapter(Context c, ArrayList<ExerciseGroups> sqlResults) {
		mContext = c;
		allegroepen = sqlResults;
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

	/**
	 * Views are looked up only when convertView is null. tvCode is cleared on every bind, so a
	 * recycled row shows no leftover text. ivIcon is found but not set here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View grid;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.mContext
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

		holder.tvName.setText(allegroepen.get(position).getName());
		holder.tvCode.setText("");
		// The id is turned into a string with String.valueOf before it is shown.
		holder.tvId.setText(String.valueOf(allegroepen.get(position).getId()));

		return grid;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvCode;
		TextView tvId;
		ImageView ivIcon;
	}
}
