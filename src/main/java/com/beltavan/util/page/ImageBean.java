/*
 * Carries one image request from PageImageUtil's queue into PageImageCache and back to whoever
 * asked for it. The URL keys the request, and an adapter, the ImageLoadBack or the handler names
 * who is told when loading ends. The drawable, the bitmap or the cache-file path holds the result,
 * and reCount counts the tries. Cache readers check cacheFile first, then drawableImg, then
 * bitmapImg.
 */
package com.beltavan.util.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.beltavan.gaokao.adapter.ViewPagerAdapter;

import java.io.Serializable;

public class ImageBean implements Serializable {

	private String imageUrl;
	private Drawable drawableImg;
	private Bitmap bitmapImg;
	private ViewPagerAdapter viewPagerAdapter;
	private BaseAdapter baseAdapter;
	/**
	 * Starts at 1. The loader works on a bean only while this is below 4 and adds one after each
	 * failed try, so a bean gets at most three tries, at 1, 2 and 3.
	 */
	private int reCount = 1;
	/**
	 * Path of a file on external storage. The loader sets it only after that file has decoded into
	 * a drawable.
	 */
	private String cacheFile;
	private PageItemAdapter pageItemAdapter;
	private ImageLoadBack imageLoadBack;
	private Handler handler;
	public ImageBean() {
	}

	public ImageBean(String imageUrl) {	
		this.imageUrl = imageUrl;
	}
	public ImageBean(String imageUrl,BaseAdapter baseAdapter) {		
		this.imageUrl = imageUrl;
		this.baseAdapter = baseAdapter;		
	}
	public ImageBean(String imageUrl,ViewPagerAdapter viewPagerAdapter) {		
		this.imageUrl = imageUrl;
		this.viewPagerAdapter = viewPagerAdapter;		
	}
	/**
	 * Used by the static PageImageUtil.loadImage. The callback can be set only here, since there
	 * is no setter for it.
	 */
	public ImageBean(String imageUrl,ImageLoadBack imageLoadBack) {	
		this.imageUrl = imageUrl;
		this.imageLoadBack = imageLoadBack;	
	}
	/**
	 * Used by PageItemAdapter.loadImage, so that adapter is notified when the image arrives.
	 */
	public ImageBean(String imageUrl,PageItemAdapter pageItemAdapter) {		
		this.imageUrl = imageUrl;
		this.pageItemAdapter = pageItemAdapter;		
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Drawable getDrawableImg() {
		return drawableImg;
	}

	public void setDrawableImg(Drawable drawableImg) {
		this.drawableImg = drawableImg;
	}

	public int getReCount() {
		return reCount;
	}

	public void setReCount(int reCount) {
		this.reCount = reCount;
	}

	public String getCacheFile() {
		return cacheFile;
	}

	public void setCacheFile(String cacheFile) {
		this.cacheFile = cacheFile;
	}

	public PageItemAdapter getPageItemAdapter() {
		return pageItemAdapter;
	}

	public void setPageItemAdapter(PageItemAdapter pageItemAdapter) {
		this.pageItemAdapter = pageItemAdapter;
	}

	public ImageLoadBack getImageLoadBack() {
		return imageLoadBack;
	}

	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}

	public Bitmap getBitmapImg() {
		return bitmapImg;
	}

	public void setBitmapImg(Bitmap bitmapImg) {
		this.bitmapImg = bitmapImg;
	}

	public ViewPagerAdapter getViewPagerAdapter() {
		return viewPagerAdapter;
	}

	public void setViewPagerAdapter(ViewPagerAdapter viewPagerAdapter) {
		this.viewPagerAdapter = viewPagerAdapter;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	
}
