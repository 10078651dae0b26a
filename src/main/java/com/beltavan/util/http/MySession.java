/*
 * Lazily created process singleton holding the values that describe this client: platform, a
 * random session id, app version, device model, device id and screen size in pixels.
 * Instance(Context) builds it once from the application context. The no-argument Instance returns
 * null until that has run, so the first call must pass a Context.
 */
package com.beltavan.util.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.beltavan.gaokao.Constants;
import com.beltavan.util.RandomGUID;

/**
 * The client values InterApp sends as request headers.
 */
public class MySession {
	private static MySession session;

	private String platform = "android";
	private String session_id;
	private String version;
	private String model;
	private String imei;
	private String windowSize;

	private MySession(Context context) {
		// A fresh random id per process, since the singleton is built only once.
		session_id = new RandomGUID().valueAfterMD5;
		try {
			// A failing package lookup leaves version null, and Constants.versionName stands in
			// below.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		if (version == null) {
			version = Constants.versionName;
		}
		model = Build.MODEL;
		try {
			// getDeviceId can throw, for example a SecurityException without the phone-state
			// permission. The empty catch leaves imei null, which triggers the fallback.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (imei == null || imei.equals("")) {
			// A missing or empty device id is replaced by a random MD5 hex value, so it changes
			// between processes.
			imei = new RandomGUID().valueAfterMD5;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first, for example 1080X1920.
		windowSize = dm.widthPixels + "X" + dm.heightPixels;
	}

	public static synchronized MySession Instance(Context context) {
		if (session == null) {
			// Using the application context keeps the singleton from holding on to an Activity.
			session = new MySession(context.getApplicationContext());
		}
		return session;
	}

	public static MySession Instance() {
		return session;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSession_id() {
		return session_id;
	}

	public String getVersion() {
		return version;
	}

	public String getModel() {
		return model;
	}

	public String getImei() {
		return imei;
	}

	public String getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(String windowSize) {
		this.windowSize = windowSize;
	}
}
