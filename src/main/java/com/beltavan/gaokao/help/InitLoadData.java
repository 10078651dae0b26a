/*
 * Runs one background data load for an activity and routes its result: a subclass supplies the
 * request in befaceInitData and consumes the result in afterInitData. initData checks login and
 * network, optionally shows a progress dialog and starts a RequestTaskUtil task. onPostExecute
 * sorts the result code and shows an error dialog, sends message 4 to open LoginActivity, or
 * passes the ResultBean to afterInitData through message 1. initData skips the request while the
 * static isLoad flag is set, whichever instance set it.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.LoginActivity;
import com.beltavan.gaokao.R;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

public abstract class InitLoadData
{
    private Activity context;

    /**
     * When true, a progress dialog is shown during the load and dismissed in onPostExecute.
     */
    private boolean quiet = true;
    
    /**need login*/
    private boolean loginflag = true;

    private ProgressDialog progressDialog;

    /**
     * Static, so shared by every InitLoadData; set at the start of the background step and cleared
     * at the end of onPostExecute.
     */
    private static boolean isLoad = false;

    /**
     * Shows the progress dialog and requires login.
     */
    public InitLoadData(Activity context)
    {
        this.context = context;
        this.quiet = true;
    } 
    
    public InitLoadData(Activity context, boolean quiet)
    {
        this.context = context;
        this.quiet = quiet;
    }
    
    /**
     * loginflag false skips the LoginActivity redirect when no user account is set.
     */
    public InitLoadData(Activity context, boolean quiet,boolean loginflag)
    {
        this.context = context;
        this.quiet = quiet;
        this.loginflag = loginflag;
    }

    /**
     * Created with the object, so messages are handled on the constructing thread's Looper; 4
     * opens LoginActivity and 1 hands the bundled ResultBean to afterInitData.
     */
    private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		    super.handleMessage(msg);
    		    if(msg.what==4){
    		    	//要求登录
    	        	Intent intent = new Intent(context,
    	                    LoginActivity.class);
    	        	context.startActivity(intent);
    		    }else if(msg.what==1){
    		    	ResultBean rs = (ResultBean)msg.getData().getSerializable("resultBean");
    		    	try{
				    	// Exceptions from the subclass are printed, not rethrown, so a failing
				    	// afterInitData does not propagate out of the handler.
				    	afterInitData(rs);
				    }catch (Exception e) {
						e.printStackTrace();
					}
    		    }
    		   
    	}
    	};
    /**
     * Returns whether a request was started: none is with no network or while another load runs.
     */
    public boolean initData()
    {
        // Starting LoginActivity does not end this call; the network check and request below still
        // run.
        if (loginflag&&Constants.userAccount == null)
        {
            Intent intent = new Intent(context,
                    LoginActivity.class);
            context.startActivity(intent);
        }
        if (ApnUtils.checkNetwork(context))
        {
            // While a load is in progress this call starts nothing and returns false.
            if (!isLoad)
            {
                if (quiet)
                {
                    progressDialog = ProgressDialog.show(context, "", "请稍候...");
                    progressDialog.show();
                }
                new RequestTaskUtil(new RequestTaskCallBack()
                {
                    public ResultBean doInBackground()
                    {
                        isLoad = true;

                        return befaceInitData();
                    }

                    public void onPostExecute(ResultBean rs)
                    {
                        try
                        {
                            // The dialog is dismissed before any routing, so it closes on every
                            // result path.
                            if (quiet && progressDialog != null)
                            {
                                progressDialog.dismiss();
                            }
                            // null means a network error; succCode goes to afterInitData;
                            // timeoutCode asks for login; failCode asks for login only when the
                            // reason is the verification-failed text and otherwise still goes to
                            // afterInitData; any other code shows the reason in a dialog.
                            if(rs==null)
                            {
                                Utils.showMsgDialog(context, R.string.neterror);
                            }
                            else if (rs.getResultCode().equals(Constants.succCode))
                            {
                                // The result travels through the handler in a Bundle, which needs
                                // ResultBean to be Serializable.
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("resultBean", rs);
                                msg.what = 1;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                            else if (rs.getResultCode().equals(Constants.timeoutCode))
                            {
                            	handler.sendEmptyMessage(4);
                            }
                            else if (rs.getResultCode().equals(Constants.failCode))
                            {
                                if (rs.getReason().equals("验证失败!"))
                                {
                                	handler.sendEmptyMessage(4);
                                }
                                else
                                {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("resultBean", rs);
                                    msg.what = 1;
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                }
                            }
                            else
                            {
                                Utils.showMsgDialog(context, rs.getReason());
                            }

                        }
                        catch (Exception e)
                        {

                        }
                        // Cleared after the catch, so a failure while routing the result still
                        // lets the next initData call start a request.
                        isLoad = false;
                    }
                }).start();
                return true;
            }

        }
        else
        {
            Utils.showMsgDialog(context, R.string.neterror);
        }
        return false;
    }

    /**
     * Called from the task's doInBackground step to produce the result; returning null is reported
     * as a network error.
     */
    public abstract ResultBean befaceInitData();

    /**
     * Receives the result for succCode, and for failCode with any reason other than the
     * verification-failed text; runs through the handler.
     */
    public abstract void afterInitData(ResultBean rs);
}
