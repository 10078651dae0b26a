/*
 * Lists colleges page by page, with popups to filter by location and batch, to pick a sort order,
 * and with a keyword search. When launched with isSelect, it also lets a logged-in user submit up
 * to three ticked colleges as targets. The current filters live in cOLLEGE_ADDR, bATCH_CODE,
 * orderBy and keyword. Each change clears reslutList and calls showList, which builds a new
 * YxPages and YxListAdapter from those filters. Pull-to-refresh posts message 11 to
 * callBackHandler, which clears the list and reinitialises the current pages. selectLa and
 * disSelectLa open and close the popup and keep isOpen in step, which onBackPressed checks first.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.FsxListAdapter;
import com.beltavan.gaokao.adapter.LocationSelectItemAdapter;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.adapter.YxListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.pages.YxPages;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.LocationItem;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;
import com.beltavan.util.page.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class YxActivity extends BaseActivity{
	
	
	private EditText keywordInput;//关键字 
	private TextView topRightTxt;
	private ImageView topRightImg;
	private LinearLayout shareLayout;
	private RelativeLayout headLayout,seqId,locationId,typesId;
	private LinearLayout list_selecter_la,mytag_la;
	private ListView listviewSelect;
	private LinearLayout list_location_la,list_city_la;
	private ListView list_location,list_city;
	private LinearLayout  search_la;
	private ImageView backImg;//返回点击事件
	
	
	private RefreshableView refreshableView; //刷新控件
	private ListView listviewPages;//院校分页显示
	private TextView empty_info;
	
	
	private TextView locationTxt,types,seq;
	private List selectCityList, selectLocationList;
	private LocationSelectItemAdapter la,lac;
	private LocationItem lastLocationItem;
	
	
	private List resultList;
	private ListView listview;
	private FsxListAdapter fsxListAdapter;
	/**
	 * Taken from the intent; it shows the target panel and is passed to every YxPages and
	 * YxListAdapter.
	 */
	private boolean isSelect;
	private Button targetBut;
	/**
	 * When true, back opens HomeActivity and finishes instead of doing a normal back.
	 */
	private boolean isnotifi;
	
	/**
	 * Read from the intent and passed to every YxPages built by showList; college_name also
	 * prefills the keyword box.
	 */
	private String major_name,college_name;
	
	@Override
	public int getContentLayoutRes() {
		return R.layout.yx_index;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		Intent intent = this.getIntent();
		isnotifi = intent.getBooleanExtra("isnotifi", false);
		major_name = intent.getStringExtra("major_name");
		college_name = intent.getStringExtra("college_name");
		isSelect = intent.getBooleanExtra("isSelect", false);
		topRightTxt = (TextView)findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		topRightImg = (ImageView)findViewById(R.id.topRightImg);
		shareLayout = (LinearLayout)findViewById(R.id.shareLayout);
		
		headLayout = (RelativeLayout)findViewById(R.id.headLayout);
		headLayout.setVisibility(View.GONE);
		list_selecter_la = (LinearLayout)findViewById(R.id.list_selecter_la);
		listviewSelect = (ListView)findViewById(R.id.list_selecter);
		list_location_la = (LinearLayout)findViewById(R.id.list_location_la);
		list_city_la = (LinearLayout)findViewById(R.id.list_city_la);
		list_location = (ListView)this.findViewById(R.id.list_location);
		list_city = (ListView)this.findViewById(R.id.list_city);
		locationId = (RelativeLayout)findViewById(R.id.locationId);
		typesId = (RelativeLayout)findViewById(R.id.typesId);
		seqId = (RelativeLayout)findViewById(R.id.seqId);
		
		// A tap on the popup container closes it without changing any filter.
		list_selecter_la.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disSelectLa();
			}
		});
		// Each header opens the shared popup with its own index: 1 for location, 2 for batch, 3
		// for sort order.
		locationId.setOnClickListener(new View.OnClickListener() {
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
		
		
		
		
		keywordInput = (EditText)this.findViewById(R.id.keywordInput);
		if(college_name != null)
			keywordInput.setText(college_name);
		search_la = (LinearLayout)this.findViewById(R.id.search_la);
		search_la.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String kw = keywordInput.getText().toString().trim();
				// An empty or blank keyword is rejected with a toast, so a search never replaces
				// the keyword with a blank one.
				if(kw.equals("")){
					Toast.makeText(YxActivity.this, "关键字不能为空。", Toast.LENGTH_SHORT).show();
					return;
				}
				
				keyword = kw;
				// The list is cleared first so the new pages start empty instead of adding to the
				// previous results.
				reslutList.clear();
				showList();
			}
		});
		backImg = (ImageView)this.findViewById(R.id.backImg);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike onBackPressed, this always goes to HomeActivity and finishes, whatever
				// isnotifi holds.
				Intent intent = new Intent(YxActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		types = (TextView)findViewById(R.id.types);
		locationTxt = (TextView)findViewById(R.id.locationTxt);
		seq = (TextView)findViewById(R.id.seq);
		
		
		listviewPages = (ListView)this.findViewById(R.id.list_yx);
		
		refreshableView = (RefreshableView)this.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				Log.i("eoe", "onRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				// Message 11 is handled on the handler's thread. The one-second sleep that follows
				// blocks whichever thread calls onRefresh until finishRefreshing runs.
				callBackHandler.sendEmptyMessage(11);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshableView.finishRefreshing();
			}
		}, 0);
		
		mytag_la = (LinearLayout)findViewById(R.id.mytag_la);
		// targetBut is looked up and wired only in select mode; otherwise it stays null and
		// submitMytarget cannot be reached.
		if(isSelect){
			mytag_la.setVisibility(View.VISIBLE);
			targetBut = (Button)findViewById(R.id.targetBut);
			targetBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitMytarget();
				}
			});
		}
		// The first load runs with every filter still at its initial empty value.
		this.showList();
		
	}
	
	/**
	 * 隐藏框
	 * 
	 * */
	private void disSelectLa(){
		// With isOpen false, the next back press skips the popup and goes to the normal back
		// handling.
		isOpen = false;
		list_selecter_la.setVisibility(View.GONE);
	}
	/**
	 * 弹出框
	 * 
	 * */
	private void selectLa(int index){
		// Sets isOpen so back closes the popup. The container takes the screen height minus
		// Utils.dip2px(this, 95). Any index other than 1, 2 or 3 shows an empty container, which a
		// tap closes.
		isOpen = true;
		list_selecter_la.setVisibility(View.VISIBLE);
		list_selecter_la.getLayoutParams().height = this.getWindowManager().getDefaultDisplay().getHeight() -Utils.dip2px(this, 95);
		if(index == 1){
			listviewSelect.setVisibility(View.VISIBLE);
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);
			// A new list and adapter are made each time the popup opens, and the final list lets
			// the click listener read the same item the adapter shows at position i.
			final List selectTcList = new ArrayList();
			selectTcList.add(new BaseItem("0", "省外"));
			selectTcList.add(new BaseItem("1", "省内"));
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_left_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	        		
	        		BaseItem selectItem = (BaseItem)selectTcList.get(i);
	        		// The item's id becomes the location filter and its name is shown in the
	        		// header.
	        		cOLLEGE_ADDR = selectItem.getId();
	        		locationTxt.setText(selectItem.getName());
	        		disSelectLa();
	        		reslutList.clear();
	        		showList();
	        	}
	        });
			
			
			// The list gets 40 per item through Utils.dip2px, capped at the screen height minus
			// Utils.dip2px(this, 100). For example, the two location items ask for dip2px(80),
			// which is kept unless the screen is too short.
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			int listHeight = Utils.dip2px(this, selectTcList.size()*40);
			if(listHeight>(height - Utils.dip2px(this, 100))){
				listHeight = (height - Utils.dip2px(this, 100));
			}
			listviewSelect.getLayoutParams().height = listHeight;
		} else if(index == 2){
			listviewSelect.setVisibility(View.VISIBLE);
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);
			final List selectTcList = new ArrayList();
			// Batch ids such as "2A" go into bATCH_CODE when tapped; five items ask for a height
			// of dip2px(200), with the same cap.
			selectTcList.add(new BaseItem("1", "第一批本科"));
			selectTcList.add(new BaseItem("2A", "第二批A类"));
			selectTcList.add(new BaseItem("2B", "第二批B类"));
			selectTcList.add(new BaseItem("3A", "第三批A类"));
			selectTcList.add(new BaseItem("3B", "第三批B类"));
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_center_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	        		
	        		BaseItem selectItem = (BaseItem)selectTcList.get(i);
	        		bATCH_CODE = selectItem.getId();
	        		types.setText(selectItem.getName());
	        		disSelectLa();
	        		reslutList.clear();
	        		showList();
	        	}
	        });
			
			
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			int listHeight = Utils.dip2px(this, selectTcList.size()*40);
			if(listHeight>(height - Utils.dip2px(this, 100))){
				listHeight = (height - Utils.dip2px(this, 100));
			}
			listviewSelect.getLayoutParams().height = listHeight;
		} 
		else if(index == 3){
			listviewSelect.setVisibility(View.VISIBLE);
			list_city_la.setVisibility(View.GONE);
			list_location_la.setVisibility(View.GONE);
			final List selectTcList = new ArrayList();
			// The ids of these three sort choices go into orderBy when tapped.
			selectTcList.add(new BaseItem("1", "默认排序"));
			selectTcList.add(new BaseItem("2", "批次"));
			selectTcList.add(new BaseItem("3", "人气"));
			
			SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this, selectTcList, R.layout.select_right_item);
			listviewSelect.setAdapter(selecterItemAdapter);
			listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	        		
	        		BaseItem selectItem = (BaseItem)selectTcList.get(i);
	        		orderBy = selectItem.getId();
	        		seq.setText(selectItem.getName());
	        		disSelectLa();
	        		reslutList.clear();
	        		showList();
	        	}
	        });
			
			
			int height = this.getWindowManager().getDefaultDisplay().getHeight();
			int listHeight = Utils.dip2px(this, selectTcList.size()*40);
			if(listHeight>(height - Utils.dip2px(this, 100))){
				listHeight = (height - Utils.dip2px(this, 100));
			}
			listviewSelect.getLayoutParams().height = listHeight;
		}
	}

	
	@Override
	public void onBackPressed() {

		// An open popup takes the first back press. Only when it is closed does back leave the
		// screen.
		if(isOpen){
			disSelectLa();
		}else{
			if(isnotifi){
				Intent intent = new Intent(YxActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}else
				super.onBackPressed();
		}
	}

	/**
	 * Created with no Looper, so it binds to the thread that constructs the activity, which is the
	 * main thread for a normal launch.
	 */
	private Handler callBackHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==11){
            	//下拉刷新：重新加载
            	reslutList.clear();
            	// Reinitialises the existing pages object with the cleared list, keeping the
            	// current adapter instead of calling showList.
            	pages.initPages(YxActivity.this);
            }else if(msg.what==103){
            	//更新列表显示
            	yxListAdapter.notifyDataSetChanged();
            }
        }
    };

    
    /**
     * Shared list handed to each new Pages through setObjectList. submitMytarget scans it for
     * ticked CollegeSmall entries.
     */
    private ArrayList reslutList = new ArrayList();
    private Pages pages;
    protected YxListAdapter yxListAdapter;
    /**
     * A single instance kept across every showList call and handed to each new adapter.
     */
    private PagesPostion pagesPostion = new PagesPostion();
    
	private String cOLLEGE_ADDR = "";
	private String bATCH_CODE = "";
	private String orderBy = "";
	private String keyword = "";
	/**
	 * Static, so it is shared by all YxActivity instances. It is true while a target submission is
	 * running, and further submissions are ignored until afterInitData clears it.
	 */
	private static boolean flag = false;
	private boolean isOpen = false;
	
	
    
    private void showList() {
    	
        // The object list and item layout are set before initPages, since initPages runs with
        // whatever is configured at that moment.
        pages = new YxPages(cOLLEGE_ADDR,bATCH_CODE,orderBy,keyword,major_name, college_name, isSelect);
        pages.setNotAddRefalshView(true);
        pages.setObjectList(reslutList);
        pages.setItemListid(R.layout.yx_item);
        pages.initPages(this);
        
        yxListAdapter = new YxListAdapter(this, pages, listviewPages, isSelect,callBackHandler);
        yxListAdapter.setPagesPostion(pagesPostion);
        
        listviewPages.setAdapter(yxListAdapter);
        listviewPages.setTextFilterEnabled(true);
        listviewPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        		// The tapped item is cast to CollegeSmall, and its id goes to YxDetailActivity as
        		// the "id" extra.
        		CollegeSmall cs = (CollegeSmall)yxListAdapter.getItem(i);
        		Intent viewInfoIntent = new Intent(YxActivity.this, YxDetailActivity.class);
        		viewInfoIntent.putExtra("id", cs.getId());
        		startActivity(viewInfoIntent);
        	}
        });
        
        // Called only after the adapter is attached to listviewPages.
        yxListAdapter.doPostion();
    }
    
    
    private void submitMytarget(){
    	//判断是否登录
		if(Constants.userAccount!=null){
			boolean isseleted = false;
			int selectedcount = 0;
			StringBuffer bf = new StringBuffer();
			// Counts the ticked colleges and joins their ids with a trailing comma. For example,
			// ticked ids 12 and 40 give "12,40,". Entries of any other class are skipped by the
			// exact class check.
			for(int i=0; i<reslutList.size(); i++){
				if(reslutList.get(i).getClass() == CollegeSmall.class){
					CollegeSmall collegeSmall = (CollegeSmall)reslutList.get(i);
					if(collegeSmall.isSelect()){
						selectedcount++;
						isseleted = true;
						bf.append(collegeSmall.getId()+",");
					}
				}
			}
			// The upper limit is checked before the empty case. For example, four ticked colleges
			// show the limit dialog and nothing is sent.
			if(selectedcount > 3){
				Utils.showMsgDialog(this,"大学目标只能选择3个");
				return;
			}
			
			
			if(!isseleted){
				Utils.showMsgDialog(this,"请选择大学目标");
				return;
			}
			
			Log.i("eoe", ">>>>>>>settarget");
			
			if(!YxActivity.flag){
				YxActivity.flag = true;
				InitLoadData initLoadData = new InitLoadData(this, true, false) {
					@Override
					public void afterInitData(ResultBean rs) {
						YxActivity.flag = false;
						// On success the global target list is replaced with the returned list.
						// After a 1000 ms delay, a broadcast with the SelecterActivity action and
						// classzz set to HomeActivity is sent, and this screen finishes.
						if (rs != null && rs.getResultCode().equals(Constants.succCode)) {
							Constants.resultMytargetList.clear();
				   			Constants.resultMytargetList.addAll(rs.getList());
							
							new Handler().postDelayed(new Runnable() {
								public void run() {
									Intent intent = new Intent("com.beltavan.gaokao.SelecterActivity");
									intent.putExtra("classzz", HomeActivity.class);
									YxActivity.this.sendBroadcast(intent);
									YxActivity.this.finish();
								}
							}, 1000);
						}else if(rs != null && rs.getResultCode().equals(Constants.failCode)){
							Utils.showMsgDialog(YxActivity.this, rs.getReason());
						}else{
							Toast.makeText(YxActivity.this, "操作失败,请稍后再试。", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public ResultBean befaceInitData() {
						// setMyTarget runs first, and the target list is fetched only when it
						// succeeds. Otherwise setMyTarget's own result is returned, so its reason
						// can be shown in afterInitData.
						ResultBean rs = InterApp.setMyTarget(bf.toString());
						if(rs.getResultCode().equals(Constants.succCode)){
							rs = InterApp.getMyTargetList();
						}
						return rs;
					}
				};
				initLoadData.initData();
			}
		}else{
			Intent intent = new Intent(YxActivity.this, LoginActivity.class);
			startActivity(intent);
		}
    }
    
	@Override
	public String getPageTitle() {
		return "院校";
	}

}
