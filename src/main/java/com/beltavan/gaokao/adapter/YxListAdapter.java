/*
 * Fills list rows from CollegeSmall objects: name, college code, an enrollment-batch label,
 * features, address, and a logo loaded through Universal Image Loader. When the adapter is built
 * with isSelect, each row also shows a check icon. Tapping that icon flips the item's select flag
 * and sends message 103 to the given handler. Row views are recycled only when their tag is this
 * adapter's ViewHolder.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.CollegeSmall;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class YxListAdapter extends PageItemAdapter{
	/**
	 * Fixed at construction; it decides for every row whether the check icon is wired up.
	 */
	private boolean isSelect;
	private Handler handler;
	private ViewHolder holder;
	public YxListAdapter(Context context, Pages pages, ListView listView,boolean isSelect,Handler handler) {
		super(context, pages, listView);
		this.isSelect = isSelect;
		this.handler = handler;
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
		final CollegeSmall obj = (CollegeSmall)getItem(position);
		// Only views tagged with this class's ViewHolder are reused; anything else is inflated
		// again.
		if (convertView == null
				|| convertView.getTag() == null || convertView
						.getTag().getClass() != ViewHolder.class) {
	
			convertView = getMInflater().inflate(R.layout.yx_item,
					null);
			holder = new ViewHolder();

			holder.yxName = (TextView) convertView
					.findViewById(R.id.yxName);
			holder.yxDm = (TextView) convertView
					.findViewById(R.id.yxDm);
			
			holder.ysPc = (TextView) convertView
					.findViewById(R.id.ysPc);
			
			holder.yxTs = (TextView) convertView
					.findViewById(R.id.yxTs);
			
			holder.yxLocation = (TextView) convertView
					.findViewById(R.id.yxLocation);
			
			holder.yxheaderImg=(ImageView)convertView.findViewById(R.id.yxheaderImg);
			holder.checkImg=(ImageView)convertView.findViewById(R.id.checkImg);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		
		holder.yxName.setText(obj.getCollege_name());
		holder.yxDm.setText("院校代码："+obj.getCollege_no());
		
		// The batch code must not be null, since equals is called on it. "1", "2A", "2B", "3A" and
		// "3B" map to their labels, and any other code leaves the label empty after the prefix.
		if(obj.getBatch_code().equals("1")){
			holder.ysPc.setText("招生批次：第一批本科");
		}else if(obj.getBatch_code().equals("2A")){
			holder.ysPc.setText("招生批次：第二批A类");
		}else if(obj.getBatch_code().equals("2B")){
			holder.ysPc.setText("招生批次：第二批B类");
		}else if(obj.getBatch_code().equals("3A")){
			holder.ysPc.setText("招生批次：第三批A类");
		}else if(obj.getBatch_code().equals("3B")){
			holder.ysPc.setText("招生批次：第三批B类");
		}else{
			holder.ysPc.setText("招生批次：");
		}
		holder.yxTs.setText("院校特色："+obj.getCollege_feature());
		holder.yxLocation.setText("所在地："+obj.getCollege_addr());
		// The same yx_default drawable is passed for both image arguments, so it is used both
		// while loading and when loading fails.
		ImageLoader.getInstance().displayImage(obj.getPicture_addr(),
				holder.yxheaderImg,R.drawable.yx_default,R.drawable.yx_default);
		
		// When isSelect is false, the visibility of checkImg is never touched, so it stays as the
		// layout defines it.
		if(isSelect){
			holder.checkImg.setVisibility(View.VISIBLE);
			// A new listener is made on each bind and captures the final obj, so a recycled row
			// toggles the item it currently shows.
			holder.checkImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(obj.isSelect()){
						obj.setSelect(false);
					}else{
						obj.setSelect(true);
					}
					// The icon is not changed here; it only reflects the new flag when the row is
					// bound again.
					handler.sendEmptyMessage(103);
				}
			});
			if(!obj.isSelect()){
				holder.checkImg.setImageResource(R.drawable.check);
			}else{
				holder.checkImg.setImageResource(R.drawable.check_on);
			}
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView yxName;
		TextView yxDm;
		TextView ysPc;
		TextView yxTs;
		TextView yxLocation;
		ImageView yxheaderImg;
		ImageView checkImg;
	}
}
