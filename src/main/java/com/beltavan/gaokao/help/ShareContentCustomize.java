/*
 * Customises share parameters per platform: for each of the three platform names checked it clears
 * the image URL or the image path before sharing, and it leaves every other platform's parameters
 * unchanged.
 */
package com.beltavan.gaokao.help;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomize implements ShareContentCustomizeCallback{

	private String title;
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// 部分平台分享时去掉图片
		if ("TencentWeibo".equals(platform.getName())) {
			paramsToShare.setImageUrl(null);
		}
		if ("QQ".equals(platform.getName())) {
			paramsToShare.setImagePath(null);
		}
		if ("QZone".equals(platform.getName())) {
			paramsToShare.setImageUrl(null);
		}
	}
	
	public ShareContentCustomize() {
	}

	public ShareContentCustomize(String title) {
		this.title = title;
	}
}
