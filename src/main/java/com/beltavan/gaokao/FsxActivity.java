/*
 * Shows a score-line list filtered by three codes, TYPE, ANNUAL_CODE and BATCH_CODE, each chosen
 * from one drop-down overlay. Tapping a header cell calls selectLa, which fills the shared
 * listviewSelect with that filter's options. Picking an option stores its id in the matching
 * field, relabels the cell, hides the overlay and calls showList. showList asks
 * InterApp.getScoreList for rows matching the current codes and refills resultList, which
 * FsxListAdapter reads. isOpen tracks the overlay so the back key closes it before leaving the
 * page.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.FsxListAdapter;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class FsxActivity extends BaseActivity {

	private RelativeLayout headLayout;
	private LinearLayout backLayout;
	private TextView topRightTxt;
	private ImageView topRightImg;
	private LinearLayout shareLayout;
	private ListView listview;
	protected FsxListAdapter fsxListAdapter;
	/**
	 * Same list instance handed to fsxListAdapter; showList clears and refills it in place, so the
	 * adapter sees the new rows after notifyDataSetChanged.
	 */
	private List resultList;
	/**
	 * Read from the "isnotifi" intent extra; when true, both the header back button and the back
	 * key start HomeActivity before this activity finishes.
	 */
	private boolean isnotifi;
	
	//分数线选择框架
	private RelativeLayout pcId;
	private RelativeLayout nfId;
	private RelativeLayout zylbId; 
	private LinearLayout	list_selecter_la;
	private ListView listviewSelect;
	private TextView zylbTxt;
	private TextView nfTxt;
	private TextView pcTxt;
	private LinearLayout search_la;
	private LinearLayout list_location_la;
	private ListView list_location;
	private LinearLayout list_city_la;
	private ListView list_city;
	private ListView listviewPages;
	private Pages pages;
	private TextView empty_info;
	private PagesPostion pagesPostion = new PagesPostion();
	/**
	 * Filter codes sent to getScoreList; they start as empty strings and each changes only through
	 * its own selector's item click.
	 */
	private String TYPE = "";
	private String ANNUAL_CODE = "";
	private String BATCH_CODE = "";
	private ArrayList reslutList;
	@Override
	public int getContentLayoutRes() {
		return R.layout.fsx_index;
	}
	/**
	 * True while list_selecter_la is visible; set by selectLa, cleared by disSelectLa and checked
	 * by onBackPressed.
	 */
	private boolean isOpen = false;
	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		isnotifi = getIntent().getBooleanExtra("isnotifi",false);
		topRightTxt = (TextView) findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		topRightImg = (ImageView) findViewById(R.id.topRightImg);
		
		
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		
		
		list_selecter_la = (LinearLayout) findViewById(R.id.list_selecter_la);
		listviewSelect = (ListView) findViewById(R.id.list_selecter);
		zylbId = (RelativeLayout) findViewById(R.id.zylbId);
		nfId = (RelativeLayout) findViewById(R.id.nfId);
		pcId = (RelativeLayout) findViewById(R.id.pcId);
		// Tapping the overlay background outside the option list dismisses it without changing any
		// filter.
		list_selecter_la.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disSelectLa();
			}
		});
		// The three header cells share one overlay; the index picks the option set: 1 feeds TYPE,
		// 2 feeds ANNUAL_CODE, 3 feeds BATCH_CODE.
		zylbId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(1);
			}
		});
		nfId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(2);
			}
		});
		pcId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(3);
			}
		});
		
		zylbTxt = (TextView) findViewById(R.id.zylbTxt);
		nfTxt = (TextView) findViewById(R.id.nfTxt);
		pcTxt = (TextView) findViewById(R.id.pcTxt);
		
		
		
		resultList = new ArrayList();
		listview = (ListView) findViewById(R.id.list_fsx);
		fsxListAdapter = new FsxListAdapter(this,resultList);
		listview.setAdapter(fsxListAdapter);
		listview
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterview, View view,
							int i, long l) {
						 
					}
				});

		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isnotifi){
					Intent intent=new Intent(FsxActivity.this, HomeActivity.class);
					startActivity(intent);
				}
				FsxActivity.this.finish();

			}
		});
		
		
		
		// First load runs with all three codes still empty.
		showList(); 
		
	}
	private void disSelectLa() {
		isOpen = false;
		list_selecter_la.setVisibility(View.GONE);
	}
	private void selectLa(int index) {
		isOpen = true;
		list_selecter_la.setVisibility(View.VISIBLE);
		
		// Overlay height is recomputed on every open as screen height less 95dp.
		list_selecter_la.getLayoutParams().height =  getWindowManager().getDefaultDisplay().getHeight() - Utils.dip2px(this, 95);
		
		if(index == 1) {
			listviewSelect.setVisibility(View.VISIBLE);
			// Options are copied into a fresh list so the adapter never holds
			// Constants.resultKslxList itself; the listener set below replaces the previous one,
			// so position i always indexes this call's copy.
			final List selectTcList = new ArrayList();
			
			
			selectTcList.addAll(Constants.resultKslxList);
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_center_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,
						int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					TYPE = baseItem.getId();
					zylbTxt.setText(baseItem.getName());
					disSelectLa();
					showList();
				}
			});
			
			int height = getWindowManager().getDefaultDisplay().getHeight();
			
			// Each option gets 40dp, so the list is only as tall as its content until that would
			// pass screen height minus 100dp, where it is capped and scrolls.
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if(listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			
			listviewSelect.getLayoutParams().height =  listHeight;
			
		} else if (index == 2) {
			
			listviewSelect.setVisibility(View.VISIBLE);
			final List selectTcList = new ArrayList();
			
			
			selectTcList.addAll(Constants.resultFsxgknfList);
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_left_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,
						int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					ANNUAL_CODE = baseItem.getId();
					nfTxt.setText(baseItem.getName());
					disSelectLa();
					showList();
				}
			});

			int height = getWindowManager().getDefaultDisplay().getHeight();
			
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if(listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			
			listviewSelect.getLayoutParams().height =  listHeight;
			
		} else if (index == 3) {
			listviewSelect.setVisibility(View.VISIBLE);
			final List selectTcList = new ArrayList();
			
			// Batch options are fixed here rather than taken from Constants; their ids, "1"
			// through "3B", become BATCH_CODE.
			selectTcList.add(new BaseItem("1","第一批本科"));
			selectTcList.add(new BaseItem("2A","第二批A类"));
			selectTcList.add(new BaseItem("2B","第二批B类"));
			selectTcList.add(new BaseItem("3A","第三批A类"));
			selectTcList.add(new BaseItem("3B","第三批B类"));
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_left2_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,
						int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					BATCH_CODE = baseItem.getId();
					pcTxt.setText(baseItem.getName());
					disSelectLa();
					showList();
				}
			});
			
			int height = getWindowManager().getDefaultDisplay().getHeight();
			
			// The five batch options ask for 200dp and keep it unless the screen is shorter than
			// 300dp, in which case the list is cut to screen height minus 100dp.
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if(listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			
			listviewSelect.getLayoutParams().height =  listHeight;
		}
	}

	@Override
	public void onBackPressed() {  
		// Back first closes an open selector; only when none is open does it leave the page.
		if(isOpen) {
			disSelectLa();
		} else {
			if(isnotifi){
				Intent intent=new Intent(FsxActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}else{
				super.onBackPressed();
			}
		}
	}
	
	
	private void showList() {
		final InitLoadData initLoadData = new InitLoadData(this, false, false) {
			@Override
			public void afterInitData(ResultBean rs) {
				// Clearing before adding means a filter change with no matching rows shows an
				// empty list instead of the previous results.
				resultList.clear();  
				if(rs.getList() != null &&  rs.getList().size() > 0) {
					resultList.addAll(rs.getList());
				} 
				fsxListAdapter.notifyDataSetChanged();
			}

			@Override
			public ResultBean befaceInitData() {

				ResultBean rs = null;

				// Any exception from the request is swallowed and null is handed on to
				// afterInitData.
				try {
					// The three fields are read when the load runs, so it uses the selection that
					// triggered this call.
					rs = InterApp.getScoreList(TYPE,ANNUAL_CODE,BATCH_CODE);
				} catch (Exception e) {
				}

				return rs;
			}
		};
		initLoadData.initData();
		
	}
	
	
	@Override
	public String getPageTitle() {
		return "分数线";
	}

}
