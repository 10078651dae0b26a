/*
 * Renders forum section (BbsLayout) rows. Each row shows a name, subscription and topic counts, an
 * icon, an optional group header and one of two action controls. getView reuses row views through
 * a ViewHolder stored as the view tag and binds one BbsLayout to it. It then wires the two
 * controls so that a tap posts a message to the Handler given to the constructor, with what 1 for
 * layoutDyn or 2 for layoutDyy. Each message carries the row's BbsLayout under "bbsLayout". Every
 * flag is a String compared with "Y", so null or any other value counts as no.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.BbsLayout;

import java.util.List;

/**
 * 版块管理
 */
public class BbsLayoutItemAdapter extends ArrayAdapter{
	/**
	 * Backing list read by getCount and getItem; getView casts each element to BbsLayout.
	 */
	private List itemList;
	private LayoutInflater listContainer;
	private Context context;
	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it is only
	 * meaningful during that call.
	 */
	private ViewHolder holder;
	private int resid;
	/**
	 * Receives the messages built by the row click listeners in getView.
	 */
	private Handler handler;
	public BbsLayoutItemAdapter(Context context, List itemList,Handler handler) {
		 	// The resource id passed here is 0 because getView inflates its own row layout and
		 	// never uses ArrayAdapter's default view.
		 	super(context, 0, itemList);
	        listContainer = LayoutInflater.from(context);
	        this.itemList = itemList;
	        this.context = context; 
	        this.handler = handler; 
	}

	@Override
	public int getCount() {
		// Counts itemList, so the count follows whatever setItemList last stored rather than the
		// list held by ArrayAdapter.
		return getItemList().size();
	}
	public List getItemList() {
		return itemList;
	}

	/**
	 * Only replaces the reference; the list view shows the new items after the adapter is notified
	 * of the change.
	 */
	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	@Override
	public Object getItem(int position) {
		return getItemList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}


	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		try{
			// A recycled view without a tag is treated like a missing one and reinflated, so the
			// cast to ViewHolder below only runs on tagged views.
			if(convertView==null||(convertView!=null&&convertView.getTag()==null)){
				convertView = listContainer.inflate(R.layout.bbs_layout_item, null);
				holder =new ViewHolder();
				holder.layoutMy = (TextView)convertView.findViewById(R.id.layoutMy);
				holder.layoutName = (TextView)convertView.findViewById(R.id.layoutName);
				holder.layoutDy = (TextView)convertView.findViewById(R.id.layoutDy);
				holder.layoutHt = (TextView)convertView.findViewById(R.id.layoutHt);
				holder.layoutImg = (ImageView)convertView.findViewById(R.id.layoutImg);
				holder.strangerLine = (ImageView)convertView.findViewById(R.id.strangerLine);
				
				holder.layoutDyn = (LinearLayout)convertView.findViewById(R.id.layoutDyn);
				holder.layoutDyy = (LinearLayout)convertView.findViewById(R.id.layoutDyy);
				holder.layoutDyLa = (LinearLayout)convertView.findViewById(R.id.layoutDyLa);
				holder.layoutMyTip =(LinearLayout)convertView.findViewById(R.id.layoutMyTip);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Assumes every item is a BbsLayout; any other type throws here, the exception is
			// swallowed below and the row is returned unbound.
			final BbsLayout obj = (BbsLayout) getItem(position);
			// The "my sections" header wins: if both ismyla and isallla are "Y" the header reads
			// 我的版块. It is hidden only when neither flag is "Y".
			if(obj.getIsmyla()!=null&&obj.getIsmyla().equals("Y")){
				holder.layoutMy.setText("我的版块");
				holder.layoutMyTip.setVisibility(View.VISIBLE);
			}else{
				if(obj.getIsallla()!=null&&obj.getIsallla().equals("Y")){
					holder.layoutMy.setText("所有版块");
					holder.layoutMyTip.setVisibility(View.VISIBLE);
				}else{
					holder.layoutMyTip.setVisibility(View.GONE);
				}
				
			}
			
			// Exactly one of the two controls is visible: isdy "Y" shows layoutDyy, anything else
			// shows layoutDyn.
			if(obj.getIsdy()!=null&&obj.getIsdy().equals("Y")){
				holder.layoutDyn.setVisibility(View.GONE);
				holder.layoutDyy.setVisibility(View.VISIBLE);
			}else{
				holder.layoutDyn.setVisibility(View.VISIBLE);
				holder.layoutDyy.setVisibility(View.GONE);
			}
			if(obj.getIsLineImg()!=null&&obj.getIsLineImg().equals("Y")){
				holder.strangerLine.setVisibility(View.VISIBLE);
			}else{
				holder.strangerLine.setVisibility(View.GONE);
			}
			
			holder.layoutName.setText(obj.getName());
			// The count is appended to the label, e.g. a count of 12 gives "订阅12".
			holder.layoutDy.setText("订阅"+obj.getDycount());
			holder.layoutHt.setText("话题"+obj.getTzcount());
			// test_small is shown while the icon loads and again if loading fails.
			ImageLoader.getInstance().displayImage(obj.getImg(),  holder.layoutImg,R.drawable.test_small,R.drawable.test_small);
			
			// Listeners are replaced on each bind so a recycled row reports the BbsLayout it now
			// shows, not an earlier one.
			holder.layoutDyn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Message msg = new Message();
						   msg.what = 1;
						   Bundle bundle = new Bundle();
						   bundle.putSerializable("bbsLayout", obj);
						   msg.setData(bundle);
						   handler.sendMessage(msg);
				}
			});
			holder.layoutDyy.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Message msg = new Message();
						   msg.what = 2;
						   Bundle bundle = new Bundle();
						   bundle.putSerializable("bbsLayout", obj);
						   msg.setData(bundle);
						   handler.sendMessage(msg);
				}
			});
		}catch (Exception e){
			
		}
		// If binding threw, the view is returned as far as it got, possibly partly bound.
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	private class ViewHolder {
        TextView layoutMy;
        TextView layoutName;
        TextView layoutDy;
        TextView layoutHt;
        ImageView layoutImg;
        ImageView strangerLine;
        LinearLayout layoutDyn;
        LinearLayout layoutDyy;
        LinearLayout layoutDyLa;
        LinearLayout layoutMyTip;
	}
}
