/*
 * Lists UserComment items from a plain List, with each row showing a name, a time, the comment
 * content and a portrait. getCount and getItem read this class's own list reference. After
 * setItemList, the rows therefore follow the new list, while ArrayAdapter's internal storage still
 * holds the list passed to the constructor. Binding runs inside a try block whose catch discards
 * any exception, so the view is returned as far as it was filled.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.UserComment;

import java.util.List;

public class CommentListAdapter extends ArrayAdapter {
	private List itemList;
	private LayoutInflater listContainer;
	private Context context;

	public CommentListAdapter(Context context, List data) {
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

	private ViewHolder holder;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		try {
			// Unlike the paged adapters, this one reuses any view that has a tag, whatever type
			// the tag is.
			if (view == null
					|| (view != null && view.getTag() == null)) {
				view = listContainer.inflate(R.layout.comment_item, null);
				holder = new ViewHolder();
				holder.username = (TextView) view.findViewById(R.id.username);
				holder.commenttime = (TextView) view
						.findViewById(R.id.commenttime);
				holder.commentContent = (TextView) view
						.findViewById(R.id.commentContent);
				holder.userheaderImg=(ImageView) view
						.findViewById(R.id.userheaderImg);
				// Done once at inflation: carriage returns in the content are hidden, and the text
				// is made selectable so it can be copied.
				holder.commentContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				holder.commentContent.setTextIsSelectable(true);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The item is fetched only after the holder is ready. An item that is not a
			// UserComment throws ClassCastException, which the catch below absorbs.
			final UserComment obj = (UserComment) getItem(position);
			holder.username.setText(obj.getCreaterName());
			holder.commenttime.setText(obj.getCreaterTime());
			holder.commentContent.setText(obj.getContent());
			holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
			// A null or empty portrait shows the default one.
			if (obj.getCreaterPortrait() != null&&!obj.getCreaterPortrait().equals("")) {
				ImageLoader.getInstance().displayImage(
						obj.getCreaterPortrait(), holder.userheaderImg,R.drawable.ico_my,R.drawable.ico_my);
			} else {
				// An explicit reset is needed here because a recycled row may still show the
				// previous comment's portrait.
				holder.userheaderImg.setImageResource(R.drawable.ico_my);
			}
		} catch (Exception e) {
		}
		return view;
	}

	private class ViewHolder {

		TextView username;

		TextView commenttime;

		TextView commentContent;

		ImageView userheaderImg;

	}
}
