package com.valtedor.fitnessmanual.pojo;

/**
 * Holder for one exercise within a workout. There is no validation: getters return the last value
 * set, otherwise 0 or null. SyncParser fills id, workout id, exercise id, alt id, day, reps, sets,
 * rest, name, both images and worktime.
 */
public class WorkoutExercisesData {
	

	private int id;
	
	private int workout_id;
	
	private int exercise_id;
	
	private int alt_id;
	
	/**
	 * Backs setDay and getDay, so the accessor names differ from the field name.
	 */
	private int dag;
	
	private String name;
	
	private String img1;
	
	private String img2;
	
	private int reps;
	
	private int sets;
	
	private int rest;
	
	/**
	 * set1 to set5 are never filled by SyncParser, so after a sync they remain 0.
	 */
	private int set1;
	
	private int set2;
	
	private int set3;
	
	private int set4;
	
	private int set5;
	
	/**
	 * weight is a String here, as in SavedWorkoutExercisesData, and stays null after a sync.
	 */
	private String weight;
	
	/**
	 * youtube and desc are not read by SyncParser and stay null after a sync.
	 */
	private String youtube;
	
	private String desc;
	
	/**
	 * Reached through getGeneralImage and setGeneralImage, and left null by SyncParser.
	 */
	private String gen_img;
	
	private int worktime;
	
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
	 * @return the workout_id
	 */
	public int getWorkoutId() {
		return workout_id;
	}

	/**
	 * @param workout_id the id to set
	 */
	public void setWorkoutId(int workout_id) {
		this.workout_id = workout_id;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the img1
	 */
	public String getImage1() {
		return img1;
	}

	/**
	 * @param img1 the image
	 */
	public void setImage1(String img1) {
		this.img1 = img1;
	}
	
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc the desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	/**
	 * @return the img2
	 */
	public String getImage2() {
		return img2;
	}

	/**
	 * @param img2 the image
	 */
	public void setImage2(String img2) {
		this.img2 = img2;
	}
	
	/**
	 * @return the gen_img
	 */
	public String getGeneralImage() {
		return gen_img;
	}

	/**
	 * @param gen_img the image
	 */
	public void setGeneralImage(String gen_img) {
		this.gen_img = gen_img;
	}
	
	/**
	 * @return the exercise_id
	 */
	public int getExerciseId() {
		return exercise_id;
	}

	/**
	 * @param exercise_id the exercise id
	 */
	public void setExerciseId(int exercise_id) {
		this.exercise_id = exercise_id;
	}
	
	/**
	 * @param alt_id the alt_id to set
	 */
	public void setAltId(int alt_id) {
		this.alt_id = alt_id;
	}
	
	/**
	 * @return the alt_id
	 */
	public int getAltId() {
		return alt_id;
	}
	
	/**
	 * @param dag the dag to set
	 */
	public void setDay(int dag) {
		this.dag = dag;
	}
	
	/**
	 * @return the dag
	 */
	public int getDay() {
		return dag;
	}
	
	/**
	 * @return the youtube
	 */
	public String getYoutube() {
		return youtube;
	}

	/**
	 * @param youtube the youtube to set
	 */
	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}
	
	/**
	 * @param reps the reps to set
	 */
	public void setReps(int reps) {
		this.reps = reps;
	}
	
	/**
	 * @return the reps
	 */
	public int getReps() {
		return reps;
	}
	
	/**
	 * @param sets the sets to set
	 */
	public void setSets(int sets) {
		this.sets = sets;
	}
	
	/**
	 * @return the sets
	 */
	public int getSets() {
		return sets;
	}
	
	/**
	 * @param rest the rest to set
	 */
	public void setRest(int rest) {
		this.rest = rest;
	}
	
	/**
	 * @return the rest
	 */
	public int getRest() {
		return rest;
	}
	
	/**
	 * @param set1 the set1 to set
	 */
	public void setSet1(int set1) {
		this.set1 = set1;
	}
	
	/**
	 * @return the set1
	 */
	public int getSet1() {
		return set1;
	}
	
	/**
	 * @param set2 the set2 to set
	 */
	public void setSet2(int set2) {
		this.set2 = set2;
	}
	
	/**
	 * @return the set2
	 */
	public int getSet2() {
		return set2;
	}
	
	/**
	 * @param set3 the set3 to set
	 */
	public void setSet3(int set3) {
		this.set3 = set3;
	}
	
	/**
	 * @return the set3
	 */
	public int getSet3() {
		return set3;
	}
	
	/**
	 * @param set4 the set4 to set
	 */
	public void setSet4(int set4) {
		this.set4 = set4;
	}
	
	/**
	 * @return the set4
	 */
	public int getSet4() {
		return set4;
	}
	
	/**
	 * @param set5 the set5 to set
	 */
	public void setSet5(int set5) {
		this.set5 = set5;
	}
	
	/**
	 * @return the set5
	 */
	public int getSet5() {
		return set5;
	}
	
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	/**
	 * @return the weight
	 */
	public String getWeight() {
		return weight;
	}

	public int getWorktime() {
		return worktime;
	}

	public void setWorktime(int worktime) {
		this.worktime = worktime;
	}

}
