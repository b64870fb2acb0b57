/*
 * Binds each workout exercise to a row with its name, description, up to five set circles and a
 * weight label. Tapping an empty set circle fills it with a rep count and starts DoWorkout's rest
 * timer. Further taps count it down until it empties again. Tapping the weight label opens a
 * dialog where holding up or down steps the weight on a timer, and accept saves it. Every change
 * goes through updateDB, which stores what the row's views currently show and then reloads the
 * list through notifyThis. The dialog's widgets and newWeight are fields, so timemachine and
 * DownloadAsyncTask act on the most recently opened dialog.
 */
package com.valtedor.fitnessmanual.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedor.fitnessmanual.DoWorkout;
import com.valtedor.fitnessmanual.R;
import com.valtedor.fitnessmanual.database.DatabaseHelper;
import com.valtedor.fitnessmanual.imageloader.ImageLoader;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;

import java.util.ArrayList;

public class DoWorkoutAdapter extends BaseAdapter {
	Context mContext;
    private ArrayList<WorkoutExercisesData> workoutExercises;
    private DatabaseHelper db;
    String [] Name;
    
    ImageLoader imageLoader;
    Button up, down;
    TextView weight, exercise_name;
    String weight_unit;
    ImageView iv_exercise;
    ImageView accept;
    
    /**
     * Weight being edited in the dialog. It is seeded when the dialog opens and changed on each
     * timer tick, and the up and down buttons share it.
     */
    double newWeight = 0;
    
    /**
     * The most recently started stepping timer. The touch listeners cancel it when the finger
     * lifts.
     */
    private CountDownTimer cdTimer;
    
    /**
     * The list reference is kept, not copied, so notifyThis clears and refills the caller's list
     * in place.
     */
    public DoWorkoutAdapter(Context c, ArrayList<WorkoutExercisesData> sqlResults, DatabaseHelper db, String weight_unit) { 
        mContext = c;
        workoutExercises = sqlResults;
        this.weight_unit = weight_unit;
        this.db = db;
    } 

