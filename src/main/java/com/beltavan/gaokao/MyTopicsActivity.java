/*
 * Lists the user's topics using a MyTopicsPages pager and a BbsTopicsFavListAdapter, which both
 * receive the same resultList. Row clicks read from that list by position and open
 * BbsTopicDetailActivity with the topic's id.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.BbsTopicsFavListAdapter;
import com.beltavan.gaokao.pages.MyTopicsPages;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.model.BbsContent;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

public class MyTopicsActivity extends BaseActivity {

	private ArrayList resultList;
	private Pages pages;
	protected BbsTopicsFavListAdapter resultListPagesAdapter;
	private ListView listview;
	private PagesPostion pagesPostion = new PagesPostion();
	private TextView titleTxt;
	private LinearLayout inputtext;
	private String objid;
	private String objtype;
	private String title;

	@Override
	public int getContentLayoutRes() {
		return R.layout.my_topics_list;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		// Must exist before showList, because the pager and the click handler both use this list.
		resultList = new ArrayList();
		listview = (ListView) findViewById(R.id.list_topics);
		showList();
	}

	private void showList() {
		pages = new MyTopicsPages();
		pages.setObjectList(resultList);
		// Each row uses the bbs_topics_item layout.
		pages.setItemListid(R.layout.bbs_topics_item);
		pages.initPages(MyTopicsActivity.this);

		resultListPagesAdapter = new BbsTopicsFavListAdapter(
				MyTopicsActivity.this, pages, listview, null, null);
		resultListPagesAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(resultListPagesAdapter);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int i, long l) {
				// The click position is used directly as the list index, so rows must map
				// one-to-one onto resultList entries.
				BbsContent bbsContent = (BbsContent) resultList.get(i);
				Intent intent = new Intent(MyTopicsActivity.this,
						BbsTopicDetailActivity.class);
				// The numeric id is passed as a String extra under "id".
				intent.putExtra("id", String.valueOf(bbsContent.getId()));
				startActivity(intent);
			}
		});
		resultListPagesAdapter.doPostion();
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
		// Only delegates to the base class.
		super.onWindowFocusChanged(hasFocus);
	}

	private void selectTag() {
	}

	private void initData() {
	}

	@Override
	public String getPageTitle() {
		return "我的贴子";
	}

}
