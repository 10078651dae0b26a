/*
 * Runs one update check at a time: a background task compares the server's version code with
 * Constants.version and, when it is higher, hands the intro, version name and URL to doUdate. From
 * there control passes through the handler by message code: 5 asks the user and starts the
 * download, 4 shows the progress dialog once the download starts, and 6 warns that no SD card is
 * present. The download callbacks drive the progress bar and, on success, the install.
 */
package com.beltavan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.UpdateVersion;

import java.io.File;
import java.util.Arrays;

/**
 * Checks for a newer version, asks the user, downloads the APK to this app's own files folder,
 * where no other app can replace it, and opens the installer only after the file's package and
 * signatures match this app.
 */
public class CheckVersion
{
	private Activity context;
	/**
	 * Static, so every instance shares this guard: a second start call is ignored until the
	 * running task clears it.
	 */
	private static boolean isStart = false;
	private ProgressDialog mypDialog;
	private String apkName;
	private String downloadToPath;
	
	private String apkLoName;
	
	private String downloadUrl;
	
	private boolean isDownloading = false;
	
	private String apkIntro;
	
	public CheckVersion(Activity context) 
    {	    
		this.context  = context;
    }
	
	/**
	 * Same body as syncResumeStart; both start a check only when none is running.
	 */
	public void syncStart() 
	{
		if (!isStart) 
		{
			GetDateTask getDateTask = new GetDateTask();
			getDateTask.execute("");
			isStart = true;
		}
	}
	
	public void syncResumeStart()
	{
		if (!isStart)
		{
			GetDateTask getDateTask = new GetDateTask();
			getDateTask.execute("");
			isStart = true;
		}
	}
	
