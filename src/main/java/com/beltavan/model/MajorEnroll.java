/*
 * Plain bean for one major's enrollment row, with count, average, max, min and order all stored as
 * Strings and an Integer id that is null until set. It is not Serializable, so it cannot go into
 * an Intent as a Serializable extra.
 */
package com.beltavan.model;

public class MajorEnroll {
	private Integer id;
	private String major_name;
	private String enroll_num;
	private String ave_score;
	private String max_score;
	private String min_score;
	private String annual_code;
	private String score_order;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getMajor_name() {
		return major_name;
	}
	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}
	public String getEnroll_num() {
		return enroll_num;
	}
	public void setEnroll_num(String enroll_num) {
		this.enroll_num = enroll_num;
	}
	/**
	 * Score strings must be parsed before comparing, because as text "9" sorts after "10".
	 */
	public String getAve_score() {
		return ave_score;
	}
	public void setAve_score(String ave_score) {
		this.ave_score = ave_score;
	}
	public String getMax_score() {
		return max_score;
	}
	public void setMax_score(String max_score) {
		this.max_score = max_score;
	}
	public String getMin_score() {
		return min_score;
	}
	public void setMin_score(String min_score) {
		this.min_score = min_score;
	}
	public String getAnnual_code() {
		return annual_code;
	}
	public void setAnnual_code(String annual_code) {
		this.annual_code = annual_code;
	}
	public String getScore_order() {
		return score_order;
	}
	public void setScore_order(String score_order) {
		this.score_order = score_order;
	}
	

	
}
