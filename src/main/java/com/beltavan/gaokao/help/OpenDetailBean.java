/*
 * Immutable holder: name and value are fixed at construction and exposed only through getters.
 */
package com.beltavan.gaokao.help;

/**
 * One name/value row of a detail dialog.
 */
public class OpenDetailBean {
	private String name;
	private String value;

	public OpenDetailBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
