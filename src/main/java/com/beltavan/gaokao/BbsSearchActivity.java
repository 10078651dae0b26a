/*
 * Searches forum topics by keyword and shows the matches in a paged list. Each search builds a new
 * BbsTopicsHotPages pager and BbsTopicsListAdapter over the same topicsList, so that list is
 * cleared before a new keyword loads. Both the pager and the adapter get the handler. Handler code
 * 101 opens a topic's detail screen, and code 11, sent on pull-to-refresh, reloads the current
 * pager.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.BbsTopTopicItemAdapter;
import com.beltavan.gaokao.adapter.BbsTopicsListAdapter;
import com.beltavan.gaokao.pages.BbsTopicsHotPages;
import com.beltavan.model.BbsContent;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛搜索
 */
public class BbsSearchActivity extends BaseActivity {

	protected BbsTopTopicItemAdapter bbsTopTopicItemAdapter;
	private BbsTopicsListAdapter bbsTopicsListAdapter;

	private String id;

	private EditText kwInput;
	private LinearLayout backLayout, topicSubmit, search_la;
	private RelativeLayout headLayout;
	private TextView titleTxt, topRightTxt;
	private ImageView topRightImg;
	private ListView listview, topListview;
	private List resultList;
	private boolean isnotifi;
	private ArrayList topicsList = new ArrayList();

	/** 刷新层 */
	private RefreshableView refreshableView;
	/** 列表翻页控制器 */
	private Pages pages;

	/**
	 * Kept across calls to showList; each new adapter is handed this same instance before
	 * doPostion runs.
	 */
	private PagesPostion pagesPostion = new PagesPostion();

	@Override
	public int getContentLayoutRes() {
		return R.layout.bbs_search;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		id = getIntent().getStringExtra("id");

		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		titleTxt = (TextView) findViewById(R.id.ttitleTxt);

		kwInput = (EditText) findViewById(R.id.kwInput);

		search_la = (LinearLayout) findViewById(R.id.search_la);
		search_la.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});
		listview = (ListView) findViewById(R.id.list_topics);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(
				new RefreshableView.PullToRefreshListener() {
					public void onRefresh() {
						Log.i("eoe",
								"onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						handler.sendEmptyMessage(11);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshableView.finishRefreshing();
					}
				}, 0);
		// The first load uses an empty keyword. search refuses an empty keyword, so this call is
		// the only one that passes one.
		showList("");
	}

	private void search() {
		String kw = kwInput.getText().toString().trim();
		// The keyword is trimmed first, so input made only of spaces counts as empty and shows the
		// toast.
		if (kw.equals("")) {
			Toast.makeText(this, "关键字不能为空。", Toast.LENGTH_SHORT).show();
		} else {
			topicsList.clear();
			showList(kw);
		}
	}

	private void showList(String kw) {
		pages = new BbsTopicsHotPages(kw);
		pages.setCallBackHandler(handler);
		pages.setNotAddRefalshView(true);
		// topicsList is handed to the pager as its item list, which is why both search and handler
		// code 11 clear it before loading.
		pages.setObjectList(topicsList);
		pages.setItemListid(R.layout.bbs_topics_item);
		pages.initPages(this);

		bbsTopicsListAdapter = new BbsTopicsListAdapter(this, pages, listview,
				null, handler);
		bbsTopicsListAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(bbsTopicsListAdapter);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BbsContent bbsContent = (BbsContent) bbsTopicsListAdapter
						.getItem(position);
			}

		});
		bbsTopicsListAdapter.doPostion();

	}

	@Override
	public String getPageTitle() {
		return "论坛搜索";
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg_) {
			super.handleMessage(msg_);
			if (msg_.what == 101) {
				Intent intent = new Intent(BbsSearchActivity.this,
						BbsTopicDetailActivity.class);
				// The id is stored as a String, the same type this class reads for its own id
				// extra through getStringExtra.
				intent.putExtra("id", String.valueOf(((BbsContent) msg_
						.getData().get("bbsContent")).getId()));

				startActivity(intent);
			} else if (msg_.what == 11) {
				topicsList.clear();
				// Reuses the current pager, so a refresh reloads the last searched keyword from
				// the start instead of going back to the empty-keyword list.
				pages.initPages(BbsSearchActivity.this);
			}
		}
	};
}
