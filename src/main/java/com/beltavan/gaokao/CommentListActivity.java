/*
 * Lists the comments attached to one object, named by the objtype and objid intent extras, and
 * lets the user post a new one from a popup. showList wraps commentList in a CommentPages pager
 * and binds it to the ListView through CommentListPagesAdapter. The popup receives the same
 * handler, and a 102 message makes the activity empty the list and rebuild both the pager and the
 * adapter.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.CommentListPagesAdapter;
import com.beltavan.gaokao.pages.CommentPages;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity {
	private String objtype;
	private String objid;
	private String title;
	private ListView listview;
	private Pages pages;
	private ArrayList commentList;
	private TextView titleTxt;
	protected CommentListPagesAdapter commentListPagesAdapter;
	/**
	 * Kept across showList calls, so each rebuilt adapter gets this same position object.
	 */
	private PagesPostion pagesPostion = new PagesPostion();
	private LinearLayout inputtext;
	private SelectCommentPopupWindow menuWindow;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.comment_list;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent();
		objtype = intent.getStringExtra("objtype");
		objid = intent.getStringExtra("objid");
		title = intent.getStringExtra("title");
		
		titleTxt = (TextView) findViewById(R.id.titleTxt);
		titleTxt.setText(title);
		
		commentList = new ArrayList();		
		listview = (ListView) findViewById(R.id.list_comments);
		showList();
		
		inputtext = (LinearLayout) findViewById(R.id.inputtext);
		inputtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is created on every tap, replacing the previous menuWindow, and
				// shown at the bottom center relative to the input bar with no offset.
				menuWindow = new SelectCommentPopupWindow(
						CommentListActivity.this, itemsOnClick, objtype, objid, title, "0", handler);
				menuWindow
						.showAtLocation(
								(View) CommentListActivity.this
										.findViewById(R.id.inputtext),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	private void showList() {
		pages = new CommentPages(objtype, objid);
		pages.setObjectList(commentList);
		pages.setItemListid(R.layout.comment_item);
		pages.initPages(this);
		commentListPagesAdapter = new CommentListPagesAdapter(this, pages,
				listview);
		commentListPagesAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(commentListPagesAdapter);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				
			}
		});
		commentListPagesAdapter.doPostion();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	

	/**
	 * Passed to the popup, so it can only run after the input bar's click listener has assigned
	 * menuWindow.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
		}
	};

	// 102: a comment was posted from the popup; reload the list from page 1
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 102) {
				// The new pager that showList builds receives this same list object, now empty.
				commentList.clear();
				showList();
			}
		}
	};

	private void selectTag() {

	}

	private void initData() {
	
	}
	
	@Override
	public String getPageTitle() {
		return "高考新闻";
	}

}
