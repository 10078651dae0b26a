/*
 * Plain bean for one set of college enrollment figures, with scores and ranking kept as Strings
 * and a nullable Integer id. It is not Serializable, so it cannot travel as a Serializable extra
 * or inside a serialized object.
 */
package com.beltavan.model;

public class CollegeEnroll {
	private Integer id;
	private String annual_code;
	private String sta_score;
	private String min_ranking;
	private String ave_score;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getAnnual_code() {
		return annual_code;
	}
	public void setAnnual_code(String annual_code) {
		this.annual_code = annual_code;
	}
	public String getSta_score() {
		return sta_score;
	}
	public void setSta_score(String sta_score) {
		this.sta_score = sta_score;
	}
	public String getMin_ranking() {
		return min_ranking;
	}
	public void setMin_ranking(String min_ranking) {
		this.min_ranking = min_ranking;
	}
	public String getAve_score() {
		return ave_score;
	}
	public void setAve_score(String ave_score) {
		this.ave_score = ave_score;
	}
	
	
}
