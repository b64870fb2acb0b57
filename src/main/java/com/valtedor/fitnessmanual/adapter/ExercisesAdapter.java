/*
 * Fills grid cells for a list of exercises, each with a name, an image, a status badge and a lock
 * overlay. getView reuses recycled cells through a ViewHolder kept in the view tag, then sets
 * every field from the exercise at that position. Picasso loads the image from a fixed base URL
 * followed by the exercise's general image name. The adapter-wide locked flag, set in the
 * constructor, decides whether each exercise's own lock value is shown. A nested AsyncTask can
 * load the same image through ImageLoader or a bundled fallback drawable, but getView never starts
 * it.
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

import com.squareup.picasso.Picasso;
import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.ExercisesData;

import java.util.ArrayList;

public class ExercisesAdapter extends BaseAdapter {

    Context mContext;
    String[] Name;
    int position;
    /**
     * Adapter-wide lock switch: 0 hides every lock overlay whatever the exercise says; any other
     * value lets each exercise's getLocked decide.
     */
    public int locked;
    private ArrayList<ExercisesData> alleExercises;
    /**
     * Replaced with a new instance each time DownloadAsyncTask.onPostExecute loads an image, and
     * null until that first happens.
     */
    public ImageLoader imageLoader;

    public ExercisesAdapter(Context context, ArrayList<ExercisesData> exercises, int locked){
        this.mContext = context;
        this.alleExercises = exercises;
        this.locked = locked;
    }

    @Override
    public int getCount() {
        return this.alleExercises.size();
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

        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            grid = inflater.inflate(R.layout.gridrow_exercises, null);

            holder = new ViewHolder();
            holder.tvName = (TextView)grid.findViewById(R.id.muscle_group_name);
            holder.ivExercise = (ImageView)grid.findViewById(R.id.exercise_image);
            holder.tvId = (TextView)grid.findViewById(R.id.exercise_id);
            holder.youtube_id = (TextView) grid.findViewById(R.id.youtube_id);
            holder.ll_status = (LinearLayout) grid.findViewById(R.id.ll_status);
            holder.status = (TextView)grid.findViewById(R.id.status);
            holder.ll_lock = (LinearLayout) grid.findViewById(R.id.ll_lock);
            holder.is_locked = (TextView)grid.findViewById(R.id.is_locked);
            grid.setTag(holder);
        } else {
            grid = convertView;
            holder = (ViewHolder) grid.getTag();
        }
        // Kept on the holder so DownloadAsyncTask can read the image name of the row this recycled
        // holder currently shows.
        holder.imageURL = alleExercises.get(position).imageGeneral();
        holder.tvName.setText(alleExercises.get(position).getName());
        holder.tvId.setText(String.valueOf(this.alleExercises.get(position).getId()));
        holder.youtube_id.setText(alleExercises.get(position).getYoutube());
        // Status 0 hides the badge and clears its text, and 1, 2 and 3 each show it with their own
        // background, label and text colour. Any other value matches no case and leaves the badge
        // views as the previous row bound to this cell set them.
        switch(alleExercises.get(position).getStatus()){
            case 0 :
                holder.ll_status.setVisibility(View.GONE);
                holder.status.setText("");
                break;
            case 1:
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.ll_status.setBackgroundResource(R.drawable.new_icon);
                holder.status.setText(R.string.new_label);
                holder.status.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.ll_status.setBackgroundResource(R.drawable.tip);
                holder.status.setText(R.string.tip_label);
                holder.status.setTextColor(mContext.getResources().getColor(R.color.text));
                break;
            case 3:
                holder.ll_status.setVisibility(View.VISIBLE);
                holder.ll_status.setBackgroundResource(R.drawable.wow);
                holder.status.setText(R.string.wow_label);
                holder.status.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
        }
        final String imageUrl = "http://images.example/assets/images/general/"+alleExercises.get(position).imageGeneral();
        // Picasso cancels an earlier pending request for the same ImageView when into is called
        // again, so a recycled cell ends up with this row's image rather than the one it was
        // loading before.
        Picasso.with(grid.getContext()).load(imageUrl).into(holder.ivExercise);
        // Example: with locked 1 and an exercise whose getLocked is 2, the last branch runs, so
        // the overlay shows and is_locked reads "2". With locked 0, the same exercise shows no
        // overlay and is_locked reads "0". Every branch sets both visibility and text, so a reused
        // cell never keeps the previous row's lock state.
        if(locked==0){
            holder.ll_lock.setVisibility(View.GONE);
            holder.is_locked.setText(String.valueOf("0"));
        } else if(alleExercises.get(position).getLocked()==0){
            holder.ll_lock.setVisibility(View.GONE);
            holder.is_locked.setText(String.valueOf(alleExercises.get(position).getLocked()));
        } else {
            holder.ll_lock.setVisibility(View.VISIBLE);
            holder.is_locked.setText(String.valueOf(alleExercises.get(position).getLocked()));
        }

        return grid;
    }

    /**
     * doInBackground does no work and returns its first argument, so execute(holder) just hands
     * the holder to onPostExecute on the UI thread. It must be given at least one holder because
     * p[0] is read.
     */
    private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
        @Override
        protected ViewHolder doInBackground(ViewHolder... p) {
            return p[0];
        }



        // Runs on the UI thread once the background step has finished
        @Override
        protected void onPostExecute(ViewHolder holder) {
            // A null or empty image name skips the network load and shows the bundled drawable
            // instead.
            if(holder.imageURL!=null && !holder.imageURL.isEmpty()){
                // The second constructor argument, 0, is passed as it stands; each call builds its
                // own loader and stores it in the shared field.
                imageLoader = new ImageLoader(mContext,0);
                imageLoader.DisplayImage("http://images.example/assets/images/general/" + holder.imageURL, holder.ivExercise);
            } else {
                holder.ivExercise.setImageResource(R.drawable.pushuptosideplank);
            }

        }
    }
    /**
     * Holds the views looked up once per inflated cell, plus the image name of the row last bound
     * to it.
     */
    class ViewHolder {
        ImageView ivExercise;
        TextView tvName;
        LinearLayout ll_status;
        TextView tvId;
        TextView status;
        public TextView is_locked;
        LinearLayout ll_lock;
        public String imageURL;
        public TextView youtube_id;
    }
}
