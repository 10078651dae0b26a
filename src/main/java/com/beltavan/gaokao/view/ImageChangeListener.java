package com.beltavan.gaokao.view;

public interface ImageChangeListener {
	/**
	 * Receives the new position as an int when the image changes.
	 */
	public void onChange(int pos);
}
