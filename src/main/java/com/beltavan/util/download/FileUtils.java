/*
 * Writes an input stream to a file under the external storage root, which is captured once at
 * construction and prefixed to every relative name. write2SDFromInput creates the directory and
 * the file, copies in 1024-byte chunks while counting bytes, and checks a cancel flag that another
 * thread can set through setCanlce.
 */
package com.beltavan.util.download;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	private String tag = "FileUtils";
	private int FILESIZE = 4 * 1024;
	private String SDPATH;
	private boolean isCancel;
	private long downFileLength;
	
	public String getSDPATH() {
		return SDPATH;
	}

	public FileUtils() {
		// 得到当前外部存储设备的目录
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile leaves an existing file in place, and the FileOutputStream opened on it
		// later truncates it.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public File createSDDir(String dirName) {
		// mkdir creates only the last path element, so the parent must already exist. An existing
		// directory is left as it is.
		File dir = new File(SDPATH + dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * 判断SD卡上的文件或文件夹是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		BufferedInputStream reader = null;
		// This clears any earlier cancel, so setCanlce only takes effect once copying has begun.
		setCancel(false);
		downFileLength = 0;
		try {
			createSDDir(path);
			// path should end with a separator: "ads/" with "a.jpg" gives SDPATH + "ads/a.jpg",
			// inside the new directory.
			file = createSDFile(path + fileName);
			reader = new BufferedInputStream(input);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int temp;
			while ((temp = reader.read(buffer)) != -1 && !isCancel()) {
				output.write(buffer, 0, temp);
				// 下载文件的大小
				downFileLength += temp;
			}
			// A cancelled copy deletes the file but still returns the non-null File object.
			if (isCancel()) {
				reader.close();
				output.close();
				reader = null;
				output = null;
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed read or write removes the partial file and gives null.
			if (file != null) {
				file.delete();
				file = null;
			}
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public void setCanlce() {
		setCancel(true);
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public long getDownFileLength() {
		return downFileLength;
	}

	public void setDownFileLength(long downFileLength) {
		this.downFileLength = downFileLength;
	}
}
