/*
 * Holds one enrollment-plan row as string fields with pass-through getters and setters; unlike
 * several neighbouring models it does not implement Serializable.
 */
package com.beltavan.model;

/**
 * 院校招生计划 row.
 */
public class CollegePlanSmall {
	/**
	 * All fields start null; nothing here validates them or supplies defaults.
	 */
	private String id;
	private String batch_code;
	private String annual_code;
	/**
	 * enroll_num and tuition are strings, so any arithmetic on them needs parsing first, and an
	 * unset one is null rather than 0.
	 */
	private String enroll_num;
	private String major_name;
	private String tuition;
	private String type;
	private String college_name;
	private String major_code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBatch_code() {
		return batch_code;
	}

	public void setBatch_code(String batch_code) {
		this.batch_code = batch_code;
	}

	public String getAnnual_code() {
		return annual_code;
	}

	public void setAnnual_code(String annual_code) {
		this.annual_code = annual_code;
	}

	public String getEnroll_num() {
		return enroll_num;
	}

	public void setEnroll_num(String enroll_num) {
		this.enroll_num = enroll_num;
	}

	public String getMajor_name() {
		return major_name;
	}

	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}

	public String getTuition() {
		return tuition;
	}

	public void setTuition(String tuition) {
		this.tuition = tuition;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCollege_name() {
		return college_name;
	}

	public void setCollege_name(String college_name) {
		this.college_name = college_name;
	}

	public String getMajor_code() {
		return major_code;
	}

	public void setMajor_code(String major_code) {
		this.major_code = major_code;
	}
}
