/*
 * Registration form. reg checks the fields in a fixed order and shows only the first failure in a
 * dialog. When every check passes, the agreement is ticked and the network is up, reg calls
 * InterApp.regMember on RequestTaskUtil's worker while a progress dialog is shown. On the success
 * code it shows a toast, then after 2 seconds opens LoginActivity and finishes. Tapping the
 * agreement row toggles isAgree and its check image, and the agreement text opens RegYhxyActivity.
 */
package com.beltavan.gaokao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegActivity extends BaseActivity{
    private Button regBut;
    private EditText usernameInput,emailInput,nameInput,passwordInput,passwordReInput;
    private TextView yhxyView;
    private LinearLayout yhxyLa;
    private ImageView checkImg;
    /**
     * Static guard against a second submission while a request is running. It is set before the
     * request starts and cleared at the end of onPostExecute.
     */
    private static boolean isLoad = false;
    private boolean isAgree =false;
    final int TAKE_PICTURE =2;
	public String getPageTitle() {
		return "新用户注册";
	}

	@Override
	public int getContentLayoutRes() {
		return R.layout.reg;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		usernameInput =(EditText) findViewById(R.id.usernameInput);
		emailInput =(EditText) findViewById(R.id.emailInput);
		passwordInput =(EditText) findViewById(R.id.passwordInput);
		passwordReInput =(EditText) findViewById(R.id.passwordReInput);
		nameInput =(EditText) findViewById(R.id.nameInput);
		regBut = (Button) findViewById(R.id.regBut);
		regBut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				reg();
			}
		});
		
		yhxyView =(TextView) findViewById(R.id.yhxyView);
		yhxyView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				 Intent intent =new Intent(RegActivity.this,RegYhxyActivity.class);
				 startActivity(intent);				
			}
		});
		
		checkImg =(ImageView) findViewById(R.id.checkImg);
		yhxyLa =(LinearLayout) findViewById(R.id.yhxyLa);
		yhxyLa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectYhxy();
			}
		});
	}
	
	/**
	 * The checks run in order: username, email, real name, name characters, password,
	 * confirmation, then agreement. Lengths and emptiness are tested on trimmed text, but
	 * regMember receives the untrimmed strings.
	 */
	private void reg() {
		final  String usernameStr = usernameInput.getText().toString();
		final  String emailStr = emailInput.getText().toString();
		final  String nameStr = nameInput.getText().toString();
		final  String passwordStr = passwordInput.getText().toString();
		final  String passwordReStr = passwordReInput.getText().toString();
		boolean flag =true;
		if(usernameStr.trim().equals("")){
			flag =false;
			Utils.showMsgDialog(RegActivity.this, "请输入用户名");
		}else if(usernameStr.trim().length()<2){
			flag =false;
			Utils.showMsgDialog(RegActivity.this, "用户名不能小于2位");
		}
		else if(emailStr.trim().equals("")){
			flag =false;
			Utils.showMsgDialog(RegActivity.this, "请输入电子邮箱");
		}else if(emailStr.trim().indexOf("@")<1){
			flag =false;
			Utils.showMsgDialog(RegActivity.this, "请输入正确的电子邮箱");
		}else if(nameStr.trim().equals("")){
			flag =false;
			Utils.showMsgDialog(RegActivity.this, "请输入真实姓名");
		}
		else{
			 // The name is matched untrimmed, so a leading or trailing space fails this check.
			 // Only characters from U+4E00 to U+9FA5 are accepted.
			 String regexStr = "^[\u4e00-\u9fa5]+$";
				Pattern p = Pattern.compile(regexStr);
				Matcher m = p.matcher(nameStr);
				if(!m.matches()){
					flag =false;
					Utils.showMsgDialog(RegActivity.this, "请输入中文的真实姓名");
				}
			else if(passwordStr.trim().equals("")){
				flag =false;
				Utils.showMsgDialog(RegActivity.this, "请输入密码");
			}
			else if(passwordStr.trim().length()<6){
				flag =false;
				Utils.showMsgDialog(RegActivity.this, "密码不能小于6位");
			}
			else if(passwordReStr.trim().equals("")){
				flag =false;
				Utils.showMsgDialog(RegActivity.this, "请再次输入密码");
			}else if(!passwordReStr.trim().equals(passwordStr.trim())){
				flag =false;
				Utils.showMsgDialog(RegActivity.this, "两次密码输入不一致");
			}
			else if(!isAgree){
				flag =false;
				Utils.showMsgDialog(RegActivity.this, "请阅读并同意广东考试服务网服务条款");
			}else if(flag){
				if(ApnUtils.checkNetwork(RegActivity.this)){
					// While a request is running, a tap here does nothing and shows no message.
					if (!isLoad) {
							final ProgressDialog progressDialog = ProgressDialog.show(
									RegActivity.this, "", "注册中，请稍候...");
							progressDialog.show();
							isLoad = true;
							new RequestTaskUtil(new RequestTaskCallBack() {
		                    	
								@Override
								public ResultBean doInBackground() {
									isLoad = true;
									return InterApp.regMember(usernameStr,emailStr,nameStr,passwordStr);
								}

								@Override
								public void onPostExecute(final ResultBean rs) {
									try {
										if (progressDialog != null) {
											progressDialog.dismiss();
										}
										// A null result, or one without a result code, is treated as a network error.
										if (rs == null || rs.getResultCode() == null) {
											Utils.showMsgDialog(
													RegActivity.this,
													R.string.neterror);
										} else if (rs.getResultCode().equals(
												Constants.succCode)) {
											Toast.makeText(RegActivity.this,
													"注册成功。", Toast.LENGTH_SHORT)
													.show();
											// The login screen opens 2 seconds after the toast,
											// and this activity finishes at that point.
											new Handler().postDelayed(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent intent = new Intent(
                                                                    RegActivity.this,
                                                                    LoginActivity.class);
                                                            startActivity(intent);
                                                            finish();

                                                        }
                                                    }, 2000);


											
										} else {
											// Any other result code shows the reason string
											// returned by the server.
											Utils.showMsgDialog(RegActivity.this, rs
													.getReason());
										}
									} catch (Exception e) {
									}
									// This sits outside the try block, so the guard is cleared
									// even when handling the result throws.
									isLoad = false;
								}
							}).start();

					}
				}else{
					Utils.showMsgDialog(RegActivity.this, R.string.neterror);
				}
				

			}
		}
		
	}
	
	/**
	 * An empty path returns null without making any call. Otherwise the file is uploaded under the
	 * current time in milliseconds plus the extension, for example "1234.jpg" when ext is "jpg". A
	 * null picPath throws NullPointerException.
	 */
	public ResultBean uploadImg(String picPath,String ext,String userKey,String uuid) {
		ResultBean bean =null;
		if (!picPath.equals("")) {
				String newName = System.currentTimeMillis() + "." + ext;
				bean = InterApp.uploadFile(newName, picPath, userKey, uuid);
		} 
		return bean;
		}
	
	private void selectYhxy() {
		// Each tap flips the agreement flag and swaps the check image to match, and reg checks the
		// flag before submitting.
		if(!isAgree){
			isAgree=true;
			checkImg.setImageResource(R.drawable.check_on);
		}else{
			isAgree=false;
			checkImg.setImageResource(R.drawable.check);
		}
	}
}
