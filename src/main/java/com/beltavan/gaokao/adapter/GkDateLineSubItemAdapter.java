/*
 * Binds the sub items (GkDateLineSub) of one timeline group into nested rows, showing dates, a
 * date unit and a title, plus a ring icon that reflects whether the item is subscribed. Taps are
 * not handled here; they are forwarded as Messages to the Handler supplied by the parent adapter.
 * A title tap sends what 100, and a ring tap on an unsubscribed item sends what 101. Each Message
 * carries the item in a Bundle under the key "gkDateLineSub". Views are recycled through
 * ViewHolder tags.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.GkDateLineSub;

import java.util.List;

public class GkDateLineSubItemAdapter extends ArrayAdapter {
	private LayoutInflater listContainer;
	private List itemList;

	private Context context;

	private ViewHolder holder;
	
	/**
	 * Receives every click Message. The click listeners run outside getView's try block, so a
	 * failure while sending is not swallowed there.
	 */
	private Handler handler;

	public GkDateLineSubItemAdapter(Context context, List itemList, Handler handler) {
		super(context, 0, itemList);
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemList = itemList;
		this.context = context;
		this.handler = handler;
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

		try {
			// Views without a ViewHolder tag are inflated fresh instead of reused.
			if (convertView == null || convertView.getTag() == null) {
				convertView = listContainer.inflate(R.layout.gk_dateline_sub_item, null);
				holder = new ViewHolder();
				holder.dates = (TextView) convertView.findViewById(R.id.dates);
				holder.datesunit = (TextView) convertView.findViewById(R.id.datesunit);
				holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
				holder.ringImg = (ImageView) convertView.findViewById(R.id.ringImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 要显示的数据
			final GkDateLineSub obj = (GkDateLineSub) getItem(position);
			holder.dates.setText(obj.getDates());
			holder.datesunit.setText(obj.getDatesunit());
			holder.subtitle.setText(obj.getTitle());
			// Both branches install a new listener because a recycled ImageView keeps its old one.
			// Without this, a subscribed row could still send 101 for an item bound to that view
			// earlier.
			if(obj.isIssubscibe()){
				holder.ringImg.setImageResource(R.drawable.icon_ring);
				holder.ringImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			}else{
				holder.ringImg.setImageResource(R.drawable.icon_ring_off);
				holder.ringImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A new Message and Bundle are built per click. The item is stored with
						// putSerializable, so the receiver reads it back from the Bundle under the
						// same key.
						Message msg = new Message();
				 		msg.what = 101;
						Bundle bundle = new Bundle();
						bundle.putSerializable("gkDateLineSub", obj);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				});
			}
			
			// Reset on every bind so the listener captures this position's obj and not one from a
			// recycled row.
			holder.subtitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = new Message();
			 		// 100 marks a title tap, while 101 marks a ring tap on an unsubscribed item.
			 		msg.what = 100;
					Bundle bundle = new Bundle();
					bundle.putSerializable("gkDateLineSub", obj);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			});

		} catch (Exception e) {

		}

		// Any exception while binding is swallowed, and the view is returned as far as it was
		// bound.
		return convertView;
	}

	private class ViewHolder {

		TextView dates;
		TextView datesunit;
		TextView subtitle;
		
		ImageView ringImg;

	}

}
