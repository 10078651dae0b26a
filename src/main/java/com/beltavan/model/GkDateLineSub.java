/*
 * Serializable schedule entry with string fields and a subscription flag, all exposed through
 * plain accessors.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * One 高考日程 entry.
 */
public class GkDateLineSub implements Serializable {
	private String id;
	private String title;
	/**
	 * dates and datesunit are kept as separate strings; nothing here joins or parses them.
	 */
	private String dates;
	private String datesunit;
	private String content;
	/**
	 * Starts false until setIssubscibe runs.
	 */
	private boolean issubscibe;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getDatesunit() {
		return datesunit;
	}

	public void setDatesunit(String datesunit) {
		this.datesunit = datesunit;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIssubscibe() {
		return issubscibe;
	}

	public void setIssubscibe(boolean issubscibe) {
		this.issubscibe = issubscibe;
	}
}
