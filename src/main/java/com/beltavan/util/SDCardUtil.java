/*
 * Static checks on external storage: whether it is mounted, whether its free bytes reach a
 * megabyte count, and its root path with a trailing slash.
 */
package com.beltavan.util;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {
	public static boolean hadSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isAvaiableSpace(int mb) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The long cast comes before the multiplication, so 4096 MB gives 4294967296 bytes instead
		// of overflowing int.
		return stat.getAvailableBytes() >= (long) mb * 1024 * 1024;
	}

	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory() + "/";
	}
}
