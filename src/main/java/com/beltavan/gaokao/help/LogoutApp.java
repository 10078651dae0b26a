/*
 * Reuses ExitApp's dialog with the logout tip; on OK it logs out through LoginApp.logout with the
 * private login preferences, then starts a new instance of the current activity class and finishes
 * this one.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.content.Intent;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.R;
import com.beltavan.inter.LoginApp;

/**
 * Asks before logging out; OK logs out and reopens the calling screen, which then shows the
 * logged-out state.
 */
public class LogoutApp extends ExitApp {

	public LogoutApp(Activity context) {
		super(context);
	}

	@Override
	public void exitApp() {
		ask(R.string.logout_app, new Runnable() {
			public void run() {
				LoginApp.logout(context, context.getSharedPreferences(
						Constants.loginPreferencesStr, Activity.MODE_PRIVATE));
				// Starting the new instance before finish() rebuilds the same screen from the
				// logged-out state.
				context.startActivity(new Intent(context, context.getClass()));
				context.finish();
			}
		});
	}
}
