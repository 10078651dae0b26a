/*
 * Serializable bean for one home-page advert, held by HomeInfo. It must stay Serializable because
 * HomeInfo is sent as a broadcast extra.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 首页的广告
 * 
 */
public class Adv implements Serializable {
	
	private int id;
	private String advimage;//广告图
	private String advtitle;//广告标题
	private String advurl;//广告链接
	private String typeid;//广告链接类别
	private String openflag;
	
	/**
	 * Leaves every field at its default: id is 0 and the strings are null until the setters fill
	 * them.
	 */
	public Adv() {
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAdvimage() {
		return advimage;
	}

	public void setAdvimage(String advimage) {
		this.advimage = advimage;
	}

	public String getAdvtitle() {
		return advtitle;
	}

	public void setAdvtitle(String advtitle) {
		this.advtitle = advtitle;
	}

	public String getAdvurl() {
		return advurl;
	}

	public void setAdvurl(String advurl) {
		this.advurl = advurl;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getOpenflag() {
		return openflag;
	}

	public void setOpenflag(String openflag) {
		this.openflag = openflag;
	}
	
	
	
}
