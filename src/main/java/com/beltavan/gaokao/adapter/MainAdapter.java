/*
 * Builds one cell per MainMenuItem, showing an icon and a name. The icon source is chosen in
 * order: a non-empty pic URL is loaded through ImageLoader with yx_default as fallback; otherwise
 * a stored Drawable is used; otherwise the resource id is applied as the background. Every call
 * inflates a new view and does not reuse convertView.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;

import java.util.List;

public class MainAdapter extends ArrayAdapter{
	private LayoutInflater listContainer;
	private List itemList;
	
	public MainAdapter(Context context, List itemList) {
		super(context,0,itemList);
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        this.itemList = itemList;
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
		ViewHolder holder;
		try{
			// Inflating on every call means no state from an earlier row can carry over, at the
			// cost of a full inflation per position.
			convertView = listContainer.inflate(R.layout.main_item, null);
			holder = new ViewHolder();
			holder.txt = (TextView) convertView.findViewById(R.id.main_item_textView);
			holder.img = (ImageView) convertView.findViewById(R.id.main_item_imageView);
			// 要显示的数据
			MainMenuItem obj = (MainMenuItem) getItem(position);
			// Logs each item's pic value at info level on every bind.
			Log.i("eoe", "obj.getPic()>>>>"+obj.getPic());
			// Both null and "" count as no URL; for example, pic "" falls through to the Drawable
			// check.
			if(obj.getPic()!=null&&!obj.getPic().equals("")){
				// 缓存
				ImageLoader.getInstance().displayImage(obj.getPic(), holder.img,R.drawable.yx_default,R.drawable.yx_default);
			}else if(obj.getsDrawable() != null ){
				holder.img.setImageDrawable(obj.getsDrawable());
			}else{
				// Unlike the other branches, this sets the background rather than the image
				// content.
				holder.img.setBackgroundResource(obj.getPicResId());
			}
			holder.txt.setText(obj.getName());
			convertView.setTag(holder);
		} catch(Exception e){
			
		}
		
		// If an exception occurs, the passed-in convertView is returned when inflation failed;
		// otherwise the partly bound new view is returned.
		return convertView;
	}
	
	private  class ViewHolder {
		ImageView img;
		TextView txt;
	}

}