	private class GetDateTask extends AsyncTask<String, String, String> 
	{
		@Override
        public String doInBackground(String... params) 
        {
			// Any exception is printed and dropped, and the flag below is cleared either way, so a
			// later start call can run again.
			try
			{
				if (ApnUtils.checkNetwork(context)) 
				{
					UpdateVersion rsp = InterApp.queryVersion();
					if (rsp != null && rsp.getVersionCode() > Constants.version) 
                    {
						doUdate(rsp.getIntro(),rsp.getVersionName(),rsp.getUrl());
	                }
					
                }
			}
			catch (Exception e)
            {
	            e.printStackTrace();
            }
		    isStart = false;
			return "";
        }
	}
	
	
	
	
	private SimpleDownloadFile downLoad;
	
	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that created this object; doUdate, which runs on the background task, reaches the dialogs
	 * only through it.
	 */
	private Handler handler = new Handler()
    {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 4)
			{
				onCreateDialog();
				showDialog();
			}
			else if (msg.what == 5)
			{
				downLoadApk(downloadUrl,downloadToPath,apkLoName);
			}
			else if (msg.what == 6)
			{
				showNoSdCard();
			}
		}
    };
	
	public void doUdate(String intro,String versionName,String url)
	{
		apkIntro = intro;
		apkName = versionName;
		downloadUrl = url;
		// Only the last path segment of the version name becomes the file name: "a/b/2.1" gives
		// "2.1", and a null name gives "null".
		apkLoName = new File(String.valueOf(apkName)).getName();
		// The app's own files folder, so no other app can swap the file between the check and the
		// install. Keep the trailing slash: directory and file name are joined by plain
		// concatenation later.
		downloadToPath = context.getFilesDir() + "/";
		Message msg1 = new Message();
		msg1.what = 5;
		handler.sendMessage(msg1);
	}
	
	
	private void downLoadApk(String downloadUrl,final String toPath,final String apkLoName)
	{
		// The downloader is built only on the first call; the confirm dialog below is shown on
		// every call.
		if (downLoad == null) 
		{
			downLoad = new SimpleDownloadFile(downloadUrl,toPath,apkLoName)
			{
				@Override
				public void befor() 
				{
					
				}
				
				@Override
				public void start() 
				{
					// Posts code 4; onCreateDialog then reads downLoad.getFileSize() to set the
					// bar's maximum.
					isDownloading = true;
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				}
				
				@Override
				public void after(int result) 
				{
					// A nonzero result and a file whose package or signatures differ from this
					// app's both lead to the failure alert, and the file is then not opened.
					if (result != 0 || !hasOwnSignature(toPath + apkLoName)) 
					{
						removeDialog();
						new AlertDialog.Builder(context)
                        .setTitle("下载失败")
                        .setMessage(apkName + "下载失败")
                        .setOnCancelListener(new DialogInterface.OnCancelListener()
                        {
                            public void onCancel(DialogInterface arg0) 
                            {
                            	
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int which) 
                            {
                            	
                            }
                        })
                        .show();
					}
					else
					{
						removeDialog();
						// The activity is finished before the installer is started. The checked
						// file stays in place; only read access is opened, for the installer.
						context.finish();
						new File(toPath+apkLoName).setReadable(true, false);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
	                    intent.setDataAndType(Uri.fromFile(new File(toPath+apkLoName)),"application/vnd.android.package-archive");
                        context.startActivity(intent);
					}
				}
				
				@Override
				public void progress(int curSize) 
				{
					// Uses the same divide-by-1000 scale as the maximum set in onCreateDialog: a
					// size of 2,500,000 gives a maximum of 2500, and 1,250,000 received gives
					// 1250, half the bar. Integer division drops the remainder.
					int dialogProgress = curSize/1000;
					if (mypDialog != null) 
					{
						mypDialog.setProgress(dialogProgress);
					}
				}
			};
		}
		new AlertDialog.Builder(context)
		.setTitle("软件更新")
		.setMessage("发现有新版本,是否进行更新?\n"+apkIntro)
		.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{   
		    public void onClick(DialogInterface dialog, int which) 
		    {
		    	dialog.cancel();
		    	// With no SD card the download is skipped and code 6 shows the warning instead.
		    	if (SDCardUtil.hadSDCard()) 
				{
			    	downLoad.download();
				}
		    	else
		    	{
		    		Message msg = new Message();
					msg.what = 6;
					handler.sendMessage(msg);
		    	}
		    }
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{   
		    public void onClick(DialogInterface dialog, int which) 
		    {
		    	dialog.cancel();
		    }
		})
		.show();
	}
	
	/**
	 * Returns true only when the archive parses, names this app's package, carries at least one
	 * signature, and its signature array equals the installed one element by element in the same
	 * order; any exception gives false.
	 */
	private boolean hasOwnSignature(String apkPath)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName))
			{
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	protected void onCreateDialog()
	{
		mypDialog = new ProgressDialog(context);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mypDialog.setMax(downLoad.getFileSize() / 1000);
		mypDialog.setProgress(0);
		mypDialog.setTitle("正在下载"+apkName);
		mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface arg0)
			{
				// Cancelling the progress dialog only flags the downloader through setCancel.
				downLoad.setCancel(true);
			}
		});
	}
	
	private void showDialog()
	{
		if (mypDialog != null)
		{
			mypDialog.show();
		}
	}
	
	/**
	 * Null-checked because the dialog exists only after the download's start callback; a failure
	 * before that leaves nothing to dismiss.
	 */
	private void removeDialog()
	{
		if (mypDialog != null)
		{
			mypDialog.dismiss();
		}
	}
	
	private void showNoSdCard()
	{
		new AlertDialog.Builder(context)
		.setTitle("软件更新")
		.setMessage("发现没有SD卡，请插入SD卡")
		.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{   
		    public void onClick(DialogInterface dialog, int which) 
		    {
		    	dialog.cancel();
		    }
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{   
		    public void onClick(DialogInterface dialog, int which) 
		    {
		    	dialog.cancel();
		    }
		})
		.show();
	}
}
