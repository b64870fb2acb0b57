/*
 * Binds a list of ExercisesData to rows of listrow_alt that show a name, description, id, a
 * YouTube value and two images. getView inflates or reuses a row, keeps its views in a ViewHolder
 * stored as the row's tag, fills the text, copies both image names into the holder and starts a
 * DownloadAsyncTask with it. That task hands the holder back unchanged and, on the main thread,
 * picks each image's source in turn: a bundled drawable whose name matches the file name without
 * ".jpg", otherwise a download through ImageLoader, or a fixed incline push-up drawable when the
 * name is null or empty.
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
import android.widget.TextView;

import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.ExercisesData;

import java.util.ArrayList;

public class AltExercisesAdapter extends BaseAdapter {
    Context mContext;
    ImageLoader imageLoader;
    int position;
    String Name[];
    private ArrayList<ExercisesData> exercisesData;

    public AltExercisesAdapter(Context mContext, ArrayList<ExercisesData> exercisesData) {
        this.mContext = mContext;
        this.exercisesData = exercisesData;
    }

    @Override
    public int getCount() {
        return exercisesData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the ExercisesData, so callers must look the entry
        // up in exercisesData by this number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its ViewHolder as tag, so
        // findViewById runs only when a row is first inflated.
        View grid = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.listrow_alt, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) grid.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) grid.findViewById(R.id.tv_desc);
            holder.tvId = (TextView) grid.findViewById(R.id.tv_id);
            holder.ivIcon = (ImageView) grid.findViewById(R.id.iv_icon);
            holder.ivIcon2 = (ImageView) grid.findViewById(R.id.iv_icon2);
            holder.tvYoutube = (TextView) grid.findViewById(R.id.youtube_id);
            grid.setTag(holder);
        } else {
            holder = (ViewHolder) grid.getTag();
        }

        // set value into textview
        holder.tvName.setText(exercisesData.get(position).getName());
        holder.tvDesc.setText(exercisesData.get(position).getDesc());
        holder.tvId.setText(String.valueOf(exercisesData.get(position).getId()));
        holder.tvYoutube.setText(String.valueOf(exercisesData.get(position).getYoutube()));
        // The image names are stored on the holder so the task can read them after getView has
        // returned.
        holder.imageURL = exercisesData.get(position).image1();
        holder.imageURL2 = exercisesData.get(position).image2();
        // A new task is started on every bind, including binds of recycled rows.
        new DownloadAsyncTask().execute(holder);
        return grid;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvId;
        ImageView ivIcon;
        ImageView ivIcon2;
        TextView tvYoutube;
        public LinearLayout ll_row;
        public String imageURL;
        public String imageURL2;
    }

    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
        @Override
        protected ViewHolder doInBackground(ViewHolder... params) {
            // No background work is done here; the holder is passed straight to onPostExecute,
            // which runs on the main thread where the image views may be changed.
            return params[0];
        }

        @Override
        protected void onPostExecute(ViewHolder result) {
            // Load image: bundled drawable if present, otherwise from the server
            imageLoader = new ImageLoader(mContext, 0);
            if (result.imageURL != null && !result.imageURL.isEmpty()) {
                // getIdentifier returns 0 when no drawable of that name exists; for example
                // "pushup.jpg" looks up the drawable "pushup" and is downloaded only if that
                // lookup gives 0.
                int resID = mContext.getResources().getIdentifier(result.imageURL.replace(".jpg", ""), "drawable", mContext.getPackageName());
                if (resID == 0) {
                    imageLoader.DisplayImage("http://fm.example/assets/images/steps/" + result.imageURL, result.ivIcon);
                } else {
                    result.ivIcon.setImageResource(resID);
                }
            } else {
                result.ivIcon.setImageResource(R.drawable.incline_pushup1);
            }
            if (result.imageURL2 != null && !result.imageURL2.isEmpty()) {
                // The second image looks for a bundled drawable with a "small_" prefix, so
                // "pushup2.jpg" becomes "small_pushup2", while the download path still uses the
                // unprefixed file name.
                int resID = mContext.getResources().getIdentifier("small_" + result.imageURL2.replace(".jpg", ""), "drawable", mContext.getPackageName());
                if (resID == 0) {
                    imageLoader.DisplayImage("http://fm.example/assets/images/steps/" + result.imageURL2, result.ivIcon2);
                } else {
                    result.ivIcon2.setImageResource(resID);
                }
            } else {
                result.ivIcon2.setImageResource(R.drawable.incline_pushup2);
            }
        }
    }
}
