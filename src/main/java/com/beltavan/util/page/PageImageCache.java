/*
 * Lazily created singleton wrapping a HashMap from URL to ImageBean.
 */
package com.beltavan.util.page;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide memory cache of loaded images by URL. Callers lock on the instance.
 */
public class PageImageCache {
	private static PageImageCache instance;
	/**
	 * put replaces any entry for the same URL, and nothing here removes entries, so the map only
	 * grows for the life of the process.
	 */
	private Map<String, ImageBean> cache = new HashMap<String, ImageBean>();

	public static synchronized PageImageCache getInstance() {
		if (instance == null) {
			instance = new PageImageCache();
		}
		return instance;
	}

	public ImageBean get(String url) {
		return cache.get(url);
	}

	public void put(String url, ImageBean imageBean) {
		cache.put(url, imageBean);
	}
}
