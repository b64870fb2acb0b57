package com.valtedor.fitnessmanual.pojo;

/**
 * Holder for one top exercise. The general image and youtube come from the joined exercise row
 * (DatabaseHelper.fetchTopExercises).
 */
public class TopExercises {

	private int id;

	private int exercise_id;

	private String name;

	private String img_gen;

	private String youtube;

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
	 * @return the exercise_id
	 */
	public int getExerciseId() {
		return exercise_id;
	}

	/**
	 * @param exercise_id the exercise_id to set
	 */
	public void setExerciseid(int exercise_id) {
		this.exercise_id = exercise_id;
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
	 * @return the img_gen
	 */
	public String getImageGeneral() {
		return img_gen;
	}

	/**
	 * @param img_gen the img_gen to set
	 */
	public void setImageGeneral(String img_gen) {
		this.img_gen = img_gen;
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
}
