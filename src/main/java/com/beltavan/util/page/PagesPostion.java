/*
 * Mutable holder for a single int position.
 */
package com.beltavan.util.page;

public class PagesPostion {
	private int postion;

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
