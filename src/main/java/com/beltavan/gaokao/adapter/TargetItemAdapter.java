/*
 * Shows CollegeSmall entries by college name, one main_target_item view each. It is an
 * ArrayAdapter subclass whose count and items come from its own itemList. A view carrying any tag
 * is reused, and that tag is read back as this adapter's ViewHolder. Exceptions during binding are
 * swallowed and convertView is returned as it then stands.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.CollegeSmall;

import java.util.List;

public class TargetItemAdapter extends ArrayAdapter {

	private LayoutInflater listContainer;
	
	private List itemList;
	
	private Context context;

	public TargetItemAdapter(Context context, List itemList) {
		// Layout resource 0 goes to the superclass because getView inflates the row layout itself.
		super(context, 0, itemList);
		listContainer = LayoutInflater.from(context);
		this.itemList = itemList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.getItemList().size();
	}
	
	
	public List getItemList() {
		return itemList;
	}

	/**
	 * Affects only getCount and getItem here; ArrayAdapter keeps the list it was built with.
	 */
	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	@Override
	public Object getItem(int position) {
		return this.getItemList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared across calls and reassigned on each bind.
	 */
	private ViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Any tagged view counts as reusable; only missing or untagged views lead to a new
			// inflate.
			if (convertView == null || (convertView != null && convertView.getTag() == null)) {
				convertView = listContainer.inflate(R.layout.main_target_item, null);

				holder = new ViewHolder();
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cast to CollegeSmall, so every element of itemList must be one.
			CollegeSmall item = (CollegeSmall)this.getItem(position);
			holder.item_name.setText(item.getCollege_name());
		} catch (Exception e) {
		}

		return convertView;
	}
	
	private class ViewHolder {
		TextView item_name;
	}
}
