/*
 * Gives each screen a shared frame: a window with no title bar, the base layout, a header with
 * title and back button, and a content area. onCreate registers the activity with AppManager and
 * inflates the subclass's layout into contentLayout. It clears one notification and only then
 * calls initChildActivity. Subclasses supply the layout, the title and their setup through the
 * three abstract methods. Helper methods hide the header, change the title and open a chat link.
 * Two share methods fill a OnekeyShare, with every URL field tagged by processShareContent.
 */
package com.beltavan.gaokao;

import android.app.ActivityGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OneKeyShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.beltavan.gaokao.help.ShareContentCustomize;
import com.beltavan.util.AppManager;
import com.beltavan.util.Utils;

import java.util.HashMap;

public abstract class BaseActivity extends ActivityGroup {


	private RelativeLayout headLayout;

	private LinearLayout contentLayout;

	private LinearLayout backLayout;

	private LinearLayout homeLayout;

	private ReLoadDataListener reloadDataListener;

	private TextView titleTxt;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		AppManager.getInstance().addActivity(this);
		// initRes must come before initChildActivity, because it inflates getContentLayoutRes()
		// into contentLayout; otherwise the subclass's findViewById calls would return null.
		initRes();
		cancelNotification();
		initChildActivity(savedInstanceState);

	}

	/**
	 * 删除通知栏中的通知
	 */
	private void cancelNotification() {
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels the notification posted under the id R.string.release_to_refresh; the id must
		// match the one used when that notification was posted.
		mNotificationManager.cancel(R.string.release_to_refresh);
	}

	private void initRes() {
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		homeLayout = (LinearLayout) findViewById(R.id.homeLayout);
		titleTxt = (TextView) findViewById(R.id.titleTxt);

		if (!TextUtils.isEmpty(getPageTitle())) {
			titleTxt.setText(getPageTitle());
		}
		titleTxt.setText(getPageTitle());

		// The view is inflated with no parent, so its layout params are set by hand to fill
		// contentLayout before it is added.
		View contentView = LayoutInflater.from(this).inflate(getContentLayoutRes(), null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.addView(contentView);

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}


	/**
	 * 重新设置顶部头部与上边框的距离
	 */
	public void resetTop() {
		// Sets the content area's padding to zero on all four sides.
		contentLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * 隐藏顶部
	 */
	public void hideHeadLayout() {
		headLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置页面标题
	 * 
	 * @param title
	 */
	public void setPageTitle(String title) {
		titleTxt.setText(title);
	}

	public abstract int getContentLayoutRes();

	public abstract void initChildActivity(Bundle savedInstanceState);

	public abstract String getPageTitle();

	/**
	 * 打开QQ聊天界面
	 */
	public void openQQ() {
		try {

			// Constants.clientQQ goes into the link as the uin query value; if no activity can be
			// started for the link, the catch shows the install prompt instead.
			Uri uri = Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=" + Constants.clientQQ + "&site=oicqzone.com&menu=yes");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} catch (Exception e) {
			Utils.showMsgDialog(this, "启用客户QQ失败,请确认是否已经安装QQ客户端");
		}
	}

	// 分享链接加上 f=1 参数
	private String processShareContent(String url) {
		// Adds f=1 as a further query parameter: "a.html" gives "a.html?f=1", and "a.html?x=2"
		// gives "a.html?x=2&f=1".
		if (url.contains("?"))
			url += "&f=1";
		else
			url += "?f=1";
		return url;
	}

	private void onShareComplete(Platform plat) {
	}

	private String getPlatformName(Platform plat) {
		// Maps the share platform's name to a display label; any name other than the six checked
		// here gives null.
		return plat.getName().equals("SinaWeibo") ? "新浪微博" : plat.getName().equals("TencentWeibo") ? "腾讯微博" : plat.getName().equals("QZone") ? "QQ空间" : plat.getName().equals("Wechat") ? "微信" : plat.getName().equals("WechatMoments") ? "微信朋友圈" : plat.getName().equals("QQ") ? "QQ"
			: null;
	}


	/**
	 * 分享内容
	 * 
	 */
	public void showOnekeyshare(String title, String shareURL, String shareText, String bodyType, String imgUrl, boolean silent) {

		// Each URL field gets its own call to processShareContent on shareURL, so the tag is added
		// once per field and never stacked on the same string.
		OnekeyShare oks = new OnekeyShare();
		// 设置通知标题
		oks.setNotification(R.drawable.icon_48, getString(R.string.app_name));
		oks.setTitle(title);
		oks.setTitleUrl(processShareContent(shareURL));
		// Ordinary spaces become full-width ideographic spaces in the text body.
		String shareStr = shareText.replace(" ", "　");
		// The parameter goes on the end of the URL only: "hi?" and "/p" give "hi?\n/p?f=1".
		oks.setText(shareStr + "\n" + processShareContent(shareURL));
		oks.setImageUrl(imgUrl);
		// The same value is given both as the image URL and as the image path.
		oks.setImagePath(imgUrl);
		oks.setUrl(processShareContent(shareURL));
		oks.setComment("你对该分享的评价");
		oks.setSite(title);
		oks.setSiteUrl(processShareContent(shareURL));
		oks.setSilent(silent);

		// A platform is set only when bodyType is not null.
		if (bodyType != null) {
			oks.setPlatform(bodyType);
		}

		oks.setCallback(new OneKeyShareCallback() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				super.onComplete(plat, action, res);
				// Only a completed share reaches onShareComplete; cancel and error just defer to
				// the base callback.
				onShareComplete(plat);
			}

			@Override
			public void onCancel(Platform plat, int action) {
				super.onCancel(plat, action);
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				super.onError(plat, action, t);
			}
		});
		// 自定义不同平台的字段内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		oks.show(this);
	}
	
	
	/**
	 * 分享内容
	 * 
	 */
	public void showOnekeyshare(String title, String shareURL, String shareText, String bodyType, String imgUrl, boolean silent,String content) {

		// Does the same steps as the six-argument version, except that the title is passed to
		// ShareContentCustomize.
		OnekeyShare oks = new OnekeyShare();
		// 设置通知标题
		oks.setNotification(R.drawable.icon_48, getString(R.string.app_name));
		oks.setTitle(title);
		oks.setTitleUrl(processShareContent(shareURL));
		String shareStr = shareText.replace(" ", "　");
		oks.setText(shareStr + "\n" + processShareContent(shareURL));
		oks.setImageUrl(imgUrl);
		oks.setImagePath(imgUrl);
		oks.setUrl(processShareContent(shareURL));
		oks.setComment("你对该分享的评价");
		oks.setSite(title);
		oks.setSiteUrl(processShareContent(shareURL));
		oks.setSilent(silent);

		if (bodyType != null) {
			oks.setPlatform(bodyType);
		}

		oks.setCallback(new OneKeyShareCallback() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				super.onComplete(plat, action, res);
				onShareComplete(plat);
			}

			@Override
			public void onCancel(Platform plat, int action) {
				super.onCancel(plat, action);
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				super.onError(plat, action, t);
			}
		});
		// 自定义不同平台的字段内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(title));
		oks.show(this);
	}
	
	/**
	 * Callback a screen can implement to reload its data; the base holds one in
	 * reloadDataListener.
	 */
	public interface ReLoadDataListener {
		public void reloadData();
	}

}
