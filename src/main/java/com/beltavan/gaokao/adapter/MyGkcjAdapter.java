/*
 * Fills each list row from a String[] item, inflating my_gk_item only when no recycled row is
 * passed in, then putting element 0 in the subject view and element 1 in the scope view.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;

import java.util.List;

/**
 * 高考成绩 rows; each item is a String[]{label, value}.
 */
public class MyGkcjAdapter extends ArrayAdapter {
	private LayoutInflater listContainer;

	public MyGkcjAdapter(Context context, List itemList) {
		// Resource id 0 is passed because getView inflates its own layout; the base class only
		// keeps the item list.
		super(context, 0, itemList);
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.my_gk_item, null);
		}
		// An item that isn't a String[] of at least two elements throws here.
		String[] row = (String[]) getItem(position);
		((TextView) convertView.findViewById(R.id.subject)).setText(row[0]);
		((TextView) convertView.findViewById(R.id.scope)).setText(row[1]);
		return convertView;
	}
}
