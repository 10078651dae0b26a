/*
 * Serializable news article implementing UserFavInterface; id is an int while every count, time,
 * image, status and content field is a string, all with pass-through getters and setters.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 资讯 (news article).
 */
public class News implements UserFavInterface, Serializable {
	/**
	 * id is an int and starts at 0 until setId runs.
	 */
	private int id;
	private String title;
	private String notes;
	/**
	 * viewcount, favoritecount, lovecount and commentcount are strings, so numeric use needs
	 * parsing and an unset count is null rather than 0.
	 */
	private String viewcount;
	private String typename;
	/**
	 * publishtime is kept as the string it was given; nothing here parses it.
	 */
	private String publishtime;
	private String favoritecount;
	private String lovecount;
	private String commendstatus;
	private String ntype;
	private String source;
	private String commentcount;
	/**
	 * image1 and image2 are independent strings, and either may be null.
	 */
	private String image1;
	private String image2;
	private String content;
	/**
	 * favid stays null until setFavid runs.
	 */
	private String favid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getViewcount() {
		return viewcount;
	}

	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getFavoritecount() {
		return favoritecount;
	}

	public void setFavoritecount(String favoritecount) {
		this.favoritecount = favoritecount;
	}

	public String getLovecount() {
		return lovecount;
	}

	public void setLovecount(String lovecount) {
		this.lovecount = lovecount;
	}

	public String getCommendstatus() {
		return commendstatus;
	}

	public void setCommendstatus(String commendstatus) {
		this.commendstatus = commendstatus;
	}

	public String getNtype() {
		return ntype;
	}

	public void setNtype(String ntype) {
		this.ntype = ntype;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}
}
