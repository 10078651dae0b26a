/*
 * Shows the registration agreement as HTML in a WebView. InitLoadData runs befaceInitData to fetch
 * the home info, then afterInitData reads the agreement text from Constants.noteMap and loads it.
 */
package com.beltavan.gaokao;

import android.os.Bundle;
import android.webkit.WebView;

import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;

public class RegYhxyActivity extends BaseActivity {

	private WebView contentTextView;

	@Override
	public String getPageTitle() {
		return "账户注册的协议书";
	}

	@Override
	public int getContentLayoutRes() {
		return R.layout.reg_yhxy;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {

		contentTextView = (WebView) findViewById(R.id.contentTextView);
		contentTextView.getSettings().setJavaScriptEnabled(true);
		contentTextView.getSettings().setDefaultTextEncodingName("utf-8");
		initData();
	}

	private void initData() {

		InitLoadData initLoadData = new InitLoadData(this, false, false) {

			@Override
			public void afterInitData(ResultBean rs) {
				String content = (String) Constants.noteMap.get("10");
				if(content!=null){
					// loadData treats "%" as the start of a percent escape, so each "%" is
					// replaced by the full-width "％" first. When noteMap has no entry, nothing is
					// loaded.
					if(content.indexOf("%")!=-1){
						content = content.replaceAll("%", "％");
					}
					contentTextView.loadData(content, "text/html; charset=UTF-8", null);
				}
			}

			@Override
			public ResultBean befaceInitData() {

				// The home info reply carries the agreement; its parser puts it into noteMap "10".
				return InterApp.getHomeInfo();
			}
		};
		initLoadData.initData();
	}
}
