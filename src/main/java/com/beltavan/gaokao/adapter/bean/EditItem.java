/*
 * Pairs a sequence number with an edit string; both are set through the two-argument constructor
 * or the setters.
 */
package com.beltavan.gaokao.adapter.bean;

public class EditItem {

	private int seq;
	private String editString;

	public EditItem() {
	}

	public EditItem(int seq, String editString) {
		this.seq = seq;
		this.editString = editString;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getEditString() {
		return editString;
	}

	public void setEditString(String editString) {
		this.editString = editString;
	}
}
