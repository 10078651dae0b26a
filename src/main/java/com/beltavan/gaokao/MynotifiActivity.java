/*
 * Shows the account's notifications. It sends the user to MyActivity instead when
 * Constants.userAccount is null. Otherwise a MyNotifiPages pager and a MyNotifiListAdapter share
 * resultList, and tapping a row lets GkNotification.getIntent choose the screen to open from the
 * notification's openflag and objid. Both the back layout and the back key go to MyActivity and
 * finish this screen.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.MyNotifiListAdapter;
import com.beltavan.gaokao.pages.MyNotifiPages;
import com.beltavan.gaokao.servic.GkNotification;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.model.UserNotification;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

public class MynotifiActivity extends BaseActivity {

	private ArrayList resultList;
	private Pages pages;
	protected MyNotifiListAdapter resultListPagesAdapter;
	private ListView listview;
	private PagesPostion pagesPostion = new PagesPostion();
	private TextView titleTxt;
	private LinearLayout inputtext;
	private String objid;
	private String objtype;
	private String title;
	private LinearLayout backLayout;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_notifi_list;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// Without an account the list is never set up and the back layout is never wired, because
		// both happen in showList.
		if (Constants.userAccount == null) {

			Intent intent = new Intent(this, MyActivity.class);
			startActivity(intent);
			finish();
		} else {

			resultList = new ArrayList();
			listview = (ListView) findViewById(R.id.list_notifis);
			showList();
		}
	}

	private void showList() {
		pages = new MyNotifiPages();
		pages.setObjectList(resultList);
		// Rows reuse the bbs_topics_item layout.
		pages.setItemListid(R.layout.bbs_topics_item);
		pages.initPages(MynotifiActivity.this);

		resultListPagesAdapter = new MyNotifiListAdapter(MynotifiActivity.this,
				pages, listview);
		resultListPagesAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(resultListPagesAdapter);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int i, long l) {
				// The row position indexes resultList directly, so each row must match one entry.
				UserNotification userNotification = (UserNotification) resultList
						.get(i);
				// The destination depends on openflag and objid, as decided by GkNotification.
				Intent intent = GkNotification.getIntent(MynotifiActivity.this,
						userNotification.getOpenflag(),
						userNotification.getObjid());

				startActivity(intent);
			}
		});
		resultListPagesAdapter.doPostion();
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Starts MyActivity explicitly instead of returning to whatever screen came
				// before.
				Intent intent = new Intent(MynotifiActivity.this,
						MyActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
		}
	};

	private SelectCommentPopupWindow menuWindow;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void selectTag() {
	}

	private void initData() {
	}

	@Override
	public void onBackPressed() {
		// The back key always goes to MyActivity, matching the back layout, rather than using the
		// default back behaviour.
		Intent intent = new Intent(MynotifiActivity.this, MyActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public String getPageTitle() {
		return "我的消息";
	}

}
