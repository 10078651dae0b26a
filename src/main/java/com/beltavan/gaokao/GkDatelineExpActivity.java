/*
 * Shows one schedule entry whose title and HTML content arrive as the "title" and "content" intent
 * extras, rendering the content in a JavaScript-enabled WebView.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class GkDatelineExpActivity extends  BaseActivity{
	private String content;
	private String title;
	private WebView contentTextView;
	private TextView titleTxt;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.gk_dateline_exp;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		title = intent.getStringExtra("title");
		
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		titleTxt.setText(title);
		
		contentTextView = (WebView) findViewById(R.id.contentTextView);
		contentTextView.getSettings().setJavaScriptEnabled(true);
		contentTextView.getSettings().setDefaultTextEncodingName("utf-8") ;

		// WebView.loadData treats its data as URL-encoded, so each ASCII % is swapped for the
		// full-width ％ to keep it from starting an escape sequence.
		if(content.indexOf("%") != -1)
			content = content.replaceAll("%", "％");
		
		contentTextView.loadData(content,"text/html; charset=UTF-8",null); 	 

	}
	
	@Override
	public String getPageTitle() {
		return "院校介绍";
	}

	

}
