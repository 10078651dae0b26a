/*
 * Changes the account password. resetPass checks the three fields in a fixed order and shows only
 * the first failing message. It then checks the network and sends InterApp.resetPass on a
 * RequestTaskUtil background task while a progress dialog is shown. A static isLoad flag keeps a
 * second submission from starting while one is running, and onPostExecute clears it. On success a
 * toast appears and the activity finishes two seconds later.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

public class MyResetpassActivity extends BaseActivity {

	private EditText oldpasswordInput;
	private EditText newpasswordInput;
	private EditText passwordReInput;
	private Button submitBut;
	/**
	 * Static, so it is shared by every instance of this activity. It is set before the task starts
	 * and reset only in onPostExecute, so taps made while a request is running are ignored without
	 * any message.
	 */
	private static boolean isLoad = false;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_resetpass;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {

		oldpasswordInput = (EditText) findViewById(R.id.oldpasswordInput);
		newpasswordInput = (EditText) findViewById(R.id.newpasswordInput);
		passwordReInput = (EditText) findViewById(R.id.passwordReInput);

		submitBut = (Button) findViewById(R.id.submitBut);
		submitBut.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				resetPass();
			}
		});

	}

	private void resetPass() {
		// Never changed, so the last branch runs whenever all field checks pass.
		boolean flag = true;

		final String oldpasswordStr = oldpasswordInput.getText().toString();
		final String passwordStr = newpasswordInput.getText().toString();
		String passwordReStr = passwordReInput.getText().toString();

		// Order matters: old password empty, new password empty, new password too short,
		// confirmation empty, then mismatch.
		if (oldpasswordStr.trim().equals("")) {
			Utils.showMsgDialog(this, "请输入旧密码");
		} else if (passwordStr.trim().equals("")) {
			Utils.showMsgDialog(this, "请输入新密码");
		} else if (passwordStr.trim().length() < 6) {
			Utils.showMsgDialog(this, "新密码不能小于6位");
		} else if (passwordReStr.trim().equals("")) {
			Utils.showMsgDialog(this, "请再次输入新密码");
		} else if (!passwordReStr.trim().equals(passwordStr.trim())) {
			Utils.showMsgDialog(this, "两次密码输入不一致");
		} else if (flag) {
			if (ApnUtils.checkNetwork(this)) {

				if (isLoad == false) {
					final ProgressDialog progressDialog = ProgressDialog.show(
							MyResetpassActivity.this, "", "提交中，请稍候...");
					progressDialog.show();
					isLoad = true;
					new RequestTaskUtil(new RequestTaskCallBack() {

						@Override
						public ResultBean doInBackground() {
							isLoad = true;
							// Sends the raw old and new strings with the userkey and phone from
							// Constants.userAccount.
							return InterApp.resetPass(
									Constants.userAccount.getUserkey(),
									Constants.userAccount.getPhone(),
									oldpasswordStr, passwordStr);
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								if (progressDialog != null)
									progressDialog.dismiss();
								// A null result is reported as a network error; a non-success code
								// shows the server's reason text.
								if (rs != null && rs.getResultCode().equals(Constants.succCode)) {
									Toast.makeText(MyResetpassActivity.this,
											"修改成功。", Toast.LENGTH_SHORT).show();
									// Delaying finish by 2000 ms leaves the success toast visible
									// before the screen closes.
									new Handler()
											.postDelayed(new Runnable() {
												@Override
												public void run() {
													finish();
												}
											}, 2000);
								} else if (rs == null) {
									Utils.showMsgDialog(
											MyResetpassActivity.this,
											R.string.neterror);
								} else {
									Utils.showMsgDialog(
											MyResetpassActivity.this,
											rs.getReason());
								}
							} catch (Exception e) {
							}
							// Reached even if result handling threw, because that exception is
							// caught above, so the flag is always released.
							isLoad = false;
						}
					}).start();
				}
			} else {

				Utils.showMsgDialog(MyResetpassActivity.this, R.string.neterror);
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "修改密码";
	}
}
