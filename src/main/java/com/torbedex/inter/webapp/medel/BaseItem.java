package com.torbedex.inter.webapp.medel;

import com.beltavan.gaokao.adapter.bean.SelecterItem;

/**
 * A plain id/name choice for the selector screens.
 */
public class BaseItem implements SelecterItem {
	/**
	 * Both values are fixed by the constructor and returned unchanged by the getters.
	 */
	private String id;
	private String name;

	public BaseItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
