/*
 * Edits the share parameters by platform name: three exact, case-sensitive name matches each clear
 * one image field, and every other platform's parameters pass through untouched.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 此类是用于动态设置某平台的分享内容的回调
 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// The literal comes first in equals, so a platform whose name is null matches nothing
		// instead of throwing.
		if ("TencentWeibo".equals(platform.getName())) {
			paramsToShare.setImageUrl(null);
		}
		if ("QQ".equals(platform.getName())) {
			// Only this platform has its local image path cleared; the other two lose the image
			// URL instead.
			paramsToShare.setImagePath(null);
		}
		if ("QZone".equals(platform.getName())) {
			paramsToShare.setImageUrl(null);
		}
	}
}
