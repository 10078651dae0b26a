/*
 * Gallery whose fling moves exactly one item by replaying a D-pad arrow key instead of scrolling
 * with momentum. After each step it reports the direction to the Handler given through setHandler,
 * if there is one.
 */
package com.beltavan.util.advertisement;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery that moves one image per fling and tells the AdvHandler: 10001 previous, 10002 next.
 */
public class ImageGallery extends Gallery {
	private Handler handler;

	public ImageGallery(Context context) {
		super(context);
	}

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a rightward swipe, so it shows the previous item; zero or a
		// negative value goes to the next item.
		if (velocityX > 0) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			if (handler != null) {
				handler.sendEmptyMessage(10001);
			}
		} else {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			if (handler != null) {
				handler.sendEmptyMessage(10002);
			}
		}
		// Returning true marks the fling as handled, so the base Gallery adds no momentum scroll
		// on top of the single step.
		return true;
	}
}
