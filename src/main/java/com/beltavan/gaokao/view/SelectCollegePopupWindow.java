/*
 * Shows a bottom-anchored popup listing the user's target colleges in a grid, followed by one
 * extra entry for adding a college. The constructor inflates the layout and wires the buttons. It
 * then builds the grid and adapter through initMenuYxItem and only afterwards fills the list
 * through initdata, because initdata calls notifyDataSetChanged on that adapter. initdata takes
 * colleges from the cached Constants.resultMytargetList when it has entries, and otherwise fetches
 * them through InitLoadData. Tapping a grid cell dismisses the popup and opens either the college
 * selection screen or a college detail screen.
 */
package com.beltavan.gaokao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.YxActivity;
import com.beltavan.gaokao.YxDetailActivity;
import com.beltavan.gaokao.ZytbActivity;
import com.beltavan.gaokao.adapter.MainAdapter;
import com.beltavan.gaokao.adapter.MainMenuItem;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeSmall;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择院校
 */
public class SelectCollegePopupWindow extends PopupWindow {

	private TextView sureBut;
	private TextView cancelBut;

	private Activity context;
	private View mMenuView;

	private GridView gridview;
	private MainAdapter mainadapter;
	private List yx_mainMenuItemList;
	/**
	 * Static, so it is shared by every instance: while one fetch is pending, initdata on any
	 * instance skips starting another, and the fetch callback clears it.
	 */
	private static boolean flag = false;

	private Button searcheBut;

	/**
	 * 构造方法
	 */
	public SelectCollegePopupWindow(final Activity context, final OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.main_popmenu_target, null);
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果(底部出现上推效果)
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
		this.setBackgroundDrawable(dw);
		// The touch y is relative to the content view, so a release above the top of
		// college_pick_layout counts as a tap outside the panel and dismisses; returning true
		// consumes every touch on this root view.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果触摸点不在窗口内则销毁
				int height = mMenuView.findViewById(R.id.college_pick_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 设置按钮监听
		cancelBut = (TextView) mMenuView.findViewById(R.id.cccancelBut);
		cancelBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// The confirm button only dismisses, exactly like cancel; no selection is read here.
		sureBut = (TextView) mMenuView.findViewById(R.id.ccsureBut);
		sureBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		searcheBut = (Button) mMenuView.findViewById(R.id.searcheBut);
		// Search closes the popup first, then launches ZytbActivity from the hosting Activity.
		searcheBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(context, ZytbActivity.class);
				context.startActivity(intent);
			}
		});

		yx_mainMenuItemList = new ArrayList();
		initMenuYxItem();
		initdata();
	}

	/**
	 * 初始化popupwindow的菜单
	 */
	private void initMenuYxItem() {
		gridview = (GridView) mMenuView.findViewById(R.id.main_college_gridview);

		// 去掉GridView边框
		gridview.setSelector(new ColorDrawable(0));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
		// Stretches the grid to the full display width by editing its params in place; the cast
		// requires the grid's parent to be a LinearLayout.
		layoutParams.width = context.getWindowManager().getDefaultDisplay().getWidth();

		// The adapter is given yx_mainMenuItemList, the same list that initdata later clears and
		// refills before calling notifyDataSetChanged.
		mainadapter = new MainAdapter(context, yx_mainMenuItemList);
		gridview.setAdapter(mainadapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The position indexes yx_mainMenuItemList directly, so the list order must match
				// the order the adapter shows.
				MainMenuItem mainMenuItem = (MainMenuItem) yx_mainMenuItemList.get(position);
				// A non-zero picture resource id, as on the trailing add entry built with
				// R.drawable.add, opens YxActivity in select mode; other entries open
				// YxDetailActivity with the item's object id.
				if (mainMenuItem.getPicResId() != 0) {
					Intent intent = new Intent(context, YxActivity.class);
					intent.putExtra("isSelect", true);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, YxDetailActivity.class);
					intent.putExtra("id", mainMenuItem.getObjid());
					context.startActivity(intent);
				}
			}
		});
	}

	public void initdata() {
		// Cache path: the list is rebuilt from Constants.resultMytargetList with no network call,
		// and the early return keeps the fetch below from starting.
		if (Constants.resultMytargetList.size() > 0) {
			yx_mainMenuItemList.clear();
			for (int i = 0; i < Constants.resultMytargetList.size(); i++) {
				CollegeSmall collegeSmall = (CollegeSmall) Constants.resultMytargetList.get(i);
				yx_mainMenuItemList
						.add(new MainMenuItem(collegeSmall.getCollege_name(), collegeSmall.getPicture_addr(), collegeSmall
								.getId()));
			}
			// Both the cache path and the fetch callback append the add entry last, so the grid
			// gets at least one cell even with no colleges.
			yx_mainMenuItemList.add(new MainMenuItem("增加院校", R.drawable.add));
			mainadapter.notifyDataSetChanged();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
			// Height in dp is (size / 4 + 1) rows of 60 plus 20: for 5 items, 5 / 4 + 1 = 2 rows
			// gives 140 dp; with only the add entry, 0 + 1 = 1 row gives 80 dp.
			layoutParams.height = Utils.dip2px(context, (yx_mainMenuItemList.size() / 4 + 1) * 60 + 20);
			return;
		}
		// Fetch path: it runs only when no fetch is already pending; otherwise this call leaves
		// the list untouched.
		if (!flag) {
			flag = true;
			InitLoadData initLoadData = new InitLoadData(context, false, false) {

				@Override
				public void afterInitData(ResultBean rs) {
					// The guard is released first so that a later initdata call can fetch again.
					flag = false;
					yx_mainMenuItemList.clear();
					// On a null result or a non-success code, the list ends up holding only the
					// add entry.
					if (rs != null && rs.getResultCode().equals(Constants.succCode)) {
						for (int i = 0; i < rs.getList().size(); i++) {
							CollegeSmall collegeSmall = (CollegeSmall) rs.getList().get(i);
							yx_mainMenuItemList.add(new MainMenuItem(collegeSmall.getCollege_name(), collegeSmall
									.getPicture_addr(), collegeSmall.getId()));
						}
					}
					yx_mainMenuItemList.add(new MainMenuItem("增加院校", R.drawable.add));
					mainadapter.notifyDataSetChanged();
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
					layoutParams.height = Utils.dip2px(context, (yx_mainMenuItemList.size() / 4 + 1) * 60 + 20);
				}

				@Override
				public ResultBean befaceInitData() {
					return InterApp.getMyTargetList();
				}
			};
			initLoadData.initData();
		}
	}

}
