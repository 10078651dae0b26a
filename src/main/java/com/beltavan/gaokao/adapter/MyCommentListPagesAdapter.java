/*
 * Shows the user's comments from the Pages object list, one my_comment_item view each: title,
 * creation time, content and the author's portrait. Views are reused only when tagged with this
 * adapter's ViewHolder. The portrait is fetched by the ImageLoader singleton when the item gives
 * an address, and otherwise set to the ico_my resource.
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

public class MyCommentListPagesAdapter extends PageItemAdapter {
	
	public MyCommentListPagesAdapter(Context context, Pages pages, ListView list) {
		super(context, pages, list);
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

	private ViewHolder holder = null;
	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		// A view is reused only when its tag is this adapter's ViewHolder; a missing view, a
		// missing tag or another tag class all mean a fresh inflate.
		if (convertView == null
				|| (convertView != null && (convertView.getTag() == null
						|| (convertView.getTag() != null && convertView.getTag().getClass() != ViewHolder.class)))) {
			convertView = getMInflater().inflate(R.layout.my_comment_item, null);

			holder = new ViewHolder();
			holder.commenttitle = (TextView) convertView.findViewById(R.id.commenttitle);
			holder.commenttime = (TextView) convertView.findViewById(R.id.commenttime);
			holder.commentContent = (TextView) convertView.findViewById(R.id.commentContent);
			holder.userheaderImg = (ImageView) convertView.findViewById(R.id.userheaderImg);
			
			// Both settings apply once per inflated view and carry over when it is recycled.
			// HideReturnsTransformationMethod shows the content's text without masking, and
			// selectable text lets the user highlight and copy it.
			holder.commentContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			holder.commentContent.setTextIsSelectable(true);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Cast to UserComment, so every element of the object list must be one.
		UserComment item = (UserComment) getItem(position);

		holder.commenttitle.setText(item.getTitle());
		holder.commenttime.setText(item.getCreaterTime());
		holder.commentContent.setText(item.getContent());
		
		// Set on every bind, so reused and new views scale the portrait the same way.
		holder.userheaderImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// A null or empty portrait skips the loader call and shows the default one.
		if(item.getCreaterPortrait() != null && !(item.getCreaterPortrait().equals(""))) {
			
			// ico_my is passed for both drawable arguments of the loader call.
			ImageLoader.getInstance().displayImage(item.getCreaterPortrait(), holder.userheaderImg, R.drawable.ico_my, R.drawable.ico_my);
		} else {
			// Setting the default explicitly clears a portrait left over from an earlier row that
			// used this recycled view.
			holder.userheaderImg.setImageResource(R.drawable.ico_my);
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView commenttitle, commenttime, commentContent;
		ImageView userheaderImg;
	}
}
