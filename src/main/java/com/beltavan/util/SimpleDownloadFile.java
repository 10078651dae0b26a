/*
 * Downloads a URL to a file on an AsyncTask and reports through abstract hooks that subclasses
 * supply: befor() before the task runs, start() once the response code is below 400, progress()
 * with the running byte count, and after() with a result code. download() launches the task, and
 * setCancel(true) is polled between reads to stop the copy. The response's content length is kept
 * for getFileSize().
 */
package com.beltavan.util;

import android.os.AsyncTask;

import com.beltavan.inter.InterApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

	public abstract class SimpleDownloadFile{
			private String downloadUrl;
			private String toPath; 
			/**
			 * The background task reads this after each buffer, so setting it from another thread
			 * stops the copy at the next read.
			 */
			private boolean isCancel;
			private String apkName;
		    private int fileSize;
		    
		    public SimpleDownloadFile(String downloadUrl,String toPath,String apkName){
					this.downloadUrl=downloadUrl;
					this.toPath=toPath;
					this.apkName=apkName;
				}
				
				/**
				 * Each call starts a new task that writes to the same target file; the string
				 * passed to execute is not read.
				 */
				public void download(){
					DownloadTask task=new DownloadTask(downloadUrl,toPath,apkName);
					task.execute("");
				}
				public abstract void start();
				public abstract void progress(int curSize);
				public abstract void after(int flag);
				public abstract void befor();
				public int getFileSize() {
					return fileSize;
				}
				public void setFileSize(int fileSize) {
					this.fileSize = fileSize;
				}
				public boolean isCancel() {
					return isCancel;
				}
				public void setCancel(boolean isCancel) {
					this.isCancel = isCancel;
				}
			private class DownloadTask extends AsyncTask<String, String, String> {
				private String downloadUrl;
				private String toPath;
			    private int curSize;
			    /**
			     * after() receives 0 when the copy finishes or is cancelled and -2 on an
			     * IOException. It stays -1 when the response code is 400 or higher, or when
			     * another exception ends the task before the copy completes.
			     */
			    private int result = -1;
			    private String apkName;
			   
			    public DownloadTask(String downloadUrl, String toPath,String apkName) {
			        this.downloadUrl = downloadUrl;
			        this.toPath = toPath;
			        this.apkName=apkName;
			        
			    }
			   
			    @Override
			    public String doInBackground(String... params) {
			        try {
			        	Thread.sleep(100);
						File filePath=new File(toPath);
						filePath.mkdirs();
						// toPath is joined directly to apkName, so it must end with a path
						// separator.
						File file = new File(this.toPath+apkName);
			            
			        	HttpURLConnection conn = null;
			        	FileOutputStream output = null;
			        	InputStream is = null;
			            try {
							URL url = new URL(downloadUrl );
							conn = (HttpURLConnection)url.openConnection();
							InterApp.InitCommonParams(conn);
							is = conn.getInputStream();
							 // getContentLength returns -1 when the server sends no length, and
							 // that value is stored as is.
							 setFileSize(conn.getContentLength());
							 output = new FileOutputStream(file);
						
			            conn.connect();
			            // Returning here skips start() and leaves result at -1.
			            if(conn.getResponseCode() >= 400){
			               return null;
			            }else{
                            // start() and progress() run on the background thread, so subclasses
                            // must post any UI updates themselves.
                            start();
			        		byte[] buffer = new byte[1024];
			             	int len = 0;
			                // Cancellation is checked only after each read of up to 1024 bytes
			                // returns, so a read that blocks delays it.
			                while ((len = is.read(buffer)) != -1 && !isCancel()) {
			                    output.write(buffer, 0, len);
			                    curSize += len;
			                    progress(curSize);
			                }
			                   if(isCancel()){
			                       is.close();
			               	       output.close();
			               		   is =null;
			               		   output =null;
								    // The cancelled file is deleted, but result is still set to 0
								    // below, so after() can tell a cancel from a completed
								    // download only through isCancel().
								    file.delete();	
			
			               }
			               result = 0;
			               }
					} catch (IOException e) {
						e.printStackTrace();
			            // A read or write that fails partway reaches after() as -2, and the
			            // partial file is removed.
			            result = -2;
			            file.delete();
					}finally{
			        	conn.disconnect();
			        	try {
							output.close();
							is.close();
										
							} catch (IOException e) {
								e.printStackTrace();
							}
			        }
			
				
			        } catch (Exception e) {
						
						e.printStackTrace();
					}
			        return "";
			    }
			   
			    @Override
			    protected void onPreExecute(){
			    	// Runs on the thread that called download(), before doInBackground starts.
			    	befor();
			    }
			    
			    @Override
				public void onPostExecute(String unused) {
					 // Runs on the main thread after doInBackground returns, passing the result
					 // code.
					 after(result);
			    } 
		}
			
}
