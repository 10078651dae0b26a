/*
 * Shows a college's explanation text in a WebView. It reads the CollegeSmall that YxDetailActivity
 * passes as the "college" extra, shows the name, then loads the processed explanation as HTML.
 */
package com.beltavan.gaokao;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.model.CollegeSmall;
import com.beltavan.util.StringUtils;

public class YxExpActivity extends BaseActivity
{

	private CollegeSmall collegeSmall;
	private TextView yxName, yxDm, ysPc, yxTs;
	private ImageView yxheaderImg;
	private WebView contentTextView;

	@Override
	public int getContentLayoutRes()
	{
		return R.layout.yx_exp;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState)
	{
		// Expects the "college" extra to be present. A missing extra yields null, and the setText
		// call below throws.
		collegeSmall = (CollegeSmall) getIntent().getSerializableExtra("college");
		contentTextView = (WebView) findViewById(R.id.contentTextView);

		yxName = (TextView) findViewById(R.id.yxName);
		yxName.setText(collegeSmall.getCollege_name());

		contentTextView.getSettings().setJavaScriptEnabled(true);
		contentTextView.getSettings().setDefaultTextEncodingName("utf-8");
		String content = collegeSmall.getCollege_explain();
		// loadData treats "%" as the start of an escape, so each one becomes a full-width "％"
		// before the text is processed and loaded.
		if (content.indexOf("%") != -1)
		{
			content = content.replaceAll("%", "％");
		}
		content = StringUtils.htmlspecialchars(content);
		contentTextView.loadData(content, "text/html; charset=UTF-8", null);
	}

	@Override
	public String getPageTitle()
	{
		return "院校介绍";
	}

}
