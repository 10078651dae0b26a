/*
 * Shows MajorEnroll rows from the Pages object list, one yx_zylq_item view each, in four text
 * fields. PageItemAdapter calls getPageView to build each row. A ViewHolder stored in the view's
 * tag lets a recycled row skip its findViewById lookups.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.MajorEnroll;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class MajorEnrollListAdapter extends PageItemAdapter {

	public MajorEnrollListAdapter(Context context, Pages pages, ListView list) {
		super(context, pages, list);
	}

	@Override
	public int getCount() {
		// Both count and item lookup read the live object list held by Pages, so rows appended to
		// it show up the next time the list redraws.
		return this.getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * One holder field shared by all calls and overwritten on each getPageView; it only ever
	 * refers to the view being bound right now.
	 */
	private ViewHolder holder = null;
	
	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		MajorEnroll item = (MajorEnroll) getItem(position);

		// A view is inflated again when none is given, when it has no tag, or when its tag is some
		// other class. Only views tagged with this adapter's ViewHolder are reused.
		if (convertView == null
				|| (convertView != null && (convertView.getTag() == null
						|| (convertView.getTag() != null && convertView.getTag().getClass() != ViewHolder.class)))) {
			// The null parent means the layout's root layout parameters are not applied against
			// the list.
			convertView = this.getMInflater().inflate(R.layout.yx_zylq_item, null);

			holder = new ViewHolder();
			holder.nfTxt = (TextView) convertView.findViewById(R.id.nfTxt);
			holder.zymcTxt = (TextView) convertView.findViewById(R.id.zymcTxt);
			holder.lqmaxTxt = (TextView) convertView.findViewById(R.id.lqmaxTxt);
			holder.pjfTxt = (TextView) convertView.findViewById(R.id.pjfTxt);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nfTxt.setText(item.getAnnual_code());
		holder.zymcTxt.setText(item.getMajor_name());
		holder.lqmaxTxt.setText(item.getEnroll_num());
		holder.pjfTxt.setText(item.getAve_score());

		return convertView;
	}

	private class ViewHolder {
		TextView nfTxt, zymcTxt, lqmaxTxt, pjfTxt;
	}
}
