/*
 * Plain serializable record for one forum reply; every field is read and written only through its
 * own getter and setter, with ids and counts held as ints and texts and times as strings.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 贴子回复 (a reply in a topic).
 */
public class BbsReply implements Serializable {
	/**
	 * Int fields start at 0 and strings at null until their setters run, so a 0 id can also mean
	 * the id was never set.
	 */
	private int cid;
	private int createrId;
	private int ffcount;
	private int id;
	private int reid;
	private int status;
	private String content;
	private String createrName;
	/**
	 * createrTime is kept as the string it was given; nothing here parses it.
	 */
	private String createrTime;
	private String title;
	private String portrait;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getCreaterId() {
		return createrId;
	}

	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}

	public int getFfcount() {
		return ffcount;
	}

	public void setFfcount(int ffcount) {
		this.ffcount = ffcount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getReid() {
		return reid;
	}

	public void setReid(int reid) {
		this.reid = reid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public String getCreaterTime() {
		return createrTime;
	}

	public void setCreaterTime(String createrTime) {
		this.createrTime = createrTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
}
