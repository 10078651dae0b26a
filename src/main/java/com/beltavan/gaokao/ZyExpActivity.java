/*
 * Shows a major's introduction: the "title" extra goes into a TextView, and the "content" extra is
 * prepared and loaded as UTF-8 HTML into a WebView with JavaScript enabled. The "content" extra
 * must be present, because indexOf is called on it without a null check.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltavan.util.StringUtils;

public class ZyExpActivity extends BaseActivity {
	
	private WebView contentTextView ;
	
	private String content ;
	
	private String title ;
	
	private TextView zyName ;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.zy_exp;
	}

	@Override
	public String getPageTitle() {
		return "专业介绍";
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = this.getIntent() ;
		content = intent.getStringExtra("content") ;
		
		title = intent.getStringExtra("title") ;
		
		contentTextView = (WebView) findViewById(R.id.contentTextView) ;
		zyName = (TextView) findViewById(R.id.zyName) ;
		zyName.setText(title) ;
		
		contentTextView.getSettings().setJavaScriptEnabled(true);
		contentTextView.getSettings().setDefaultTextEncodingName("utf-8") ;
		// With a null encoding, WebView.loadData treats the data as percent-encoded, so each
		// literal '%' is swapped for the full-width '％' to keep it from being read as an escape.
		if(content.indexOf("%") != -1 ){
			content = content.replaceAll("%", "％") ;
		}
		content = StringUtils.htmlspecialchars(content) ;
		contentTextView.loadData(content, "text/html; charset=UTF-8", null);
	}

}
