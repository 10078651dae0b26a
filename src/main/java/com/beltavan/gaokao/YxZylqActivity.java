/*
 * Shows a college's past-year enrolled majors as a paged list, filtered by exam category and
 * batch. The college code comes from the launching intent. The two filter values start empty and
 * are set by picking from an overlay panel. Each pick updates the label and the filter field,
 * clears the shared row list and calls showList, which builds a new MajorEnrollPages from the
 * three values and binds a fresh adapter. The isOpen flag follows the overlay, so the back key
 * closes it before leaving the screen.
 */
package com.beltavan.gaokao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.MajorEnrollListAdapter;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.pages.MajorEnrollPages;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 高校专业历年录取列表，可按考试类别和批次筛选
 */
public class YxZylqActivity extends BaseActivity {

	private RelativeLayout headLayout;
	private LinearLayout shareLayout;
	private ImageView topRightImg;
	private TextView topRightTxt;
	private TextView empty_info;
	private Pages pages;
	private ListView listview;
	private ListView listviewPages;
	private MajorEnrollListAdapter majorEnrollListAdapter;
	/**
	 * Row store handed to every new pages object; callers clear it before each rebuild so rows
	 * from an earlier filter are not kept.
	 */
	private ArrayList reslutList = new ArrayList();
	/**
	 * One instance reused across rebuilds, so each new adapter is given the same position holder
	 * before doPostion runs.
	 */
	private PagesPostion pagesPostion = new PagesPostion();
	
	//选择按钮
	private LinearLayout list_selecter_la;
	private ListView listviewSelect;
	private ListView list_location;
	private ListView list_city;
	private RelativeLayout kslbId;
	private RelativeLayout pcId;
	private TextView kslbTxt;
	private TextView pcTxt;
	/**
	 * Holds the id of the chosen BaseItem; it stays empty until a pick and is passed unchanged to
	 * MajorEnrollPages.
	 */
	private String kslb = "";//考试类别
	private String pc = "";//批次
	/**
	 * Read once from the "collegeno" extra; it is null if the extra is absent and is passed as is
	 * to each MajorEnrollPages.
	 */
	private String collegeno;//学校内码
	/**
	 * True only while the filter overlay is shown; selectLa sets it, disSelectLa clears it and
	 * onBackPressed reads it.
	 */
	private boolean isOpen=false;
	private List resultList;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.yx_zylq_index;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		collegeno=getIntent().getStringExtra("collegeno");
		//top1
		topRightTxt = ((TextView) findViewById(R.id.topRightTxt));
		topRightTxt.setVisibility(View.GONE);// 隐藏分享
		topRightImg = ((ImageView) findViewById(R.id.topRightImg));
		shareLayout = ((LinearLayout) findViewById(R.id.shareLayout));
		
		headLayout = ((RelativeLayout) findViewById(R.id.headLayout));
		headLayout.setVisibility(View.GONE);

		this.list_selecter_la = (LinearLayout) findViewById(R.id.list_selecter_la);
		this.listviewSelect = (ListView) findViewById(R.id.list_selecter);
		this.list_location = (ListView) findViewById(R.id.list_location);
		this.list_city = (ListView) findViewById(R.id.list_city);
		
		kslbTxt=(TextView)findViewById(R.id.kslbTxt);
		pcTxt=(TextView)findViewById(R.id.pcTxt);
		
		kslbId = (RelativeLayout) findViewById(R.id.kslbId);
		pcId = (RelativeLayout) findViewById(R.id.pcId);

