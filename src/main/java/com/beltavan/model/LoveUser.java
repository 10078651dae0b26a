/*
 * Keeps all six constructor values, but only name and portrait have getters; objid, objtype,
 * userid and area are stored with no accessor in this class.
 */
package com.beltavan.model;

/**
 * A user who liked an object (objid of objtype).
 */
public class LoveUser {
	private String objid;
	private String objtype;
	private String userid;
	private String name;
	private String area;
	private String portrait;

	public LoveUser(String objid, String objtype, String userid, String name, String area, String portrait) {
		this.objid = objid;
		this.objtype = objtype;
		this.userid = userid;
		this.name = name;
		this.area = area;
		this.portrait = portrait;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}
}
