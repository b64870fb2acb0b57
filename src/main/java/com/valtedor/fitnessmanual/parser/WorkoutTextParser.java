/*
 * Parses a JSON array string into WorkoutsData objects, one per element, setting only each
 * object's description.
 */
package com.valtedor.fitnessmanual.parser;

import com.valtedor.fitnessmanual.pojo.WorkoutsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutTextParser {

	public ArrayList<WorkoutsData> getData(String response) {

		JSONArray jArray;

  		ArrayList<WorkoutsData> alleWorkouts = new ArrayList<WorkoutsData>();
  		
	    try {
			// Malformed or non-array input throws here, and the outer catch leaves the list empty.
			jArray = new JSONArray(response);
			if (jArray != null) {
				 try {
	                   
					   if (jArray.length() > 0 ) {
	                	   // Loop through For All results
	                	   for (int i = 0; i < jArray.length(); i++) {
	                		   WorkoutsData workoutData = new WorkoutsData();
	                		   JSONObject jobject = jArray.getJSONObject(i); 
	                		   // desc is required: getString throws when it is absent, the inner
	                		   // catch prints the error, and only earlier elements are returned.
	                		   workoutData.setDesc(jobject.getString("desc"));
	                		   alleWorkouts.add(workoutData);
	                	   }
	                   }
				 } catch (Exception e) { System.out.println(e);}
	         }
		} catch (JSONException e) { }

	    return alleWorkouts;
	}
}
