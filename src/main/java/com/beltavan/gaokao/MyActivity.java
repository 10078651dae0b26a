/*
 * Account tab page shown inside HomeBaseActivity, which takes its layout and title from
 * getContentLayoutRes and getPageTitle. initChildActivity binds the views and wires each row. Most
 * rows open their page only when Constants.userAccount is set and otherwise open LoginActivity;
 * settings always opens, and logout calls LogoutApp. initData runs on each onResume and redraws
 * the header from Constants.userAccount. It loads the portrait through ImageLoader and switches
 * between the login panel and the user info panel.
 */
package com.beltavan.gaokao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.beltavan.gaokao.help.LogoutApp;
import com.beltavan.util.Utils;

public class MyActivity extends HomeBaseActivity{
	private ImageView imgInput1;
	private TextView username;
	private TextView userType;
	private LinearLayout loginInfo;
	private RelativeLayout myInfoLa;
	private LinearLayout loginBut;
	private LinearLayout regBtn;
	private SharedPreferences preferences;
	private LinearLayout myinfo;
	private LinearLayout myPl;
	private LinearLayout myTz;
	private LinearLayout myFav;
	private LinearLayout myGk;
	private LinearLayout myXX;
	private LinearLayout mySetting;
	private LinearLayout myLogout;
	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		preferences = getSharedPreferences(
				Constants.loginPreferencesStr, Activity.MODE_PRIVATE);
		imgInput1 = (ImageView) findViewById(R.id.ico_my);
		username = (TextView) findViewById(R.id.username);
		userType = (TextView) findViewById(R.id.userType);
		loginInfo = (LinearLayout) findViewById(R.id.loginInfo);
		myInfoLa = (RelativeLayout) findViewById(R.id.myInfoLa);
		loginBut = (LinearLayout) findViewById(R.id.loginBut);
		// The login and register buttons open their pages with no account check.
		loginBut.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this, LoginActivity.class);
				startActivity(intent);// 转入登陆页面
			}
		});
		regBtn = (LinearLayout) findViewById(R.id.regBtn);
		regBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MyActivity.this,
						RegActivity.class);
				startActivity(intent);// 转入注册页面
			}
		});
		myinfo = (LinearLayout) findViewById(R.id.myinfo);
		myinfo.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				// Each guarded row reads Constants.userAccount at click time, not when the
				// listener is set up, so a login made on another page takes effect without
				// rebinding.
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MyInfoActivity.class);
					startActivity(intent);// 转入我的信息页面
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myPl = (LinearLayout) findViewById(R.id.myPl);
		myPl.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MyCommentListActivity.class);
					// objtype "-1" and objid "0" go to MyCommentListActivity, which passes them to
					// CommentPages to choose what to list; the title extra becomes that page's
					// header text.
					intent.putExtra("objtype", "-1");
					intent.putExtra("objid", "0");
					intent.putExtra("title", "我的评论");
					startActivity(intent);// 转入我的评论页面
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myFav = (LinearLayout) findViewById(R.id.myFav);
		myFav.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MyFavActivity.class);
					startActivity(intent);// 转入我的收藏页面
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myGk = (LinearLayout) findViewById(R.id.myGk);
		myGk.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MyGkcjActivity.class);
					startActivity(intent);// 转入我的高考成绩页面
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myTz = (LinearLayout) findViewById(R.id.myTz);
		myTz.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MyTopicsActivity.class);
					startActivity(intent);// 转入我的发帖页面
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myLogout = (LinearLayout) findViewById(R.id.myLogout);
		myLogout.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				// Logout runs only for a signed-in user; without an account this row also leads to
				// the login page.
				if (Constants.userAccount != null) {
					logout();
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		myXX = (LinearLayout) findViewById(R.id.myXX);
		myXX.setOnClickListener(new LinearLayout.OnClickListener() {
			public void onClick(View v) {
				if (Constants.userAccount != null) {
					Intent intent = new Intent(MyActivity.this,
							MynotifiActivity.class);
					startActivity(intent);// 转入我的消息
				} else {
					Intent intent = new Intent(MyActivity.this,
							LoginActivity.class);
					startActivity(intent);// 转入登陆页面
				}
			}
		});
		mySetting = (LinearLayout) findViewById(R.id.mySetting);
		mySetting.setOnClickListener(new LinearLayout.OnClickListener() {
			// Settings is the one row with no login check.
			public void onClick(View v) {
					Intent intent = new Intent(MyActivity.this,
							MySettingActivity.class);
					startActivity(intent);// 转入设置页面
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than once at creation means that returning from the login or
		// profile pages redraws the header with the current account.
		initData();
	}
	private void initData(){
		if (Constants.userAccount != null) {
			// The portrait is loaded only when its URL is non-null, non-empty and not the literal
			// text "null"; the name and exam type below use the same test.
			if (Constants.userAccount.getPortrait() != null
					&& !Constants.userAccount.getPortrait().equals("")
					&& !Constants.userAccount.getPortrait().equals("null")) {
				// loadImage is given no target view, so each callback writes to imgInput1 itself,
				// first sizing it to 38 dp square via dip2px.
				ImageLoader.getInstance().loadImage(
						Constants.userAccount.getPortrait(), new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								imgInput1.getLayoutParams().width = Utils.dip2px(
										MyActivity.this, 38);
								imgInput1.getLayoutParams().height = Utils.dip2px(
										MyActivity.this, 38);
								// While loading, and again on failure, the default icon is shown;
								// a cancelled load leaves whatever is already displayed.
								imgInput1.setImageResource(R.drawable.ico_my);
							}
	
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								imgInput1.getLayoutParams().width = Utils.dip2px(
										MyActivity.this, 38);
								imgInput1.getLayoutParams().height = Utils.dip2px(
										MyActivity.this, 38);
								imgInput1.setImageResource(R.drawable.ico_my);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								imgInput1.getLayoutParams().width = Utils.dip2px(
										MyActivity.this, 38);
								imgInput1.getLayoutParams().height = Utils.dip2px(
										MyActivity.this, 38);
								imgInput1.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
							
						});
				

			}
			if (Constants.userAccount.getName() != null
					&& !Constants.userAccount.getName().equals("")
					&& !Constants.userAccount.getName().equals("null")) {
				// When a field fails the test, its TextView keeps whatever text it had before,
				// including a value set for an earlier account on this screen.
				username.setText(Constants.userAccount.getName());
			}
			if (Constants.userAccount.getKslx() != null
					&& !Constants.userAccount.getKslx().equals("")
					&& !Constants.userAccount.getKslx().equals("null")) {
				// Appends "生" to the exam type before showing it.
				userType.setText(Constants.userAccount.getKslx() + "生");
			}
			// Signed in: hide the login panel and show the info panel; the else branch does the
			// reverse for a missing account.
			loginInfo.setVisibility(View.GONE);
			myInfoLa.setVisibility(View.VISIBLE);
		} else {
			loginInfo.setVisibility(View.VISIBLE);
			myInfoLa.setVisibility(View.GONE);
		}
	}
	/**
	 * 注销程序
	 */
	private void logout() {
		LogoutApp logoutApp = new LogoutApp(this);
		// Logout is handed entirely to LogoutApp.exitApp.
		logoutApp.exitApp();
	}
	
	@Override
	public String getPageTitle() {
		return "我的";
	}
	@Override
	public int getContentLayoutRes() {
		return R.layout.my;
	}
}
