/*
 * Contract for a selectable entry with a name and an id, usable with Java serialization.
 */
package com.beltavan.gaokao.adapter.bean;

import java.io.Serializable;

public interface SelecterItem extends Serializable{
	public String getName();
	public String getId();
}
