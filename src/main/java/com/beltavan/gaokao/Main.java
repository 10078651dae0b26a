/*
 * Splash screen that shows a loading background, records the screen size in MySession, starts
 * NotifiService if its flag says it is not running, and initialises ImageLoader. Without a network
 * it shows a dialog whose button finishes the activity. With a network it starts LightTask and
 * init together. init runs auto-login and loads the home info and target list through
 * InitLoadData, then sets enterIndexFlag. Meanwhile LightTask ticks every 500 ms and posts message
 * 2 once the flag is set after at least six ticks, or after 21 ticks regardless; the handler then
 * calls enterIndex. downLoadApk and onCreateDialog form a separate update path: confirm, download
 * with a progress dialog, then install or fall back to enterIndex.
 */
package com.beltavan.gaokao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.servic.NotifiService;
import com.beltavan.inter.InterApp;
import com.beltavan.inter.LoginApp;
import com.beltavan.model.HomeInfo;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UpdateVersion;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.SimpleDownloadFile;
import com.beltavan.util.http.MySession;

import java.io.File;

public class Main extends Activity {
	private int screenWidth;
	private int screenHeight;

	private static final int DIALOG_KEY = 0;
	private Display display;
	private Drawable dr;
	private LinearLayout bgiv;
	private SharedPreferences preferences;
	private boolean enterIndexFlag = false;
	private ProgressDialog mypDialog;
	private HomeInfo homeInfo;
	private int lightK = 0;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// The local display declared below shadows the field, so the field stays null and this
		// block runs on every onCreate, filling screenWidth and screenHeight.
		if (display == null) {
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		/** 获取手机参数 密度等 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		showInitBgimg();
		preferences = getSharedPreferences(
				Constants.loginPreferencesStr, Activity.MODE_PRIVATE);
		/** 设置session */
		MySession.Instance(this);
		// Stored as width, "X", height, so a 480 by 800 pixel screen gives "480X800".
		MySession.Instance().setWindowSize(
				screenWidth + "X" + screenHeight);

		/** 启动推送服务 */
		if (!NotifiService.isStart) {
			Intent it = new Intent(this, NotifiService.class);
			startService(it);
		}

		ImageLoader.getInstance().init(getApplicationContext(),
				Constants.projectName);
		Constants.isInited = true;
		// With no network neither the timer task nor the data load starts, so the splash stays
		// until the dialog button finishes it.
		if (!hasInternet()) {
			noInternet();
		} else {
			// Both run at once: LightTask keeps the splash up for a bounded time, and init decides
			// when the data is ready by setting enterIndexFlag.
			new LightTask().execute("");
			init();
		}
	}

	private void showInitBgimg() {
		bgiv = (LinearLayout) this.findViewById(R.id.icon_backgroup);
		dr = this.getResources().getDrawable(R.drawable.initloading);
		bgiv.setBackgroundDrawable(dr);
	}

	/**
	 * Check INTERNET Return true if INTERNET exists.
	 */
	private boolean hasInternet() {
		return ApnUtils.checkNetwork(this);
	}

	private void noInternet() {
		new AlertDialog.Builder(this)
				.setTitle("网络检查")
				.setMessage("无网络可用，请检查您的网络。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/**
	 * 查询版本更新
	 */
	private UpdateVersion checkVersion() {
		return InterApp.queryVersion();
	}

	/**
	 * 用户自动登录
	 */
	public void autoLogin() {
		// Auto-login runs only when the saved flag is the string "1" (default "0") and both the
		// saved username and password are non-empty; the outcome of LoginApp.login is not examined
		// here.
		if (preferences != null) {
			String auto = preferences.getString(
					Constants.loginPreferencesAutoLogin, "0");
			if (auto != null && auto.equals("1")) {
				String username = preferences.getString(
						Constants.loginPreferencesSaveusername, "");
				String password = preferences.getString(
						Constants.loginPreferencesSavepass, "");
				if (!username.equals("") && !password.equals("")) {
					Log.i("eoe", "username>>>>>>>>>" + username);
					LoginApp.login(username, password, null);
				}
			}
		}
	}

	/**
	 * 进入主页面
	 */
	private void enterIndex() {
		if (Constants.isFirstStart == false) {
			Constants.isFirstStart = true;
		}
		Intent startIntent = new Intent();
		startIntent.setClass(Main.this, HomeActivity.class);
		// HomeActivity always receives index "1" and gets the HomeInfo extra only if init managed
		// to load it.
		startIntent.putExtra("index", "1");
		if (homeInfo != null) {
			startIntent.putExtra("homeInfo", homeInfo);
		}
		startActivity(startIntent);
		// Finishing removes the splash from the back stack, so Back from the home page does not
		// return here.
		finish();
	}

	private SimpleDownloadFile downLoad;

	private void downLoadApk(String downloadUrl, String toPath, String apkName) {
		// The downloader is created once and reused, so later calls keep the first URL and paths
		// even if different arguments are passed.
		if (downLoad == null) {
			downLoad = new SimpleDownloadFile(downloadUrl, toPath, apkName) {
				@Override
				public void befor() {
					// Builds the horizontal progress dialog into mypDialog and shows it before any
					// bytes arrive, so progress() has a dialog to update.
					Main.this.onCreateDialog(DIALOG_KEY);
					showDialog(DIALOG_KEY);
				}

				@Override
				public void start() {
				}

				@Override
				public void after(int f) {
					// A non-zero code means failure: the user is told and then sent on to the home
					// page rather than retrying.
					if (f != 0) {
						new AlertDialog.Builder(Main.this)
								.setTitle("下载失败")
								.setMessage(Constants.apkName + "下载失败")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												enterIndex();
											}
										}).show();
					} else {
						// On success the progress dialog is removed, this activity finishes, and
						// the file at toPath is opened with the APK MIME type so the system
						// package installer handles it.
						removeDialog(DIALOG_KEY);
						/** 结束当前Activity */
						finish();
						/** 安装apk */
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(toPath)),
								"application/vnd.android.package-archive");
						startActivity(intent);
					}
				}