    public int getCount() {
    	return workoutExercises.size(); 
    }
    /**
     * Returns the position, not the WorkoutExercisesData, so callers index workoutExercises
     * themselves.
     */
    public Object getItem(int position) {
    	return position; 
    }
    public long getItemId(int position) {
    	return position; 
    }
    /**
     * Builds or recycles a row, then rebinds its listeners and its visible state from
     * workoutExercises at this position. Listeners are reattached on every call because a recycled
     * row may now show a different exercise.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ViewHolder rowHolder;
		View grid;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			grid = inflater.inflate(R.layout.listrow_do_workout, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) grid.findViewById(R.id.name_exercise);
			holder.tvDesc = (TextView) grid.findViewById(R.id.descr_exercise);
			holder.set1 = (TextView) grid.findViewById(R.id.set1);
			holder.set2 = (TextView) grid.findViewById(R.id.set2);
			holder.set3 = (TextView) grid.findViewById(R.id.set3);
			holder.set4 = (TextView) grid.findViewById(R.id.set4);
			holder.set5 = (TextView) grid.findViewById(R.id.set5);
			holder.kg = (TextView) grid.findViewById(R.id.tv_kg);
			grid.setTag(holder);
		}
		else {
			grid = convertView;
			holder = (ViewHolder) grid.getTag();
		}
		// Final copy of the holder so the anonymous listeners below can reach this row's views.
		rowHolder = holder;
		// Each clickable view carries its row position as a tag, which the listeners read back.
		// Rebinding a recycled row overwrites the tag, so a click always acts on the exercise the
		// row currently shows.
		holder.set1.setTag(position);
		holder.set2.setTag(position);
		holder.set3.setTag(position);
		holder.set4.setTag(position);
		holder.set5.setTag(position);
		holder.kg.setTag(position);
		
		holder.kg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int getPosition = (Integer) v.getTag();
				final Dialog d = new Dialog(mContext);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.dialog_pick_weight);
				d.show();
				
				up = (Button) d.findViewById(R.id.up);
				down = (Button) d.findViewById(R.id.down);
				weight = (TextView) d.findViewById(R.id.weight);
				iv_exercise = (ImageView) d.findViewById(R.id.iv_exercise);
				accept = (ImageView) d.findViewById(R.id.accept);
				exercise_name = (TextView) d.findViewById(R.id.exercise_name);
				TextView tv_weight_unit = (TextView) d.findViewById(R.id.tv_weight_unit);
				
				tv_weight_unit.setText(weight_unit);
				// The dialog is filled from the exercise at the tagged position, not from the
				// getView argument.
				exercise_name.setText(workoutExercises.get(getPosition).getName());
				
				// The image name travels in the holder to DownloadAsyncTask, whose onPostExecute
				// puts it into iv_exercise on the UI thread.
				rowHolder.imageURL2 = workoutExercises.get(getPosition).getGeneralImage();
		        new DownloadAsyncTask().execute(rowHolder);
		        
		        // The starting weight is the stored text when present, with a comma turned into a
		        // dot for parseDouble, so "22,5" becomes 22.5. Otherwise it is 20 for kg and 40
		        // for any other unit.
		        if(workoutExercises.get(getPosition).getWeight() != null) {
		        	weight.setText(workoutExercises.get(getPosition).getWeight());
		        	newWeight = Double.parseDouble(workoutExercises.get(getPosition).getWeight().replace(",", "."));
		        }
		        else if(weight_unit.equals("kg")) {
		        	weight.setText("20");
		        	newWeight = 20;
		        }
		        else {
		        	weight.setText("40");
		        	newWeight = 40;
		        }
				
				up.setOnTouchListener(new OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) 
			        {
			            // Pressing starts a timer that steps the weight every 100 ms. Releasing, or a
			            // touch the system cancels, stops it. Returning false lets the button still
			            // see the event.
			            if(event.getAction() == MotionEvent.ACTION_DOWN)
			            {
							timemachine(1, rowHolder);
			            }
			            else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			            {
			        		cdTimer.cancel();
			            }
			            return false;
			        }
			    });
				
				// Same press-and-hold handling as the up button, but action 0 steps the weight
				// down.
				down.setOnTouchListener(new OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) 
			        {
			            if(event.getAction() == MotionEvent.ACTION_DOWN)
			            {
							timemachine(0, rowHolder);
			            }
			            else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			            {
			            	cdTimer.cancel();
			            }
			            return false;
			        }
			    });
				
				// Timer ticks have already written the new weight into the row's weight label, so
				// saving the row through updateDB stores it.
				accept.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
						d.dismiss();
					}
				});
			}
		});
		
		
		
		
		// An empty circle is filled with reps + 2 and starts the rest timer in milliseconds. With
		// reps 10 and rest 60 it shows 12 and calls timertje(60000). A filled circle drops by one
		// per tap, and at 0 it returns to an empty circle and hides DoWorkout.ll_counter. Every
		// tap ends with the row being saved.
		holder.set1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int getPosition = (Integer) v.getTag();
				if(rowHolder.set1.getText().equals("")) {
					rowHolder.set1.setBackgroundResource(R.drawable.circle_filled);
					rowHolder.set1.setText(String.valueOf(workoutExercises.get(getPosition).getReps()+2));
					
					DoWorkout.timertje(workoutExercises.get(getPosition).getRest()*1000);
				}
				else {
					int new_amount = Integer.parseInt(rowHolder.set1.getText().toString())-1;
					if(new_amount > 0) {
						rowHolder.set1.setText(String.valueOf(new_amount));
					}
					else {
						rowHolder.set1.setBackgroundResource(R.drawable.circle);
						rowHolder.set1.setText("");
						DoWorkout.ll_counter.setVisibility(View.GONE);
					}
				}
				updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
			}
		});
		// Circles two to five repeat the set1 handling for their own view.
		holder.set2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int getPosition = (Integer) v.getTag();
				
				if(rowHolder.set2.getText().equals("")) {
					rowHolder.set2.setBackgroundResource(R.drawable.circle_filled);
					rowHolder.set2.setText(String.valueOf(workoutExercises.get(getPosition).getReps()+2));
					
					DoWorkout.timertje(workoutExercises.get(getPosition).getRest()*1000);
				}
				else {
					int new_amount = Integer.parseInt(rowHolder.set2.getText().toString())-1;
					if(new_amount > 0) {
						rowHolder.set2.setText(String.valueOf(new_amount));
					}
					else {
						rowHolder.set2.setBackgroundResource(R.drawable.circle);
						rowHolder.set2.setText("");
						DoWorkout.ll_counter.setVisibility(View.GONE);
					}
				}
				updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
			}
		});
		holder.set3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int getPosition = (Integer) v.getTag();
				
				if(rowHolder.set3.getText().equals("")) {
					rowHolder.set3.setBackgroundResource(R.drawable.circle_filled);
					rowHolder.set3.setText(String.valueOf(workoutExercises.get(getPosition).getReps()+2));
					
					DoWorkout.timertje(workoutExercises.get(getPosition).getRest()*1000);
				}
				else {
					int new_amount = Integer.parseInt(rowHolder.set3.getText().toString())-1;
					if(new_amount > 0) {
						rowHolder.set3.setText(String.valueOf(new_amount));
					}
					else {
						rowHolder.set3.setBackgroundResource(R.drawable.circle);
						rowHolder.set3.setText("");
						DoWorkout.ll_counter.setVisibility(View.GONE);
					}
				}
				updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
			}
		});
		holder.set4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int getPosition = (Integer) v.getTag();
				
				if(rowHolder.set4.getText().equals("")) {
					rowHolder.set4.setBackgroundResource(R.drawable.circle_filled);
					rowHolder.set4.setText(String.valueOf(workoutExercises.get(getPosition).getReps()+2));
					
					DoWorkout.timertje(workoutExercises.get(getPosition).getRest()*1000);
				}
				else {
					int new_amount = Integer.parseInt(rowHolder.set4.getText().toString())-1;
					if(new_amount > 0) {
						rowHolder.set4.setText(String.valueOf(new_amount));
					}
					else {
						rowHolder.set4.setBackgroundResource(R.drawable.circle);
						rowHolder.set4.setText("");
						DoWorkout.ll_counter.setVisibility(View.GONE);
					}
				}
				updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
			}
		});
		holder.set5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int getPosition = (Integer) v.getTag();
				
				if(rowHolder.set5.getText().equals("")) {
					rowHolder.set5.setBackgroundResource(R.drawable.circle_filled);
					rowHolder.set5.setText(String.valueOf(workoutExercises.get(getPosition).getReps()+2));
					
					DoWorkout.timertje(workoutExercises.get(getPosition).getRest()*1000);
				}
				else {
					int new_amount = Integer.parseInt(rowHolder.set5.getText().toString())-1;
					if(new_amount > 0) {
						rowHolder.set5.setText(String.valueOf(new_amount));
					}
					else {
						rowHolder.set5.setBackgroundResource(R.drawable.circle);
						rowHolder.set5.setText("");
						DoWorkout.ll_counter.setVisibility(View.GONE);
					}
				}
				updateDB(workoutExercises.get(getPosition).getExerciseId(), rowHolder);
			}
		});



		// The exercise's set count decides how many circles show. A count outside 1 to 5 takes the
		// default branch and leaves visibility as the recycled view had it.
		switch (workoutExercises.get(position).getSets()) {
		case 1:
			holder.set1.setVisibility(View.VISIBLE);
			holder.set2.setVisibility(View.GONE);
			holder.set3.setVisibility(View.GONE);
			holder.set4.setVisibility(View.GONE);
			holder.set5.setVisibility(View.GONE);
			break;
		case 2:
			holder.set1.setVisibility(View.VISIBLE);
			holder.set2.setVisibility(View.VISIBLE);
			holder.set3.setVisibility(View.GONE);
			holder.set4.setVisibility(View.GONE);
			holder.set5.setVisibility(View.GONE);
			break;
		case 3:
			holder.set1.setVisibility(View.VISIBLE);
			holder.set2.setVisibility(View.VISIBLE);
			holder.set3.setVisibility(View.VISIBLE);
			holder.set4.setVisibility(View.GONE);
			holder.set5.setVisibility(View.GONE);
			break;
		case 4:
			holder.set1.setVisibility(View.VISIBLE);
			holder.set2.setVisibility(View.VISIBLE);
			holder.set3.setVisibility(View.VISIBLE);
			holder.set4.setVisibility(View.VISIBLE);
			holder.set5.setVisibility(View.GONE);
			break;
		case 5:
			holder.set1.setVisibility(View.VISIBLE);
			holder.set2.setVisibility(View.VISIBLE);
			holder.set3.setVisibility(View.VISIBLE);
			holder.set4.setVisibility(View.VISIBLE);
			holder.set5.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		
		// A stored count above 0 shows as a filled circle with that number. Anything else shows an
		// empty circle, which updateDB reads back as 0.
		if (workoutExercises.get(position).getSet1() > 0) {
			holder.set1.setBackgroundResource(R.drawable.circle_filled);
			holder.set1.setText(String.valueOf(workoutExercises.get(position).getSet1()));
		} else {
			holder.set1.setBackgroundResource(R.drawable.circle);
			holder.set1.setText("");
		}
		if (workoutExercises.get(position).getSet2() > 0) {
			holder.set2.setBackgroundResource(R.drawable.circle_filled);
			holder.set2.setText(String.valueOf(workoutExercises.get(position).getSet2()));
		} else {
			holder.set2.setBackgroundResource(R.drawable.circle);
			holder.set2.setText("");
		}
		if (workoutExercises.get(position).getSet3() > 0) {
			holder.set3.setBackgroundResource(R.drawable.circle_filled);
			holder.set3.setText(String.valueOf(workoutExercises.get(position).getSet3()));
		} else {
			holder.set3.setBackgroundResource(R.drawable.circle);
			holder.set3.setText("");
		}
		if (workoutExercises.get(position).getSet4() > 0) {
			holder.set4.setBackgroundResource(R.drawable.circle_filled);
			holder.set4.setText(String.valueOf(workoutExercises.get(position).getSet4()));
		} else {
			holder.set4.setBackgroundResource(R.drawable.circle);
			holder.set4.setText("");
		}
		if (workoutExercises.get(position).getSet5() > 0) {
			holder.set5.setBackgroundResource(R.drawable.circle_filled);
			holder.set5.setText(String.valueOf(workoutExercises.get(position).getSet5()));
		} else {
			holder.set5.setBackgroundResource(R.drawable.circle);
			holder.set5.setText("");
		}
		// The label shows the stored weight text plus the unit, or the same 20 or 40 default the
		// dialog uses. updateDB strips "kg" and "lb" back off when saving.
		if(workoutExercises.get(position).getWeight() != null) {
			holder.kg.setText(workoutExercises.get(position).getWeight()+weight_unit);
		}
		else if(weight_unit.equals("kg")) {
			holder.kg.setText("20"+weight_unit);
		}
		else {
			holder.kg.setText("40"+weight_unit);
		}

		
		
		holder.tvName.setText(workoutExercises.get(position).getName());
		holder.tvDesc.setText(workoutExercises.get(position).getDesc());
		
		return grid;
    }
    
	/**
	 * Starts a CountDownTimer that ticks every 100 ms for up to 100 s, about 1000 steps per press.
	 * Action 0 steps down only while newWeight is above 0, and action 1 steps up. The step is 0.5
	 * for kg and 1 for other units. Each tick updates the dialog text and the row's weight label.
	 */
	public void timemachine(final int action, final ViewHolder holder) {
		cdTimer = new CountDownTimer(100000, 100) {
			public void onTick(long millisUntilFinished) {
				if(action == 0) {
					if(newWeight > 0) {
						if(weight_unit.equals("kg")) {
							newWeight -= 0.5;
						}
						else {
							newWeight -= 1;
						}
						weight.setText(String.valueOf(newWeight));
						// Formats the label with a comma decimal. For example, 22.5 gives "22.5"
						// and then "22,5kg", while 20.0 loses ".0" and becomes "20kg".
						holder.kg.setText(String.valueOf(newWeight).replace(".0", "").replace(".", ",")+weight_unit);
					} 
				} else if(action == 1) {
					if(weight_unit.equals("kg")) {
						newWeight += 0.5;
					}
					else {
						newWeight += 1;
					}
					weight.setText(String.valueOf(newWeight));
					holder.kg.setText(String.valueOf(newWeight).replace(".0", "").replace(".", ",")+weight_unit);
				}
			}
			public void onFinish() {
			}
		}.start();
	}

