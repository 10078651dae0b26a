/*
 * Mutable holder for one upload candidate: name, path, extension, decoded bitmap and byte length,
 * plus picResId to tell picked images from the add tile.
 */
package com.beltavan.model;

import android.graphics.Bitmap;

/**
 * An image picked for upload; picResId 0 is a picked image, otherwise the "add" tile.
 */
public class SelectImg {
	private String name;
	private String path;
	private String imgExt;
	private int picResId;
	/**
	 * The bitmap is held by reference; nothing here copies or recycles it.
	 */
	private Bitmap bitmap;
	/**
	 * length is a long that starts at 0 until setLength runs.
	 */
	private long length;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImgExt() {
		return imgExt;
	}

	public void setImgExt(String imgExt) {
		this.imgExt = imgExt;
	}

	public int getPicResId() {
		return picResId;
	}

	public void setPicResId(int picResId) {
		this.picResId = picResId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}
}
