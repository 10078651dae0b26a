/*
 * Declares one accessor, getFavid, giving a String id.
 */
package com.beltavan.model;

public interface UserFavInterface {

	
	public String getFavid();
}
