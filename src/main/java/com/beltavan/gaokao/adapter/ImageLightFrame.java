/*
 * Draws a row of dot indicators, one per item, into the activity's R.id.ll layout. The current dot
 * is marked by disabling it, and the others stay enabled. doScope moves that mark from the old
 * index to the new one, keeping exactly one dot disabled.
 */
package com.beltavan.gaokao.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavan.gaokao.R;
import com.beltavan.util.advertisement.AdvScope;

public class ImageLightFrame implements AdvScope {
	private Activity activity;
	private int totalItem;
	private float density;
	
	private int imageWidth = -1;
	private int imageHeight = -1;
	
	/**
	 * Indexed the same way as the items they stand for.
	 */
	private ImageView[] dots;
	/**
	 * Starts at 0 to match dots[0], which the constructor disables.
	 */
	private int currentIndex = 0;
	
	public ImageLightFrame(Activity activity,int totalItem,float density){
		this.activity = activity;
		this.totalItem = totalItem;
		this.density = density;
		
		dots = new ImageView[totalItem];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		
		 LinearLayout ll = (LinearLayout) activity.findViewById(R.id.ll);
		 // Clearing first means that building a new instance replaces the old dots instead of
		 // appending to them.
		 ll.removeAllViews();
		for (int i = 0; i < totalItem; i++) {
		      ImageView imageView = new ImageView(activity);
		      imageView.setImageResource(R.drawable.dot);
		      imageView.setEnabled(true);
		      imageView.setLayoutParams(params);
		      // The padding is in raw pixels and is not scaled by density.
		      imageView.setPadding(15, 15, 15, 15);
		      ll.addView(imageView);
		      dots[i] = imageView;
		    }
		// Requires totalItem to be at least 1; with 0 this index is out of bounds.
		dots[0].setEnabled(false);
	}
	

	
	public void doScope(int currentIndex){
		// Out-of-range and unchanged indexes are ignored. For example, with 4 items and current 0,
		// doScope(2) disables dot 2, re-enables dot 0 and stores 2, while doScope(4) does nothing.
		if (currentIndex < 0 || currentIndex > totalItem - 1 || this.currentIndex == currentIndex) {
			return;
		}
		dots[currentIndex].setEnabled(false);
		dots[this.currentIndex].setEnabled(true);
		this.currentIndex = currentIndex;
	}



	public int getImageWidth() {
		return imageWidth;
	}



	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}



	public int getImageHeight() {
		return imageHeight;
	}



	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
