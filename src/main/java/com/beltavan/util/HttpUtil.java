/*
 * Runs GET or POST requests over HttpURLConnection: both public methods hand off to query, which
 * copies a POST request's headers and entity onto the connection when one is given. Any non-200
 * status or any exception gives null, and the connection is disconnected on every path.
 */
package com.beltavan.util;

import com.beltavan.gaokao.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

public class HttpUtil {
	/**
	 * Sends the request's URI, headers and entity; the body as UTF-8 text on HTTP 200, otherwise
	 * null.
	 */
	public static String queryStringForPost(HttpPost request) {
		return query(request.getURI().toString(), request);
	}

	public static String queryStringForGet(String url) {
		return query(url, null);
	}

	private static String query(String url, HttpPost request) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Constants.timeoutM is used for both the connect and the read timeout, in
			// milliseconds.
			conn.setConnectTimeout(Constants.timeoutM);
			conn.setReadTimeout(Constants.timeoutM);
			if (request != null) {
				conn.setRequestMethod("POST");
				for (Header header : request.getAllHeaders()) {
					// addRequestProperty keeps repeated header names instead of replacing them.
					conn.addRequestProperty(header.getName(), header.getValue());
				}
				HttpEntity entity = request.getEntity();
				if (entity != null) {
					if (entity.getContentType() != null) {
						// The content type is read from the entity, where HttpPost keeps it, not
						// from the request's header list.
						conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					}
					// setDoOutput has to come before getOutputStream, which otherwise throws.
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
				}
			}
			// Reading the response code sends the request and waits for it; every status other
			// than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
