/*
 * Shows a fixed list of views as ViewPager pages, treating each one as an ImageView that gets the
 * shared click listener and an image from loadImage. loadImage looks a URL up first in this
 * adapter's own map, then in the PageImageCache singleton, whose entry can yield a cache file
 * path, a Drawable or a Bitmap. When neither has a usable image, it queues a new ImageBean for the
 * URL, holding this adapter, in the PageImageUtil singleton and returns null. The caller then
 * shows a transparent placeholder.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.beltavan.util.page.ImageBean;
import com.beltavan.util.page.PageImageCache;
import com.beltavan.util.page.PageImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	private View.OnClickListener itemOnClickListener;
	/**
	 * Raw map from URL to Drawable, created lazily inside loadImage under the cache lock; it may
	 * hold null values, which later lookups treat as misses.
	 */
	private Map imageList;
	private Context context;
	
	public ViewPagerAdapter(Context context,List<View> views){
		this.context = context;
        this.views = views;
    }

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		// A null list gives zero pages rather than failing.
		return views != null?views.size():0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Every view in the list must be an ImageView, or this cast throws ClassCastException.
		ImageView imageView = (ImageView)views.get(position);
		imageView.setOnClickListener(itemOnClickListener);
		// Returning false leaves the touch unconsumed, so the view's own handling, and with it the
		// click listener, still runs.
		imageView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return false;
			}
		});
		((ViewPager) container).addView(imageView, 0);
		Drawable drawable = loadImage("http://images.example/upload/photo3/2014/0320/channel/adv_1395326784579.jpg");
		if(drawable!=null){
			imageView.setImageDrawable(drawable);
		}else{
			imageView.setImageResource(android.R.color.transparent);
		}
		// The view itself is the page key, which is what the identity check in isViewFromObject
		// relies on.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Nothing is persisted, and restoreState ignores what it gets.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	
	public View.OnClickListener getItemOnClickListener() {
		return itemOnClickListener;
	}

	public void setItemOnClickListener(View.OnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}
	
	/**
	 * Returns the image if it is already known and null otherwise; a null result always comes with
	 * a load request queued below.
	 */
	public Drawable loadImage(String vaImgURL){
		boolean from_cache = false;
		Drawable drawable = null;
		
		synchronized (PageImageCache.getInstance()) {	
			if(imageList == null){
				imageList = new HashMap();
			}
			if(imageList.get(vaImgURL)!=null){
				drawable = (Drawable)imageList.get(vaImgURL);
				from_cache =true;
			}else if(PageImageCache.getInstance().get(vaImgURL)!=null){
				ImageBean imgBean = PageImageCache.getInstance().get(vaImgURL);
				// Sources are tried in a fixed order: cache file path first, then a held Drawable,
				// then a Bitmap.
				if(imgBean.getCacheFile()!=null){
					try {
						drawable = Drawable.createFromPath(imgBean.getCacheFile());
						// A missing or unreadable file is no hit; its entry is dropped so the
						// image is queued again.
						from_cache = drawable != null;
						if (drawable == null)
							PageImageCache.getInstance().put(vaImgURL, null);
					} catch (Exception e) {
					}
					
				}else if(imgBean.getDrawableImg()!=null){
					
					drawable = imgBean.getDrawableImg();
					from_cache = true;
				}else if(imgBean.getBitmapImg()!=null){
					
					// The bitmap is wrapped with the context's resources so it gets the screen
					// density.
					drawable = new BitmapDrawable(context.getResources(),imgBean.getBitmapImg());
					from_cache = true;
				}
				// The result is remembered even when it is null; a null entry still misses at the
				// first check next time.
				imageList.put(vaImgURL, drawable);
			}
			
		}
		
		// not cached yet: queue the image for loading
		if(!from_cache){
			synchronized (PageImageUtil.getInstance()) {
				// Each miss queues a fresh bean, so repeated calls for an image that is not yet
				// loaded add repeated requests.
				PageImageUtil.getInstance().put(new ImageBean(vaImgURL,this));
				
			}
			
		}
		
		return drawable;
	}

}
