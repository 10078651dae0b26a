/*
 * Shows a paged list of one college's admission records from past years, filtered by the codes
 * kslb and pc. initChildActivity hides the head layout, reads the college number from the intent,
 * binds the two filter headers and then calls showList. Each pick in the overlay opened by
 * selectLa stores its id, clears reslutList and calls showList. showList builds a new
 * CollegeEnrollPages for the current filters and a new CollegeEnrollListAdapter over it.
 * reslutList and pagesPostion are shared across those rebuilds, and isOpen lets Back close the
 * overlay before leaving the screen.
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
import com.beltavan.gaokao.adapter.CollegeEnrollListAdapter;
import com.beltavan.gaokao.adapter.SelecterItemAdapter;
import com.beltavan.gaokao.pages.CollegeEnrollPages;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校录取
 */
public class YxYxlqActivity extends BaseActivity {

    private TextView empty_info;
    private ListView list_city;
    private ListView list_location;
    private ListView listviewSelect;
    private ListView listviewPages;
    private LinearLayout list_selecter_la;
    private LinearLayout search_la;
    private LinearLayout shareLayout;
    /**
     * Row list handed to every CollegeEnrollPages through setObjectList; it is created once here
     * and cleared before each reload.
     */
    private ArrayList reslutList = new ArrayList();
    private Pages pages;
    /**
     * A single position object reused by every adapter that showList creates.
     */
    private PagesPostion pagesPostion = new PagesPostion();
    private CollegeEnrollListAdapter collegeEnrollListAdapter;
    private TextView topRightTxt;
    private RelativeLayout headLayout;
    private ImageView topRightImg;
    /**
     * College number from the intent extra "collegeno"; kslb and pc start as empty strings and
     * take the id of the item picked in the overlay.
     */
    private String collegeno;
    private String kslb = "";
    private String pc = "";
    private RelativeLayout kslbId;
    private RelativeLayout pcId;
    private TextView kslbTxt;
    private TextView pcTxt;
    /**
     * True while the filter overlay is shown; selectLa sets it, disSelectLa clears it and
     * onBackPressed reads it.
     */
    private boolean isOpen = false;
    private List resultList;
    private ListView listview;
    // message 11 reloads the pages from scratch
    private Handler callBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears the shared row list, then re-runs initPages on the pages object made by the
            // latest showList, so the reload keeps that object's filters.
            if (msg.what == 11) {
                reslutList.clear();
                pages.initPages(YxYxlqActivity.this);
            }
        }
    };

    @Override
    public int getContentLayoutRes() {
        return R.layout.yx_yxlq_index;
    }

    @Override
    public void initChildActivity(Bundle savedInstanceState) {

        collegeno = this.getIntent().getStringExtra("collegeno");
        topRightTxt = (TextView) this.findViewById(R.id.topRightTxt);
        topRightTxt.setVisibility(View.GONE);
        topRightImg = (ImageView) this.findViewById(R.id.topRightImg);

        shareLayout = (LinearLayout) this.findViewById(R.id.shareLayout);
        headLayout = (RelativeLayout) this.findViewById(R.id.headLayout);
        headLayout.setVisibility(View.GONE);
        list_selecter_la = (LinearLayout) this.findViewById(R.id.list_selecter_la);
        listviewSelect = (ListView) this.findViewById(R.id.list_selecter);
        list_location = (ListView) this.findViewById(R.id.list_location);
        list_city = (ListView) this.findViewById(R.id.list_city);
        kslbTxt = (TextView) this.findViewById(R.id.kslbTxt);
        pcTxt = (TextView) this.findViewById(R.id.pcTxt);
        kslbId = (RelativeLayout) this.findViewById(R.id.kslbId);
        pcId = (RelativeLayout) this.findViewById(R.id.pcId);
        // Tapping the overlay's own layout closes it without changing any filter.
        list_selecter_la.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disSelectLa();
            }
        });

        kslbId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 1 lists exam categories copied from Constants.resultKslxList; index 2, on
                // the other header, lists the batch codes.
                selectLa(1);
            }
        });

        pcId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectLa(2);
            }
        });
        // The paged list view is looked up before showList, which attaches an adapter to it.
        listviewPages = (ListView) this.findViewById(R.id.list_lq);
        this.showList();
    }

    /**
     * Hides the overlay and clears isOpen; both picks and the Back key go through here, so the
     * flag matches what is on screen.
     */
    private void disSelectLa() {
        isOpen = false;
        list_selecter_la.setVisibility(View.GONE);
    }

    /**
     * Opens the overlay at the screen height less 95dp and installs a fresh adapter and click
     * listener for the chosen filter; any value other than 1 or 2 only shows the overlay.
     */
    private void selectLa(int index) {
        isOpen = true;
        list_selecter_la.setVisibility(View.VISIBLE);
        list_selecter_la.getLayoutParams().height = this.getWindowManager().getDefaultDisplay().getHeight() - Utils.dip2px(this, 95);
        List selectTcList;
        if (index == 1) {
            listviewSelect.setVisibility(View.VISIBLE);
            selectTcList = new ArrayList();
            selectTcList.addAll(Constants.resultKslxList);
            final SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this,
                    selectTcList, R.layout.select_left_item);
            listviewSelect.setAdapter(selecterItemAdapter);
            listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the tapped row's position, which indexes the same selectTcList the
                    // adapter was built from.
                    BaseItem baseItem = (BaseItem) selectTcList.get(arg2);
                    kslb = baseItem.getId();
                    kslbTxt.setText(baseItem.getName());
                    disSelectLa();
                    // The shared rows are cleared before showList, so the new pages object starts
                    // from an empty list instead of after rows loaded for the old filter.
                    reslutList.clear();
                    showList();
                }

            });
            int height = this.getWindowManager().getDefaultDisplay().getHeight();
            /**
             * 列表高度
             */
            int lh = Utils.dip2px(this, (selectTcList.size() * 40));
            if (lh > (height - Utils.dip2px(this, 100))) {
                lh = height - Utils.dip2px(this, 100);
            }
            listviewSelect.getLayoutParams().height = lh;
        } else if (index == 2) {
            listviewSelect.setVisibility(View.VISIBLE);
            selectTcList = new ArrayList();
            selectTcList.add(new BaseItem("1", "第一批本科"));
            selectTcList.add(new BaseItem("2A", "第二批A类"));
            selectTcList.add(new BaseItem("2B", "第二批B类"));
            selectTcList.add(new BaseItem("3A", "第三批A类"));
            selectTcList.add(new BaseItem("3B", "第三批B类"));
            final SelecterItemAdapter selecterItemAdapter = new SelecterItemAdapter(this,
                    selectTcList, R.layout.select_center_item);
            listviewSelect.setAdapter(selecterItemAdapter);
            listviewSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
                    BaseItem baseItem = (BaseItem) selectTcList.get(arg2);
                    // pc takes the item's id, such as "2B", not its label.
                    pc = baseItem.getId();
                    pcTxt.setText(baseItem.getName());
                    disSelectLa();
                    reslutList.clear();
                    showList();
                }

            });
            int height = this.getWindowManager().getDefaultDisplay().getHeight();
            /**
             * 列表高度
             */
            int lh = Utils.dip2px(this, (selectTcList.size() * 40));
            if (lh > (height - Utils.dip2px(this, 100))) {
                lh = height - Utils.dip2px(this, 100);
            }
            listviewSelect.getLayoutParams().height = lh;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overlay; only when none is open does the activity handle Back
        // as usual.
        if (isOpen) {
            disSelectLa();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the paging for the current college number, kslb and pc: the new pages object gets
     * the shared reslutList and the zy_item row layout, initPages runs, and a new adapter over it
     * is set on the list with the shared pagesPostion. The pages field is replaced each time, so
     * callBackHandler acts on the newest one.
     */
    private void showList() {
        pages = new CollegeEnrollPages(this.collegeno, this.kslb, this.pc);
        pages.setNotAddRefalshView(true);
        pages.setObjectList(this.reslutList);
        pages.setItemListid(R.layout.zy_item);
        pages.initPages(this);
        collegeEnrollListAdapter = new CollegeEnrollListAdapter(this, this.pages, this.listviewPages);
        collegeEnrollListAdapter.setPagesPostion(this.pagesPostion);
        listviewPages.setAdapter(collegeEnrollListAdapter);
        listviewPages.setTextFilterEnabled(true);
        listviewPages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {
            }

        });
        // Called last, once the adapter holds pagesPostion and is attached to listviewPages.
        collegeEnrollListAdapter.doPostion();
    }

    @Override
    public String getPageTitle() {
        return "院校历年录取";
    }

}
