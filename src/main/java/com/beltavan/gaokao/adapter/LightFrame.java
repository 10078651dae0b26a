/*
 * Rebuilds a row of framed ImageViews inside R.id.main_Gallery_1 on every doScope call, one per
 * item. The current index gets home_light_frame and every other item gets home_dark_frame. Frame
 * size comes from the width and height set through the setters once a width is set; otherwise each
 * frame fills the width and wraps its height.
 */
package com.beltavan.gaokao.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavan.gaokao.R;
import com.beltavan.util.advertisement.AdvScope;

public class LightFrame implements AdvScope {
	private Activity activity;
	private int totalItem;
	private float density;
	
	/**
	 * -1 means unset, but only the width is checked before the stored size is used.
	 */
	private int imageWidth = -1;
	private int imageHeight = -1;
	
	public LightFrame(Activity activity,int totalItem,float density){
		this.activity = activity;
		this.totalItem = totalItem;
		this.density = density;
	}
	
	public void doScope(int currentIndex){
		 // Every call removes the previous frames and creates totalItem new ones.
		 LinearLayout ll = (LinearLayout) activity.findViewById(R.id.main_Gallery_1);
		 ll.removeAllViews();

		 ViewGroup.LayoutParams params;
		 Gallery.LayoutParams galleryParams = new Gallery.LayoutParams(imageWidth, imageHeight);

		// Once a width is set, the stored height is used as is. A height left at -1 has the same
		// value as MATCH_PARENT.
		if(imageWidth != -1)
			params = galleryParams;
	    else
	    	params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		for (int i = 0; i < totalItem; i++) {
      ImageView imageView = new ImageView(activity);
      imageView.setLayoutParams(params);
      // An index outside 0 to totalItem - 1 leaves every frame dark.
      if(i == currentIndex) {
    	  imageView.setBackgroundResource(R.drawable.home_light_frame);
      } else {
    	  imageView.setBackgroundResource(R.drawable.home_dark_frame);
      }
      
      // The padding is 2 dp scaled by density; for example, a density of 1.5 gives 3 px on each
      // side.
      imageView.setPadding((int)(2*density),(int)(2*density),(int)(2*density),(int)(2*density));
      ll.addView(imageView);
    }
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
