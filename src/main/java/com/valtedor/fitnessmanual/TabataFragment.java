/*
 * Runs a Tabata interval workout. A form collects rounds and the rest, work and prepare seconds,
 * then CountDownTimers run a prepare phase and alternate work and rest phases, while TextToSpeech
 * speaks the phase names and the seconds-left cues. Start fills myrounds, mywork, myrest and
 * myprepare and calls doExercises, which runs prepare in round 1 and rest after that. Both hand
 * over to timertje for work, and work's finish calls doExercises again until current_round passes
 * myrounds. The running flags, until_finished and newTime are shared state that pause, play, the
 * lifecycle cancels and onSaveInstanceState use to stop, rebuild or restore the live timer.
 */
package com.valtedor.fitnessmanual;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Implements OnInitListener so the speech engine built in onCreateView reports to onInit, where
 * the spoken language is picked.
 */
public class TabataFragment extends Fragment implements OnInitListener  {
	
	private LinearLayout ll_settings;
	private SharedPreferences sharedPreferences;
	/**
	 * Single editor reused by the start handler, which commits after each typed value.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * Settings in force for the current workout: myrounds counts work phases, the other three are
	 * seconds; set by start or restored from the saved state.
	 */
	private int myrounds, myrest, mywork, myprepare;
	
	EditText rounds, rest, work, prepare;
	
	TextView start, tv_status, tv_rounds;
	
	RelativeLayout tabata;
	
	/**
	 * Round counter starting at 1. Round 1 runs prepare, later rounds run rest, and it rises after
	 * each prepare or rest ends. With myrounds 8 that gives prepare, 8 work phases and 7 rests
	 * before the counter reaches 9 and the form returns.
	 */
	int current_round = 1;
	
	/**
	 * One flag per spoken cue, so each cue is said once per phase. Ticks arrive every few tens of
	 * milliseconds, so the same whole second is seen many times.
	 */
	boolean is_speaking_60 = false;
	boolean is_speaking_45 = false;
	boolean is_speaking_30 = false;
	boolean is_speaking_10 = false;
	boolean is_speaking_5 = false;
	boolean is_speaking_4 = false;
	boolean is_speaking_3 = false;
	boolean is_speaking_2 = false;
	boolean is_speaking_1 = false;
	
	/**
	 * A flag is set on its timer's first tick and cleared in that timer's onFinish, and it marks
	 * which phase is live. Pause, play, onPause, onStop, onDestroy and onSaveInstanceState branch
	 * on these flags, so cancel is only reached for a timer that has ticked or was rebuilt on
	 * restore.
	 */
	boolean progressing_running = false;
	boolean resting_running = false;
	boolean working_running = false;

	TextToSpeech tts;
	
	/**
	 * Replaced with a new instance each time a phase starts, resumes or is restored; the old one
	 * is not reused.
	 */
	CountDownTimer progressing;
	CountDownTimer resting;
	CountDownTimer working;
	
	ImageView iv_pause, iv_play;
	
	/**
	 * Tick interval in ms of the live phase, about one 360th of its length less 1 ms. It is a
	 * double cast to long when a timer is built, and play and restore reuse it so a rebuilt timer
	 * ticks at the same rate.
	 */
	double newTime;
	
	/**
	 * Milliseconds left in the live phase, copied on every tick; play and restore start the new
	 * timer from this, so a phase resumes close to where it stopped.
	 */
	long until_finished;
	
	LinearLayout ll_show_pro, ll_show_pro2;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Tick count of the live phase: reset to 0 when a phase starts, raised by one per tick and
	 * capped at 359, so it stays in 0 to 359.
	 */
	int progress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The flag goes on the host activity's window, so the display stays lit while phases count
		// down.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		View rootView = inflater.inflate(R.layout.tabata, container, false);

		rounds = (EditText) rootView.findViewById(R.id.rounds);
		rest = (EditText) rootView.findViewById(R.id.rest);
		work = (EditText) rootView.findViewById(R.id.work);
		prepare = (EditText) rootView.findViewById(R.id.prepare);
		
		iv_pause = (ImageView) rootView.findViewById(R.id.iv_pause);
		iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
		
