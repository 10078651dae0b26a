/*
 * Plain holder for a list id, a Pages reference and a reflash flag, all set by callers.
 */
package com.beltavan.util.page;

/**
 * The "updating / tap to refresh" row at the top of a paged list.
 */
public class PageReflash {
	private int itemListid;
	private Pages pages;
	private boolean reflash;

	public int getItemListid() {
		return itemListid;
	}

	public void setItemListid(int itemListid) {
		this.itemListid = itemListid;
	}

	public void setPages(Pages pages) {
		this.pages = pages;
	}

	public boolean isReflash() {
		return reflash;
	}

	public void setReflash(boolean reflash) {
		this.reflash = reflash;
	}
}
