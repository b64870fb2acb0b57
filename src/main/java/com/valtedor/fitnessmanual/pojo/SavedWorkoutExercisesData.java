package com.valtedor.fitnessmanual.pojo;

/**
 * Plain holder with no validation: ints start at 0 and Strings at null until a setter runs.
 * weight, reps and total_weight are Strings and need parsing before any arithmetic, while
 * total_reps is an int.
 */
public class SavedWorkoutExercisesData {
	
	private int id;
	
	private int saved_workout_id;
	
	private int exercise_id;
	
	private String weight;
	
	/**
	 * set1 to set5 are five separate fields, so there is room for five set values only.
	 */
	private int set1;
	
	private int set2;
	
	private int set3;
	
	private int set4;
	
	private int set5;
	
	private String reps;
	
	private int total_reps;
	
	private String name;
	
	private String datum;
	
	/**
	 * Set and returned unchanged, with no check against the other counts.
	 */
	private int aantal_workouts;
	
	private int aantal_exercises;
	
	private String total_weight;
	
	private int timed;
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * @return the savedworkoutid
	 */
	public int getSavedWorkoutId() {
		return saved_workout_id;
	}

	/**
	 * @param saved_workout_id the id to set
	 */
	public void setSavedWorkoutId(int saved_workout_id) {
		this.saved_workout_id = saved_workout_id;
	}
	
	/**
	 * @return the exerciseid
	 */
	public int getExerciseId() {
		return exercise_id;
	}

	/**
	 * @param exercise_id the exerciseid to set
	 */
	public void setExerciseId(int exercise_id) {
		this.exercise_id = exercise_id;
	}
	
	/**
	 * @return the weight
	 */
	public String getWeight() {
		return weight;
	}

	/**
	 * @param weight the weight to set
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	/**
	 * @return the set1
	 */
	public int getSet1() {
		return set1;
	}

	/**
	 * @param set1 the set1 to set
	 */
	public void setSet1(int set1) {
		this.set1 = set1;
	}
	
	/**
	 * @return the set2
	 */
	public int getSet2() {
		return set2;
	}

	/**
	 * @param set2 the set2 to set
	 */
	public void setSet2(int set2) {
		this.set2 = set2;
	}
	
	/**
	 * @return the set3
	 */
	public int getSet3() {
		return set3;
	}

	/**
	 * @param set3 the set3 to set
	 */
	public void setSet3(int set3) {
		this.set3 = set3;
	}
	
	/**
	 * @return the set4
	 */
	public int getSet4() {
		return set4;
	}

	/**
	 * @param set4 the set4 to set
	 */
	public void setSet4(int set4) {
		this.set4 = set4;
	}
	
	/**
	 * @return the set5
	 */
	public int getSet5() {
		return set5;
	}

	/**
	 * @param set5 the set5 to set
	 */
	public void setSet5(int set5) {
		this.set5 = set5;
	}
	
	/**
	 * @return the aantal_workouts
	 */
	public int getAantalWorkouts() {
		return aantal_workouts;
	}

	/**
	 * @param aantal_workouts the aantal_workouts to set
	 */
	public void setAantalWorkouts(int aantal_workouts) {
		this.aantal_workouts = aantal_workouts;
	}
	
	/**
	 * @return the aantal_exercises
	 */
	public int getAantalExercises() {
		return aantal_exercises;
	}

	/**
	 * @param aantal_exercises the aantal_exercises to set
	 */
	public void setAantalExercises(int aantal_exercises) {
		this.aantal_exercises = aantal_exercises;
	}
	
	/**
	 * @param total_weight the total_weight to set
	 */
	public void setTotalWeight(String total_weight) {
		this.total_weight = total_weight;
	}
	
	/**
	 * @return the total_weight
	 */
	public String getTotalWeight() {
		return total_weight;
	}
	
	/**
	 * @param total_reps the total_reps to set
	 */
	public void setTotalReps(int total_reps) {
		this.total_reps = total_reps;
	}
	
	/**
	 * @return the total_reps
	 */
	public int getTotalReps() {
		return total_reps;
	}
	
	/**
	 * @param reps the reps to set
	 */
	public void setReps(String reps) {
		this.reps = reps;
	}
	
	/**
	 * @return the reps
	 */
	public String getReps() {
		return reps;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param datum the datum to set
	 */
	public void setDatum(String datum) {
		this.datum = datum;
	}
	
	/**
	 * @return the datum
	 */
	public String getDatum() {
		return datum;
	}

	/**
	 * Stored and returned as given, and 0 until set.
	 */
	public int getTimed() {
		return timed;
	}

	public void setTimed(int timed) {
		this.timed = timed;
	}
}
