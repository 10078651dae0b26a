/*
 * Lists SubjectItem names, one main_subject_item view per row. The list comes through an
 * ArrayAdapter subclass, and count and item lookup read this class's own itemList. getView
 * inflates a new view on every call and ignores convertView. Any exception during binding is
 * swallowed, and whatever convertView holds at that moment is returned.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.gaokao.adapter.bean.SubjectItem;

import java.util.List;

public class SbujectListAdapter extends ArrayAdapter {

	private LayoutInflater listContainer;
	
	private List itemList;

	public SbujectListAdapter(Context context, List itemList) {
		// Resource id 0 is given to the superclass because getView builds every row itself.
		super(context, 0, itemList);
		listContainer = LayoutInflater.from(context);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return this.getItemList().size();
	}

	public List getItemList() {
		return itemList;
	}

	/**
	 * Replaces only the list read by getCount and getItem here; the list given to the superclass
	 * constructor stays with ArrayAdapter.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If inflation throws, the incoming convertView is returned. If a later step throws, the
		// newly inflated view is returned, possibly without text.
		try {
			// 自定义视图
			convertView = listContainer.inflate(R.layout.main_subject_item, null);
			ViewHolder holder = new ViewHolder();

			holder.txt = (TextView) convertView.findViewById(R.id.item_name);

			// Cast to SubjectItem, so every element of itemList must be one.
			SubjectItem item = (SubjectItem)this.getItem(position);
			holder.txt.setText(item.getName());

			convertView.setTag(holder);
		} catch (Exception e) {
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView txt;
	}
}
