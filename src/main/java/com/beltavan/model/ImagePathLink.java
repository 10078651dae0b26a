/*
 * Plain holder pairing an image path with a click link; it is not Serializable.
 */
package com.beltavan.model;

/**
 * 图片路径和链接类
 * 
 * 
 */
public class ImagePathLink {

	/** ImagePath 小图 */
	private String imagePathC;
	/** ImagePath 大图 */
	private String imagePathG;
	/** 点击时的链接 */
	private String link;

	/**
	 * Sets only the small path and the link; imagePathG stays null until setImagePathG is called.
	 */
	public ImagePathLink(String imagePathC, String link) {
		this.imagePathC = imagePathC;
		this.link = link;
	}

	public String getImagePathC() {
		return imagePathC;
	}

	public void setImagePathC(String imagePathC) {
		this.imagePathC = imagePathC;
	}

	public String getImagePathG() {
		return imagePathG;
	}

	public void setImagePathG(String imagePathG) {
		this.imagePathG = imagePathG;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
