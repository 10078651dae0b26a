/*
 * Paged form of the comment list. UserComment items come from the Pages object list and are bound
 * into the same comment_item layout used by CommentListAdapter. Views are reused only when they
 * carry this adapter's ViewHolder tag. There is no try block, so an exception while binding
 * reaches the caller.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltavan.gaokao.R;
import com.beltavan.model.UserComment;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CommentListPagesAdapter extends PageItemAdapter {
	
	public CommentListPagesAdapter(Context context, Pages pages,ListView listview) {
		super(context, pages,listview);
	}
	
	private ViewHolder holder;
	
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
	public View getPageView(int position, View view, ViewGroup parent) {
			// A null view, an untagged view or one whose tag is another type is inflated afresh; a
			// view with this ViewHolder is reused.
			if (view == null
					|| (view != null && (view.getTag() == null || view.getTag()
							.getClass() != ViewHolder.class))) {
				view = getMInflater().inflate(R.layout.comment_item, null);
				holder = new ViewHolder();
				holder.username = (TextView) view.findViewById(R.id.username);
				holder.commenttime = (TextView) view
						.findViewById(R.id.commenttime);
				holder.commentContent = (TextView) view
						.findViewById(R.id.commentContent);
				holder.userheaderImg=(ImageView) view
						.findViewById(R.id.userheaderImg);
				// These settings are applied only when a row is inflated, and the reused views
				// keep them: carriage returns are hidden and the comment text is selectable.
				holder.commentContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				holder.commentContent.setTextIsSelectable(true);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
		// Every item must be a UserComment, otherwise the cast throws.
		UserComment obj = (UserComment) getItem(position);
		holder.username.setText(obj.getCreaterName());
		holder.commenttime.setText(obj.getCreaterTime());
		holder.commentContent.setText(obj.getContent());
		holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// With no portrait URL the default one is shown.
		if(obj.getCreaterPortrait()!=null&&!obj.getCreaterPortrait().equals("")){
			ImageLoader.getInstance().displayImage(obj.getCreaterPortrait(), holder.userheaderImg,R.drawable.ico_my,R.drawable.ico_my);
		}else{
			// Setting the default explicitly also clears a portrait left behind by a recycled row.
			holder.userheaderImg.setImageResource(R.drawable.ico_my);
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
