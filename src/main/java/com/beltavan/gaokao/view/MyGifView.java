/*
 * Blank view whose only setup is fixed layout params of the given width and height.
 */
package com.beltavan.gaokao.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder view sized to the gallery (width x height).
 */
public class MyGifView extends View {

	public MyGifView(Context context, int width, int height) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}
}
