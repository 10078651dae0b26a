/*
 * Shows one CollegeEnroll record per ListView row, taken from the Pages object list, as four text
 * fields. Rows are inflated once, and their TextViews are cached in a ViewHolder tag for reuse.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.CollegeEnroll;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CollegeEnrollListAdapter extends PageItemAdapter {

	public CollegeEnrollListAdapter(Context context, Pages pages,ListView listview) {
		super(context, pages, listview);
	}
	
	private ViewHolder holder;
	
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
		return position;
	}

	@Override
	public View getPageView(int position, View view, ViewGroup parent) {
		CollegeEnroll obj = (CollegeEnroll) getItem(position);
		// Only a view tagged with this adapter's ViewHolder is reused; any other view is inflated
		// afresh.
		if (view == null
				|| (view != null && (view.getTag() == null || view.getTag()
						.getClass() != ViewHolder.class))) {
				view = getMInflater().inflate(R.layout.yx_yxlq_item, null);
				holder = new ViewHolder();
				holder.nfTxt=(TextView)view.findViewById(R.id.nfTxt);
				holder.tdxTxt=(TextView)view.findViewById(R.id.tdxTxt);
				holder.zdpwTxt=(TextView)view.findViewById(R.id.zdpwTxt);
				holder.pjfTxt=(TextView)view.findViewById(R.id.pjfTxt);
				view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.nfTxt.setText(obj.getAnnual_code());
		holder.tdxTxt.setText(obj.getSta_score());
		// A minimum ranking of "0" is shown as "-", while any other value such as "1520" is shown
		// as it is. getMin_ranking must not return null, because equals is called on the result.
		if(obj.getMin_ranking().equals("0"))
			holder.zdpwTxt.setText("-");
		else
			holder.zdpwTxt.setText(obj.getMin_ranking());
		holder.pjfTxt.setText(obj.getAve_score());
		return view;
	}

	private class ViewHolder {
		
		TextView nfTxt,tdxTxt,zdpwTxt,pjfTxt;
		
	}
}
