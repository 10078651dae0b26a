/*
 * Supplies ad images to an ImageGallery, one view per Adv in dataItem, and loads each ad's image
 * URL through the ImageLoader singleton. getView either reuses a recycled ImageView or creates
 * one, then stretches it to fill the gallery cell. doScope is the AdvScope hook and moves the
 * gallery's selection to a position. loadImage is a separate path that turns a URL into a
 * Drawable. It checks this adapter's own map first and then the shared PageImageCache, and when
 * neither yields a drawable it queues an ImageBean carrying this adapter on PageImageUtil.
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
import com.beltavan.model.Adv;
import com.beltavan.util.advertisement.AdvScope;
import com.beltavan.util.advertisement.ImageGallery;
import com.beltavan.util.page.ImageBean;
import com.beltavan.util.page.PageImageCache;
import com.beltavan.util.page.PageImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页phone广告
 */
public class MainGalleryAdapter extends BaseAdapter implements AdvScope {
    /**
     * Gallery whose selected position doScope changes.
     */
    private ImageGallery homegallery;
    private Context context;
    /**
     * URL-to-Drawable map owned by this adapter, created lazily inside loadImage while the
     * PageImageCache lock is held; it can hold null values.
     */
    private Map imageList;
    private float density;
    /**
     * The 320 x 224 defaults survive only with the three-argument constructor; the five-argument
     * one overwrites both and hands them to MyGifView.
     */
    private int screenWidth = 320, screenHeight = 224;
    private List dataItem;

    private MyGifView myGifView;

    /**
     * Leaves myGifView null and keeps the default width and height.
     */
    public MainGalleryAdapter(Context context, ArrayList dataItem, ImageGallery gallery) {
        this.context = context;
        this.dataItem = dataItem;
        this.homegallery = gallery;
    }

    public MainGalleryAdapter(Context context, List dataItem, ImageGallery gallery, int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.context = context;
        this.dataItem = dataItem;
        this.homegallery = gallery;
        myGifView = new MyGifView(context, screenWidth, screenHeight);
    }

    @Override
    public int getCount() {
        // The count follows the size of the list passed in, so it changes as that list changes.
        return this.dataItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Adv; callers that need the ad must read dataItem
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each element of dataItem must be an Adv, otherwise this cast throws.
        Adv currentAdv = (Adv) dataItem.get(position);

        ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
        Gallery.LayoutParams mLayoutParams = new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);

        ImageView i;

        // This adapter only ever creates ImageViews, so a recycled view is cast straight back to
        // one.
        if (convertView == null) {
            i = new ImageView(this.context);
        } else {
            i = (ImageView) convertView;
        }

        // Scale type and layout parameters are set on every call so that new and recycled views
        // end up configured the same way.
        i.setScaleType(mScaleType);
        i.setLayoutParams(mLayoutParams);

        // The test_small resource is passed for both drawable arguments of the loader call.
        ImageLoader.getInstance().displayImage(currentAdv.getAdvimage(), i,
                R.drawable.test_small, R.drawable.test_small);

        return i;
    }

    public void doScope(int position) {

        homegallery.setSelection(position);

    }

    /**
     * Example: on a first call with a URL found in neither cache, isdraw stays false, so an
     * ImageBean is queued and null is returned. If the shared cache holds a drawable for the URL,
     * that drawable is copied into imageList, and later calls return it from the map without
     * touching the shared cache.
     */
    public Drawable loadImage(String urlStr) {
        boolean isdraw = false;
        Drawable data = null;
        // Locking on the PageImageCache singleton keeps the map check and the shared-cache read
        // together against other code that locks on the same object.
        synchronized (PageImageCache.getInstance()) {
            if (imageList == null)
                imageList = new HashMap();

            if (imageList.get(urlStr) != null) {
                data = (Drawable) imageList.get(urlStr);
                isdraw = true;
            }
            // 判断图片缓存池有么有这个图片
            else if (PageImageCache.getInstance().get(urlStr) != null) {
                ImageBean item = PageImageCache.getInstance().get(urlStr);

                if (item.getCacheFile() != null) {
                    // If decoding the file throws or gives nothing, isdraw stays false and the URL is
                    // queued below; a file that gives nothing has its entry dropped so it is queued.
                    try {
                        data = Drawable.createFromPath(item.getCacheFile());
                        isdraw = data != null;
                        if (data == null)
                            PageImageCache.getInstance().put(urlStr, null);
                    } catch (Exception e) {
                    }
                } else if (item.getDrawableImg() != null) {
                    data = item.getDrawableImg();
                    isdraw = true;
                } else if (item.getBitmapImg() != null) {
                    data = new BitmapDrawable(context.getResources(),
                            item.getBitmapImg());
                    isdraw = true;
                }

                // Whatever data holds is stored, including null; a null entry reads back as null,
                // so the next call falls through to the shared cache again.
                imageList.put(urlStr, data);
            }
        }
        // 没有图片，加入队列
        if (!isdraw) {
            // Every call that ends without a drawable queues a new ImageBean, under the
            // PageImageUtil singleton's lock.
            synchronized (PageImageUtil.getInstance()) {
                ImageBean imgcache = new ImageBean(urlStr, this);
                PageImageUtil.getInstance().put(imgcache);
            }
        }
        return data;
    }

}
