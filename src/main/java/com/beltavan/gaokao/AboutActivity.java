/*
 * Shows the version and about text held in Constants, and on a tap of the check row runs a version
 * query through RequestTaskUtil while a progress dialog is up. doInBackground stores intro,
 * versionName and url only when the server reports a higher version code. onPostExecute then reads
 * them to start CheckVersion, or shows the "already latest" message. The static isLoad flag is set
 * before the task starts and cleared when it finishes, so only one check runs at a time.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UpdateVersion;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.CheckVersion;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

public class AboutActivity extends BaseActivity {

	private TextView menu_about_version;
	private TextView menu_about_mcitytip;
	private LinearLayout menu_about_check;// 检查版本

	/**
	 * Written by doInBackground only when a newer version is found, and read afterwards in
	 * onPostExecute to start the update.
	 */
	private String intro;
	private String versionName;
	private String url;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.about;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		menu_about_version = (TextView) findViewById(R.id.menu_about_version);
		menu_about_mcitytip = (TextView) findViewById(R.id.menu_about_mcitytip);
		menu_about_check = (LinearLayout) findViewById(R.id.menu_about_check);

		menu_about_version.setText(Constants.versionName);
		menu_about_mcitytip.setText(Constants.aboutInfo);
		
		menu_about_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkVersion();
			}
		});
	}

	/**
	 * 检查是否有新版本
	 */
	public void checkVersion() {
			// 检测网络
			if (ApnUtils.checkNetwork(this)) {
				// While an earlier check is still running, a tap returns here without opening a
				// second dialog or request.
				if(isLoad){
					return;
				}
				final ProgressDialog progressDialog = ProgressDialog.show(AboutActivity.this, "", "检查中，请稍候...");
				progressDialog.show();
				
				isLoad = true;
				new RequestTaskUtil(new RequestTaskCallBack() {
					@Override
					public ResultBean doInBackground() {
						isLoad = true;
						ResultBean rs = new ResultBean();
						UpdateVersion rsp = InterApp.queryVersion();
						// A null response and a version code not above Constants.version both
						// count as "no update": with server 5 and local 5, the result is
						// operateingCode and the "latest" message.
						if (rsp!=null&&rsp.getVersionCode() > Constants.version) {
							rs.setResultCode(Constants.succCode);
							intro = rsp.getIntro();
							versionName = rsp.getVersionName();
							url = rsp.getUrl();
						}else{
							rs.setResultCode(Constants.operateingCode);
						}
						return rs;
					}

					@Override
					public void onPostExecute(ResultBean rs) {
						try{
							if(progressDialog!=null){
								progressDialog.dismiss();
							}
							// The fields set in doInBackground are read here, so the intro, name
							// and url all come from this same check.
							if(rs.getResultCode().equals(Constants.succCode)){
								CheckVersion checkVersion = new CheckVersion(AboutActivity.this);
								checkVersion.doUdate(intro,versionName,url);
							}else{
								Utils.showMsgDialog(AboutActivity.this, R.string.menu_about_version_is_latest);
							}
						}catch (Exception e) {
							
						}
						// This runs after the try block, so the flag is reset even when the dialog
						// or update step throws, and the next tap can start a new check.
						isLoad = false;
					}
				}).start();
		
			} else {
				// 网络未连接
				Utils.showMsgDialog(this, R.string.neterror);
			}
	}
	
	@Override
	public String getPageTitle() {
		return "关于";
	}
	
	/**
	 * Static, so it is shared by every instance of this screen, not held per activity.
	 */
	private static boolean isLoad = false;
}
