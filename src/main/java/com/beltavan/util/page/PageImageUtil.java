/*
 * Loads images in the background for a shared cache. loadImage answers from PageImageCache, and on
 * a miss put adds an ImageBean to Constants.imageQueue and starts a LoadImageTask. Each task takes
 * the queue head through get, tries a weekly file cache on external storage and falls back to a
 * downloaded bitmap. It then caches the bean, sends it to the handler, which redraws the bean's
 * adapters, and calls the bean's ImageLoadBack.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beltavan.gaokao.Constants;
import com.beltavan.util.DateUtil;
import com.beltavan.util.ImageUtil;
import com.beltavan.util.SDCardUtil;
import com.beltavan.util.SimpleCrypto;

import java.io.File;

public class PageImageUtil {

	public static PageImageUtil instance;
	public static boolean isRun = false;
	boolean optFlag = false;
	/**
	 * Bundle key under which a loaded bean travels from the task to the handler.
	 */
	private static String imageBeanKey = "imageBeanKey";

	/**
	 * The first call creates the instance and its handler. The handler binds to the calling
	 * thread's Looper, so this first call must come from a thread that has one, normally the UI
	 * thread.
	 */
	public static synchronized PageImageUtil getInstance() {
		if (instance == null) {
			instance = new PageImageUtil();
		}
		return instance;
	}

	/**
	 * 图片存储
	 * 
	 * @param imageBean
	 */
	@SuppressWarnings("unchecked")
	public synchronized void put(ImageBean imageBean) {
		if (optFlag) {
			try {
				this.wait();
			} catch (Exception e) {
			}
		} else {
			optFlag = true;
			try {
				ImageBean imageBeanTemp = null;				
				// A URL that already has a cache entry is neither queued nor loaded again. This
				// also ends any retry once a try has cached the bean.
				synchronized (PageImageCache.getInstance()) {
					imageBeanTemp = PageImageCache.getInstance().get(imageBean.getImageUrl());					
				}
				if (imageBeanTemp == null) {
					// ImageBean does not override equals, so this keeps out only the very same
					// bean object.
					if (!Constants.imageQueue.contains(imageBean)) {
						Constants.imageQueue.add(imageBean);
					}
					// Each call that reaches this line starts one task. That task takes whatever
					// bean is at the head of the queue, which need not be the one just added.
					LoadImageTask task = new LoadImageTask();
					task.execute("");
				}
			} catch (Exception e) {
			}
			optFlag = false;
			this.notify();
		}
	}

	public synchronized ImageBean get() {
		ImageBean imageBean = null;
		if (optFlag) {
			try {
				this.wait();
			} catch (Exception e) {
			}
		} else {
			optFlag = true;
			try {
				if (Constants.imageQueue.size() > 0) {
					imageBean = (ImageBean) Constants.imageQueue.get(0);

					Constants.imageQueue.remove(0);
				}
			} catch (Exception e) {
			}
			optFlag = false;
			this.notify();
		}
		return imageBean;
	}

	/**
	 * 从缓存中读取图片
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            资源
	 * @return Drawable对象
	 */
	@SuppressWarnings("unchecked")
	public static Drawable loadImage(Context context, String url,
			ImageLoadBack imageLoadBack) {
		// On a cache hit the drawable is returned at once. A bean holding only a bitmap has it
		// wrapped in a BitmapDrawable. On a miss this returns null and queues the URL, and the
		// callback later gets the result.
		boolean isLoaded = false;
		Drawable drawable = null;
		synchronized (PageImageCache.getInstance()) {
			if (PageImageCache.getInstance().get(url) != null) {
				ImageBean imageBean = PageImageCache.getInstance()
						.get(url);
				if (imageBean.getCacheFile() != null) {
					try {
						drawable = Drawable.createFromPath(imageBean.getCacheFile());
						// A missing or unreadable file is no hit; its entry is dropped so the
						// image is queued again.
						isLoaded = drawable != null;
						if (drawable == null)
							PageImageCache.getInstance().put(url, null);
					} catch (Exception e) {
					}
				} else if (imageBean.getDrawableImg() != null) {
					drawable = imageBean.getDrawableImg();
					isLoaded = true;
				} else if (imageBean.getBitmapImg() != null) {
					drawable = new BitmapDrawable(
							context.getResources(),
							imageBean.getBitmapImg());
					isLoaded = true;
				}
			}
		}
		if (!isLoaded) {
			synchronized (PageImageUtil.getInstance()) {
				PageImageUtil.getInstance().put(
						new ImageBean(url, imageLoadBack));
			}
		}
		return drawable;
	}

	/**
	 * 开启一各图片加入任务
	 * 
	 */
	private class LoadImageTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				ImageBean imageBean = null;
				synchronized (PageImageUtil.getInstance()) {
					imageBean = PageImageUtil.getInstance().get();
				}
				try {
					// Skips null or blank URLs and beans whose reCount has reached 4. The bean has
					// already left the queue.
					if (imageBean != null && imageBean.getReCount() < 4
							&& imageBean.getImageUrl() != null
							&& !imageBean.getImageUrl().trim().equals("")) {
						Drawable drawableImg = null;
						Bitmap bitmapImg = null;
						// Because && binds tighter than ||, the file cache is tried when external
						// storage is present, mounted and passes isAvaiableSpace(5), or else when
						// Constants.imageCache holds fewer than 30 entries.
						if ((Environment.getExternalStorageDirectory() != null
								&& !(Environment.getExternalStorageDirectory()+ "").toLowerCase().equals("null"))
								&& SDCardUtil.hadSDCard() && SDCardUtil.isAvaiableSpace(5)|| Constants.imageCache.size() < 30) {
							try {
								// The folder is named by the first string that getThisWeek returns
								// in yyyyMMdd form. The file name is the encrypted URL.
								String[] tihsWeek = DateUtil.getThisWeek("yyyyMMdd");
								File file = new File(SDCardUtil.getSDPATH()
										+ Constants.imageCachePath
										+ tihsWeek[0] + "/");
								file.mkdirs();
								File imageFile;
								String imagePath;
								if (file.exists()) {
									imagePath = SDCardUtil.getSDPATH()
											+ Constants.imageCachePath
											+ tihsWeek[0] + "/"
											+ SimpleCrypto.encrypt("123456", imageBean.getImageUrl());
									imageFile = ImageUtil.returnFile(imagePath,imageBean.getImageUrl());
									drawableImg = Drawable.createFromPath(imageFile.toString());																 
									// cacheFile is set only when the file decodes, so the bean
									// cached below sends readers to the file only then.
									if (drawableImg != null) {
										imageBean.setCacheFile(imagePath);
									}
									// The bean is cached even when decoding failed, and the bitmap
									// branch below then fills it in.
									synchronized (PageImageCache.getInstance()) {
										PageImageCache.getInstance().put(imageBean.getImageUrl(),imageBean);
									}
								}
							} catch (Exception e) {
							}
						}
						// Runs when the file step was skipped, failed or threw. The downloaded
						// bitmap goes on the bean, and cache readers wrap it.
						if (drawableImg == null) {
							bitmapImg = ImageUtil.returnBitMap(imageBean.getImageUrl());
							imageBean.setBitmapImg(bitmapImg);							
							synchronized (PageImageCache.getInstance()) {
								PageImageCache.getInstance().put(imageBean.getImageUrl(),imageBean);
							}
						}
						Message msg = new Message();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putSerializable(imageBeanKey, imageBean);
						msg.setData(bundle);
						handler.sendMessage(msg);
						// Runs on the background thread. At most one of the two arguments is
						// non-null.
						if (imageBean.getImageLoadBack() != null) {
							imageBean.getImageLoadBack().afterLoad(drawableImg,bitmapImg);
						}

					}
				} catch (Exception e) {
					// A failed try requeues the same bean with reCount one higher. After a third
					// failure it is queued at 4 and then skipped.
					e.printStackTrace();					
					if (imageBean != null && imageBean.getReCount() < 4
							&& imageBean.getImageUrl() != null
							&& !imageBean.getImageUrl().trim().equals("")) {
						imageBean.setReCount(imageBean.getReCount() + 1);
						synchronized (PageImageUtil.getInstance()) {
							PageImageUtil.getInstance().put(imageBean);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
	}
	
	/**
	 * Runs on the creating thread's looper. It redraws the bean's adapters, whose rows then find
	 * the image in the cache.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.e("eoe", "handleMessage 111");
				Bundle bundle = msg.getData();
				ImageBean imageBean = (ImageBean) bundle.getSerializable(imageBeanKey);
				if (imageBean != null) {
					try {
						Log.e("eoe", "imageBean!=null");
						if (imageBean.getPageItemAdapter() != null) {
							imageBean.getPageItemAdapter().notifyDataSetChanged();
						}
						if (imageBean.getBaseAdapter() != null) {	
							Log.e("eoe", "getBaseAdapter().notifyDataSetChanged");
							imageBean.getBaseAdapter().notifyDataSetChanged();
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("eoe", e.toString());
					}
				}
			}
		}
	};
	
	
}
