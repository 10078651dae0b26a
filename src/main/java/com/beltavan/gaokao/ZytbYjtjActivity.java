/*
 * Shows a paged list of colleges recommended for the logged-in user's exam type and score, and
 * opens a college's detail page when a row is tapped. showList builds YjtjPages from the account's
 * kslx and bkfs, gives it the row layout, and wraps it in a YjtjListAdapter that shares this
 * activity's PagesPostion. With no account the score label stays empty and no list is built. The
 * header is hidden, back simply finishes, and kctbBut only shows a message dialog.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.YjtjListAdapter;
import com.beltavan.gaokao.pages.YjtjPages;
import com.beltavan.model.CollegeSmall;
import com.beltavan.util.Utils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

/**
 * 志愿填报->一键推荐
 */
public class ZytbYjtjActivity extends BaseActivity {

    private ImageView backImg;
    private TextView ksScoreTxt;
    private RelativeLayout headLayout;
    private ListView listviewPages; // 列表
    private Button kctbBut;
    protected YjtjListAdapter yjtjListAdapter;
    private ArrayList reslutList;
    private Pages pages;
    /**
     * Created with the activity and handed to the adapter, which keeps its paging position in it.
     */
    private PagesPostion pagesPostion = new PagesPostion();
    @Override
    public int getContentLayoutRes() {
        return R.layout.zytb_yjtj;
    }

    @Override
    public void initChildActivity(Bundle savedInstanceState) {
        headLayout = (RelativeLayout) this.findViewById(R.id.headLayout);
        headLayout.setVisibility(View.GONE);
        listviewPages = (ListView)this.findViewById(R.id.list_yxlist);
        backImg = (ImageView) this.findViewById(R.id.backImg);
        backImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ZytbYjtjActivity.this.finish();
            }
        });
        kctbBut = (Button) this.findViewById(R.id.kctbBut);
        kctbBut.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               Utils.showMsgDialog(ZytbYjtjActivity.this, "使用更多志愿填报系统分析功能，请登录f.exam-portal.example");
            }
        });
        ksScoreTxt = (TextView) this.findViewById(R.id.ksScoreTxt);
        // Constants.userAccount can be null here, so this guard is needed; showList reads it too,
        // so with no account no list is asked for.
        if(Constants.userAccount != null){
            ksScoreTxt.setText(Constants.userAccount.getBkfs());
            showList();
        }
    }

    /**
     * 显示结果.
     */
    private void showList() {
    	// pages gets its object list and row layout before initPages(this), and only then is
    	// wrapped by the adapter.
    	pages = new YjtjPages(Constants.userAccount.getKslx(),Constants.userAccount.getBkfs());
    	pages.setObjectList(reslutList);
    	pages.setItemListid(R.layout.zytb_yjtj_item);
		pages.initPages(this);
    	yjtjListAdapter = new YjtjListAdapter(this,pages,listviewPages);
    	yjtjListAdapter.setPagesPostion(pagesPostion);
    	listviewPages.setAdapter(yjtjListAdapter);
    	listviewPages.setTextFilterEnabled(true);
    	
    	// 设置项的点击监听器
    	listviewPages.setOnItemClickListener(new OnItemClickListener() {
    	    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    	    	// The tapped row's item is cast to CollegeSmall, and its id goes to
    	    	// YxDetailActivity as the "id" extra.
    	    	CollegeSmall collegeSmall = (CollegeSmall)yjtjListAdapter.getItem(i);
    	        Intent intent = new Intent(ZytbYjtjActivity.this, YxDetailActivity.class);
    	        intent.putExtra("id", collegeSmall.getId());
                startActivity(intent);
    	    }
    	});
    	
    	// Called last, once the adapter is attached to the ListView and the click listener is set.
    	yjtjListAdapter.doPostion();
    }
    

    @Override
    public String getPageTitle() {
        return "志愿填报";
    }
}
