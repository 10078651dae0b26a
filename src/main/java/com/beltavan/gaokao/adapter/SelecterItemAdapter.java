/*
 * Shows SelecterItem names, one inflated layout per row; the layout is select_item by default or
 * one the caller supplies. It reuses any view that carries a tag, taking that tag as this
 * adapter's ViewHolder. Count and item lookup read this class's itemList. Exceptions during
 * binding are swallowed, and whatever convertView holds at that point is returned.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.gaokao.adapter.bean.SelecterItem;

import java.util.List;

public class SelecterItemAdapter extends ArrayAdapter {

	private LayoutInflater listContainer;
	
	private List itemList;
	
	private Context context;

	/**
	 * Layout inflated for each new row; whichever layout is used must contain a TextView with id
	 * item_name.
	 */
	private int resid;
	
	public SelecterItemAdapter(Context context, List itemList) {
		super(context, 0, itemList);
		listContainer = LayoutInflater.from(context);
		this.itemList = itemList;
		this.context = context;
		this.resid = R.layout.select_item;
	}

	/**
	 * Lets a caller swap in another row layout, with the same item_name requirement.
	 */
	public SelecterItemAdapter(Context context, List itemList, int resid) {
		super(context, 0, itemList);
		listContainer = LayoutInflater.from(context);
		this.itemList = itemList;
		this.context = context;
		this.resid = resid;
	}

	@Override
	public int getCount() {
		return this.getItemList().size();
	}
	
	
	public List getItemList() {
		return itemList;
	}

	/**
	 * Changes only the list read by getCount and getItem here; the superclass keeps its
	 * constructor list.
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

	private ViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Any tagged view is reused, and its tag is cast to ViewHolder; a tag of another class
			// makes that cast throw, which the catch below absorbs.
			if (convertView == null || (convertView != null && convertView.getTag() == null)) {
				convertView = listContainer.inflate(resid, null);

				holder = new ViewHolder();
				holder.item_name = (TextView) convertView.findViewById(R.id.item_name);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cast to SelecterItem, so every element of itemList must be one.
			SelecterItem item = (SelecterItem)this.getItem(position);
			holder.item_name.setText(item.getName());
		} catch (Exception e) {
		}

		return convertView;
	}
	
	private class ViewHolder {
		TextView item_name;
	}
}
