/*
 * Sends a user action on an item to the server and reports the outcome, gating actions of type 1
 * and 3 on a logged-in user. Both entry points follow the same sequence: a login check that offers
 * a login dialog and stops when no account is set, a network check, a guard on the shared static
 * isLoad flag, and then a request through RequestTaskUtil. The result is shown as a toast or a
 * message dialog, or leads to the login screen. Because isLoad is static and shared by both
 * methods, one pending request from either method blocks new ones until its result has been
 * handled.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.LoginActivity;
import com.beltavan.gaokao.R;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;

public class OptAction {
	/**
	 * Set to true before a request starts and cleared only after its result is handled. While it
	 * is true, further calls do nothing at all and show no message.
	 */
	private static boolean isLoad = false;// 是否正在加载
	/**
	 * type 
	 *	1 收藏数据操作，需要登陆
	 *	3 需要登陆
	 */
	public static void optActionStr(final Context context,final String objvalue,
			final String objid,final int objtype,final int type) {
		// Types 1 and 3 need a logged-in user. Type 2 and any other value skip the check and go
		// straight to the request.
		if (type == 1) {
			if (Constants.userAccount == null) {
				userLogin(context);
				return;
			}
		} else if (type == 2) {

		} else if (type == 3) {
			if (Constants.userAccount == null) {
				userLogin(context);
				return;
			}
		}
		// Without a network only the network error dialog is shown, and isLoad is left as it was.
		if (ApnUtils.checkNetwork(context)) {
			if (!isLoad) {
				RequestTaskCallBack back = new RequestTaskCallBack() {

					@Override
					public ResultBean doInBackground() {
						// The flag is also set before the task starts, so a second tap sends
						// nothing. It is cleared only in onPostExecute.
						isLoad = true;
						return InterApp.optAction(objvalue, objid,objtype, type);
					}

					@Override
					public void onPostExecute(ResultBean rs) {
						try {
							if (type == 1) {
								// On success this shows the favourite toast and empties both
								// favourite lists kept in Constants. The timeout code opens the
								// login screen, and any other code shows the server's reason in a
								// dialog.
								if (rs.getResultCode().equals(Constants.succCode)) {
									Toast.makeText(context,R.string.optsucc_fave_tip, Toast.LENGTH_SHORT).show();
									Constants.favResultListNews.clear();
									Constants.favResultListKs.clear();
								} else if (rs.getResultCode().equals(Constants.timeoutCode)) {
									Intent intent = new Intent(context,LoginActivity.class);
									context.startActivity(intent);
								} else {
									Utils.showMsgDialog(context, rs.getReason());
								}
							} else if (type == 2) {

							} else if (type == 3) {
								// Type 3 is silent on success and only reports failures; type 2
								// results are ignored.
								if (!rs.getResultCode().equals(Constants.succCode)) {
									Utils.showMsgDialog(context, rs.getReason());
								}
							}
						} catch (Exception e) {
						}
						// Sits after the try block, so the flag is cleared even when handling the
						// result throws.
						isLoad = false;
					}
				};

				RequestTaskUtil util = new RequestTaskUtil(back);
				isLoad = true;
				util.start();
			}
		} else {
			Utils.showMsgDialog(context, R.string.neterror);
		}

	}
	/**
	 * Same flow as optActionStr, but it takes a numeric id, sends it as a string and passes null
	 * in place of the object value.
	 */
	public static void optAction(final Context context, final int objid,
			final int objtype, final int type) {
		if (type == 1) {
			if (Constants.userAccount == null) {
				userLogin(context);
				return;
			}
		} else if (type == 2) {

		} else if (type == 3) {
			if (Constants.userAccount == null) {
				userLogin(context);
				return;
			}
		}
		if (ApnUtils.checkNetwork(context)) {
			if (!isLoad) {
				RequestTaskCallBack back = new RequestTaskCallBack() {

					@Override
					public ResultBean doInBackground() {
						isLoad = true;
						return InterApp.optAction(null, String.valueOf(objid),objtype, type);
					}

					@Override
					public void onPostExecute(ResultBean rs) {
						try {
							if (type == 1) {
								if (rs.getResultCode().equals(Constants.succCode)) {
									Toast.makeText(context,R.string.optsucc_fave_tip, Toast.LENGTH_SHORT).show();
									Constants.favResultListNews.clear();
									Constants.favResultListKs.clear();
								} else if (rs.getResultCode().equals(Constants.timeoutCode)) {
									Intent intent = new Intent(context,LoginActivity.class);
									context.startActivity(intent);
								} else {
									Utils.showMsgDialog(context, rs.getReason());
								}
							} else if (type == 2) {

							} else if (type == 3) {
								if (!rs.getResultCode().equals(Constants.succCode)) {
									Utils.showMsgDialog(context, rs.getReason());
								}
							}
						} catch (Exception e) {
						}
						isLoad = false;
					}
				};

				RequestTaskUtil util = new RequestTaskUtil(back);
				isLoad = true;
				util.start();
			}
		} else {
			Utils.showMsgDialog(context, R.string.neterror);
		}

	}
	
	/**
	 * Asks the user to log in. OK dismisses the dialog and opens LoginActivity, and cancel only
	 * dismisses it; in both cases the original action is not retried.
	 */
	private static void userLogin(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_exit);
		LinearLayout cancelBtn = (LinearLayout) dialog.findViewById(R.id.cancelLayout);
	    TextView exit_tip = (TextView) dialog.findViewById(R.id.exit_tip);
	    exit_tip.setText(R.string.gotologin_tip);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		LinearLayout okBtn = (LinearLayout) dialog.findViewById(R.id.okLayout);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		ViewGroup.LayoutParams layout = dialog.getWindow().getAttributes();
		OptAction.setParams(context, layout);
		dialog.show();
	}

	/**
	 * The context must be an Activity because it is cast to one. The width is 80% of the display
	 * width, e.g. 720 px gives 576, and the height wraps the content.
	 */
	public static void setParams(Context context, ViewGroup.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		Rect rect = new Rect();
		View view = ((Activity) context).getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lay.width = (int) (dm.widthPixels * 0.8);
	}
}
