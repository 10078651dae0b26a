package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.R;
import com.beltavan.inter.LoginApp;

/**
 * Asks before logging out; OK logs out and reopens the calling screen, which then shows the
 * logged-out state.
 */
public class LogoutApp {
	private Activity context;

	public LogoutApp(Activity context) {
		this.context = context;
	}

	public void exitApp() {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_exit);
		TextView exit_tip = (TextView) dialog.findViewById(R.id.exit_tip);
		exit_tip.setText(R.string.logout_app);
		LinearLayout cancelBtn = (LinearLayout) dialog.findViewById(R.id.cancelLayout);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout okBtn = (LinearLayout) dialog.findViewById(R.id.okLayout);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				LoginApp.logout(context, context.getSharedPreferences(
						Constants.loginPreferencesStr, Activity.MODE_PRIVATE));
				context.startActivity(new Intent(context, context.getClass()));
				context.finish();
			}
		});
		OptAction.setParams(context, dialog.getWindow().getAttributes());
		dialog.show();
	}
}
