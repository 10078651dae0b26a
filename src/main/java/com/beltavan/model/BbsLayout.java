/*
 * Serializable bean for one forum board entry. Every field, including the counts and the
 * is-prefixed flags, is a String, so callers must parse or compare text themselves.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 论坛的Layout
 * 
 */
public class BbsLayout implements Serializable {
	
	private String id;
	private String name;
	private String dycount;
	private String tzcount;
	private String isdy;
	private String ismyla;
	private String isallla;
	private String img;
	private String isLineImg;
	
	public BbsLayout() {
		
	}
	
	/**
	 * Takes every field except id, which stays null until setId; the no-argument constructor
	 * leaves all nine fields null.
	 */
	public BbsLayout(String name,String dycount,String tzcount,String isdy,
			String ismyla,String isallla,String img,String isLineImg) {
		this.name = name;
		this.dycount = dycount;
		this.tzcount = tzcount;
		this.isdy = isdy;
		this.ismyla = ismyla;
		this.isallla = isallla;
		this.img = img;
		this.isLineImg = isLineImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDycount() {
		return dycount;
	}

	public void setDycount(String dycount) {
		this.dycount = dycount;
	}

	public String getTzcount() {
		return tzcount;
	}

	public void setTzcount(String tzcount) {
		this.tzcount = tzcount;
	}

	public String getIsdy() {
		return isdy;
	}

	public void setIsdy(String isdy) {
		this.isdy = isdy;
	}

	public String getIsmyla() {
		return ismyla;
	}

	public void setIsmyla(String ismyla) {
		this.ismyla = ismyla;
	}

	public String getIsallla() {
		return isallla;
	}

	public void setIsallla(String isallla) {
		this.isallla = isallla;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIsLineImg() {
		return isLineImg;
	}

	public void setIsLineImg(String isLineImg) {
		this.isLineImg = isLineImg;
	}
	
}