		ll_show_pro = (LinearLayout) rootView.findViewById(R.id.ll_show_pro);
		ll_show_pro2 = (LinearLayout) rootView.findViewById(R.id.ll_show_pro2);

		// Private preferences file that fills the form below and supplies lang_code to onInit.
		sharedPreferences = this.getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		

	    
		// Opens a new Dialog on every click, showing the locked title and the benefits text. Its
		// close area dismisses it, and its image starts an ACTION_VIEW intent on a market URI for
		// the store listing.
		ll_show_pro.setOnClickListener(new OnClickListener() {
		
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
	            dialog.setContentView(R.layout.dialog_pro);
	            TextView tv_title = (TextView) dialog.findViewById(R.id.title);
	            tv_title.setText(getResources().getString(R.string.tabata_locked));
	            TextView benefits = (TextView) dialog.findViewById(R.id.benefits);
	            benefits.setText(getResources().getString(R.string.benefits));

	            LinearLayout ll_close_dialog = (LinearLayout) dialog.findViewById(R.id.ll_close_dialog);
	            ll_close_dialog.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	            
	            ImageView google_play = (ImageView) dialog.findViewById(R.id.google_play);
	            google_play.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// startActivity throws ActivityNotFoundException when no installed app
						// handles the market scheme.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.example.fitnessmanualpro"));
						startActivity(intent);
					}
				});
	            
	      
	            dialog.show();
			}
		});
		
		// Same dialog and handlers as the first view, attached to the second one.
		ll_show_pro2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getActivity());
	            dialog.setContentView(R.layout.dialog_pro);
	            TextView tv_title = (TextView) dialog.findViewById(R.id.title);
	            tv_title.setText(getResources().getString(R.string.tabata_locked));
	            TextView benefits = (TextView) dialog.findViewById(R.id.benefits);
	            benefits.setText(getResources().getString(R.string.benefits));

	            LinearLayout ll_close_dialog = (LinearLayout) dialog.findViewById(R.id.ll_close_dialog);
	            ll_close_dialog.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	            
	            ImageView google_play = (ImageView) dialog.findViewById(R.id.google_play);
	            google_play.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.example.fitnessmanualpro"));
						startActivity(intent);
					}
				});
	            
	      
	            dialog.show();
			}
		});
		
		// Loads Text To Speech
		tts = new TextToSpeech(this.getActivity(), this);

		// If the user has entered values because he had the application opened before, these values will be shown.
		if (sharedPreferences.getInt("myrounds", 0) > 0) {
			// Only stored values above 0 are filled in. Start does store a typed 0 rounds or 0
			// rest, yet the field comes back empty, and start's default applies again.
			rounds.setText(String.valueOf(sharedPreferences.getInt("myrounds", 0)));
		}
		if (sharedPreferences.getInt("myrest", 0) > 0) {
			rest.setText(String.valueOf(sharedPreferences.getInt("myrest", 0)));
		}
		if (sharedPreferences.getInt("mywork", 0) > 0) {
			work.setText(String.valueOf(sharedPreferences.getInt("mywork", 0)));
		}
		if (sharedPreferences.getInt("myprepare", 0) > 0) {
			prepare.setText(String.valueOf(sharedPreferences.getInt("myprepare", 0)));
		}


		// several components defined
		ll_settings = (LinearLayout) rootView.findViewById(R.id.ll_settings);
		start = (TextView) rootView.findViewById(R.id.start);
		tv_status = (TextView) rootView.findViewById(R.id.tv_status);
		tv_rounds = (TextView) rootView.findViewById(R.id.tv_rounds);
		tabata = (RelativeLayout) rootView.findViewById(R.id.rl_tabata);

		// If the screen has been turned, all data will be loaded in here.
		if (savedInstanceState != null) {
			
			// Keys match onSaveInstanceState. Ints were written with putLong and come back through
			// a string parse, and newTime comes back through Double.parseDouble. The cue flags are
			// not in the bundle, so any cue still ahead is spoken once.
			until_finished = savedInstanceState.getLong("until_finished");
			progressing_running = savedInstanceState.getBoolean("progressing_running");
			resting_running = savedInstanceState.getBoolean("resting_running");
			working_running = savedInstanceState.getBoolean("working_running");
			current_round = Integer.parseInt(String.valueOf(savedInstanceState.getLong("current_round")));
			myrounds = Integer.parseInt(String.valueOf(savedInstanceState.getLong("myrounds")));
			newTime = Double.parseDouble(savedInstanceState.getString("newTime"));
			mywork = Integer.parseInt(String.valueOf(savedInstanceState.getLong("mywork")));
			myrest = Integer.parseInt(String.valueOf(savedInstanceState.getLong("myrest")));
			myprepare = Integer.parseInt(String.valueOf(savedInstanceState.getLong("myprepare")));
			progress = Integer.parseInt(String.valueOf(savedInstanceState.getLong("progress")));
			
			System.out.println("DIT IS MIJN PROGRESS ??? " +  progress);	
			
			 
			 
			// Sets entire layout
			if (progressing_running == false && resting_running == false && working_running == false) {
				// With no live phase the form comes back and the round resets to 1, so the next
				// start begins a fresh workout.
				ll_settings.setVisibility(View.VISIBLE);
				tabata.setVisibility(View.GONE);
				current_round = 1;
			}
			else {
				// A phase was live: the timer view is shown and only that phase's timer is rebuilt
				// from until_finished at the saved newTime interval.
				ll_settings.setVisibility(View.GONE);
				tabata.setVisibility(View.VISIBLE);
				tv_rounds.setText(getResources().getString(R.string.round) + "\n" + current_round + " / " + myrounds);
				
				if (progressing_running == true) {
					tv_status.setText(getResources().getString(R.string.prepare));
					tabata.setBackgroundColor(getResources().getColor(R.color.salmon));

					// Same ticks and finish as the prepare timer in doExercises, so when it ends
					// it starts work and raises current_round.
					progressing = new CountDownTimer(until_finished, (long) newTime) {

						@Override
						public void onTick(long millisUntilFinished) {
							if (progressing_running == false) {
								progressing_running = true;
							}
							until_finished = millisUntilFinished;

								if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
								if (progress < 359) {
									progress++;
								}
						}

						public void onFinish() {
							tts.speak(getResources().getString(R.string.work), TextToSpeech.QUEUE_FLUSH, null);				
							progressing_running = false;
							is_speaking_10 = false;
							is_speaking_3 = false;
							is_speaking_2 = false;
							is_speaking_1 = false;
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
				if (resting_running == true) {
					tv_status.setText(getResources().getString(R.string.rest));
					tabata.setBackgroundColor(getResources().getColor(R.color.green));

					// Same as the rest timer in doExercises; its finish also starts work and
					// raises current_round.
					resting = new CountDownTimer(until_finished, (long) newTime) {

						@Override
						public void onTick(long millisUntilFinished) {
							if (resting_running == false) {
								resting_running = true;
							}
							until_finished = millisUntilFinished;

								if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
								if (progress < 359) {
									progress++;
								}
						}

						public void onFinish() {
							tts.speak(getResources().getString(R.string.work), TextToSpeech.QUEUE_FLUSH, null);				
								is_speaking_10 = false;
								is_speaking_3 = false;
								is_speaking_2 = false;
								is_speaking_1 = false;
							resting_running = false;
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
				if (working_running == true) {
					tv_status.setText(getResources().getString(R.string.work));
					tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));

					// Same as the timer built in timertje; its end calls doExercises, which starts
					// a rest or shows the form once every round is done.
					working = new CountDownTimer(until_finished, (long) newTime) {

						@Override
						public void onTick(long millisUntilFinished) {
							if (working_running == false) {
								working_running = true;
							}
							until_finished = millisUntilFinished;
					
								if (String.valueOf(millisUntilFinished / 1000).equals("60") && is_speaking_60 == false) {
									is_speaking_60 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "60") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("45") && is_speaking_45 == false) {
									is_speaking_45 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "45") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("30") && is_speaking_30 == false) {
									is_speaking_30 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "30") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
					
								if (progress < 359) {
									progress++;
								}
				
						}

						public void onFinish() {
							working_running = false;
							doExercises();
						}
					}.start();
				}
			}
		} // savedInstanceState != null

		// Adjusts the layout and timer when pressing on start
		start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// An empty field falls back to 8 rounds, 10 s rest, 20 s work and 10 s prepare, and
				// so does 0 s work, which would end each work phase before its round is counted.
				// Defaults are not stored; only typed values go to preferences and are filled in
				// on the next launch.
				if (rounds.getText().toString().isEmpty()) {

					myrounds = 8;
				} else {
					// parseInt throws NumberFormatException on text that is not a whole number in
					// int range. A typed 0 rounds is stored, and doExercises returns to the form
					// at once because 1 <= 0 is false.
					myrounds = Integer.parseInt(rounds.getText().toString());
					editor.putInt("myrounds", Integer.parseInt(rounds.getText().toString()));
					editor.commit();
				}

				if (rest.getText().toString().isEmpty()) {

					myrest = 10;
				} else {
					myrest = Integer.parseInt(rest.getText().toString());
					editor.putInt("myrest", Integer.parseInt(rest.getText().toString()));
					editor.commit();
				}

				if (work.getText().toString().isEmpty() || Integer.parseInt(work.getText().toString()) == 0) {

					mywork = 20;
				} else {
					mywork = Integer.parseInt(work.getText().toString());
					editor.putInt("mywork", Integer.parseInt(work.getText().toString()));
					editor.commit();
				}
				if (prepare.getText().toString().isEmpty()) {

					myprepare = 10;
				} else {
					myprepare = Integer.parseInt(prepare.getText().toString());
					editor.putInt("myprepare", Integer.parseInt(prepare.getText().toString()));
					editor.commit();
				}
				
				ll_settings.setVisibility(View.GONE);
				tabata.setVisibility(View.VISIBLE);

				// current_round is 1 here: it starts at 1, and both the end of a workout and an
				// idle restore set it back.
				doExercises();	
			}
		});

		// Cancels the live timer but leaves its running flag set and until_finished at its last
		// tick, which is what play reads to resume.
		iv_pause.setOnClickListener(new OnClickListener() { 
	        public void onClick(View arg0) { 
	            iv_pause.setVisibility(View.GONE);
	            iv_play.setVisibility(View.VISIBLE);
	            
	    		if (progressing_running == true) {
	    			progressing.cancel();
	    		}
	    		if (resting_running == true) {
	    			resting.cancel();
	    		}
	    		if (working_running == true) {
	    			working.cancel();
	    		}
	        } 
	      }); 
		
		// Builds a fresh timer for the paused phase from until_finished at interval newTime. Cue
		// flags, labels and colours stay as they were, so cues already spoken in this phase are
		// not repeated.
		iv_play.setOnClickListener(new OnClickListener() { 
	        public void onClick(View arg0) { 
	            iv_pause.setVisibility(View.VISIBLE);
	            iv_play.setVisibility(View.GONE);
	            
	    		if (progressing_running == true) {
		
					// Ticks and finish match the prepare timer in doExercises.
					progressing = new CountDownTimer(until_finished, (long) newTime) {
	
						@Override
						public void onTick(long millisUntilFinished) {
							if (progressing_running == false) {
								progressing_running = true;
							}
							until_finished = millisUntilFinished;
	
								if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
								if (progress < 359) {
									progress++;
								}
						}
	
						public void onFinish() {
							tts.speak(getResources().getString(R.string.work), TextToSpeech.QUEUE_FLUSH, null);				
							progressing_running = false;
							is_speaking_10 = false;
							is_speaking_3 = false;
							is_speaking_2 = false;
							is_speaking_1 = false;
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
				if (resting_running == true) {
		
					// Ticks and finish match the rest timer in doExercises.
					resting = new CountDownTimer(until_finished, (long) newTime) {
	
						@Override
						public void onTick(long millisUntilFinished) {
							if (resting_running == false) {
								resting_running = true;
							}
							until_finished = millisUntilFinished;
	
								if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
								if (progress < 359) {
									progress++;
								}
	
							
						}
	
						public void onFinish() {
							tts.speak(getResources().getString(R.string.work), TextToSpeech.QUEUE_FLUSH, null);				
								is_speaking_10 = false;
								is_speaking_3 = false;
								is_speaking_2 = false;
								is_speaking_1 = false;
							resting_running = false;
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
				if (working_running == true) {
		
					// Ticks and finish match the work timer in timertje.
					working = new CountDownTimer(until_finished, (long) newTime) {
	
						@Override
						public void onTick(long millisUntilFinished) {
							if (working_running == false) {
								working_running = true;
							}
							until_finished = millisUntilFinished;
	
					
								if (String.valueOf(millisUntilFinished / 1000).equals("60") && is_speaking_60 == false) {
									is_speaking_60 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "60") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("45") && is_speaking_45 == false) {
									is_speaking_45 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "45") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("30") && is_speaking_30 == false) {
									is_speaking_30 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "30") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
					
			
								if (progress < 359) {
									progress++;
								}
									
	
						}
	
						public void onFinish() {
							working_running = false;
							doExercises();
						}
					}.start();
				}
			}
		});
			return rootView;
	}

	@Override
	public void onPause() {
		// Stops speech and cancels the active timer. The running flags stay set, so a later
		// onSaveInstanceState still records which phase was active. The speech engine is kept
		// for the cues after play; onDestroy shuts it down.
		if (tts != null) {
			tts.stop();
		}
		if (progressing_running == true) {
			progressing.cancel();
		}
		if (resting_running == true) {
			resting.cancel();
		}
		if (working_running == true) {
			working.cancel();
		}

		super.onPause();
	}

	/**
	 * The engine calls this once it is ready. A lang_code of fr, de or it, matched ignoring case,
	 * selects French, German or Italian; an empty or other code falls to UK English. A failed
	 * start is only printed to standard output.
	 */
	@SuppressWarnings("deprecation")
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("fr")) {
				tts.setLanguage(Locale.FRENCH);
			} else if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("de")) {
				tts.setLanguage(Locale.GERMAN);
			} else if (sharedPreferences.getString("lang_code", "").equalsIgnoreCase("it")) {
				tts.setLanguage(Locale.ITALIAN);
			} else {
				tts.setLanguage(Locale.UK);
			}
		} else {
			System.out.println("TTS, Initialization failed");
		}

	}

	/**
	 * Stops speech and cancels the live timer as onPause does, again leaving the running flags
	 * set.
	 */
	@Override
	public void onStop() {
		if (tts != null) {
			tts.stop();
		}
		if (progressing_running == true) {
			progressing.cancel();
		}
		if (resting_running == true) {
			resting.cancel();
		}
		if (working_running == true) {
			working.cancel();
		}
		super.onStop();
	}

	/**
	 * Releases the speech engine, then cancels any live timer so no tick or finish runs after the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {

		if (tts != null) {
			tts.shutdown();
			tts.stop();
		}
		if (progressing_running == true) {
			progressing.cancel();
		}
		if (resting_running == true) {
			resting.cancel();
		}
		if (working_running == true) {
			working.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Starts the next non-work phase or ends the workout. While current_round <= myrounds it
	 * clears every cue flag; round 1 then gets a prepare timer of myprepare seconds and any later
	 * round a rest timer of myrest seconds. Both end by starting work through timertje and raising
	 * current_round. Once current_round passes myrounds the form is shown and the round resets to
	 * 1.
	 */
	public void doExercises() {

			if (current_round <= myrounds) {
		
				is_speaking_60 = false;
				is_speaking_45 = false;
				is_speaking_30 = false;
				is_speaking_10 = false;
				is_speaking_5 = false;
				is_speaking_4 = false;
				is_speaking_3 = false;
				is_speaking_2 = false;
				is_speaking_1 = false;
						
				if (current_round == 1) {
					tv_status.setText(getResources().getString(R.string.prepare));
					tabata.setBackgroundColor(getResources().getColor(R.color.salmon));
					// QUEUE_FLUSH drops any speech still queued or playing, so each phase name or
					// cue cuts off the one before it.
					tts.speak(getResources().getString(R.string.prepare), TextToSpeech.QUEUE_FLUSH,	null);
					// Full width of our progress bar is 360, and we update every 1 second.			
					newTime = 360000.0 / (myprepare * 1000);
			
					// One tick is 1000 ms. (Divide update time by ms of one tick)
					newTime = 1000 / newTime;
			
					// Now our tick time is determined.
					newTime = newTime - 1;
					// Else the last second is skipped
					
					progress = 0;
					// Interval example: myprepare 10 gives 360000 / 10000 = 36, then 1000 / 36 ≈
					// 27.8, minus 1 gives 26.8, and the cast makes it 26 ms. 7 seconds gives 51.4,
					// and 0 gives an interval of -1 ms, so the phase ends at once. The same steps
					// with myrest are used for the rest timer below.
					progressing = new CountDownTimer(myprepare * 1000, (long) newTime) {
						@Override
						public void onTick(long millisUntilFinished) {
							if (progressing_running == false) {
								progressing_running = true;
							}
							until_finished = millisUntilFinished;
	
								// Integer division groups remaining ms into whole seconds, so
								// 10999 down to 10000 ms all read 10, and only the flag keeps the
								// cue to once per phase. The 10-second check stands apart from the
								// 3, 2, 1 else-if chain.
								if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
									is_speaking_10 = true;
									tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
								}
								if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
									is_speaking_3 = true;
									tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
									is_speaking_2 = true;
									tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
								}
								else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
									is_speaking_1 = true;
									tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
								}
								
								// A 10 s prepare ticking every 26 ms reaches the cap after roughly
								// 359 × 26 = 9334 ms, and later ticks leave it at 359.
								if (progress < 359) {
									progress++;
								}
					
						}
						// Speaks the work cue and starts work before raising the counter, so the
						// work label shows the old number. After prepare, timertje shows 1 / 8
						// while current_round then becomes 2.
						public void onFinish() {
							tts.speak(getResources().getString(R.string.work), TextToSpeech.QUEUE_FLUSH, null);				
							progressing_running = false;
							is_speaking_10 = false;
							is_speaking_3 = false;
							is_speaking_2 = false;
							is_speaking_1 = false;
								
							// mywork * 1000 is int arithmetic, so a work length above 2147483
							// seconds overflows.
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
				else {
					// Every round after the first opens with a rest of myrest seconds instead of
					// prepare.
					tv_status.setText(getResources().getString(R.string.rest));
					tabata.setBackgroundColor(getResources().getColor(R.color.green));
					tts.speak(getResources().getString(R.string.rest),
							TextToSpeech.QUEUE_FLUSH, null);
	
					// Full width of our progress bar is 360, and we update every 1 second.			
					newTime = 360000.0 / (myrest * 1000);
	
					// One tick is 1000 ms. (Divide update time by ms of one tick)
					newTime = 1000 / newTime;
	
					// Now our tick time is determined.
					newTime = newTime - 1;
					// Else the last second is skipped
					progress = 0;
					resting = new CountDownTimer(myrest * 1000, (long) newTime) {
						@Override
						public void onTick(long millisUntilFinished) {
							if (resting_running == false) {
								resting_running = true;
							}
							until_finished = millisUntilFinished;
	
							if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
								is_speaking_10 = true;
								tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
							}
							if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
								is_speaking_3 = true;
								tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
							}
							else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
								is_speaking_2 = true;
								tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
							}
							else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
								is_speaking_1 = true;
								tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
							}
							
							if (progress < 359) {
								progress++;
							}
						}
						// Same hand-over as the prepare timer: work starts with the pre-increment
						// round on its label, then current_round rises.
						public void onFinish() {
							tts.speak(getResources().getString(R.string.work),  TextToSpeech.QUEUE_FLUSH, null);				
							is_speaking_10 = false;
							is_speaking_3 = false;
							is_speaking_2 = false;
							is_speaking_1 = false;
							resting_running = false;
							timertje(mywork * 1000);
							current_round++;
							tabata.setBackgroundColor(getResources().getColor(R.color.darkblue));
						}
					}.start();
				}
			} 
			else {
				// All rounds are done. No timer is started and every running flag is already
				// false, so pause and onSaveInstanceState find no live phase.
				ll_settings.setVisibility(View.VISIBLE);
				tabata.setVisibility(View.GONE);
	
				current_round = 1;
			}
	}

	/**
	 * Starts a work phase of tijd milliseconds. It sets the work and round labels, derives the
	 * tick interval, pre-sets some cue flags and builds the working timer, whose finish calls
	 * doExercises. Example: tijd 20000 gives 360000 / 20000 = 18, then 1000 / 18 ≈ 55.6, minus 1
	 * is 54.6, and the cast gives a 54 ms tick.
	 */
	public void timertje(int tijd) {
		
		tv_status.setText(getResources().getString(R.string.work));
		tv_rounds.setText(getResources().getString(R.string.round) + "\n" + current_round + " / " + myrounds);
			
		// Full width of our progress bar is 360, and we update every 1 second.
			newTime = 360000.0 / tijd;
	
			// One tick is 1000 ms. (Divide update time by ms of one tick)
			newTime = 1000 / newTime;
	
			// Now our tick time is determined.
			newTime = newTime - 1;
	
			// A work length of exactly 60, 45 or 30 seconds pre-sets the matching flag, which turns
			// that cue off for this phase. A length of 15 seconds turns the 10-second cue off.
			if (tijd / 1000 == 60) {
				is_speaking_60 = true;
			}
			else if (tijd / 1000 == 45) {
				is_speaking_45 = true;
			}
			else if (tijd / 1000 == 30) {
				is_speaking_30 = true;
			}
			else if (tijd / 1000 == 15) {
				is_speaking_10 = true;
			}

			// Resets the tick count for the new phase; play and restore keep counting from the
			// saved value instead.
			progress = 0;
			working = new CountDownTimer(tijd, (long) newTime) {
				@Override
				public void onTick(long millisUntilFinished) {
					if (working_running == false) {
						working_running = true;
					}
					until_finished = millisUntilFinished;
			
						// Unlike prepare and rest, every cue here is in one else-if chain, so a
						// tick speaks at most one cue: 60, 45, 30 and 10 seconds left, then 3, 2
						// and 1.
						if (String.valueOf(millisUntilFinished / 1000).equals("60") && is_speaking_60 == false) {
							is_speaking_60 = true;
							tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "60") , TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("45") && is_speaking_45 == false) {
							is_speaking_45 = true;
							tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "45") , TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("30") && is_speaking_30 == false) {
							is_speaking_30 = true;
							tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "30") , TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("10") && is_speaking_10 == false) {
							is_speaking_10 = true;
							tts.speak(getResources().getString(R.string.tts_seconds_left).replace("{TIME}", "10") , TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("3") && is_speaking_3 == false) {
							is_speaking_3 = true;
							tts.speak("3", TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("2") && is_speaking_2 == false) {
							is_speaking_2 = true;
							tts.speak("2", TextToSpeech.QUEUE_FLUSH, null);
						}
						else if (String.valueOf(millisUntilFinished / 1000).equals("1") && is_speaking_1 == false) {
							is_speaking_1 = true;
							tts.speak("1", TextToSpeech.QUEUE_FLUSH, null);
						}
						
						if (progress < 359) {
							progress++;
						}
				
				}
	
				// The work flag is cleared before doExercises, so after the last round no live
				// phase is left for pause or a save to find.
				public void onFinish() {
					working_running = false;
					doExercises();
				}
			}.start();
	}
	
	/**
	 * Writes every value that onCreateView reads back. Because onPause and onStop leave the
	 * running flags set, a phase they cancelled is recorded and rebuilt from until_finished. Ints
	 * are stored as longs and newTime as its String form. lang_code is also written, under the
	 * locale key.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		
		savedInstanceState.putString("locale", sharedPreferences.getString("lang_code", ""));
		
		savedInstanceState.putLong("until_finished", until_finished);
		savedInstanceState.putBoolean("progressing_running", progressing_running);
		savedInstanceState.putBoolean("resting_running", resting_running);
		savedInstanceState.putBoolean("working_running", working_running);
		savedInstanceState.putLong("current_round", current_round);
		savedInstanceState.putLong("myrounds", myrounds);
		savedInstanceState.putString("newTime", String.valueOf(newTime));
		savedInstanceState.putLong("mywork", mywork);
		savedInstanceState.putLong("myrest", myrest);
		savedInstanceState.putLong("myprepare", myprepare);
		savedInstanceState.putLong("progress", progress);

		super.onSaveInstanceState(savedInstanceState);
		
	}

}
