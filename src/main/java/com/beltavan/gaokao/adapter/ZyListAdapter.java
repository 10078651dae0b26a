/*
 * Fills list rows from Majorkind objects in the shared Pages list: name, type in parentheses,
 * discipline, category, code, and a rating image picked from the praise count. Rows come through
 * PageItemAdapter's getPageView hook. A convert view is reused only when its tag is this adapter's
 * ViewHolder.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.Majorkind;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class ZyListAdapter extends PageItemAdapter {
	/**
	 * Overwritten on every bind, so it only refers to the row currently being filled.
	 */
	private ViewHolder holder;

	public ZyListAdapter(Context context, Pages pages, ListView listView) {
		super(context, pages, listView);
	}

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
	public View getPageView(int position, View convertView, ViewGroup parent) {
		Majorkind obj = (Majorkind) getItem(position);
		
		// Views tagged with anything else, or untagged, are inflated again instead of reused.
		if (convertView == null
				|| convertView.getTag() == null || convertView
						.getTag().getClass() != ViewHolder.class) {

			convertView = getMInflater().inflate(R.layout.zy_item, null);
			holder = new ViewHolder();

			holder.zyname = (TextView) convertView.findViewById(R.id.zyname);
			holder.zyxk = (TextView) convertView.findViewById(R.id.zyxk);
			// zy_xk shows getKind_major_class, while zyxk shows getKind_major_class_type.
			holder.zy_xk = (TextView) convertView.findViewById(R.id.zy_xk);
			holder.zy_dm = (TextView) convertView.findViewById(R.id.zy_dm);
			holder.zytype = (TextView) convertView.findViewById(R.id.zytype);
			holder.zhancount = (ImageView) convertView.findViewById(R.id.zhancount);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.zyname.setText(obj.getKind_name());	
		holder.zytype.setText("("+obj.getKind_type()+")");
		holder.zy_xk.setText("所属学科:"+obj.getKind_major_class());
		holder.zyxk.setText("所属门类:"+obj.getKind_major_class_type());
		holder.zy_dm.setText("专业代码："+obj.getKind_code());
		
		// Praise values 1 to 4 pick rate_1 to rate_4, and any value above 4 picks rate_5, so 7
		// shows rate_5. A value of 0 or below sets nothing, so a recycled row keeps its previous
		// image.
		if(obj.getPraise()==1){
			holder.zhancount.setImageResource(R.drawable.rate_1);
		}else if(obj.getPraise()==2){
			holder.zhancount.setImageResource(R.drawable.rate_2);
		}else if(obj.getPraise()==3){
			holder.zhancount.setImageResource(R.drawable.rate_3);
		}else if(obj.getPraise()==4){
			holder.zhancount.setImageResource(R.drawable.rate_4);
		}else if(obj.getPraise()>4){
			holder.zhancount.setImageResource(R.drawable.rate_5);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView zyname;
		TextView zyxk;
		TextView zy_xk;
		TextView zy_xkl;
		TextView zy_dm;
		TextView zytype;
		ImageView zhancount;
	}
}