		// Tapping the overlay container itself closes the panel without changing any filter.
		list_selecter_la.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disSelectLa();
			}
		});

		
		kslbId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(1);
			}
		});
		pcId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectLa(2);
			}
		});
		
		//专业列表
		this.listviewPages = (ListView) findViewById(R.id.list_lq);
		// The first load uses the empty filters and the intent's college code.
		showList();
	}
	
	private void disSelectLa() {
		isOpen = false;
		list_selecter_la.setVisibility(View.GONE);
	}
	
	/**
	 * level 1 代表考试类别 2代表批次
	 * @param level
	 */
	private void selectLa(int level) {
		isOpen = true;
		list_selecter_la.setVisibility(View.VISIBLE);
		// The overlay takes the display height minus a fixed top area, and this is recomputed on
		// every open.
		list_selecter_la.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getHeight() - Utils.dip2px(this, 95);// 减去标题栏长度
		
		if (level == 1) {// 考试类型
			listviewSelect.setVisibility(View.VISIBLE);
			List selectTcList = new ArrayList();
			// Copied into a new list so the adapter and the click listener index the same snapshot
			// of the shared constant.
			selectTcList.addAll(Constants.resultKslxList);

			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(
					this, selectTcList, R.layout.select_left_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					
					kslb=baseItem.getId();
					kslbTxt.setText(baseItem.getName());
					disSelectLa();
					//键刷新数据
					reslutList.clear();
					showList();
				}
			});
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// Height is 40 per row passed through Utils.dip2px and is capped at the display height
			// less dip2px(100). For example, the five batch rows ask for dip2px(200), and the cap
			// applies only on a display shorter than that plus dip2px(100), after which the list
			// scrolls inside the overlay.
			int listHeight = Utils.dip2px(this, selectTcList.size() * 40);
			if (listHeight > height - Utils.dip2px(this, 100)) {
				listHeight = height - Utils.dip2px(this, 100);
			}
			listviewSelect.getLayoutParams().height = listHeight;
		}
		else if(level == 2){// 批次
			listviewSelect.setVisibility(View.VISIBLE);
			List selectTcList = new ArrayList();
			// Batch ids are fixed here; picking one, for example "2A", sets pc to that id and
			// shows its name in pcTxt.
			selectTcList.add(new BaseItem("1","第一批本科"));
			selectTcList.add(new BaseItem("2A","第二批A类"));
			selectTcList.add(new BaseItem("2B","第二批B类"));
			selectTcList.add(new BaseItem("3A","第三批A类"));
			selectTcList.add(new BaseItem("3B","第三批B类"));
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(
					this, selectTcList, R.layout.select_center_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView adapterview, View view,int i, long l) {
					BaseItem baseItem = (BaseItem) selectTcList.get(i);
					
					pc=baseItem.getId();
					pcTxt.setText(baseItem.getName());
					
					disSelectLa();
					//键刷新数据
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

	@Override
	public void onBackPressed() {
		// An open overlay consumes the back press instead of finishing the activity.
		if(isOpen){
			disSelectLa();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * 加载高校的招生专业 分页 条件
	 */
	private void showList() {

		//学校内码，考试类别，批次
		pages = new MajorEnrollPages(collegeno,kslb,pc);// 加载招生专业信息
		pages.setNotAddRefalshView(true);
		pages.setObjectList(reslutList);
		pages.setItemListid(R.layout.yx_zylq_item);
		pages.initPages(this);

		// The adapter is rebuilt around the new pages object each time and reuses the shared
		// pagesPostion.
		majorEnrollListAdapter = new MajorEnrollListAdapter(this, pages, listviewPages);
		majorEnrollListAdapter.setPagesPostion(pagesPostion);// 位置处理
		listviewPages.setAdapter(majorEnrollListAdapter);// 设置listview处理
		listviewPages.setTextFilterEnabled(true);
		listviewPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView adapterview, View view,int i, long l) {
						
					}
				});
		majorEnrollListAdapter.doPostion();// 如果上次阅读过，定位到上次打开位置
	}
	
	@Override
	public String getPageTitle() {
		return "专业历年录取";
	}
	
	/**
	 * On what 11 it clears the rows and reruns initPages on the current pages object, so the
	 * selected filters are kept rather than a new pages object being built.
	 */
	private Handler callBackHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11) {

				reslutList.clear();
				pages.initPages(YxZylqActivity.this);
			}
		}
	};

}
