// Stand-in for ShareSDK's onekeyshare OneKeyShareCallback, the default share listener (a small
// replacement, not the real library): it logs the outcome.
package cn.sharesdk.onekeyshare;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements PlatformActionListener {
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Log.i("OneKeyShare", "share to " + plat.getName() + " complete");
	}

	public void onError(Platform plat, int action, Throwable t) {
		Log.e("OneKeyShare", "share to " + plat.getName() + " failed", t);
	}

	public void onCancel(Platform plat, int action) {
		Log.i("OneKeyShare", "share to " + plat.getName() + " cancelled");
	}
}
