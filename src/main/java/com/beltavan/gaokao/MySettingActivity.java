/*
 * Settings screen that shows Constants.versionName, a notification on/off switch, and links to the
 * feedback and about screens. The switch state lives in a private SharedPreferences file. It is
 * read at start-up to pick the icon, and each tap on the row flips it through setNotifi.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MySettingActivity extends BaseActivity {

	private TextView versionname;
	private ImageView notifi_img;
	private SharedPreferences preferences;
	private RelativeLayout notifila;
	private LinearLayout feedbackla;
	private LinearLayout aboutla;
	private LinearLayout updateversionla;
	private LinearLayout regBtn;
	private LinearLayout loginBut;
	private LinearLayout loginInfo;


	@Override
	public int getContentLayoutRes() {
		return R.layout.my_setting;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		preferences = getSharedPreferences(Constants.notifiPreferencesStr,
				MODE_PRIVATE);

		notifi_img = (ImageView) findViewById(R.id.notifi_img);
		versionname = (TextView) findViewById(R.id.versionname);
		versionname.setText(Constants.versionName);

		// "N" means notifications are switched off
		String set = preferences.getString(Constants.notifiPreferences, "0");
		// Any value other than "N" shows the on icon, including the default "0" when nothing has
		// been stored yet.
		if (set != null && set.equals("N"))
			notifi_img.setImageResource(R.drawable.off);
		else
			notifi_img.setImageResource(R.drawable.on);

		notifila = (RelativeLayout) findViewById(R.id.notifila);
		notifila.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNotifi();
			}
		});

		feedbackla = (LinearLayout) findViewById(R.id.feedbackla);
		feedbackla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySettingActivity.this,
						FeedBackActivity.class);
				startActivity(intent);
			}
		});


		aboutla = (LinearLayout) findViewById(R.id.aboutla);
		aboutla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySettingActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Reads the current value and writes "Y" if it was "N", otherwise "N". For example, an unset
	 * value ("0") becomes "N" and switches the icon off. commit writes synchronously, so the next
	 * read sees the new value.
	 */
	private void setNotifi() {
		SharedPreferences.Editor editor = preferences.edit();
		String set = preferences.getString(Constants.notifiPreferences, "0");
		if (set != null && set.equals("N")) {
			notifi_img.setImageResource(R.drawable.on);
			editor.putString(Constants.notifiPreferences, "Y");
			editor.commit();
		} else {
			notifi_img.setImageResource(R.drawable.off);
			editor.putString(Constants.notifiPreferences, "N");
			editor.commit();
		}
	}

	@Override
	public String getPageTitle() {
		return "设置";
	}

}
