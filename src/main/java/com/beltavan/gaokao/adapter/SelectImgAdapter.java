/*
 * Shows a grid or list of SelectImg entries, one main_item view each, with a name and a picture.
 * Each item's bitmap is shown when present, and otherwise its resource id is set as the
 * background. Every call inflates a fresh view without reusing convertView. Exceptions are
 * swallowed, and whatever convertView holds at that point is returned.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.SelectImg;

import java.util.List;

public class SelectImgAdapter extends ArrayAdapter {

	private LayoutInflater listContainer;

	private List itemList;
	
	private Context context;

	public SelectImgAdapter(Context context, List itemList) {
		// Layout resource 0 goes to the superclass because getView inflates main_item itself.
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
	 * Only swaps the list read by getCount and getItem here; ArrayAdapter keeps the list it was
	 * constructed with.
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
		try {
			// 自定义视图
			convertView = listContainer.inflate(R.layout.main_item, null);
			ViewHolder holder = new ViewHolder();

			holder.txt = (TextView) convertView.findViewById(R.id.main_item_textView);
			holder.img = (ImageView) convertView.findViewById(R.id.main_item_imageView);
			// FIT_XY stretches the bitmap to the image view's bounds, ignoring its aspect ratio.
			holder.img.setScaleType(ImageView.ScaleType.FIT_XY);

			SelectImg item = (SelectImg)this.getItem(position);
			// A bitmap is drawn as the image content; without one, the resource id goes into the
			// background instead.
			if(item.getBitmap()!=null) {
				holder.img.setImageBitmap(item.getBitmap());
			} else {
				holder.img.setBackgroundResource(item.getPicResId());
			}
			holder.txt.setText(item.getName());
			
			// The tag is stored but never read back, since no view is reused here.
			convertView.setTag(holder);
		} catch (Exception e) {
		}
		return convertView;
	}

	private class ViewHolder {
		TextView txt;
		ImageView img;
	}
}
