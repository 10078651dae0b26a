/*
 * Lists LocationItems by name and paints selected ones white and the rest with the grey_f10 color.
 * Selection is read from each item at bind time, so callers change an item's select flag and then
 * refresh the list. Rows are recycled through a ViewHolder tag, and binding errors are swallowed.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.LocationItem;

import java.util.List;

public class LocationSelectItemAdapter extends ArrayAdapter{
	private LayoutInflater listContainer;
	private List itemList;
	private int resid;
	
	private Context context;
	
	/**
	 * Shared across calls and only meaningful for the row currently being bound.
	 */
	private ViewHolder holder;
	
	public LocationSelectItemAdapter(Context context, List itemList) {
		// The resource id 0 is never used, because getView inflates location_selecter_item itself.
		super(context,0,itemList);
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        this.itemList = itemList;
        this.context = context;
	}
	

	@Override
	public int getCount() {
		return getItemList().size();
	}

	public List getItemList() {
		return itemList;
	}

	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	@Override
	public Object getItem(int position) {
		return getItemList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		try{
			// A view without a ViewHolder tag is inflated fresh.
			if (convertView == null || convertView.getTag() == null) {
				convertView = listContainer.inflate(R.layout.location_selecter_item, null);
				holder = new ViewHolder();
				holder.nameLa = (LinearLayout)convertView.findViewById(R.id.nameLa);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// 要显示的数据
			LocationItem obj = (LocationItem) getItem(position);
			
			// Both branches set a background, so a recycled row never keeps the color of the item
			// it showed before.
			if(obj.isSelect()){
				holder.nameLa.setBackgroundColor(Color.WHITE);
			}else{
				holder.nameLa.setBackgroundColor(context.getResources().getColor(R.color.grey_f10));
			}
			holder.name.setText(obj.getName());
		} catch(Exception e){
			
		}
		
		// If an exception occurs, the row is returned as far as it was bound, or null if inflation
		// failed on a null convertView.
		return convertView;
	}
	
	private  class ViewHolder{
		
		LinearLayout nameLa;
		
		TextView name;
		
	}
	

}
