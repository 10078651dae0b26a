/*
 * Stores an id and name set once; no getters expose them.
 */
package com.beltavan.model;

/**
 * 我的目标: a chosen college.
 */
public class MyTarget {
	private String id;
	private String name;

	public MyTarget(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
