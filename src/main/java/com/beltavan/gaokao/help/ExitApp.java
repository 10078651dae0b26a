/*
 * Builds a two-button confirmation dialog through ask, which dismisses the dialog and then runs a
 * given action on OK, while cancel only dismisses it. exitApp passes an action that finishes every
 * activity registered with AppManager, then sets the text of musicTitleTxt in the shown dialog.
 * Subclasses reuse ask with their own tip and action.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.util.AppManager;

/**
 * Asks before leaving the app; OK finishes every activity in AppManager.
 */
public class ExitApp {
	protected Activity context;

	public ExitApp(Activity context) {
		this.context = context;
	}

	public void exitApp() {
		Dialog dialog = ask(R.string.exit_tip, new Runnable() {
			public void run() {
				AppManager.getInstance().finishAllActivity();
			}
		});
		((TextView) dialog.findViewById(R.id.musicTitleTxt)).setText(R.string.tip_exit);
	}

	/** Shows the dialog_exit confirmation with the tip; OK closes it and runs ok. */
	protected Dialog ask(int tip, final Runnable ok) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_exit);
		TextView exit_tip = (TextView) dialog.findViewById(R.id.exit_tip);
		exit_tip.setText(tip);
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
				// The dialog is dismissed before the action runs, so it isn't still showing when
				// the action finishes its activity.
				dialog.dismiss();
				ok.run();
			}
		});
		// The window attributes are handed to OptAction.setParams before show().
		OptAction.setParams(context, dialog.getWindow().getAttributes());
		dialog.show();
		// Returned so callers can change views inside the dialog after it is shown, as exitApp
		// does.
		return dialog;
	}
}
