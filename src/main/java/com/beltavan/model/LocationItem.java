/*
 * Serializable area entry: the name is fixed at construction, while the selection flag can change
 * later through setSelect.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * An area name in the location selector and whether it is the chosen one.
 */
public class LocationItem implements Serializable {
	private String name;
	private boolean select;

	public LocationItem(String name, boolean select) {
		this.name = name;
		this.select = select;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
