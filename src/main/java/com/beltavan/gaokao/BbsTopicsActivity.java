/*
 * Shows the topic list of one forum board and lets the user subscribe to it or unsubscribe from
 * it. initChildActivity reads the board id from the launching intent and calls initDate, which
 * loads the board record; only after that record arrives does showList build the paging object and
 * the list adapter around the shared topicsList. One Handler dispatches on message codes: it opens
 * a topic's detail, reloads the list after a pull-to-refresh, and changes the subscription, which
 * first requires a logged-in user. The static flag is shared by the three server loads, and while
 * it is true a new load request does nothing. Both back paths return to BbsLayoutActivity with
 * isnotifi.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.adapter.BbsTopTopicItemAdapter;
import com.beltavan.gaokao.adapter.BbsTopicsListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.pages.BbsTopicsPages;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsContent;
import com.beltavan.model.BbsLayout;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class BbsTopicsActivity extends BaseActivity {
	private ListView listview;
	private ListView topListview;
	private RelativeLayout headLayout;
	private LinearLayout backLayout;
	private TextView titleTxt;
	private TextView topRightTxt;
	private ImageView topRightImg;
	private LinearLayout topicSubmit;
	/**
	 * Handed to the pages object in showList, so this field and that object refer to the same
	 * list, and the refresh branch of the handler clears it through this field.
	 */
	private ArrayList topicsList = new ArrayList();
	private Pages pages;
	private PagesPostion pagesPostion = new PagesPostion();
	private RefreshableView refreshableView;
	private BbsTopicsListAdapter bbsTopicsListAdapter;
	protected BbsTopTopicItemAdapter bbsTopTopicItemAdapter;
	private BbsLayout bbsLayout;
	private List resultList;
	private String id;
	/**
	 * Set to true after a successful subscribe or unsubscribe, and passed to BbsLayoutActivity
	 * when leaving this screen.
	 */
	private boolean isnotifi;
	/**
	 * Static, so every instance of this activity shares it; befaceInitData sets it true around the
	 * server call, and both befaceInitData and afterInitData set it back to false.
	 */
	private static boolean flag = false;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			Log.i("eoe","Pages:" + msg.what);
			// Code 100 subscribes, but sends a user with no account to LoginActivity instead; code
			// 102 below does the same for unsubscribing.
			if (msg.what == 100) {	
				if (Constants.userAccount == null) {
					Intent intent = new Intent(BbsTopicsActivity.this,
							LoginActivity.class);
					BbsTopicsActivity.this.startActivity(intent);
				} else {
					subscibe();
				}
			} else if (msg.what == 101) {
				Intent intent = new Intent(BbsTopicsActivity.this,
						BbsTopicDetailActivity.class);
				// The message bundle must carry a BbsContent under the key "bbsContent"; its
				// numeric id is passed on as a string extra.
				intent.putExtra("id", String.valueOf(((BbsContent) msg.getData()
						.get("bbsContent")).getId()));
				BbsTopicsActivity.this.startActivity(intent);
			} else if (msg.what == 11) {
				// The pages object holds this same list, so clearing it first makes initPages
				// reload from an empty list. Before showList has created pages there is nothing to
				// reload.
				if (pages == null) return;
				topicsList.clear();
				pages.initPages(BbsTopicsActivity.this);
			} else if (msg.what == 102) {	
				if (Constants.userAccount == null) {
					Intent intent = new Intent(BbsTopicsActivity.this,
							LoginActivity.class);
					BbsTopicsActivity.this.startActivity(intent);
				} else {
					unsubscibe();
				}
			}

		}
	};

	public int getContentLayoutRes() {
		return R.layout.bbs_layout_detail;
	}

	public void initChildActivity(Bundle savedInstanceState) {
		// Must be a numeric string, because showList parses it with Integer.parseInt; a
		// non-numeric or null extra throws NumberFormatException there.
		this.id = getIntent().getStringExtra("id");
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		titleTxt = (TextView) findViewById(R.id.ttitleTxt);
		backLayout = (LinearLayout) findViewById(R.id.backLayouts);
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts a new BbsLayoutActivity and finishes this one, the same path
				// onBackPressed takes, so the board list receives the current isnotifi.
				Intent intent = new Intent(BbsTopicsActivity.this,
						BbsLayoutActivity.class);
				intent.putExtra("isnotifi", isnotifi);
				startActivity(intent);
				finish();
			}
		});
		this.topicSubmit = (LinearLayout) findViewById(R.id.topicSubmit);
		this.topicSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent it = new Intent(BbsTopicsActivity.this,
						BbsTopicSubmitActivity.class);
				it.putExtra("id", BbsTopicsActivity.this.id);
				BbsTopicsActivity.this.startActivity(it);
			}
		});
		listview = (ListView) findViewById(R.id.list_topics);

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);

		refreshableView
				.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
					@Override
					public void onRefresh() {
						Log.i("eoe","onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						// Asks the handler for a reload with code 11, waits 1000 ms, then ends the
						// refresh state of the pull-down view.
						handler.sendEmptyMessage(11);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshableView.finishRefreshing();

					}
				}, 0);
		// Loads the board first; the topic list is built only once that load returns a record.
		this.initDate();

	}

	private void subscibe() {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(
					BbsTopicsActivity.this, false, false) {
				@Override
				public void afterInitData(ResultBean rs) {
					flag = false;
					// Only a result code equal to Constants.succCode counts as success; any other
					// code leaves the screen unchanged.
					if (rs.getResultCode().equals(Constants.succCode)) {
						Toast.makeText(BbsTopicsActivity.this, "订阅成功。",
								Toast.LENGTH_SHORT).show();
						isnotifi = true;
						// Marks the board record as subscribed and redraws the list; the adapter
						// was built with this same bbsLayout object, so it sees the new mark.
						bbsLayout.setIsdy("Y");
						bbsTopicsListAdapter.notifyDataSetChanged();

					}
				}

				@Override
				public ResultBean befaceInitData() {
					flag = true;
					ResultBean bean = null;
					try {
						// An exception leaves bean null, and the flag is still reset below.
						bean = InterApp.bbsSubscibe(id);
					} catch (Exception e) {

					}
					flag = false;
					return bean;
				}
			};

			initLoadData.initData();
		}
	}

	private void unsubscibe() {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(
					BbsTopicsActivity.this, false, false) {
				@Override
				public void afterInitData(ResultBean rs) {
					flag = false;
					if (rs.getResultCode().equals(Constants.succCode)) {
						Toast.makeText(BbsTopicsActivity.this, "取消订阅成功。",
								Toast.LENGTH_SHORT).show();
						isnotifi = true;
						// Same as in subscibe, except the subscription mark goes back to "N".
						bbsLayout.setIsdy("N");
						bbsTopicsListAdapter.notifyDataSetChanged();

					}
				}

				@Override
				public ResultBean befaceInitData() {
					flag = true;
					ResultBean bean = null;
					try {
						bean = InterApp.bbsUnSubscibe(id);
					} catch (Exception e) {

					}
					flag = false;
					return bean;
				}
			};
			initLoadData.initData();
		}
	}

	private void initDate() {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(
					BbsTopicsActivity.this, false, false) {
				@Override
				public void afterInitData(ResultBean rs) {
					flag = false;
					// A null or empty list leaves the screen without a title or a topic list;
					// otherwise only the first BbsLayout is used.
					if (rs.getList() != null && rs.getList().size() > 0) {
						bbsLayout = (BbsLayout) rs.getList().get(0);
						titleTxt.setText(bbsLayout.getName());
						showList();
					}
				}

				@Override
				public ResultBean befaceInitData() {
					flag = true;
					ResultBean bean = null;
					try {
						bean = InterApp.getBbsLayout(id);
					} catch (Exception e) {

					}
					flag = false;
					return bean;
				}
			};
			initLoadData.initData();
		}
	}

	private void showList() {

		// Builds a new paging object on each call and routes its callbacks to this activity's
		// handler.
		pages = new BbsTopicsPages(Integer.parseInt(id), 0);
		pages.setCallBackHandler(handler);
		pages.setNotAddRefalshView(true);
		pages.setObjectList(topicsList);
		pages.setItemListid(R.layout.bbs_topics_item);
		// The refresh branch of the handler calls initPages again on this same object after
		// emptying topicsList.
		pages.initPages(this);
		bbsTopicsListAdapter = new BbsTopicsListAdapter(this, pages,
				listview, bbsLayout, handler);
		bbsTopicsListAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(bbsTopicsListAdapter);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				BbsContent bbsContent = (BbsContent) bbsTopicsListAdapter
						.getItem(position);
			}
		});
		bbsTopicsListAdapter.doPostion();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, BbsLayoutActivity.class);
		intent.putExtra("isnotifi", isnotifi);
		startActivity(intent);
		finish();
	}

	@Override
	public String getPageTitle() {
		return "论坛";
	}

}
