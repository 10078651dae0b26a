// Stand-in for ShareSDK's onekeyshare OnekeyShare (a small replacement, not the real library): it sends
// nothing. It shares to the platform set, or else to the one a test picked from the platform list
// (testChoice); with neither the list is taken as closed. It keeps what it shared in lastShared and
// then reports completion to the callback on a worker thread, as the service does.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	/** For tests: the platform the user picks from the list when none was set. */
	public static volatile String testChoice;
	/** For tests: what the last share held, after the per-platform changes. */
	public static volatile Platform.ShareParams lastShared;

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
		params.values.put("notificationIcon", icon);
		params.values.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.values.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.values.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.values.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setUrl(String url) {
		params.values.put("url", url);
	}

	public void setComment(String comment) {
		params.values.put("comment", comment);
	}

	public void setSite(String site) {
		params.values.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.values.put("siteUrl", siteUrl);
	}

	public void setSilent(boolean silent) {
		params.values.put("silent", silent);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		final Platform plat = ShareSDK.getPlatform(platform != null ? platform : testChoice);
		if (plat == null)
			return;
		params.values.put("platform", plat.getName());
		customizeCallback.onShare(plat, params);
		lastShared = params;
		new Thread() {
			public void run() {
				callback.onComplete(plat, Platform.ACTION_SHARE, new HashMap<String, Object>());
			}
		}.start();
	}
}
