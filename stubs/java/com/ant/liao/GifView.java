// Stand-in for com.ant.liao.GifView (a GIF view library no registry serves): a small replacement view,
// not the real library. It shows the resource as a drawable, runs it if the drawable animates, and
// draws it at the size given by setShowDimension.
package com.ant.liao;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	public enum GifImageType {
		COVER
	}

	private int showWidth;
	private int showHeight;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
		if (getDrawable() instanceof Animatable)
			((Animatable) getDrawable()).start();
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		setScaleType(ScaleType.FIT_XY);
		requestLayout();
	}

	public void setGifImageType(GifImageType type) {
		// COVER shows the first frame until decoding ends; here the drawable is decoded at once, so it
		// is shown straight away.
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0 && showHeight > 0)
			setMeasuredDimension(showWidth, showHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
