/*
 * Collects feedback text and a phone number, checks that both are filled in and that the network
 * is available, then sends them in a background task and reports the result. The static isLoad
 * flag blocks a second submission while one is running and is cleared when the result arrives. A
 * success opens SimpleOptMsgActivity with the page title, the result code and the server's
 * message; any other outcome shows a dialog.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

public class FeedBackActivity extends BaseActivity {
	private  EditText etContent = null;
	private  EditText phone_inputview = null;
	private Button submitBut;
	private static boolean isLoad = false;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.feedback;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		etContent=(EditText)findViewById(R.id.etContent);		
		phone_inputview=(EditText)findViewById(R.id.phone_inputview);
		submitBut=(Button)findViewById(R.id.submitBut);
		submitBut.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){ 
					feedback();
			}
		});
	}
	
	private void feedback(){	
		final String etContentStr=etContent.getText().toString();
		final String phone_inputviewStr=phone_inputview.getText().toString();
		StringBuffer result = new StringBuffer();
		// Whitespace-only input counts as empty; with both fields blank, the dialog shows both
		// prompts, the content prompt first.
		if(etContentStr.trim().equals("")){
			result.append("请输入返馈内容\n");
		}
		if(phone_inputviewStr.trim().equals("")){
			result.append("请输入手机号\n");
		}
		if(result.length()>0){
			Utils.showMsgDialog(FeedBackActivity.this, result.toString());
		}else{
			// Validation runs before the network check, so missing input is reported even when
			// offline.
			if(ApnUtils.checkNetwork(FeedBackActivity.this)){
				// Static, so a submission still running from another instance of this activity
				// also blocks this one.
				if(!isLoad){
					final ProgressDialog progressDialog = ProgressDialog.show(FeedBackActivity.this, "", "登录中，请稍候...");
					progressDialog.show();
					isLoad = true;
					RequestTaskUtil task = new RequestTaskUtil(new RequestTaskCallBack(){
						public ResultBean doInBackground(){
							isLoad = true;
							return InterApp.feedback(etContentStr,phone_inputviewStr);
						}
						public void onPostExecute(ResultBean rs){
							try{
									if(progressDialog!=null){
										progressDialog.dismiss();
									}
									// A null result is shown as a network error and never reaches
									// the result-code check.
									if(rs==null){
										Utils.showMsgDialog(FeedBackActivity.this, R.string.neterror);
									}else if(rs.getResultCode().equals(Constants.succCode)){
										Intent intent = new Intent(FeedBackActivity.this,SimpleOptMsgActivity.class);
										intent.putExtra("title", getPageTitle());
										intent.putExtra("code", rs.getResultCode());
										intent.putExtra("msg", rs.getReason());
										startActivity(intent);
									}else{
										Utils.showMsgDialog(FeedBackActivity.this, rs.getReason());
									}
							}catch(Exception e){
							}
							// Placed outside the try block, so the flag is cleared even when
							// handling the result throws.
							isLoad = false;
						}
					});
					task.start();
				}
			}else{
				Utils.showMsgDialog(FeedBackActivity.this, R.string.neterror);
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "意见返馈";
	}
}
