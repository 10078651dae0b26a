/*
 * Wraps the account calls of InterApp and keeps the logged-in user in the shared static
 * Constants.userAccount. Both login paths store the first UserAccount of a successful result
 * there. logout clears it, asks the server to end the session on a background thread when the
 * network is up, and wipes the saved auto-login settings.
 */
package com.beltavan.inter;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedex.inter.webapp.medel.UserAccount;
import com.beltavan.gaokao.Constants;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;

public class LoginApp {
	
	
	
	/**
	 * 账号登录
	 * @param loginname 登陆账号
	 * @param md5pass 登陆密码
	 * @return result 数据{结果标识，账号信息模型对象}
	 */
	
	public static ResultBean login (String loginname,String md5pass,String verifyMsgStr) {
		// The result is returned unchanged in every case; only a non-null, successful result with
		// at least one element replaces Constants.userAccount.
		ResultBean rs = InterApp.validateAccount(loginname, md5pass, verifyMsgStr);
		if (rs!=null && rs.getResultCode().equals(Constants.succCode)
				&& rs.getList()!=null && rs.getList().size()>0) {
				
			UserAccount userAccount= (UserAccount)rs.getList().get(0);
			Constants.userAccount = userAccount;
		}
		return rs;
	}
	
	/**
	 * 第三方账号登录
	 * @param platename 第三方的名称
	 * @param platuuid 第三方的登陆标识
	 * @param platimg 第三方的头像地址
	 * @param platname 第三方的昵称
	 * @return result 数据{结果标识，账号信息模型对象}
	 */
	
	public static ResultBean loginPlatform (String platename,String platuuid,String platimg,String platname) {
		ResultBean rs = InterApp.validateAccountPlatform(platename, platuuid, platimg, platname);
		// Same rule as login: the success code and a non-empty list are needed before the first
		// element becomes the stored account.
		if (rs.getResultCode().equals(Constants.succCode)
				&& rs.getList()!=null && rs.getList().size()>0) {
				
			UserAccount userAccount= (UserAccount)rs.getList().get(0);
			Constants.userAccount = userAccount;
		}
		return rs;
	}
	
	/**
     * 退出登录
     * @param actcontext
     * @param gkshared
     */
    public static void logout(final Context actcontext, SharedPreferences gkshared) {
        if (Constants.userAccount != null) {
            // With no network the server is never called, but the local account is still cleared
            // below.
            if (ApnUtils.checkNetwork(actcontext)) {
                // 后台线程执行时账号已被清空，需先保留一份
                final UserAccount account = Constants.userAccount;
                RequestTaskUtil requestTaskUtil = new RequestTaskUtil(new RequestTaskCallBack() {
                    @Override
                    public ResultBean doInBackground() {
                        // The server's reply is ignored, and onPostExecute does nothing with it.
                        InterApp.logoutAccount(account.getUserkey(), account.getUuid());
                        return null;
                    }

                    @Override
                    public void onPostExecute(ResultBean rs) {
                    }
                });
                requestTaskUtil.start();
            }
        	Constants.userAccount = null;
        }
        
        // The preferences are reset even when no user was logged in: auto-login is set to "0", the
        // saved username and password are blanked, and commit writes them synchronously.
        if (gkshared!=null) {
        	SharedPreferences.Editor editor = gkshared.edit();
			editor.putString(Constants.loginPreferencesAutoLogin, "0");
        	
			editor.putString(Constants.loginPreferencesSaveusername, "");
			editor.putString(Constants.loginPreferencesSavepass, "");
			
    	    editor.commit();
    	}
    }
}
