/*
 * Shows user notifications from the Pages object list, one my_notifi_item view each, with title,
 * creation time and description. It follows the same holder-tag reuse as the other PageItemAdapter
 * subclasses. Only views whose tag is this adapter's ViewHolder are recycled.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.UserNotification;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class MyNotifiListAdapter extends PageItemAdapter {

	public MyNotifiListAdapter(Context context, Pages pages, ListView list) {
		super(context, pages, list);
	}

	@Override
	public int getCount() {
		// The row count is the current size of the Pages object list.
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared across calls and reassigned on every bind; it only describes the row being bound
	 * right now.
	 */
	private ViewHolder holder = null;
	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		UserNotification item = (UserNotification) getItem(position);

		// Missing views, untagged views and views tagged by another class are all inflated again
		// rather than reused.
		if (convertView == null
				|| (convertView != null && (convertView.getTag() == null
						|| (convertView.getTag() != null && convertView.getTag().getClass() != ViewHolder.class)))) {
			convertView = getMInflater().inflate(R.layout.my_notifi_item, null);

			holder = new ViewHolder();
			holder.nitifiTitle = (TextView) convertView.findViewById(R.id.nitifiTitle);
			holder.notifiTime = (TextView) convertView.findViewById(R.id.notifiTime);
			holder.notifiDesc = (TextView) convertView.findViewById(R.id.notifiDesc);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The three texts are overwritten on every bind, so a recycled view keeps nothing from its
		// previous row.
		holder.nitifiTitle.setText(item.getTitle());
		holder.notifiTime.setText(item.getCreatertime());
		holder.notifiDesc.setText(item.getTitledesc());

		return convertView;
	}

	private class ViewHolder {
		TextView nitifiTitle, notifiTime, notifiDesc;
	}
}
