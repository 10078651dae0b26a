/*
 * Plain holder for the offered update's intro text, download url, display name and integer version
 * code.
 */
package com.beltavan.model;

/**
 * The latest app version the server offers.
 */
public class UpdateVersion {
	private String intro;
	private String url;
	private String versionName;
	/**
	 * versionCode starts at 0 until set; nothing in this class compares it with anything.
	 */
	private int versionCode;

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
