/*
 * Shows the forum's boards in a list and lets a signed-in user subscribe to or unsubscribe from
 * each board. Every load and subscription change runs through an InitLoadData subclass:
 * befaceInitData calls InterApp, and afterInitData updates the screen. After a successful
 * subscribe or unsubscribe, showList fetches the whole list again. The adapter and the
 * pull-to-refresh listener reach the activity through the handler, which uses message codes 1, 2
 * and 11. The static flag is checked by all three loaders, and none of them starts while it is
 * set.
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

import com.beltavan.gaokao.adapter.BbsLayoutItemAdapter;
import com.beltavan.gaokao.adapter.FsxListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsLayout;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛板块
 */
public class BbsLayoutActivity extends HomeBaseActivity {

	private LinearLayout shareLayout, layoutDyn, list_selecter_la;

	protected BbsLayoutItemAdapter bbsLayoutItemAdapter;

	private RelativeLayout headLayout, typesId, bkId, seqId;
	private TextView topRightTxt;
	private ImageView topRightImg, topicSubmitImg, searchImg;
	private ListView listview, listviewSelect;
	/**
	 * Backs bbsLayoutItemAdapter. afterInitData in showList clears and refills this same instance,
	 * so the adapter is never replaced and notifyDataSetChanged is enough to redraw.
	 */
	private List resultList;

	private TextView empty_info;
	private FsxListAdapter fsxListAdapter;
	private ArrayList reslutList = new ArrayList();
	/**
	 * True when the current intent carries isnotifi. It is read again in onResume, so a newer
	 * intent delivered through onNewIntent takes effect.
	 */
	private boolean isnotifi;
	/** 刷新层 */
	private RefreshableView refreshableView;

	@Override
	public int getContentLayoutRes() {
		return R.layout.bbs_layout;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		isnotifi = getIntent().getBooleanExtra("isnotifi", false);
		resultList = new ArrayList();
		listview = (ListView) findViewById(R.id.list_bbslayouts);

		// The adapter is given the handler, whose codes 1 and 2 expect a BbsLayout stored in the
		// message Bundle under the key bbsLayout.
		bbsLayoutItemAdapter = new BbsLayoutItemAdapter(this, resultList,
				handler);
		listview.setAdapter(bbsLayoutItemAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				Intent intent = new Intent(BbsLayoutActivity.this,
						BbsTopicsActivity.class);
				intent.putExtra("id",
						((BbsLayout) bbsLayoutItemAdapter.getItem(position))
								.getId());
				startActivity(intent);
			};
		});

		searchImg = (ImageView) findViewById(R.id.searchImg);
		searchImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BbsLayoutActivity.this,
						BbsSearchActivity.class);
				startActivity(intent);
			}
		});

		topicSubmitImg = (ImageView) findViewById(R.id.topicSubmitImg);
		topicSubmitImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BbsLayoutActivity.this,
						BbsTopicSubmitActivity.class);
				startActivity(intent);
			}
		});

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(
				new RefreshableView.PullToRefreshListener() {
					public void onRefresh() {
						Log.i("eoe",
								"onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
						// The reload is queued as handler code 11 rather than calling showList
						// directly. The one-second sleep keeps the refresh header showing before
						// finishRefreshing closes it.
						handler.sendEmptyMessage(11);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						refreshableView.finishRefreshing();
					}
				}, 0);
		showList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read isnotifi from the newest launch instead
		// of the first one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isnotifi = getIntent().getBooleanExtra("isnotifi", false);
		// Reload for a notification launch; isnotifi stays set so Back goes to HomeActivity.
		if (isnotifi) {
			reslutList.clear();
			showList();
		}
	}

	/**
	 * Static, so it is shared by every instance of this activity as well as by the three loaders.
	 * While it is true, showList, subscibe and unsubscibe return without doing anything.
	 */
	private static boolean flag = false;

	private void subscibe(final BbsLayout bbsLayout) {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(this, false, false) {

				@Override
				public void afterInitData(ResultBean rs) {
					// Cleared here as well as inside befaceInitData. After a successful change,
					// the whole board list is fetched again, so the shown subscription state comes
					// from InterApp rather than being patched locally.
					flag = false;
					if (rs.getResultCode().equals(Constants.succCode)) {
						Toast.makeText(BbsLayoutActivity.this, "订阅成功。",
								Toast.LENGTH_SHORT).show();
						showList();
					}
				}

				@Override
				public ResultBean befaceInitData() {
					// Set to true around the blocking InterApp call and cleared again before the
					// result is returned.
					flag = true;
					ResultBean bean = null;
					try {
						// Exceptions are swallowed, so a failed call gives null, which InitLoadData
						// reports without calling afterInitData; the flag is cleared below.
						bean = InterApp.bbsSubscibe(bbsLayout.getId());
					} catch (Exception e) {
					}
					flag = false;
					return bean;
				}
			};
			initLoadData.initData();
		}
	}

	private void unsubscibe(final BbsLayout bbsLayout) {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(this, false, false) {

				@Override
				public void afterInitData(ResultBean rs) {
					flag = false;
					if (rs.getResultCode().equals(Constants.succCode)) {
						Toast.makeText(BbsLayoutActivity.this, "取消订阅成功。",
								Toast.LENGTH_SHORT).show();
						showList();
					}
				}

				@Override
				public ResultBean befaceInitData() {
					flag = true;
					ResultBean bean = null;
					try {
						bean = InterApp.bbsUnSubscibe(bbsLayout.getId());
					} catch (Exception e) {
					}
					flag = false;
					return bean;
				}
			};
			initLoadData.initData();
		}
	}

	/**
	 * 初始化显示区域
	 */
	private void showList() {
		if (!flag) {
			InitLoadData initLoadData = new InitLoadData(this, false, false) {

				@Override
				public void afterInitData(ResultBean rs) {
					flag = false;
					// The list is cleared even when rs holds no items, so an empty result empties
					// the view rather than keeping the old boards.
					resultList.clear();
					if (rs.getList() != null && rs.getList().size() > 0) {
						resultList.addAll(rs.getList());
					}
					bbsLayoutItemAdapter.notifyDataSetChanged();
				}

				@Override
				public ResultBean befaceInitData() {
					flag = true;
					ResultBean bean = null;
					try {
						bean = InterApp.getBbsLayoutList();
					} catch (Exception e) {
					}
					flag = false;
					return bean;
				}
			};
			initLoadData.initData();
		}
	}

	@Override
	public void onBackPressed() {
		// For a notification launch, Back opens HomeActivity and closes this screen instead of
		// using the default back behaviour.
		if (isnotifi) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public String getPageTitle() {
		return "论坛";
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg_) {
			super.handleMessage(msg_);

			if (msg_.what == 1) {
				// Subscribing needs a signed-in account. When Constants.userAccount is null, the
				// user is sent to LoginActivity and the request in the message is dropped.
				if (Constants.userAccount == null) {
					Intent intent = new Intent(BbsLayoutActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					BbsLayout bbsLayout = (BbsLayout) msg_.getData().get(
							"bbsLayout");
					subscibe(bbsLayout);
				}
			} else if (msg_.what == 2) {

				if (Constants.userAccount == null) {
					Intent intent = new Intent(BbsLayoutActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					BbsLayout bbsLayout = (BbsLayout) msg_.getData().get(
							"bbsLayout");
					unsubscibe(bbsLayout);
				}

			} else if (msg_.what == 11) {
				showList();
			}
		}
	};

}
