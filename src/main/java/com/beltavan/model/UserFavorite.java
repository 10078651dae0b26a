/*
 * Mutable favourite record that pairs an int id with the favoured object's objid and objtype
 * strings.
 */
package com.beltavan.model;

/**
 * 收藏 record.
 */
public class UserFavorite {
	private int id;
	private String objid;
	private String objtype;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}
}
