/*
 * Supplies ImageViews for a Gallery of image URLs. Each URL is loaded through the ImageLoader
 * singleton, with test_small passed as its fallback drawable. As an AdvScope, doScope moves the
 * gallery's selection. loadImage is a separate path that resolves a URL to a Drawable. It checks
 * this adapter's own map first, then a PageImageCache entry (cache file, drawable or bitmap). If
 * nothing is found, it queues an ImageBean on PageImageUtil for download.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.view.MyGifView;
import com.beltavan.util.advertisement.AdvScope;
import com.beltavan.util.advertisement.ImageGallery;
import com.beltavan.util.page.ImageBean;
import com.beltavan.util.page.PageImageCache;
import com.beltavan.util.page.PageImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGalleryAdapter extends BaseAdapter implements AdvScope {
	private Context context;
	private List dataItem;
	private ImageGallery homegallery;

	private MyGifView myGifView;

	/**
	 * The 320 by 224 defaults only remain with the three-argument constructor. That constructor
	 * also leaves myGifView null.
	 */
	private int screenWidth = 320;
	private int screenHeight = 224;
	private float density;

	/**
	 * Created lazily inside the PageImageCache lock and maps a URL to its resolved Drawable. A
	 * stored null looks the same as a miss on the next lookup.
	 */
	private Map imageList;

	public ImageGalleryAdapter(Context context, ArrayList dataItem, ImageGallery homegallery) {
		this.context = context;
		this.dataItem = dataItem;
		this.homegallery = homegallery;
	}

	public ImageGalleryAdapter(Context context, List dataItem, ImageGallery homegallery, int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.context = context;
		this.dataItem = dataItem;
		this.homegallery = homegallery;
		myGifView = new MyGifView(context, screenWidth, screenHeight);
	}

	@Override
	public int getCount() {
		return dataItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the URL at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Entries must be Strings; any other type throws here, because nothing catches it.
		String imagePathLink = (String) dataItem.get(position);

		ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.MATCH_PARENT);

		ImageView imageView;
		// A reused convertView is assumed to be an ImageView created by this method.
		if (convertView == null) {
			imageView = new ImageView(context);
		}else{
			imageView = (ImageView)convertView;
		}
		imageView.setScaleType(scaleType);
		imageView.setLayoutParams(layoutParams);
		// The same test_small resource is passed for both of the loader's drawable arguments.
		ImageLoader.getInstance().displayImage(imagePathLink, imageView,R.drawable.test_small,R.drawable.test_small);

		return imageView;
	}

	/**
	 * Called with the new index; it just moves the gallery to that position.
	 */
	public void doScope(int position) {
		homegallery.setSelection(position);
	}

	public Drawable loadImage(String imagePathLink) {
		Drawable d = null;
		boolean result = false;

		// 获取缓存
		synchronized (PageImageCache.getInstance()) {
			// Synchronizing on the cache singleton serializes map creation and cache reads with
			// other code that locks the same object.
			if (imageList == null) {
				imageList = new HashMap();
			}
			// Lookup order is: local map, then the cache entry's file, then its drawable, then its
			// bitmap. The first non-null source wins. For example, an entry with only a bitmap is
			// wrapped in a BitmapDrawable and stored in the map, so the next call is a local hit.
			if (imageList.get(imagePathLink) != null) {
				// 直接设置为drawable
				d = (Drawable) imageList.get(imagePathLink);
				result = true;
			} else if (PageImageCache.getInstance().get(imagePathLink) != null) {
				ImageBean ib = PageImageCache.getInstance().get(imagePathLink);
				// 如果存在地址缓存文件
				if (ib.getCacheFile() != null) {
					try {
						d = Drawable.createFromPath(ib.getCacheFile());
						// A missing or unreadable file is no hit; its entry is dropped so the
						// image is queued again.
						result = d != null;
						if (d == null)
							PageImageCache.getInstance().put(imagePathLink, null);
					} catch (Exception ex) {
					}
				} else if (ib.getDrawableImg() != null) {
					d = ib.getDrawableImg();
					result = true;
				} else if (ib.getBitmapImg() != null) {
					d = new BitmapDrawable(context.getResources(), ib
							.getBitmapImg());
					result = true;
				}
				// Stored even when d is null, for example when the entry has none of the three
				// sources.
				imageList.put(imagePathLink, d);
			}
		}

		// Any miss, including an unreadable cache file, queues this adapter's ImageBean and
		// returns null for now.
		if (!result) {
			// 缓存中没有，放入下载队列
			synchronized (PageImageUtil.getInstance()) {
				PageImageUtil.getInstance().put(new ImageBean(imagePathLink, this));
			}
		}
		return d;
	}
}
