/*
 * Callback that receives a loaded image as both a Drawable and a Bitmap.
 */
package com.beltavan.util.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoadBack {
	void afterLoad(Drawable drawable, Bitmap bitmap);
}
