/*
 * Full-screen image viewer that takes a list of images from the launching intent and hands it to
 * ImageGalleryLoad. ImageGalleryLoad is started in initChildActivity, and its handler is stopped
 * in onDestroy.
 */
package com.beltavan.gaokao;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.beltavan.gaokao.help.ImageGalleryLoad;

import java.util.List;

public class ImageShowActivity extends BaseActivity {

	private RelativeLayout headLayout;
	private List imageList;
	private ImageGalleryLoad imageGalleryLoad;

	
	@Override
	public int getContentLayoutRes() {
		return R.layout.imagegallery;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// The "imageList" extra is passed on unchecked; a missing extra gives ImageGalleryLoad a
		// null list.
		imageList = (List) getIntent().getSerializableExtra("imageList");
		
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		imageGalleryLoad = new ImageGalleryLoad(ImageShowActivity.this, "4",
				imageList);
		imageGalleryLoad.ImageGalleryLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the gallery's handler when the screen is destroyed.
		imageGalleryLoad.getAdvHandler().kill();
	}

	@Override
	public String getPageTitle() {
		return "图片查看";
	}

}
