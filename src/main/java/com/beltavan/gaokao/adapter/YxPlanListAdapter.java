/*
 * Lists CollegePlanSmall items as rows showing a batch label, the major name, the enrollment
 * figure and the tuition. Count and item lookup both read this adapter's own itemList field, not
 * ArrayAdapter's internal list. Every getView call inflates a brand-new row and ignores
 * convertView.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.CollegePlanSmall;

import java.util.List;

public class YxPlanListAdapter extends ArrayAdapter{
	
	private LayoutInflater listContainer;
	/**
	 * This is the same list handed to the superclass; getCount and getItem read it from here.
	 */
	private List itemList;
	
	public YxPlanListAdapter(Context context, List itemList) {
		// A layout id of 0 is passed because getView inflates its own layout and never uses the
		// superclass one.
		super(context, 0, itemList);
		listContainer =LayoutInflater.from(context);
		this.itemList = itemList;
	}

	public int getCount() {
		return getItemList().size();
	}
	
	public List getItemList() {
		return itemList;
	}

	/**
	 * This only replaces the field; ArrayAdapter keeps the old list, and nothing here calls
	 * notifyDataSetChanged.
	 */
	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	public Object getItem(int position) {
		return getItemList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		
		  ViewHolder holder = null;
        // No recycling happens: convertView is replaced on each call, so every bind costs a full
        // inflate.
        try{
                  // 自定义视图
                   convertView = listContainer.inflate(R.layout.yx_lq_item, null);
                   holder = new ViewHolder();
                  
                   // 获取控件对象
                   holder.pc=(TextView)convertView.findViewById(R.id.pc);
                   holder.zymc= (TextView)convertView.findViewById(R.id.zymc);
                   holder.lqx = (TextView)convertView.findViewById(R.id.lqx);
                   holder.xfTxt = (TextView)convertView.findViewById(R.id.xfTxt);
                   CollegePlanSmall item = (CollegePlanSmall)getItem(position);
                                   // "1", "2A", "2B", "3A" and "3B" map to batch labels, and any
                                   // other code shows an empty string; a null code throws and
                                   // falls into the catch below.
                                   if(item.getBatch_code().equals("1")){
                                	   holder.pc.setText("第一批本科");
                                   }else if(item.getBatch_code().equals("2A")){
                                	   holder.pc.setText("第二批A类");
                                   }else if(item.getBatch_code().equals("2B")){
                                	   holder.pc.setText("第二批B类");
                                   }else if(item.getBatch_code().equals("3A")){
                                	   holder.pc.setText("第三批A类");
                                   }else if(item.getBatch_code().equals("3B")){
                                	   holder.pc.setText("第三批B类");
                                   }else{
                                	   holder.pc.setText("");
                                   }
                               
                                holder.zymc.setText(item.getMajor_name());
                                holder.lqx.setText(item.getEnroll_num());
                                holder.xfTxt.setText(item.getTuition());

                  // The holder is stored on the row, but getView never reads it back.
                  convertView.setTag(holder); 
          }catch(Exception e){
          }
        // Any exception is swallowed. The returned view is then either a partly filled new row or,
        // if inflate itself failed, the incoming convertView.
        return convertView;
}
	private class ViewHolder {
		TextView pc;
		TextView zymc;
		TextView lqx;
		TextView xfTxt;
	}
}
