/*
 * Serializable bean for one score record whose values, including total and major score, are all
 * Strings.
 */
package com.beltavan.model;

import java.io.Serializable;

public class MainScore implements Serializable {

	/**
	 * <p>Title:MainScore</p>
	 * <p>Description:主成绩信息</p>
	 */
	private String id;
	/**
	 * The Javadoc above id describes the whole class; no constructor is declared, so every field
	 * starts null.
	 */
	private String type;
	private String batch_code;
	private String total_score;
	private String major_score;
	private String annual_code;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getBatch_code() {
		return batch_code;
	}
	public void setBatch_code(String batch_code) {
		this.batch_code = batch_code;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	public String getMajor_score() {
		return major_score;
	}
	public void setMajor_score(String major_score) {
		this.major_score = major_score;
	}
	public String getAnnual_code() {
		return annual_code;
	}
	public void setAnnual_code(String annual_code) {
		this.annual_code = annual_code;
	}
	
	
	
}
