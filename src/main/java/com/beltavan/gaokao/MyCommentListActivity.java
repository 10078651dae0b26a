/*
 * Shows a paged comment list whose type, object id and header text come from the starting intent.
 * initChildActivity reads the extras, sets the header and calls showList. showList builds
 * CommentPages over an empty list with the item layout, wraps it in MyCommentListPagesAdapter
 * sharing pagesPostion, attaches it to the ListView and calls doPostion last.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.adapter.MyCommentListPagesAdapter;
import com.beltavan.gaokao.pages.CommentPages;
import com.beltavan.gaokao.view.SelectCommentPopupWindow;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

public class MyCommentListActivity extends
		com.beltavan.gaokao.BaseActivity {
	/** 评论列表 */
	private ArrayList commentList;
	private ListView listview;
	/** 分页参数 : 加载多少页面或滚动页数 */
	private PagesPostion pagesPostion = new PagesPostion();
	private TextView titleTxt;
	private LinearLayout inputtext;
	private String objtype;
	private String objid;
	private String title;
	protected MyCommentListPagesAdapter commentListPagesAdapter;

	private SelectCommentPopupWindow menuWindow; // 自定义的弹出框类
	private Pages pages;

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
		}
	};

	private void showList() {
		pages = new CommentPages(objtype, objid);
		pages.setObjectList(commentList);
		pages.setItemListid(R.layout.my_comment_item);
		pages.initPages(this);
		commentListPagesAdapter = new MyCommentListPagesAdapter(MyCommentListActivity.this,pages,listview);
		commentListPagesAdapter.setPagesPostion(pagesPostion);
		listview.setAdapter(commentListPagesAdapter);
		listview.setTextFilterEnabled(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView adapterview, View view, int i,
					long l) {
			}

		});

		// Called only after setAdapter, so the adapter is already attached to the list view when
		// it runs.
		commentListPagesAdapter.doPostion();
	}

	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = getIntent();
		objtype = intent.getStringExtra("objtype");
		objid = intent.getStringExtra("objid");
		title = intent.getStringExtra("title");
		// 标题修改
		titleTxt = ((TextView) findViewById(R.id.titleTxt));
		titleTxt.setText(title);

		// The list must exist before showList, which hands it to pages as its object list.
		commentList = new ArrayList();

		listview = (ListView) this.findViewById(R.id.list_comments);

		// 显示列表及分页
		showList();
	}
	
	private void selectTag(){
	}

	private void initData() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public int getContentLayoutRes() {
		return R.layout.my_comment_list;
	}

	@Override
	public String getPageTitle() {
		// Fixed value for the base class; the visible header is set from the title extra instead.
		return "高考新闻";
	}
}
