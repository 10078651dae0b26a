/*
 * Shows one college's enrollment plan as a list filtered by three codes: subject type, year and
 * batch. initChildActivity reads the college number from the launching intent, binds the filter
 * headers and the result list, then runs showList once. Tapping a header calls selectLa, which
 * fills an overlay list with choices. Picking one stores its id in TYPE, ANNUAL_CODE or
 * BATCH_CODE, shows its name in the header, closes the overlay and reloads. showList fetches
 * through InterApp.getCollegePlanList and refills resultList, which is the list the adapter shows,
 * while isOpen records whether the overlay is up so Back closes it first.
 */
package com.beltavan.gaokao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.adapter.YxPlanListAdapter;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校招生计划
 */
public class YxPlanActivity extends BaseActivity{

	private TextView empty_info;
	private ListView list_city;
	private ListView list_location;
	private ListView listviewSelect;
	private ListView listview;
	private ListView listviewPages;
	private LinearLayout list_selecter_la;
	private LinearLayout list_location_la;
	private LinearLayout list_city_la;
	private LinearLayout search_la;
	private LinearLayout shareLayout;
	private ArrayList reslutList;
	private Pages pages;
	private PagesPostion pagesPostion=new PagesPostion();
	private TextView topRightTxt;
	private RelativeLayout headLayout;
	private ImageView topRightImg;
	/**
	 * College number from the intent extra "college_no", sent with every fetch; the three code
	 * fields below start as empty strings and are replaced by the id of the item picked in the
	 * overlay.
	 */
	private String COLLEGE_NO="";
	private String TYPE="";
	private String ANNUAL_CODE="";
	private String BATCH_CODE="";
	private RelativeLayout zylbId;
	private RelativeLayout pcId;
	private TextView zylbTxt;
	private TextView pcTxt;
	protected YxPlanListAdapter yxPlanListAdapter;
	/**
	 * True while the filter overlay is shown; selectLa sets it, disSelectLa clears it and
	 * onBackPressed reads it.
	 */
	private boolean isOpen=false;
	/**
	 * Backing list of yxPlanListAdapter; showList empties and refills this same object in place,
	 * so the adapter only needs notifyDataSetChanged rather than a new list.
	 */
	private List resultList;
	private TextView nfTxt;
	@Override
	public int getContentLayoutRes() {
		return R.layout.yx_lq_index;
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		
		COLLEGE_NO=this.getIntent().getStringExtra("college_no");
		topRightTxt=(TextView)this.findViewById(R.id.topRightTxt);
		topRightTxt.setVisibility(View.GONE);
		topRightImg=(ImageView)this.findViewById(R.id.topRightImg);
		shareLayout=(LinearLayout)this.findViewById(R.id.shareLayout);
		headLayout=(RelativeLayout)this.findViewById(R.id.headLayout);
		list_selecter_la=(LinearLayout)this.findViewById(R.id.list_selecter_la);
		listviewSelect=(ListView)this.findViewById(R.id.list_selecter);
		
		zylbId=(RelativeLayout)this.findViewById(R.id.zylbId);
		pcId=(RelativeLayout)this.findViewById(R.id.pcId);
		// Tapping the overlay's own layout closes it without changing any filter.
		list_selecter_la.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				disSelectLa();
			}
		});
		
		// Header index 1 opens the subject-type codes in selectLa, and the batch header below uses
		// index 3.
		zylbId.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selectLa(1);
			}
		});
		
		pcId.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selectLa(3);
			}
		});
		zylbTxt=(TextView)this.findViewById(R.id.zylbTxt);
		nfTxt=(TextView)this.findViewById(R.id.nfTxt);
		pcTxt=(TextView)this.findViewById(R.id.pcTxt);
		this.resultList=new ArrayList();
		listview=(ListView)this.findViewById(R.id.list_lq);
		// The adapter is bound to resultList before the first showList, so rows appear once the
		// load fills the list in place.
		yxPlanListAdapter=new YxPlanListAdapter(this,resultList);
		listview.setAdapter(yxPlanListAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView arg0, View arg1, int arg2,long arg3) { 
			}
			
		});
		// The first load sends the college number with all three codes still at their starting
		// values.
		this.showList();
	}
	/**
	 * Hides the overlay and clears isOpen; all three picks and the Back key go through here, so
	 * the flag matches what is on screen.
	 */
	private void disSelectLa(){
		isOpen=false;
		list_selecter_la.setVisibility(View.GONE);
	}
    /**
     * Opens the overlay at the screen height less 95dp and installs a fresh adapter and click
     * listener for the chosen filter: 1 is subject type, 2 is year, 3 is batch; any other value
     * only shows the overlay.
     */
    private void selectLa(int index){
    	isOpen=true;
		list_selecter_la.setVisibility(View.VISIBLE);
		list_selecter_la.getLayoutParams().height=this.getWindowManager().getDefaultDisplay().getHeight()-Utils.dip2px(this, 95);
		List selectTcList;
		if (index==1) {
			listviewSelect.setVisibility(View.VISIBLE);
			selectTcList=new ArrayList();
			selectTcList.add(new BaseItem("641","理科"));
			selectTcList.add(new BaseItem("642","文科"));
		    selectTcList.add(new BaseItem("630","3加证书"));
		    selectTcList.add(new BaseItem("100","体育"));
		    selectTcList.add(new BaseItem("200","音乐"));
		    selectTcList.add(new BaseItem("300","美术"));
			final   SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this,
					selectTcList, R.layout.select_center_item);
				listviewSelect.setAdapter(selecterItemAdapter);
				listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
					@Override 
					public void onItemClick(AdapterView arg0, View arg1, int arg2,long arg3) {
						// arg2 is the tapped row's position, which indexes the same selectTcList
						// the adapter was built from.
						BaseItem baseItem=(BaseItem)selectTcList.get(arg2);
						TYPE=baseItem.getId();
					    zylbTxt.setText(baseItem.getName());
					    disSelectLa();
					    // Reloads with the new TYPE while ANNUAL_CODE and BATCH_CODE keep their
					    // last picks.
					    showList();
					}
					
				});
				int height=this.getWindowManager().getDefaultDisplay().getHeight();
				/**
				 * 列表高度
				 */
				int lh=Utils.dip2px(this, (selectTcList.size()*40));
				if (lh > (height-Utils.dip2px(this, 100))) {
					lh =height-Utils.dip2px(this, 100) ;
				}
				listviewSelect.getLayoutParams().height=lh;
		}else if (index==2) {
			listviewSelect.setVisibility(View.VISIBLE);
			selectTcList=new ArrayList();
			// Year choices are copied from Constants.resultGknfList, so the row count and the
			// height computed below follow that list's size.
			selectTcList.addAll(Constants.resultGknfList);
			final   SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this,
					selectTcList, R.layout.select_left1_item);
				listviewSelect.setAdapter(selecterItemAdapter);
				listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
					@Override 
					public void onItemClick(AdapterView arg0, View arg1, int arg2,long arg3) {
						BaseItem baseItem=(BaseItem)selectTcList.get(arg2);
						ANNUAL_CODE=baseItem.getId();
						nfTxt.setText(baseItem.getName());
					    disSelectLa();
					    showList();
					}
					
				});
				int height=this.getWindowManager().getDefaultDisplay().getHeight();
				/**
				 * 列表高度
				 */
				int lh=Utils.dip2px(this, (selectTcList.size()*40));
				if (lh > (height-Utils.dip2px(this, 100))) {
					lh =height-Utils.dip2px(this, 100) ;
				}
				listviewSelect.getLayoutParams().height=lh;
		}else if (index==3) {
			listviewSelect.setVisibility(View.VISIBLE);
			selectTcList=new ArrayList();
			selectTcList.add(new BaseItem("1","第一批本科"));
			selectTcList.add(new BaseItem("2A","第二批A类"));
		    selectTcList.add(new BaseItem("2B","第二批B类"));
		    selectTcList.add(new BaseItem("3A","第三批A类"));
		    selectTcList.add(new BaseItem("3B","第三批B类"));
			final   SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this,
					selectTcList, R.layout.select_left3_item);
				listviewSelect.setAdapter(selecterItemAdapter);
				listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	
					@Override 
					public void onItemClick(AdapterView arg0, View arg1, int arg2,long arg3) {
						BaseItem baseItem=(BaseItem)selectTcList.get(arg2);
						// BATCH_CODE takes the item's id, such as "2A", not its label.
						BATCH_CODE=baseItem.getId();
						pcTxt.setText(baseItem.getName());
					    disSelectLa();
					    showList();
					}
					
				});
				int height=this.getWindowManager().getDefaultDisplay().getHeight();
				/**
				 * 列表高度
				 */
				int lh=Utils.dip2px(this, (selectTcList.size()*40));
				if (lh > (height-Utils.dip2px(this, 100))) {
					lh =height-Utils.dip2px(this, 100) ;
				}
				listviewSelect.getLayoutParams().height=lh;
		}
	}
	@Override
    public void onBackPressed() {
    	// Back first closes an open overlay; only when none is open does the activity handle Back
    	// as usual.
    	if (isOpen) {
    		disSelectLa();
    	}else {
			super.onBackPressed();
		}
    }
	/**
	 * Runs one load through InitLoadData: befaceInitData calls the service with the current
	 * college number and three codes, and afterInitData applies the returned ResultBean to the
	 * list. Each filter pick calls this again and creates a new loader.
	 */
	private void showList() {
		InitLoadData initLoadData=new InitLoadData(this,false,false){

			@Override
			public void afterInitData(ResultBean rs) { 
				// Old rows are cleared before adding, so a result whose list is null or empty
				// leaves the list empty instead of showing rows from the previous filter.
				resultList.clear();
				if (rs.getList()!=null&&rs.getList().size()>0) {
					resultList.addAll(rs.getList());
				} 
				yxPlanListAdapter.notifyDataSetChanged();
			}

			@Override
			public ResultBean befaceInitData() { 
				ResultBean myResultBean=null;
				try {
					  // Any exception from the call is caught and ignored, leaving myResultBean
					  // null, and that null is what gets returned.
					  myResultBean= InterApp.getCollegePlanList(COLLEGE_NO, TYPE, ANNUAL_CODE, BATCH_CODE, "");
				} catch (Exception e) {
				}
				return myResultBean;
			}
        };
        initLoadData.initData();
	}
	
	@Override
	public String getPageTitle() {
		return "院校";
	}
	
}
