/*
 * Serializable bean for one forum post, with int counters, three image URLs, author data and a raw
 * image list. It implements UserFavInterface through getFavid. HomeInfo holds three of these, so
 * the whole object, including the elements of bbsContentimgList, must serialize when HomeInfo is
 * put into an Intent.
 */
package com.beltavan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛的文章内容
 * 
 */
public class BbsContent implements Serializable,UserFavInterface {
	/**
	 * Integer rather than int, so an id that was never set reads as null, while the int counters
	 * below read as 0.
	 */
	private Integer id;
	private String title;
	private String content;
	private int layoutid;
	private int ffcount;
	private int sccount;
	private int vcount;
	private String imgurl1;
	private String imgurl2;
	private String imgurl3;
	private int createrId;
	private String createrTime;
	private int status;
	private int istop;
	private String contentsumm;
	private String layout;
	private int zhancount;
	private String createrName;
	private String userName;
	private String portrait;
	/**
	 * A raw List with no element type: callers must cast the elements, and whatever it holds must
	 * be Serializable for this object to serialize.
	 */
	private List bbsContentimgList;
	private String favid;
	private int isjh;
	
	public BbsContent() {
		
	}
	
	/**
	 * Sets the twelve given fields only. id, createrTime, contentsumm, layout, zhancount,
	 * createrName, userName, portrait, the image list, favid and isjh stay null or 0.
	 */
	public BbsContent(String title,String content,int layoutid,int ffcount,int sccount,
			int vcount,String imgurl1,String imgurl2,String imgurl3,int createrId,int status,int istop) {
		this.title = title;
		this.content = content;
		this.layoutid = layoutid;
		this.ffcount = ffcount;
		this.sccount = sccount;
		this.vcount = vcount;
		this.imgurl1 = imgurl1;
		this.imgurl2 = imgurl2;
		this.imgurl3 = imgurl3;
		this.createrId = createrId;
		this.status = status;
		this.istop = istop;
	}
	
	/**
	 * Same as the twelve-argument constructor plus createrTime; the other unset fields keep their
	 * defaults.
	 */
	public BbsContent(String title,String content,int layoutid,int ffcount,int sccount,
			int vcount,String imgurl1,String imgurl2,String imgurl3,int createrId,String createrTime,int status,int istop) {
		this.title = title;
		this.content = content;
		this.layoutid = layoutid;
		this.ffcount = ffcount;
		this.sccount = sccount;
		this.vcount = vcount;
		this.imgurl1 = imgurl1;
		this.imgurl2 = imgurl2;
		this.imgurl3 = imgurl3;
		this.createrId = createrId;
		this.createrTime = createrTime;
		this.status = status;
		this.istop = istop;
	}
	
	/**
	 * Returns null for posts built by either constructor until setId is called.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLayoutid() {
		return layoutid;
	}

	public void setLayoutid(int layoutid) {
		this.layoutid = layoutid;
	}

	public int getFfcount() {
		return ffcount;
	}

	public void setFfcount(int ffcount) {
		this.ffcount = ffcount;
	}

	public int getSccount() {
		return sccount;
	}

	public void setSccount(int sccount) {
		this.sccount = sccount;
	}

	public int getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public int getCreaterId() {
		return createrId;
	}

	public void setCreaterId(int createrId) {
		this.createrId = createrId;
	}

	public String getCreaterTime() {
		return createrTime;
	}

	public void setCreaterTime(String createrTime) {
		this.createrTime = createrTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public String getContentsumm() {
		return contentsumm;
	}

	public void setContentsumm(String contentsumm) {
		this.contentsumm = contentsumm;
	}

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this post.
	 */
	public List getBbsContentimgList() {
		return bbsContentimgList;
	}

	public void setBbsContentimgList(List bbsContentimgList) {
		this.bbsContentimgList = bbsContentimgList;
	}

	public int getZhancount() {
		return zhancount;
	}

	public void setZhancount(int zhancount) {
		this.zhancount = zhancount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	/**
	 * Implements UserFavInterface's getFavid; it returns null until setFavid is called.
	 */
	@Override
	public String getFavid() {
		return favid;
	}

	public void setFavid(String favid) {
		this.favid = favid;
	}

	public int getIsjh() {
		return isjh;
	}

	public void setIsjh(int isjh) {
		this.isjh = isjh;
	}
	
}
