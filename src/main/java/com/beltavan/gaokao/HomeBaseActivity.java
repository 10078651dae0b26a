/*
 * Provides the shared frame for tabbed home pages. onCreate hides the title bar, sets the shell
 * layout and registers the activity with AppManager. initRes then inflates the subclass's
 * getContentLayoutRes() layout into contentLayout and builds the tabs. A notification is
 * cancelled, and only then is the subclass's initChildActivity called, so subclasses can already
 * find their inflated views by id.
 */
package com.beltavan.gaokao;

import android.app.ActivityGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.beltavan.gaokao.help.TabHelper;
import com.beltavan.util.AppManager;
import com.beltavan.util.Utils;

public abstract class HomeBaseActivity extends ActivityGroup {
	// 当前布局View
	private LinearLayout contentLayout;
	private ReLoadDataListener reloadDataListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_base);
		// 添加到Activity堆栈
		AppManager.getInstance().addActivity(this);
		initRes();
		cancelNotification();
		initChildActivity(savedInstanceState);
	}

	private void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the integer value of the R.string.release_to_refresh resource;
		// cancelling an id that is not showing does nothing.
		nm.cancel(R.string.release_to_refresh);
	}

	private void initRes() {
		this.contentLayout = ((LinearLayout) this
				.findViewById(R.id.contentLayout));
		// The layout is inflated with no parent, so its root gets no layout params of its own;
		// they are set just below to fill the container.
		View functionView = LayoutInflater.from(HomeBaseActivity.this).inflate(
				getContentLayoutRes(), null);
		functionView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.addView(functionView);
		// 初始化Tab
		TabHelper tabHelper = new TabHelper();
		// TabHelper receives the same layout resource that was inflated above.
		tabHelper.initTab(HomeBaseActivity.this, getContentLayoutRes());
	}

	// 隐藏默认标题头布局
	public void hideHeadLayout() {

	}

	// 设置当前标题
	public void setPageTitle(String title) {

	}

	/**
	 * 设置要展现的布局
	 * 
	 * @return int
	 */
	public abstract int getContentLayoutRes();

	public abstract String getPageTitle();

	/**
	 * 子Activity初始化
	 * 
	 * @param savedInstanceState
	 */
	public abstract void initChildActivity(Bundle savedInstanceState);

	/**
	 * 打开QQ
	 * 
	 */
	public void openQQ() {
		// Any exception from building or starting the view intent is caught and turned into a
		// dialog, so a device with no handler for the URL does not crash.
		try {
			String url = "http://wpa.qq.com/msgrd?v=3&uin="
					+ Constants.clientQQ
					+ "&site=oicqzone.com&menu=yes";
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			Utils.showMsgDialog(this, "启用客户QQ失败,请确认是否已经安装QQ客户端");
		}
	}

	/**
	 * Callback for asking a screen to fetch its data again.
	 */
	public interface ReLoadDataListener {
		// 重新加载数据
		public void reloadData();
	}

}
