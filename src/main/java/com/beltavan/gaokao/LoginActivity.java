/*
 * Login screen supporting account/password login and third-party login through ShareSDK. Password
 * login runs LoginApp.login through RequestTaskUtil; on success the credentials are saved to
 * SharedPreferences and HomeActivity opens. For third-party login, authorize asks a platform for
 * user info. Its callbacks are posted through a Handler to handleMessage, which calls
 * loginPlatform to sign in on the server. The static isLoad flag blocks a second request while one
 * is pending. The shared Constants.ischeckVersion flag makes the version check run at most once,
 * started from initChildActivity, onResume or the network-change broadcast, whichever first finds
 * a network.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.beltavan.gaokao.help.OnLoginListener;
import com.beltavan.inter.LoginApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.CheckVersion;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {

	private static final int MSG_SMSSDK_CALLBACK = 1;
	/**
	 * Values for msg.what, sent from the ShareSDK callbacks to handleMessage.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText verifyMsgInput;
	private Button loginBut;
	private TextView goToReg;
	private TextView getPwd;
	private LinearLayout qqLogin;
	private LinearLayout sinaweiboLogin;
	private LinearLayout weixinLogin;
	private LinearLayout main_tab3;
	private LinearLayout verifyMsgLa;
	private ImageView verifyMsgImg;
	private RelativeLayout headLayout;
	private SharedPreferences preferences;// 存储用户密码
	private int screenWidth;
	private int screenHeight;
	private Display display;
	// 标识是否正在加载
	private static boolean isLoad = false;
	private boolean isSms = false;
	private CheckVersion checkVersion;
	private Handler handler;
	/**
	 * Created and registered in initChildActivity, unregistered in onStop.
	 */
	protected LoginActivity.InnerReceiver mReceiver;
	private OnLoginListener signupListener;

	@Override
	public int getContentLayoutRes() {
		return R.layout.login;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		usernameInput = (EditText) findViewById(R.id.usernameInput);
		passwordInput = (EditText) findViewById(R.id.passwordInput);
		goToReg = (TextView) findViewById(R.id.goToReg);
		goToReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegActivity.class);
				startActivity(intent);

			}
		});
		loginBut = (Button) findViewById(R.id.loginBut);
		loginBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		getPwd = (TextView) findViewById(R.id.getPwd);
		getPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						MyGetpassActivity.class);
				startActivity(intent);

			}
		});
		main_tab3 = (LinearLayout) findViewById(R.id.main_tab3);
		main_tab3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						HomeActivity.class);
				startActivity(intent);

			}
		});
		qqLogin = (LinearLayout) findViewById(R.id.qqLogin);
		qqLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qqLogin();
			}
		});
		sinaweiboLogin = (LinearLayout) findViewById(R.id.sinaweiboLogin);
		sinaweiboLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sinaWeiboLogin();
			}
		});
		preferences = getSharedPreferences(Constants.loginPreferencesStr,
				MODE_PRIVATE);
		// The Handler is created on the thread running initChildActivity, so handleMessage runs
		// there, whatever thread the platform callbacks use.
		handler = new Handler(this);
		initSDK(this);
		// mReceiver keeps its value after onStop, so registration happens once per activity
		// instance.
		if (mReceiver == null) {
			mReceiver = new LoginActivity.InnerReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.beltavan.gaokao.networkchange");
			registerReceiver(mReceiver, filter);
		}

		// 判断是否检查和更新
		if (!Constants.ischeckVersion
				&& ApnUtils.checkNetwork(LoginActivity.this)) {
			// Runs only while no check has been done and a network is available. Otherwise
			// onResume or the network-change receiver tries again later.
			checkVersion = new CheckVersion(LoginActivity.this);
			checkVersion.syncStart();
			Constants.ischeckVersion = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否检查和更新
		if (!Constants.ischeckVersion
				&& ApnUtils.checkNetwork(LoginActivity.this)) {
			checkVersion = new CheckVersion(LoginActivity.this);
			checkVersion.syncStart();
			Constants.ischeckVersion = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// The empty catch absorbs the IllegalArgumentException that unregisterReceiver throws
			// when the receiver is no longer registered, for example on a second onStop.
			if (mReceiver != null)
				unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Blank checks use the trimmed text, but the untrimmed text is what gets sent and saved. So "
	 * " is rejected, while " abc" is sent with its leading space.
	 */
	private void login() {
		final String phoneStr = usernameInput.getText().toString();
		final String passwordStr = passwordInput.getText().toString();
		boolean flag = true;
		if (phoneStr.trim().equals("")) {
			Utils.showMsgDialog(this, "请输入登录账号");
			flag = false;
		} else if (passwordStr.trim().equals("")) {
			Utils.showMsgDialog(this, "请输入密码");
			flag = false;
		}
		if (flag) {
			// 判断当前用户网络
			if (ApnUtils.checkNetwork(this)) {
				// isLoad is static, so a tap while any login request is pending is ignored without
				// a message. It is cleared at the end of onPostExecute, after the catch, whatever
				// the outcome.
				if (!isLoad) {
					final ProgressDialog progressDialog = ProgressDialog.show(this,
							"", "登录中，请稍候...");
					progressDialog.show();
					isLoad = true;
					new RequestTaskUtil(new RequestTaskCallBack() {
						@Override
						public ResultBean doInBackground() {
							isLoad = true;
							return LoginApp.login(phoneStr,
									passwordStr, null);
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
								// Only a result code equal to Constants.succCode counts as
								// success. A null result is shown as a network error; any other
								// result shows the server's reason.
								if (rs != null && rs.getResultCode().equals(Constants.succCode)) {
									// Saves the auto-login marker "1", the account, the password
									// and the last-used account. commit writes synchronously
									// before the next screen opens.
									if (preferences != null) {
										SharedPreferences.Editor editor = preferences
												.edit();
										editor.putString(
												Constants.loginPreferencesAutoLogin,
												"1");// 当前状态
										editor.putString(
												Constants.loginPreferencesSaveusername,
												phoneStr);// 用户名
										editor.putString(
												Constants.loginPreferencesSavepass,
												passwordStr);// 密码
										editor.putString(
												Constants.loginPreferencesLastLogin,
												phoneStr);// 最后登录账号
										editor.commit();
									}
									Intent intent = new Intent(
											LoginActivity.this,
											HomeActivity.class);
									startActivity(intent);
									// Finishing removes the login screen from the back stack.
									finish();
								} else {
									if (rs == null) {
										Utils.showMsgDialog(LoginActivity.this,
												R.string.neterror);
									} else {
										Utils.showMsgDialog(LoginActivity.this,
												rs.getReason());
									}
								}
							} catch (Exception e) {
							}
							isLoad = false;
						}
					}).start();
				}
			} else {
				Utils.showMsgDialog(this, R.string.neterror);
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "登录";
	}

	private void qqLogin() {
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		authorize(qzone);
	}

	private void sinaWeiboLogin() {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		authorize(sina);
	}

	private void weixinLogin() {
		Log.i("eoe", "weixinLogin>>>>>>>");
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		authorize(wechat);
	}

	/**
	 * A null platform from ShareSDK.getPlatform is ignored.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		// Requests the user's profile. The result comes back as ACTION_USER_INFOR in onComplete,
		// onError or onCancel.
		plat.showUser(null);

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only user-info results are forwarded; the platform name and result map travel in msg.obj
		// as a two-element array.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		// Unlike the message above, the stack trace is printed for every action type.
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			Log.i("eoe", "getUserName>>>" + platform.getDb().getUserName());
			Log.i("eoe", "getUserId>>>" + platform.getDb().getUserId());
			Log.i("eoe",
					"getPlatformNname>>>" + platform.getDb().getPlatformNname());
			// The logged values are read from the platform's local db before the cancel toast is
			// shown.
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
			// The platform is fetched again by name; the res map in objs[1] is not read here.
			Object[] objs = (Object[]) msg.obj;
			final String platName = (String) objs[0];
			final Platform platform = ShareSDK.getPlatform(platName);
			loginPlatform(platName, platform);
		}
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well, which a plain
		// Handler leaves empty.
		return false;
	}

	private void initSDK(Context context) {
		ShareSDK.initSDK(context);

	}

	public void setOnLoginListener(OnLoginListener signupListener) {
		this.signupListener = signupListener;
	}

	/**
	 * Uses the same static isLoad guard as password login, but shows no progress dialog. A tap
	 * during a pending request therefore gives no feedback.
	 */
	private void loginPlatform(final String platName, final Platform platform) {
		// 判断当前用户网络
		if (ApnUtils.checkNetwork(this)) {

			if (!isLoad) {
				isLoad = true;
				new RequestTaskUtil(new RequestTaskCallBack() {
					@Override
					public ResultBean doInBackground() {
						isLoad = true;
						// Sends the platform name with the user id, icon and user name held in the
						// platform's db after authorization.
						return LoginApp.loginPlatform(platName,
								platform.getDb().getUserId(), platform.getDb()
										.getUserIcon(), platform.getDb()
										.getUserName());
					}

					@Override
					public void onPostExecute(ResultBean rs) {
						try {
							// Success opens HomeActivity and closes this screen; failure is
							// reported the same way as password login.
							if (rs != null && rs.getResultCode().equals(Constants.succCode)) {
								Intent intent = new Intent(LoginActivity.this,
										HomeActivity.class);
								startActivity(intent);
								LoginActivity.this.finish();
							} else {
								if (rs == null) {
									Utils.showMsgDialog(LoginActivity.this,
											R.string.neterror);
								} else {
									Utils.showMsgDialog(LoginActivity.this,
											rs.getReason());
								}
							}
						} catch (Exception e) {
						}
						isLoad = false;
					}
				}).start();
			}
		} else {
			Utils.showMsgDialog(this, R.string.neterror);
		}
	}

	/**
	 * Receives the "com.beltavan.gaokao.networkchange" broadcast and starts the pending version
	 * check once a network is available.
	 */
	private class InnerReceiver extends BroadcastReceiver {
		private InnerReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 判断是否检查和更新
			if (!Constants.ischeckVersion
					&& ApnUtils.checkNetwork(LoginActivity.this)) {
				checkVersion = new CheckVersion(LoginActivity.this);
				checkVersion.syncStart();
				Constants.ischeckVersion = true;

			}
		}
	}

}
