/*
 * Ties the home-screen widget to GkAppWidgetService: the service is started on every update and
 * stopped when the last widget is removed. The provider also takes an update broadcast carrying a
 * HomeInfo extra and pushes its date, day count, status and title, plus a tap target that opens
 * Main, to all of its widget instances.
 */
package com.beltavan.gaokao.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beltavan.gaokao.Main;
import com.beltavan.gaokao.R;
import com.beltavan.model.HomeInfo;

/**
 * 高考widget：放到桌面时启动GkAppWidgetService，收到它的广播后显示首页信息
 */
public class GkAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Only broadcasts with exactly this action string are rendered; the sender has to use the same
	 * string.
	 */
	private static final String ACTION_UPDATE_ALL = "com.widgetdemo.widget.UPDATE_ALL";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		context.startService(new Intent(context, GkAppWidgetService.class));
	}

	@Override
	public void onDisabled(Context context) {
		context.stopService(new Intent(context, GkAppWidgetService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The super call comes first so the standard widget broadcasts still reach onUpdate and
		// onDisabled.
		super.onReceive(context, intent);
		HomeInfo homeInfo = (HomeInfo) intent.getSerializableExtra("homeInfo");
		// Any other action, or this action without a HomeInfo extra, leaves the widget unchanged.
		if (!ACTION_UPDATE_ALL.equals(intent.getAction()) || homeInfo == null)
			return;
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.gk_appwidget);
		views.setTextViewText(R.id.thisdate, homeInfo.getThisdate());
		views.setTextViewText(R.id.gkday, String.valueOf(homeInfo.getGkday()));
		views.setTextViewText(R.id.timeStatusTx, homeInfo.getGkstatus());
		views.setTextViewText(R.id.gkdatelinetitle, homeInfo.getGkdatelinetitle());
		views.setOnClickPendingIntent(R.id.gkappwidgetLa, PendingIntent.getActivity(context, 0, new Intent(context, Main.class), 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Every instance id of this provider gets the same views, so all placed widgets show the
		// same content.
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, GkAppWidgetProvider.class)), views);
	}
}
