/*
 * Serializable summary bean for one college that implements UserFavInterface through getFavid.
 * Every data field is a String; the only non-String is the isSelect flag.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 院校摘要信息
 * 
 */
public class CollegeSmall implements Serializable ,UserFavInterface{
	/**
	 * No constructor is declared, so the default one leaves every String null and isSelect false.
	 */
	private String id;
	private String college_no;
	private String batch_code;
	private String college_name;
	private String college_addr;
	private String college_feature;
	private String picture_addr;
	private String college_net;
	private String college_location;
	private String college_phone;
	private String college_explain;
	//院校点赞数
	private String praise;
	private String annual_code;
	private String total_score;
	
	/**
	 * Defaults to false and changes only through setSelect.
	 */
	private boolean isSelect;//是否选中
	
	private String favid;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCollege_no() {
		return college_no;
	}
	public void setCollege_no(String college_no) {
		this.college_no = college_no;
	}
	public String getBatch_code() {
		return batch_code;
	}
	public void setBatch_code(String batch_code) {
		this.batch_code = batch_code;
	}
	public String getCollege_name() {
		return college_name;
	}
	public void setCollege_name(String college_name) {
		this.college_name = college_name;
	}
	public String getCollege_addr() {
		return college_addr;
	}
	public void setCollege_addr(String college_addr) {
		this.college_addr = college_addr;
	}
	public String getCollege_feature() {
		return college_feature;
	}
	public void setCollege_feature(String college_feature) {
		this.college_feature = college_feature;
	}
	public String getPicture_addr() {
		return picture_addr;
	}
	public void setPicture_addr(String picture_addr) {
		this.picture_addr = picture_addr;
	}
	public String getCollege_net() {
		return college_net;
	}
	public void setCollege_net(String college_net) {
		this.college_net = college_net;
	}
	public String getCollege_location() {
		return college_location;
	}
	public void setCollege_location(String college_location) {
		this.college_location = college_location;
	}
	public String getCollege_phone() {
		return college_phone;
	}
	public void setCollege_phone(String college_phone) {
		this.college_phone = college_phone;
	}
	public String getCollege_explain() {
		return college_explain;
	}
	public void setCollege_explain(String college_explain) {
		this.college_explain = college_explain;
	}
	/**
	 * The praise count is a String, so sorting or summing needs parsing first.
	 */
	public String getPraise() {
		return praise;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public String getAnnual_code() {
		return annual_code;
	}
	public void setAnnual_code(String annual_code) {
		this.annual_code = annual_code;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	/**
	 * The isSelect/setSelect pair follows bean naming and exposes the flag as the boolean property
	 * select.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * Implements UserFavInterface's getFavid; it is null until setFavid is called.
	 */
	@Override
	public String getFavid() {
		return favid;
	}
	public void setFavid(String favid) {
		this.favid = favid;
	}
}
