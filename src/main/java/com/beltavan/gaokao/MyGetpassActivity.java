/*
 * Sends a password-recovery request for an email address and account name. The submit button calls
 * getPass, which requires both fields to be non-blank and then checks the network and the shared
 * isLoad flag. It shows a progress dialog and sends the trimmed values through InterApp.getPass on
 * a RequestTaskUtil. Whatever the outcome, the server's reason or a network error is shown; on
 * success the activity finishes 5000 ms later.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

/**
 * 找回密码
 */
public class MyGetpassActivity extends BaseActivity {
	private EditText emailInput;
	private EditText usernameInput;
	private Button submitBut;
	/**
	 * Static, so every instance shares it; it is set before the request starts and cleared in
	 * onPostExecute.
	 */
	private static boolean isLoad = false;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_getpass;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		emailInput=(EditText)findViewById(R.id.emailInput);
		usernameInput=(EditText)findViewById(R.id.usernameInput);
		submitBut=(Button)findViewById(R.id.submitBut);
		submitBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					getPass();
			
			}
		});

	}

	private void getPass() {
		boolean flag = true;

		final String emailStr = emailInput.getText().toString();
		final String usernameStr = usernameInput.getText().toString();
		
		// Email is checked before username, and only the first blank field is reported; input made
		// only of spaces counts as blank.
		if (emailStr.trim().equals("")) {
			flag = false;
			Utils.showMsgDialog(MyGetpassActivity.this, "请输入注册邮箱");
		}else if (usernameStr.trim().equals("")) {
			flag = false;
			Utils.showMsgDialog(MyGetpassActivity.this, "请输入注册账号");
		}else if (flag) 
		{
			if (ApnUtils.checkNetwork(MyGetpassActivity.this)) {
				// A second tap while a request is still outstanding does nothing.
				if (!MyGetpassActivity.isLoad) {
					final ProgressDialog progressDialog = ProgressDialog.show(MyGetpassActivity.this, "",
							"提交中，请稍候...");
					progressDialog.show();
					isLoad = true;
					RequestTaskUtil rtu = new RequestTaskUtil(new RequestTaskCallBack() {
						@Override
						public ResultBean doInBackground() {
							isLoad = true;
							return InterApp.getPass(emailStr.trim(), usernameStr.trim());
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								if (progressDialog != null)
									progressDialog.dismiss();
								if (rs == null) {
									Utils.showMsgDialog(MyGetpassActivity.this, R.string.neterror);
								} 
								else if (rs.getResultCode().equals(Constants.succCode)) {
									Utils.showMsgDialog(MyGetpassActivity.this, rs.getReason());
									// Leaves the server's message on screen for 5000 ms before the
									// activity finishes.
									new Handler().postDelayed(new Runnable() {
				        				@Override
				        				public void run() {
				        					finish();
				        				}
				        			}, 5000);
								} 
								//返回提示信息，用户名或邮箱不对
								else {
									
									Utils.showMsgDialog(MyGetpassActivity.this, rs.getReason());
								}
							} catch (Exception e) {
							
							}
							// Cleared after every outcome, including exceptions swallowed above.
							isLoad = false;
						}
					});
					rtu.start();
				}
			} else {
				Utils.showMsgDialog(MyGetpassActivity.this, R.string.neterror);
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "找回密码";
	}
}
