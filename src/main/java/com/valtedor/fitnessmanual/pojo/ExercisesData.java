package com.valtedor.fitnessmanual.pojo;

/**
 * Holder for one exercise. The image getters are named image1() to image4() and imageGeneral(),
 * without the get prefix the setters have. desc is only filled by DatabaseHelper.alternativeExercises.
 */
public class ExercisesData {

	private int id;

	private int group_id;

	private String name;

	private String main_muscle;

	private String other_muscles;

	private String equipment;

	private String level;

	private String type;

	private String force_type;

	private String img_gen;

	private String img1;

	private String img2;

	private String img3;

	private String img4;

	private String youtube;

	private String guide;

	private int status;

	private int locked;

	private String desc;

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
	 * @return the group_id
	 */
	public int getGroupId() {
		return group_id;
	}

	/**
	 * @param group_id the group_id to set
	 */
	public void setGroupId(int group_id) {
		this.group_id = group_id;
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
	 * @return the main_muscle
	 */
	public String getMainMuscle() {
		return main_muscle;
	}

	/**
	 * @param main_muscle the main_muscle to set
	 */
	public void setMainMuscle(String main_muscle) {
		this.main_muscle = main_muscle;
	}

	/**
	 * @return the other_muscles
	 */
	public String getOtherMuscles() {
		return other_muscles;
	}

	/**
	 * @param other_muscles the other_muscles to set
	 */
	public void setOtherMuscles(String other_muscles) {
		this.other_muscles = other_muscles;
	}

	/**
	 * @return the equipment
	 */
	public String getEquipment() {
		return equipment;
	}

	/**
	 * @param equipment the equipment to set
	 */
	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the force_type
	 */
	public String getForceType() {
		return force_type;
	}

	/**
	 * @param force_type the force_type to set
	 */
	public void setForceType(String force_type) {
		this.force_type = force_type;
	}

	/**
	 * @return the img_gen
	 */
	public String imageGeneral() {
		return img_gen;
	}

	/**
	 * @param img_gen the img_gen to set
	 */
	public void setImageGeneral(String img_gen) {
		this.img_gen = img_gen;
	}

	/**
	 * @return the img1
	 */
	public String image1() {
		return img1;
	}

	/**
	 * @param img1 the img1 to set
	 */
	public void setImage1(String img1) {
		this.img1 = img1;
	}

	/**
	 * @return the img2
	 */
	public String image2() {
		return img2;
	}

	/**
	 * @param img2 the img2 to set
	 */
	public void setImage2(String img2) {
		this.img2 = img2;
	}

	/**
	 * @return the img3
	 */
	public String image3() {
		return img3;
	}

	/**
	 * @param img3 the img3 to set
	 */
	public void setImage3(String img3) {
		this.img3 = img3;
	}

	/**
	 * @return the img4
	 */
	public String image4() {
		return img4;
	}

	/**
	 * @param img4 the img4 to set
	 */
	public void setImage4(String img4) {
		this.img4 = img4;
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
	 * @return the guide
	 */
	public String getGuide() {
		return guide;
	}

	/**
	 * @param guide the guide to set
	 */
	public void setGuide(String guide) {
		this.guide = guide;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the locked
	 */
	public int getLocked() {
		return locked;
	}

	/**
	 * @param locked the locked to set
	 */
	public void setLocked(int locked) {
		this.locked = locked;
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
}
