/*
 * Shows LoveUser entries, each with a name and a portrait, from a plain List. Unlike the other
 * list adapters, it inflates a new row on every getView call and never reuses the recycled view,
 * so nothing carries over between rows. Any exception during binding is discarded and the view is
 * returned as it stands.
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
import com.beltavan.model.LoveUser;

import java.util.List;

public class CommentUserListAdapter extends ArrayAdapter {
	private List itemList;
	private LayoutInflater listContainer;
	private Context context;

	public CommentUserListAdapter(Context context, List data) {
		super(context, 0, data);
		this.listContainer = LayoutInflater.from(context);
		this.itemList = data;
		this.context = context;
	}

	public int getCount() {
		return getItemList().size();
	}

	public List getItemList() {
		return itemList;
	}

	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	public Object getItem(int position) {
		return getItemList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			ViewHolder holder = new ViewHolder();
			// The incoming view is replaced on every call. That is why an empty portrait needs no
			// reset: the new ImageView keeps whatever the layout gives it.
			view = listContainer.inflate(R.layout.comment_user_item, null);
			holder.userImg=(ImageView)view.findViewById(R.id.userImg);
			holder.userName=(TextView)view.findViewById(R.id.userName);
			LoveUser obj = (LoveUser) getItem(position);
			holder.userName.setText(obj.getName());
			Log.i("eoe",">>>>>>>>>>>>>>>>>>>>"+obj.getPortrait());
			holder.userImg.setScaleType(ImageView.ScaleType.FIT_XY);
				if (obj.getPortrait() != null&&!obj.getPortrait().equals("")) {
					ImageLoader.getInstance().displayImage(
							obj.getPortrait(), holder.userImg,R.drawable.ico_my,R.drawable.ico_my);
				}
			// The tag is set but never read back, since no view is ever reused.
			view.setTag(holder);
		} catch (Exception e) {
		}
		return view;
	}

	private class ViewHolder {
		ImageView userImg;

		TextView userName;
	}
}
