/*
 * Fetches a URL either as text, read line by line into one string, or as binary content handed to
 * a FileUtils that writes it under external storage. downFile creates a fresh FileUtils on each
 * call and keeps it, so setCanlce and getDownFileLength, called from another thread, reach the
 * copy in progress.
 */
package com.beltavan.util.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private String tag = "HttpDownloader";
	private boolean isCancel;
	private long downFileLength;
	private long fileLength;
	private boolean isDownLoaded;
	private FileUtils fileUtils;
	private URL url = null;

	/**
	 * 根据URL下载文件，前提是这个文件当中的内容是文本，函数的返回值就是文件当中的内容
	 * 
	 * @param urlStr
	 * @return
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// The InputStreamReader has no charset argument, so it decodes with the platform
			// default.
			buffer = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				// Line breaks are dropped, so "a\nb" comes back as "ab". On failure, the text read
				// so far, possibly empty, is returned.
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 根据URL下载文件，前提是这个文件当中的内容是二进制数据。
	 * 返回0表示下载成功，1表示文件已存在，-1表示下载失败，-2表示无法获取输入流
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		try {
			fileUtils = new FileUtils();
			// 判断文件是否已经存在
			if (fileUtils.isFileExist(path + fileName)) {
				// An existing file is never overwritten, and no connection is opened in that case.
				return 1;
			} else {
				inputStream = getInputStreamFromURL(urlStr);
				if (inputStream == null) {
					return -2;
				}
				File resultFile = fileUtils.write2SDFromInput(path, fileName,
						inputStream);
				// Null when creating or writing the file failed. A cancelled download still
				// returns 0, because a File is returned.
				if (resultFile == null) {
					return -1;
				}
				// 记录文件的大小
				downFileLength += fileUtils.getDownFileLength();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				// Errors from closing are only printed and do not change the returned code.
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 根据URL得到输入流
	 * 
	 * @param urlStr
	 * @return
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		// Returns null on a malformed URL or an I/O failure, which downFile turns into -2.
		HttpURLConnection urlConn;
		InputStream inputStream = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * This also sets the flag on the current FileUtils, so its copy loop stops after the chunk it
	 * has just read.
	 */
	public void setCanlce() {
		if (fileUtils != null) {
			fileUtils.setCanlce();
		}
		isCancel = true;
	}

	public boolean isCanlce() {
		return isCancel;
	}

	/**
	 * Reports the byte count of the FileUtils in use, or 0 before any downFile, rather than the
	 * summed downFileLength field.
	 */
	public int getDownFileLength() {
		return (int) (fileUtils != null ? fileUtils.getDownFileLength() : 0);
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isDownLoaded() {
		return isDownLoaded;
	}

	public void setDownLoaded(boolean isDownLoaded) {
		this.isDownLoaded = isDownLoaded;
	}

	public void setDownFileLength(long downFileLength) {
		this.downFileLength = downFileLength;
	}
}
