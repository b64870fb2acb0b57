package com.valtedor.fitnessmanual.pojo;

/**
 * Holder for one exercise group. SyncParser fills it from "groups" (the JSON key "sorting"
 * goes to setSort), DatabaseHelper.fetchGroups from the groups table.
 */
public class ExerciseGroups {

	private int id;

	private String name;

	private int active;

	private int sorting;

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
	 * @return the active
	 */
	public int getActive() {
		return active;
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(int active) {
		this.active = active;
	}

	/**
	 * @return the sorting
	 */
	public int getSort() {
		return sorting;
	}

	/**
	 * @param sorting the sorting to set
	 */
	public void setSort(int sorting) {
		this.sorting = sorting;
	}
}
