/*
 * Lists majors as a paged list filtered by major category, major class, sort order and a search
 * keyword, and opens a major's detail on tap. Filters are chosen from one overlay list whose
 * contents depend on which of three header buttons opened it, and the class choices depend on the
 * chosen category. Every change stores the value in a field, clears the shared row list and calls
 * showList, which builds a new ZyPages from all four values and binds a fresh ZyListAdapter. When
 * launched with the "isnotifi" extra, loading waits for onResume, and back opens HomeActivity
 * before finishing.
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

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.FsxListAdapter;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.adapter.ZyListAdapter;
import com.beltavan.gaokao.pages.ZyPages;
import com.beltavan.model.LocationItem;
import com.beltavan.model.Majorkind;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业列表，可按专业类别、专业门类筛选、排序及关键字搜索
 * 
 */
public class ZyActivity extends BaseActivity {

	private ImageView backImg;
	private RelativeLayout headLayout;
	private LinearLayout shareLayout;
	private ImageView topRightImg;
	private TextView topRightTxt;
	private TextView empty_info;
	private Pages pages;
	private ListView listview;
	private ListView listviewPages;
	protected ZyListAdapter zyListAdapter;
	/**
	 * Single row store reused by each new ZyPages; every reload path clears it first.
	 */
	private ArrayList reslutList = new ArrayList();
	private PagesPostion pagesPostion = new PagesPostion();

	// 选择按钮
	private RelativeLayout zylbId;
	private RelativeLayout typesId;
	private RelativeLayout seqId;
	private TextView types;
	private TextView zylbTxt;
	/**
	 * Category id from the level 1 picker; while it is empty, the level 2 picker shows every major
	 * class.
	 */
	private String zylb = "";//专业类别
	
	private TextView seq;
	/**
	 * Receives the id chosen from the level 2 picker and is passed as the second ZyPages argument.
	 */
	private String bATCH_CODE = "";//招生批次（A类，B类，普通类）
	/**
	 * One of the fixed ids "1", "2" or "3" from the level 3 picker, or empty before any choice.
	 */
	private String orderBy = "";// 排序
	/**
	 * Starts from the "kw" extra, or empty when that extra is missing, and is replaced by each
	 * non-empty search.
	 */
	private String keyword = "";// 搜索查询
	private LinearLayout list_selecter_la;
	private ListView listviewSelect;
	private ListView list_location;
	private ListView list_city;
	private LinearLayout list_location_la;
	private LinearLayout list_city_la;
	private LocationItem lastLocationItem;
	private FsxListAdapter fsxListAdapter;
	private List resultList;
	private RefreshableView refreshableView;
	private SelecterItemAdapter zylbItemAdapter;
	/**
	 * Captured once at creation from the "isnotifi" extra; onResume reads the extra again from the
	 * current intent instead.
	 */
	private boolean isnotifi;
	/**
	 * Kept as a field because the level 2 click listener reads it after selectLa returns; it is
	 * refilled on each open.
	 */
	private List zylbList = new ArrayList();
	private boolean isinit = false;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.zy_index;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("kw");
		isnotifi = intent.getBooleanExtra("isnotifi", false);
		if (keyword == null)
			keyword = "";

		// top1
		topRightTxt = ((TextView) findViewById(R.id.topRightTxt));
		topRightTxt.setVisibility(View.GONE);// 隐藏分享
		topRightImg = ((ImageView) findViewById(R.id.topRightImg));
		shareLayout = ((LinearLayout) findViewById(R.id.shareLayout));

		headLayout = ((RelativeLayout) findViewById(R.id.headLayout));
		headLayout.setVisibility(View.GONE);

		this.list_selecter_la = (LinearLayout) findViewById(R.id.list_selecter_la);
		this.listviewSelect = (ListView) findViewById(R.id.list_selecter);
		list_location_la = (LinearLayout) findViewById(R.id.list_location_la);
		list_city_la = (LinearLayout) findViewById(R.id.list_city_la);
		this.list_location = (ListView) findViewById(R.id.list_location);
		this.list_city = (ListView) findViewById(R.id.list_city);

