/*
 * Draws a bar under a row of tab views, slides it to the selected tab and styles the selected
 * tab's text apart from the rest. Callers construct it and call init once to add the bar and apply
 * the first styles. After layout, when tab widths are known, they call onWindowFocusChanged to
 * attach click handlers and move the bar to the starting index. A click or a stripTab call selects
 * a tab and calls onStripTabSelect, and later selections are ignored until the subclass calls
 * afterOnStripTabSelect(false).
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.R;

import java.util.List;

public abstract class StripTab {
	private Activity context;
	private int STRIP_TAB_NUM = 0;// tab的数量
	private int tabWidth;// tab的宽度
	private View mStrip;// 动画分割条
	/**
	 * Left offset of the bar in pixels, equal to the selected position times tabWidth; each
	 * animation starts from it.
	 */
	private int mTabOffset;// 当前动画分割条的偏移
	private boolean onStripTabSelectStatus = false;// 点击分割tab是否在继续中
	/**
	 * These hold text style resource ids, not colour values.
	 */
	private  int color_grey;
	private  int color_blue;
	private int index = 0;
	private List<TextView> tabTextList;
	private LinearLayout mStripTabLayout;
	private View.OnClickListener listener;
	
	public StripTab(Activity context,List<TextView> tabTextList,LinearLayout mStripTabLayout,int index){
		this.context = context;
		this.tabTextList = tabTextList;
		this.STRIP_TAB_NUM = tabTextList.size();
		this.mStripTabLayout = mStripTabLayout;
		this.index = index;
	}
	
	public void init(){
		initStripTab();
	}
	
	public void onWindowFocusChanged(){
		initOnClickListener();
		// Creates and attaches a new listener each time it is called.
		for (int i = 0; i < tabTextList.size(); i++) {
			TextView childView = tabTextList.get(i);
			childView.setOnClickListener(listener);
		}
		TextView mTabHandlingTextView = tabTextList.get(0);// 第一个tab
		// The width is read from the first tab and used for every tab, so it is zero if this runs
		// before layout.
		tabWidth = mTabHandlingTextView.getWidth();// tab的宽度
		if (index > 0) {
			mTabOffset = (index - 1) * tabWidth;// 动画分割条设置偏移
			// A zero-length animation that fills after places the bar at once; e.g. with tabWidth
			// 270 and index 2 the bar jumps to x = 540.
			Animation anim = new TranslateAnimation(mTabOffset, index * tabWidth, 0, 0);
			anim.setDuration(0);
			anim.setFillAfter(true);
			mStrip.startAnimation(anim);
			mTabOffset = index * tabWidth;// the bar now stands at the starting tab
		}
	}
	

	/**
	 * 初始化分割tab
	 */
	private void initStripTab() {
		mStrip = new View(context);// 动画分割条
		// 设置动画条背景颜色
		mStrip.setBackgroundColor(context.getResources().getColor(R.color.blue));
		WindowManager wm = context.getWindowManager();// 获取窗口管理器
		int width = wm.getDefaultDisplay().getWidth();// 获取屏幕宽度
		// The bar takes one share of the screen width, e.g. 1080 / 4 tabs = 270 px; the tab list
		// must be non-empty because its size is the divisor.
		mStrip.setLayoutParams(new ViewGroup.LayoutParams(width / STRIP_TAB_NUM, ViewGroup.LayoutParams.FILL_PARENT));
		mStripTabLayout.addView(mStrip);// 加入Tab界面
		color_blue = R.style.stripTab_text_select;
		color_grey = R.style.stripTab_text;
		for (int i = 0; i < tabTextList.size(); i++) {
			TextView childView = tabTextList.get(i);
			if (i == index) {
				childView.setTextAppearance(context, color_blue);
			}else{
				childView.setTextAppearance(context, color_grey);
			}
		}
	}
	
	/**
	 * 初始化监听事件
	 */
	private void initOnClickListener(){
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second selection is blocked while the previous one is still being handled; the
				// flag is cleared only through afterOnStripTabSelect.
				if (!onStripTabSelectStatus) {
					for (int i = 0; i < tabTextList.size(); i++) {
						TextView childView = tabTextList.get(i);
						if (v == childView) {
							childView.setTextAppearance(context, color_blue);
							Animation anim = new TranslateAnimation(mTabOffset, i * tabWidth, 0, 0);
							anim.setDuration(100);
							anim.setFillAfter(true);
							mStrip.startAnimation(anim);
							mTabOffset = i * tabWidth;
							onStripTabSelectStatus = true;
							onStripTabSelect(i,v);
						} else {
							childView.setTextAppearance(context, color_grey);
						}
					}
				}
			}
		};
	}
	
	/**
	 * 点击tab时控制动画执行
	 * @param index
	 */
	public void stripTab(int index){
		// Selects by position the same way a click does. An index outside the list only greys
		// every tab and leaves the bar where it is.
		if (!onStripTabSelectStatus) {
			for (int i = 0; i < tabTextList.size(); i++) {
				TextView childView = tabTextList.get(i);
				if (index == i) {
					childView.setTextAppearance(context, color_blue);
					Animation anim = new TranslateAnimation(mTabOffset, i * tabWidth, 0, 0);
					anim.setDuration(100);
					anim.setFillAfter(true);
					mStrip.startAnimation(anim);
					mTabOffset = i * tabWidth;
					onStripTabSelectStatus = true;
					onStripTabSelect(i,childView);
				} else {
					childView.setTextAppearance(context, color_grey);
				}
			}
		}
	}
	
	/**
	 * 设置点击tab是否在继续中
	 */
	public void afterOnStripTabSelect(boolean flag){
		onStripTabSelectStatus = flag;
	}
	
	/**
	 * 添加点击TAB事件
	 */
	public abstract void onStripTabSelect(int position, View child) ;
}
