/*
 * Parses a JSON array string into ExercisesData objects, one per element, setting only each
 * object's guide text.
 */
package com.valtedor.fitnessmanual.parser;

import com.valtedor.fitnessmanual.pojo.ExercisesData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseTextParser {

	public ArrayList<ExercisesData> getData(String response) {

		JSONArray jArray;

  		ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
  		
	    try {
			// Malformed or non-array input throws here, and the outer catch leaves the list empty.
			jArray = new JSONArray(response);
			if (jArray != null) {
				 try {
	                   
					   if (jArray.length() > 0 ) {
	                	   // Loop through For All results
	                	   for (int i = 0; i < jArray.length(); i++) {
	                		   ExercisesData exerciseData = new ExercisesData();
	                		   JSONObject jobject = jArray.getJSONObject(i); 
	                		   // guide is required: getString throws when it is absent, the inner
	                		   // catch prints the error, and only earlier elements are returned.
	                		   exerciseData.setGuide(jobject.getString("guide"));
	                		   alleExercises.add(exerciseData);
	                	   }
	                   }
				 } catch (Exception e) { System.out.println(e);}
	         }
		} catch (JSONException e) { }

	    return alleExercises;
	}
}