				@Override
				public void progress(int curSize) {
					// incrementProgressBy adds to the current value rather than setting it; the
					// amount is the percent done minus 10, so 500 of 1000 bytes adds 40.
					int dialogProgress = (curSize * 100 / getFileSize()) - 10;
					mypDialog.incrementProgressBy(dialogProgress);
				}
			};
		}

		new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage("发现有新版本,是否进行更新?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						downLoad.download();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						enterIndex();
					}
				}).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only DIALOG_KEY builds a dialog, a 0 to 100 horizontal bar titled with the APK name; any
		// other id returns null.
		switch (id) {
		case DIALOG_KEY:
			mypDialog = new ProgressDialog(this);
			mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mypDialog.setMax(100);
			mypDialog.setProgress(0);
			mypDialog.setIcon(R.drawable.android);
			mypDialog.setTitle("正在下载" + Constants.apkName);
			dialog = mypDialog;
			break;
		}
		return dialog;
	}

	/**
	 * Its pre- and post-execute hooks are empty because the outcome is delivered through handler
	 * messages instead.
	 */
	private class LightTask extends AsyncTask<String, String, String> {
		public void onPostExecute(String result) {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		public String doInBackground(String... params) {
			/**
			 * 启动页至少停留几个周期并等待数据加载完成，最多停留20个周期
			 */
			try{
			try {
				// Loops while data is not ready or fewer than six ticks have passed. If data is
				// ready at once, the loop runs 6 ticks (about 3 s). If it is never ready, it runs
				// 21 ticks until total exceeds 20 (about 10.5 s).
				while (!enterIndexFlag || total <= 5) {
					if (total > 20) {
						break;
					} else {
						Thread.sleep(500);
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
						lightK++;
						if (lightK == 5) {
							lightK = 0;
						}
						total++;
					}
				}
			} catch (InterruptedException e) {
			}
			// Reached after the loop ends or after an interruption, so the home page is entered
			// even if the data never arrived.
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return "";

		}
	}

	/**
	 * Tick count written only by LightTask; it starts at 0 and is never reset.
	 */
	private int total = 0;
	/**
	 * Built as a field on the thread that creates the activity, so enterIndex runs on that thread;
	 * message 1 is a tick with no action, and message 2 leaves the splash.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				
			} else if (msg.what == 2) {
				enterIndex();
			}
		}
	};

	private void init() {

		// Any exception in the calls below is swallowed, leaving resultbean null if getHomeInfo
		// itself did not return.
		InitLoadData initLoadData = new InitLoadData(Main.this, false, false) {
			public ResultBean befaceInitData() {
				ResultBean resultbean = null;
				try{
				autoLogin();
				resultbean = InterApp.getHomeInfo();
				ResultBean targetResult = InterApp.getMyTargetList();
				if (targetResult != null) {
					// The shared target list is replaced only on a success code, so a null or
					// failed reply keeps its previous contents.
					if (targetResult.getResultCode().equals(Constants.succCode)) {
						Constants.resultMytargetList.clear();
						Constants.resultMytargetList.addAll(targetResult.getList());
					}
				}
			}catch(Exception e){
				
			}
				return resultbean;
			}

			public void afterInitData(ResultBean rs) {
				if (rs != null) {
					if (rs.getResultCode().equals(Constants.succCode)) {
						// Only the first list element is used as the HomeInfo.
						homeInfo = (HomeInfo) rs.getList().get(0);
					}
				}
				// Set whether or not loading succeeded, so LightTask can leave after its minimum
				// ticks even on failure.
				enterIndexFlag = true;
			}
		};
		initLoadData.initData();
	}
}
