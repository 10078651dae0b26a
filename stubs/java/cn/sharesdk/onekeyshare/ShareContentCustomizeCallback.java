// Stand-in for ShareSDK's onekeyshare ShareContentCustomizeCallback (a small replacement, not the real library).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
