/*
 * Fills list rows from the CollegeSmall objects in the shared Pages list, showing each college's
 * name and total score. Rows are reached through PageItemAdapter's getPageView hook. A convert
 * view is reused only when its tag is this adapter's ViewHolder.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.CollegeSmall;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class YjtjListAdapter extends PageItemAdapter{
	/**
	 * Overwritten on every bind, so it only refers to the row currently being filled.
	 */
	private ViewHolder holder;
	public YjtjListAdapter(Context context, Pages pages, ListView listView) {
		super(context, pages, listView);
	}


	@Override
	public int getCount() {
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		CollegeSmall obj = (CollegeSmall)getItem(position);
		// A view tagged with anything other than this class's ViewHolder, or untagged, is not
		// reused; a fresh row is inflated for it.
		if (convertView == null
				|| convertView.getTag() == null || convertView
						.getTag().getClass() != ViewHolder.class) {
	
			convertView = getMInflater().inflate(R.layout.zytb_yjtj_item,
					null);
			holder = new ViewHolder();

			holder.yx_name = (TextView) convertView
					.findViewById(R.id.yx_name);
			holder.yx_scope = (TextView) convertView
					.findViewById(R.id.yx_scope);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		holder.yx_name.setText(obj.getCollege_name());
		holder.yx_scope.setText(obj.getTotal_score());
		return convertView;
	}
	
	private class ViewHolder {
		TextView yx_name;
		TextView yx_scope;
	}
	
}
