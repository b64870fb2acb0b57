/*
 * Holds one element of a sync response: an integer timestamp and seven lists of parsed records.
 * Its plain accessors store and return the same list reference without copying.
 */
package com.valtedor.fitnessmanual.pojo;

import java.util.ArrayList;

public class SyncData {
	
	/**
	 * Every list field starts as null and stays null unless its setter is called; SyncParser skips
	 * the setter for empty sections.
	 */
	private ArrayList<ExercisesData> exercises;
	private ArrayList<ExerciseGroups> groups;
	private ArrayList<TopExercises> topExercises;
	private ArrayList<WorkoutGroups> workoutGroups;
	private ArrayList<WorkoutsData> workoutsData;
	private ArrayList<WorkoutExercisesData> workoutExData;
	private ArrayList<TextData> textData;
	
	private int timestamp;
	
	public void setExercises(ArrayList<ExercisesData> exercises) {
		this.exercises = exercises;
	}
	
	public ArrayList<ExercisesData> getExercises() {
		return exercises;
	}
		
	public void setTopExercises(ArrayList<TopExercises> topExercises) {
		this.topExercises = topExercises;
	}
	
	public ArrayList<TopExercises> getTopExercises() {
		return topExercises;
	}
	
	/**
	 * Field groups is accessed through setGroup and getGroup; likewise workoutsData, workoutExData
	 * and textData use the Workouts, WorkoutExercises and Text accessor names.
	 */
	public void setGroup(ArrayList<ExerciseGroups> groups) {
		this.groups = groups;
	}
	
	public ArrayList<ExerciseGroups> getGroup() {
		return groups;
	}
	
	public void setWorkoutGroups(ArrayList<WorkoutGroups> workoutGroups) {
		this.workoutGroups = workoutGroups;
	}
	
	public ArrayList<WorkoutGroups> getWorkoutGroups() {
		return workoutGroups;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getTimestamp() {
		return timestamp;
	}
	
	public void setWorkouts(ArrayList<WorkoutsData> workoutsData) {
		this.workoutsData = workoutsData;
	}
	
	public ArrayList<WorkoutsData> getWorkouts() {
		return workoutsData;
	}
	
	public void setWorkoutExercises(ArrayList<WorkoutExercisesData> workoutExData) {
		this.workoutExData = workoutExData;
	}
	
	public ArrayList<WorkoutExercisesData> getWorkoutExercises() {
		return workoutExData;
	}
	
	public void setText(ArrayList<TextData> textData) {
		this.textData = textData;
	}
	
	public ArrayList<TextData> getText() {
		return textData;
	}
	
}
