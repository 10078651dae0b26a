/*
 * Downloads images over HttpURLConnection through open, either into a file at a given path that
 * doubles as a cache, or decoded straight into a Bitmap.
 */
package com.beltavan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltavan.gaokao.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	/**
	 * Downloads url into the file at path, unless that file is already there.
	 */
	public static File returnFile(String path, String url) throws IOException {
		File file = new File(path);
		// An existing non-empty file counts as already downloaded; an empty one is fetched again.
		if (file.exists() && file.length() > 0) {
			return file;
		}
		InputStream in = open(url);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			out.close();
			// On a read or write failure the partial file is deleted, so a later call doesn't take
			// it as already downloaded.
			file.delete();
			throw e;
		} finally {
			in.close();
		}
		out.close();
		return file;
	}

	public static Bitmap returnBitMap(String url) {
		// Stays null if opening or reading fails, or if the stream can't be decoded.
		Bitmap bitmap = null;
		try {
			InputStream in = open(url);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static InputStream open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constants.timeoutM);
		conn.setReadTimeout(Constants.timeoutM);
		conn.setDoInput(true);
		// getInputStream connects and throws IOException on failure, including error status codes.
		return conn.getInputStream();
	}
}
