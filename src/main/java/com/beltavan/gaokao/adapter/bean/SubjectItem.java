/*
 * Immutable id/name pair: both fields are set once in the constructor and only read afterwards.
 */
package com.beltavan.gaokao.adapter.bean;

/**
 * A keyword or subject tile: id is what is searched for, name what is shown.
 */
public class SubjectItem {
	private String id;
	private String name;

	public SubjectItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
