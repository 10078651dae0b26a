/*
 * Notification record with int id, objid, openflag and openscope plus title, description and
 * creation-time strings, all with pass-through accessors.
 */
package com.beltavan.model;

/**
 * 消息 (notification).
 */
public class UserNotification {
	private int id;
	private int objid;
	/**
	 * openflag and openscope are plain ints starting at 0; nothing here limits their values.
	 */
	private int openflag;
	private int openscope;
	private String title;
	private String titledesc;
	/**
	 * creatertime is kept as a string and never parsed here.
	 */
	private String creatertime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getObjid() {
		return objid;
	}

	public void setObjid(int objid) {
		this.objid = objid;
	}

	public int getOpenflag() {
		return openflag;
	}

	public void setOpenflag(int openflag) {
		this.openflag = openflag;
	}

	public int getOpenscope() {
		return openscope;
	}

	public void setOpenscope(int openscope) {
		this.openscope = openscope;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitledesc() {
		return titledesc;
	}

	public void setTitledesc(String titledesc) {
		this.titledesc = titledesc;
	}

	public String getCreatertime() {
		return creatertime;
	}

	public void setCreatertime(String creatertime) {
		this.creatertime = creatertime;
	}
}
