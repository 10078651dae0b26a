/*
 * Serializable bean for one image of a forum post, holding a base URL, several size-named URL
 * variants, an int cid and a title. It must stay Serializable if instances sit in BbsContent's
 * image list when that post is serialized.
 */
package com.beltavan.model;

import java.io.Serializable;

/**
 * 论坛文章的图片
 * 
 */
public class BbsContentimg implements Serializable {
	private Integer id;
	private String title;
	private String imgurl;
	private int cid;
	private String imgurl640;
	private String imgurl160;
	private String imgurl95;
	private String imgurl10;
	private String ctitle;
	
	public BbsContentimg() {
		
	}
	
	/**
	 * Sets the seven given fields; id and ctitle stay null until their setters run.
	 */
	public BbsContentimg(String title,String imgurl,int cid,String imgurl640,
			String imgurl160,String imgurl95,String imgurl10) {
		this.title = title;
		this.imgurl = imgurl;
		this.cid = cid;
		this.imgurl640 = imgurl640;
		this.imgurl160 = imgurl160;
		this.imgurl95 = imgurl95;
		this.imgurl10 = imgurl10;
	}
	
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getImgurl640() {
		return imgurl640;
	}

	public void setImgurl640(String imgurl640) {
		this.imgurl640 = imgurl640;
	}

	public String getImgurl160() {
		return imgurl160;
	}

	public void setImgurl160(String imgurl160) {
		this.imgurl160 = imgurl160;
	}

	public String getImgurl95() {
		return imgurl95;
	}

	public void setImgurl95(String imgurl95) {
		this.imgurl95 = imgurl95;
	}

	public String getImgurl10() {
		return imgurl10;
	}

	public void setImgurl10(String imgurl10) {
		this.imgurl10 = imgurl10;
	}

	public String getCtitle() {
		return ctitle;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}
	
}