	/**
	 * Reloads the same list object from the database using DoWorkout's static workout_id, dag and
	 * saved_workout_id. notifyDataSetChanged then rebinds every row from the stored values, so
	 * on-screen edits are only kept through updateDB.
	 */
	public void notifyThis() {
		workoutExercises.clear();

		ArrayList<WorkoutExercisesData> newWorkoutExercises = db.fetchMyWorkoutExercises(DoWorkout.workout_id, DoWorkout.dag, DoWorkout.saved_workout_id);
		workoutExercises.addAll(newWorkoutExercises);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Builds the stored record from the row's views, not from the data list. Empty set texts
	 * become 0, and other set texts are parsed as integers. When getLatestWorkoutExercise returns
	 * a positive id, that id is added to the values before insertWorkoutExercises. The list is
	 * then reloaded.
	 */
	public void updateDB(int exercise_id, ViewHolder holder) {
		int checkDB = db.getLatestWorkoutExercise(DoWorkout.saved_workout_id, exercise_id);

		final ContentValues values = new ContentValues();
        values.put("saved_workout_id", DoWorkout.saved_workout_id);
        values.put("exercise_id", exercise_id);
        // "22,5kg" becomes "22,5". The comma is kept here, which is why the dialog swaps it back
        // before parsing.
        values.put("weight", holder.kg.getText().toString().replace("kg", "").replace("lb", ""));
        if(holder.set1.getText().equals("")) {
        	values.put("set1", 0);
        }
        else {
        	values.put("set1", Integer.parseInt(holder.set1.getText().toString()));
        }
        if(holder.set2.getText().equals("")) {
        	values.put("set2", 0);
        }
        else {
        	values.put("set2", Integer.parseInt(holder.set2.getText().toString()));
        }
        if(holder.set3.getText().equals("")) {
        	values.put("set3", 0);
        }
        else {
        	values.put("set3", Integer.parseInt(holder.set3.getText().toString()));
        }
        if(holder.set4.getText().equals("")) {
        	values.put("set4", 0);
        }
        else {
        	values.put("set4", Integer.parseInt(holder.set4.getText().toString()));
        }
        if(holder.set5.getText().equals("")) {
        	values.put("set5", 0);
        }
        else {
        	values.put("set5", Integer.parseInt(holder.set5.getText().toString()));
        }
        // Only a positive result counts as an existing record, so 0 or negative sends the values
        // without an id.
        if(checkDB > 0) {
        	values.put("id", checkDB);
        }
        db.insertWorkoutExercises(values);
        
        notifyThis();
	}
    
    
    /**
     * Caches a row's views so recycled rows skip findViewById. imageURL2 carries the dialog's
     * image name into DownloadAsyncTask.
     */
    class ViewHolder {
		TextView tvName;
		TextView tvDesc;
		TextView tvId;
		TextView tvYoutube;
		TextView set1, set2, set3, set4, set5, kg;
		ImageView ivIcon;
		ImageView ivIcon2;
		public String imageURL;
		public String imageURL2;
		public LinearLayout ll_row;
	}
	
	/**
	 * The background step only passes the holder through, so the work happens in onPostExecute on
	 * the UI thread.
	 */
	private class DownloadAsyncTask extends AsyncTask<ViewHolder, Void, ViewHolder> {
	    @Override
	    protected ViewHolder doInBackground(ViewHolder... params) {
	    	return params[0];
	    }

	    /**
	     * Shows the exercise's general image in the dialog, or a default image when there is none
	     */
	    @Override
	    protected void onPostExecute(ViewHolder result) {

	    	// The image goes into iv_exercise, the field set by the last dialog opened. A
	    	// non-empty name is appended to a fixed base path and loaded through ImageLoader.
	    	if (result.imageURL2 == null || result.imageURL2.isEmpty()) {
	    		iv_exercise.setImageResource(R.drawable.wgpullsupsgeneralsmall);
	    	} else {
	            imageLoader = new ImageLoader(mContext, 0);
	            imageLoader.DisplayImage("http://images.example/assets/images/general/" + result.imageURL2, iv_exercise);
	    	}
	    	
	    }
	}
}
