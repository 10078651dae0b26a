/*
 * Groups schedule entries under a title, date range, remark and year; getters and setters pass
 * fields through unchanged.
 */
package com.beltavan.model;

import java.util.List;

/**
 * 高考日程 month group; dateLineList holds its GkDateLineSub entries.
 */
public class GkDateLine {
	private String id;
	private String title;
	private String dateToDate;
	private String remark;
	private String year;
	/**
	 * Raw List with no element type check; the same list reference is stored and returned, so
	 * changes made through either side show in both.
	 */
	private List dateLineList;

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

	public String getDateToDate() {
		return dateToDate;
	}

	public void setDateToDate(String dateToDate) {
		this.dateToDate = dateToDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public List getDateLineList() {
		return dateLineList;
	}

	public void setDateLineList(List dateLineList) {
		this.dateLineList = dateLineList;
	}
}
