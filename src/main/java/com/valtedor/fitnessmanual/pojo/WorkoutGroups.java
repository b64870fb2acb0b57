package com.valtedor.fitnessmanual.pojo;

/**
 * Holder for one workout group. SyncParser reads its desc from the JSON key "description".
 */
public class WorkoutGroups {

	private int id;

	private String name;

	private String desc;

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
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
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
