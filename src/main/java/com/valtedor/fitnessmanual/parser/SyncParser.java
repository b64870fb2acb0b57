/*
 * Turns a JSON array string from a sync response into a list of SyncData, one per array element.
 * For each element it reads a required integer timestamp, then seven named sub-arrays in a fixed
 * order. Each entry's keys are mapped onto a fresh pojo, and the resulting list is attached to the
 * SyncData. Missing scalar keys inside entries fall back to org.json defaults, but a missing or
 * non-array section key raises an exception that ends parsing. The scratch variables jsonArray and
 * jsonObject are reassigned before each section reads them, so no section sees another's data.
 */
package com.valtedor.fitnessmanual.parser;

import com.valtedor.fitnessmanual.pojo.ExerciseGroups;
import com.valtedor.fitnessmanual.pojo.ExercisesData;
import com.valtedor.fitnessmanual.pojo.SyncData;
import com.valtedor.fitnessmanual.pojo.TextData;
import com.valtedor.fitnessmanual.pojo.TopExercises;
import com.valtedor.fitnessmanual.pojo.WorkoutExercisesData;
import com.valtedor.fitnessmanual.pojo.WorkoutGroups;
import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncParser {
	 
	/**
	 * Returns whatever was built before the first failure. Malformed JSON gives an empty list, and
	 * an error inside element i keeps elements 0 to i-1 while dropping i and every later one.
	 * Errors are never rethrown, so a partial result looks the same as a complete one apart from
	 * its size.
	 */
	public ArrayList<SyncData> getData(String response) {
				
		JSONArray jArray;
		
		JSONObject jobject;
		
		JSONObject jsonObject;
		
		JSONArray jsonArray;

  		ArrayList<SyncData> alleSyncData = new ArrayList<SyncData>();
  		
	    try {
			// Throws JSONException when the text is not a JSON array, for example a top-level
			// object; the outer catch swallows it silently and the empty list is returned.
			jArray = new JSONArray(response);
			if (jArray != null) {
				 try {
	                   
					   if (jArray.length() > 0 ) {
	                	   // Loop through For All results
	                	   for (int i = 0; i < jArray.length(); i++) {
	                		   SyncData syncData = new SyncData();
	                		   // getJSONObject throws if the element is not an object, which the
	                		   // inner catch turns into a printed message and an early end of the
	                		   // loop.
	                		   jobject = jArray.getJSONObject(i); 
	                		   
	                		   // timestamp is required: getInt throws when the key is absent or
	                		   // not numeric, unlike the optInt calls below, which default to 0.
	                		   syncData.setTimestamp(jobject.getInt("timestamp"));
	                		
	                		   // getJSONArray throws rather than returning null when the key is
	                		   // missing, so an element lacking any of the seven section keys
	                		   // aborts parsing there. Because the add happens only at the end of
	                		   // the loop body, this partly filled SyncData is discarded.
	                		   jsonArray = jobject.getJSONArray("groups");
	                		   // An empty section skips its setter, so the matching SyncData field
	                		   // stays null rather than becoming an empty list; for example
	                		   // "groups":[] makes getGroup() return null.
	                		   if (jsonArray != null && jsonArray.length() > 0) {
			                		   // A new list per outer element keeps each SyncData's groups
			                		   // separate from those of other elements.
			                		   ArrayList<ExerciseGroups> alleGroepen = new ArrayList<ExerciseGroups>();
			                		   for (int j = 0; j < jsonArray.length(); j++) {
			                			   jsonObject = jsonArray.getJSONObject(j);
			                			   ExerciseGroups exerciseGroups = new ExerciseGroups();
			                			   // optInt yields 0 and optString yields an empty string
			                			   // when a key is missing, so incomplete entries still
			                			   // produce objects.
			                			   exerciseGroups.setId(jsonObject.optInt("id"));
			                			   exerciseGroups.setName(jsonObject.optString("name"));
			                			   exerciseGroups.setActive(jsonObject.optInt("active"));
			                			   // The JSON key is sorting while the setter is setSort.
			                			   exerciseGroups.setSort(jsonObject.optInt("sorting"));
			                			   alleGroepen.add(exerciseGroups);
			                		   }	  
			                		   syncData.setGroup(alleGroepen);
		                	   }
	                		   
	                		   // Overwriting jsonArray is harmless because the previous section's
	                		   // list is already stored in syncData.
	                		   jsonArray = jobject.getJSONArray("top_exercises");
		                		   if (jsonArray != null && jsonArray.length() > 0) {
		                			   ArrayList<TopExercises> topExercises = new ArrayList<TopExercises>();
		                			   for (int j = 0; j < jsonArray.length(); j++) {
		                				   jsonObject = jsonArray.getJSONObject(j);
		                				   TopExercises topE = new TopExercises();
		                				   topE.setId(jsonObject.optInt("id"));
		                				   topE.setExerciseid(jsonObject.optInt("exercise_id"));
		                				   topE.setName(jsonObject.optString("name"));			                				   
		                				   topExercises.add(topE);
		                			   }	  
		                			   syncData.setTopExercises(topExercises);
		                	   }
	                		   
	                		   jsonArray = jobject.getJSONArray("workout_groups");
		                		   if (jsonArray != null && jsonArray.length() > 0) {
		                			   ArrayList<WorkoutGroups> workoutGroups = new ArrayList<WorkoutGroups>();
		                			   for (int j = 0; j < jsonArray.length(); j++) {
		                				   jsonObject = jsonArray.getJSONObject(j);
		                				   WorkoutGroups workG = new WorkoutGroups();
		                				   workG.setId(jsonObject.optInt("id"));
		                				   workG.setActive(jsonObject.optInt("active"));
		                				   workG.setSort(jsonObject.optInt("sorting"));
		                				   workG.setName(jsonObject.optString("name"));
		                				   // The description comes from the key description here,
		                				   // whereas workouts below read desc.
		                				   workG.setDesc(jsonObject.optString("description"));			                				   
		                				   workoutGroups.add(workG);
		                			   }	  
		                			   syncData.setWorkoutGroups(workoutGroups);
		                	   }
	                		   
	                		   jsonArray = jobject.getJSONArray("exercises");
	                		   if (jsonArray != null && jsonArray.length() > 0) {
			                		   ArrayList<ExercisesData> alleOefeningen = new ArrayList<ExercisesData>();
			                		   for (int j = 0; j < jsonArray.length(); j++) {
			                			   jsonObject = jsonArray.getJSONObject(j);
			                			   ExercisesData exercisesData = new ExercisesData();
			                			   exercisesData.setId(jsonObject.optInt("id"));
			                			   exercisesData.setGroupId(jsonObject.optInt("group_id"));
			                			   exercisesData.setName(jsonObject.optString("name"));
			                			   exercisesData.setMainMuscle(jsonObject.optString("main_muscle"));
			                			   exercisesData.setOtherMuscles(jsonObject.optString("other_muscles"));
			                			   exercisesData.setEquipment(jsonObject.optString("equipment"));
			                			   exercisesData.setLevel(jsonObject.optString("level"));
			                			   // The JSON key mechanics_type maps to setType, and
			                			   // img_gen below maps to setImageGeneral.
			                			   exercisesData.setType(jsonObject.optString("mechanics_type"));
			                			   exercisesData.setForceType(jsonObject.optString("force_type"));
			                			   exercisesData.setImageGeneral(jsonObject.optString("img_gen"));
			                			   exercisesData.setImage1(jsonObject.optString("img1"));
			                			   exercisesData.setImage2(jsonObject.optString("img2"));
			                			   exercisesData.setImage3(jsonObject.optString("img3"));
			                			   exercisesData.setImage4(jsonObject.optString("img4"));
			                			   exercisesData.setYoutube(jsonObject.optString("youtube"));
			                			   exercisesData.setGuide(jsonObject.optString("guide"));		
			                			   exercisesData.setStatus(jsonObject.optInt("status"));	
			                			   exercisesData.setLocked(jsonObject.optInt("locked"));
			                			   alleOefeningen.add(exercisesData);
			                		   }	  
			                		   syncData.setExercises(alleOefeningen);
		                	   }
	                		   
	                		   jsonArray = jobject.getJSONArray("workouts");
	                		   if (jsonArray != null && jsonArray.length() > 0) {
			                		   ArrayList<WorkoutsData> workoutsData = new ArrayList<WorkoutsData>();
			                		   for (int j = 0; j < jsonArray.length(); j++) {
			                			   jsonObject = jsonArray.getJSONObject(j);
			                			   WorkoutsData wData = new WorkoutsData();
			                			   wData.setId(jsonObject.optInt("id"));
			                			   wData.setGroupId(jsonObject.optInt("group_id"));
			                			   wData.setName(jsonObject.optString("name"));
			                			   wData.setIntro(jsonObject.optString("intro"));
			                			   wData.setImage(jsonObject.optString("image"));
			                			   wData.setLevel(jsonObject.optString("level"));
			                			   wData.setType(jsonObject.optString("type"));
			                			   // length is read as a string and days as an int; a
			                			   // numeric length value is stored in its text form by
			                			   // optString.
			                			   wData.setLength(jsonObject.optString("length"));
			                			   wData.setDays(jsonObject.optInt("days"));
			                			   wData.setActive(jsonObject.optInt("active"));
			                			   wData.setDesc(jsonObject.optString("desc"));
			                			   wData.setFeatured(jsonObject.optInt("featured"));
			                			   wData.setLocked(jsonObject.optInt("locked"));
			                			   wData.setTimed(jsonObject.optInt("timed"));	
			                			   workoutsData.add(wData);
			                		   }	  
			                		   syncData.setWorkouts(workoutsData);
		                	   }
	                		   
	                		   // Each entry links workout_id to exercise_id; alt_id, day, reps,
	                		   // sets, rest and worktime are read as ints defaulting to 0.
	                		   jsonArray = jobject.getJSONArray("workout_exercises");
	                		   if (jsonArray != null && jsonArray.length() > 0) {
			                		   ArrayList<WorkoutExercisesData> workoutExData = new ArrayList<WorkoutExercisesData>();
			                		   for (int j = 0; j < jsonArray.length(); j++) {
			                			   jsonObject = jsonArray.getJSONObject(j);
			                			   WorkoutExercisesData weData = new WorkoutExercisesData();
			                			   weData.setId(jsonObject.optInt("id"));
			                			   weData.setWorkoutId(jsonObject.optInt("workout_id"));
			                			   weData.setExerciseId(jsonObject.optInt("exercise_id"));
			                			   weData.setAltId(jsonObject.optInt("alt_id"));
			                			   weData.setDay(jsonObject.optInt("day"));
			                			   weData.setReps(jsonObject.optInt("reps"));
			                			   weData.setSets(jsonObject.optInt("sets"));
			                			   weData.setRest(jsonObject.optInt("rest"));
			                			   weData.setName(jsonObject.optString("name"));
			                			   weData.setImage1(jsonObject.optString("img1"));
			                			   weData.setImage2(jsonObject.optString("img2"));
			                			   weData.setWorktime(jsonObject.optInt("worktime"));
			                			   workoutExData.add(weData);
			                		   }	  
			                		   syncData.setWorkoutExercises(workoutExData);
		                	   }
	                		   
	                		   // The text section is read last, yet a missing text key still
	                		   // discards the whole element even though all six earlier sections
	                		   // were parsed.
	                		   jsonArray = jobject.getJSONArray("text");
	                		   if (jsonArray != null && jsonArray.length() > 0) {
			                		   ArrayList<TextData> textData = new ArrayList<TextData>();
			                		   for (int j = 0; j < jsonArray.length(); j++) {
			                			   jsonObject = jsonArray.getJSONObject(j);
			                			   TextData tData = new TextData();
			                			   tData.setId(jsonObject.optInt("id"));
			                			   tData.setText(jsonObject.optString("text"));
			                			   textData.add(tData);
			                		   }	  
			                		   syncData.setText(textData);
		                	   }
	                		   
	                		   // Only elements whose sections all parsed reach this add, so kept
	                		   // elements stay in input order.
	                		   alleSyncData.add(syncData);
	                	   }
	                   }
				 } catch (Exception e) { System.out.println(e);}
	         }
		} catch (JSONException e) { }

	    // Example: a three-element array whose second element lacks workouts returns a list of
	    // size 1 holding the first element.
	    return alleSyncData;
	}
}
