/*
 * Major record implementing UserFavInterface; every field has a plain getter and setter that pass
 * values through unchanged.
 */
package com.beltavan.model;

/**
 * 专业 (major).
 */
public class Majorkind implements UserFavInterface {
	/**
	 * All string fields start null and are never validated here.
	 */
	private String id;
	private String kind_code;
	private String kind_name;
	private String kind_type;
	private String kind_major_class;
	private String kind_major_class_type;
	private String kind_explain;
	/**
	 * favid stays null until setFavid runs.
	 */
	private String favid;
	/**
	 * praise is an int, so it starts at 0 rather than null.
	 */
	private int praise;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKind_code() {
		return kind_code;
	}

	public void setKind_code(String kind_code) {
		this.kind_code = kind_code;
	}

	public String getKind_name() {
		return kind_name;
	}

	public void setKind_name(String kind_name) {
		this.kind_name = kind_name;
	}

	public String getKind_type() {
		return kind_type;
	}

	public void setKind_type(String kind_type) {
		this.kind_type = kind_type;
	}

	public String getKind_major_class() {
		return kind_major_class;
	}

	public void setKind_major_class(String kind_major_class) {
		this.kind_major_class = kind_major_class;
	}

	public String getKind_major_class_type() {
		return kind_major_class_type;
	}

	public void setKind_major_class_type(String kind_major_class_type) {
		this.kind_major_class_type = kind_major_class_type;
	}

	public String getKind_explain() {
		return kind_explain;
	}

	public void setKind_explain(String kind_explain) {
		this.kind_explain = kind_explain;
	}

	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}
}