		zylbId = (RelativeLayout) findViewById(R.id.zylbId);
		typesId = (RelativeLayout) findViewById(R.id.typesId);
		seqId = (RelativeLayout) findViewById(R.id.seqId);

		list_selecter_la.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disSelectLa();
			}
		});

		zylbId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(1);
			}
		});
		typesId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(2);
			}
		});

		seqId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(3);
			}
		});

		keywordInput = (EditText) findViewById(R.id.keywordInput);
		search_la = (LinearLayout) findViewById(R.id.search_la);

		search_la.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Input is trimmed, so text of only whitespace counts as empty and is refused with
				// a toast. Otherwise the keyword replaces the old one and the other three filters
				// stay as they are.
				String kw = keywordInput.getText().toString().trim();
				if (kw.equals("")) {
					Toast.makeText(ZyActivity.this, "关键字不能为空。",Toast.LENGTH_SHORT).show();
				} else {
					keyword = kw;
					reslutList.clear();
					showList();
				}
			}
		});
		
		//返回按钮
		backImg = ((ImageView) findViewById(R.id.backImg));
		backImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same exit rule as onBackPressed: a screen opened with the notification extra
				// starts HomeActivity before finishing.
				if (isnotifi) {
					Intent intent = new Intent(ZyActivity.this,
							HomeActivity.class);
					startActivity(intent);
				}
				ZyActivity.this.finish();
			}
		});

		types = (TextView) findViewById(R.id.types);
		zylbTxt = (TextView) findViewById(R.id.zylbTxt);
		seq = (TextView) findViewById(R.id.seq);

		// 专业列表
		this.listviewPages = (ListView) findViewById(R.id.list_zy);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				Log.i("eoe",
						"onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// The reload goes through callBackHandler with what 11, which clears the rows and
				// reruns initPages on the current pages object with unchanged filters. The
				// listener then waits 1000 ms before finishRefreshing.
				callBackHandler.sendEmptyMessage(11);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshableView.finishRefreshing();
			}
		}, 0);
		// 从通知进入时由onResume加载列表
		if(!isnotifi){
		   showList();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so the next onResume reads its "isnotifi" extra rather than the
		// one the activity was created with.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extra is read again from the current intent on every resume, so each resume with a
		// notification intent reloads the list. The flag keeps the value the screen was opened
		// with, so back opens HomeActivity only when the screen itself was opened with the extra;
		// a screen the major detail brings back to the front keeps its own.
		if (getIntent().getBooleanExtra("isnotifi", false)) {
			reslutList.clear();
			showList();
		}
	}

	private void disSelectLa() {
		isOpen = false;
		list_selecter_la.setVisibility(View.GONE);
	}

	/**
	 * True only while the filter overlay is visible; onBackPressed checks it before any other
	 * case.
	 */
	private boolean isOpen = false;

	/**
	 * level 1 代表专业类别 2代表专业门类 3代表排序
	 * 
	 * @param level
	 */
	private void selectLa(int level) {
		isOpen = true;
		list_selecter_la.setVisibility(View.VISIBLE);
		list_selecter_la.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getHeight() - Utils.dip2px(this, 95);// 减去标题栏长度

		if (level == 1) {// 专业类别
			listviewSelect.setVisibility(View.VISIBLE);
			// The location and city panels are hidden on every level, so only the single selector
			// list shows.
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);
			List selectTcList = new ArrayList();
			selectTcList.addAll(Constants.resultKindTypeList);

			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(
					this, selectTcList, R.layout.select_left_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					// The stored category id filters the list and also decides which classes the
					// level 2 picker offers next time.
					zylb = baseItem.getId();// 专业类别ID
					zylbTxt.setText(baseItem.getName());
					disSelectLa();
					
					// 键刷新数据
					reslutList.clear();
					showList();
				}
			});
			int height = getWindowManager().getDefaultDisplay().getHeight();
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if (listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			listviewSelect.getLayoutParams().height = listHeight;
		} else if (level == 2) {// 专业门类，按已选专业类别过滤
			listviewSelect.setVisibility(View.VISIBLE);
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);

			// With no category chosen, the full class list is used; otherwise it uses the list
			// stored under the chosen category id in Constants.resultKindTypeMajorClassList.
			zylbList.clear();
			if (zylb.equals(""))
				zylbList.addAll(Constants.resultKindMajorClassList);
			else 
				zylbList.addAll((List) Constants.resultKindTypeMajorClassList.get(zylb));

			zylbItemAdapter = new SelecterItemAdapter(
					this, zylbList, R.layout.select_center_item);
			listviewSelect.setAdapter(zylbItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,int i, long l) {
					
					BaseItem baseItem = (BaseItem) zylbList.get(i);
					bATCH_CODE = baseItem.getId(); // 专业批次
					types.setText(baseItem.getName());
					
					disSelectLa();
					// 键刷新数据
					reslutList.clear();
					showList();
				}
			});


			int height = getWindowManager().getDefaultDisplay().getHeight();
			// Row count comes from zylbList, so the panel height follows how many classes the
			// chosen category has. It uses 40 per row through Utils.dip2px, capped at the display
			// height less dip2px(100).
			int listHeight = Utils.dip2px(this, zylbList.size() * 40);
			if (listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			listviewSelect.getLayoutParams().height = listHeight;

		} else if (level == 3) {// 排序
			listviewSelect.setVisibility(View.VISIBLE);
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);

			List selectTcList = new ArrayList();
			// Sort ids are fixed here; choosing the third row sets orderBy to "3" and shows its
			// name in seq.
			selectTcList.add(new BaseItem("1", "默认排序"));
			selectTcList.add(new BaseItem("2", "批次"));
			selectTcList.add(new BaseItem("3", "人气"));

			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(
					this, selectTcList, R.layout.select_right_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView adapterview, View view,int i, long l) {
							BaseItem baseItem = (BaseItem) selectTcList.get(i);
							orderBy = baseItem.getId(); // 排序方式
							
							seq.setText(baseItem.getName());
							disSelectLa();
							
							// 键刷新数据
							reslutList.clear();
							showList();
						}
					});
			int height = getWindowManager().getDefaultDisplay().getHeight();
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if (listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			listviewSelect.getLayoutParams().height = listHeight;
		}
	}

	private EditText keywordInput;
	private LinearLayout search_la;

	@Override
	public void onBackPressed() {
		// Order matters: an open overlay closes first, then the notification case opens
		// HomeActivity and finishes, and only otherwise does the default back handling run.
		if (isOpen) {
			disSelectLa();
		} else if (isnotifi) {
			Intent intent = new Intent(ZyActivity.this,
					HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 加载专业列表 分页 条件
	 */
	private void showList() {
		// 专业类别，专业批次，排序，关键字
		pages = new ZyPages(zylb, bATCH_CODE, orderBy, keyword);// 加载专业信息
		pages.setNotAddRefalshView(true);
		pages.setObjectList(reslutList);
		pages.setItemListid(R.layout.zy_item);
		pages.initPages(this);

		// A fresh adapter is bound on each reload but shares pagesPostion, so doPostion works from
		// the same holder across filter changes.
		zyListAdapter = new ZyListAdapter(this, pages, listviewPages);
		zyListAdapter.setPagesPostion(pagesPostion);// 位置处理
		listviewPages.setAdapter(zyListAdapter);// 设置listview处理
		listviewPages.setTextFilterEnabled(true);
		listviewPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterview, View view,int i, long l) {
						
						// Row i is cast to Majorkind, and its id is sent as the "id" extra to
						// ZyDetailActivity.
						Majorkind majorkind = (Majorkind)zyListAdapter.getItem(i);
						Intent intent = new Intent(ZyActivity.this,ZyDetailActivity.class);
						intent.putExtra("id", majorkind.getId());//专业id
						startActivity(intent);
					}
				});
		zyListAdapter.doPostion();// 如果上次阅读过，定位到上次打开位置
	}

	@Override
	public String getPageTitle() {
		return "专业";
	}

	/**
	 * Acts only on what 11, which the pull-to-refresh listener sends; other messages get only the
	 * base handling.
	 */
	private Handler callBackHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11) {

				reslutList.clear();
				pages.initPages(ZyActivity.this);
			}
		}
	};

}
