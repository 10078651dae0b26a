/*
 * Renders a timeline list with one row per GkDateLine, showing its year, date range, title and
 * remark. Only the first row also shows a header: the gkyyyy value is placed inside a fixed
 * Chinese sentence, and the gkday value is shown beside it. Each row embeds a nested ListView that
 * gets a fresh GkDateLineSubItemAdapter over that item's sub list. The Handler is passed down to
 * those nested adapters, so taps on nested rows reach whoever created this adapter. Rows are
 * recycled through a ViewHolder kept as the view tag, and any exception while binding is
 * swallowed.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.GkDateLine;
import com.beltavan.util.Utils;

import java.util.List;

/**
 * Count and items are read from the itemList field, not from the superclass. So setItemList
 * changes what getCount and getItem return, while the superclass keeps the list given to the
 * constructor.
 */
public class GkDateLineItemAdapter extends ArrayAdapter {
	private LayoutInflater listContainer;
	private List itemList;

	private Context context;

	/**
	 * One holder field is shared by every getView call. It is only meaningful for the row being
	 * bound in the current call.
	 */
	private ViewHolder holder;

	private int screenWidth;
	/**
	 * Shown as the header value on position 0, next to a title that embeds gkyyyy.
	 */
	private String gkday;
	private String gkyyyy;
	/**
	 * Handed unchanged to every nested sub adapter, which posts click Messages to it.
	 */
	private Handler handler;

	public GkDateLineItemAdapter(Context context, List itemList, int screenWidth, String gkday, String gkyyyy, Handler handler) {
		// The resource id 0 is never used for inflation, because getView inflates gk_dateline_item
		// itself.
		super(context, 0, itemList);
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemList = itemList;
		this.context = context;
		this.screenWidth = screenWidth;
		this.gkday = gkday;
		this.gkyyyy = gkyyyy;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return getItemList().size();
	}

	public List getItemList() {
		return itemList;
	}

	/**
	 * Only swaps the reference; nothing here notifies the list view of the change.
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
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			// A recycled view without a ViewHolder tag is treated like a missing view and inflated
			// fresh.
			if (convertView == null || convertView.getTag() == null) {
				convertView = listContainer.inflate(R.layout.gk_dateline_item, null);
				holder = new ViewHolder();
				holder.gkdayTitle = (TextView) convertView.findViewById(R.id.gkdayTitle);
				holder.gkday = (TextView) convertView.findViewById(R.id.gkday);
				holder.year = (TextView) convertView.findViewById(R.id.year);
				holder.dateToDate = (TextView) convertView.findViewById(R.id.dateToDate);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.remark = (TextView) convertView.findViewById(R.id.remark);
				holder.list_sub_details = (ListView) convertView.findViewById(R.id.list_sub_details);
				holder.headLayout = (LinearLayout) convertView.findViewById(R.id.headLayout);
				holder.backLayout = (LinearLayout) convertView.findViewById(R.id.backLayout);
				holder.reflashLayout = (LinearLayout) convertView.findViewById(R.id.reflashLayout);

				holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);

				holder.gkdateImg = (ImageView) convertView.findViewById(R.id.gkdateImg);
				holder.dian = (ImageView) convertView.findViewById(R.id.dian);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The header must be hidden explicitly for other positions. Otherwise a recycled view
			// that once showed position 0 would keep its header visible at another position.
			if(position == 0){
				holder.headLayout.setVisibility(View.VISIBLE);
				holder.gkdayTitle.setText("距离"+gkyyyy+"高考日期预计:");
				holder.gkday.setText(gkday);
			}else{
				holder.headLayout.setVisibility(View.GONE);
			}

			final GkDateLine obj = (GkDateLine) getItem(position);
			// title
			holder.year.setText(obj.getYear());
			holder.dateToDate.setText(obj.getDateToDate());
			holder.title.setText(obj.getTitle());
			holder.remark.setText(obj.getRemark());

			// The nested adapter is only built when the group has sub items; otherwise a recycled
			// row's nested list is emptied.
			if (obj.getDateLineList() != null && obj.getDateLineList().size() > 0) {

				// A new nested adapter is built on every bind, so a recycled row never shows
				// another group's sub items.
				GkDateLineSubItemAdapter adapter = new GkDateLineSubItemAdapter(context, obj.getDateLineList(), handler);

				// The transparent selector stops nested rows from drawing a highlight when tapped.
				holder.list_sub_details.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// The cast assumes the nested ListView sits in a LinearLayout. A different parent
				// type throws, and the catch below then leaves the row partly bound.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.list_sub_details.getLayoutParams();
				// The nested list is sized to 36 dp per sub row and converted to pixels by
				// Utils.dip2px; for example, 3 sub items give 108 dp. The height is written into
				// the existing LayoutParams object in place.
				lp.height = Utils.dip2px(context, obj.getDateLineList().size() * 36 + 0);
				holder.list_sub_details.setAdapter(adapter);

			} else {
				holder.list_sub_details.setAdapter(null);
				holder.list_sub_details.getLayoutParams().height = 0;
			}

		} catch (Exception e) {

		}

		// If an exception occurs, the row is returned as far as it was bound. If inflation itself
		// failed on a null convertView, the result is null.
		return convertView;
	}

	/**
	 * Filled once, right after inflation, so later binds skip the findViewById lookups.
	 */
	private class ViewHolder {

		TextView titleTxt;
		TextView gkDateTitle;
		TextView gkDate;
		
		
		TextView gkdayTitle;
		TextView gkday;

		TextView dateToDate;
		TextView remark;
		ImageView gkdateImg;
		ImageView dian;

		LinearLayout backLayout;
		LinearLayout reflashLayout;

		TextView year;
		TextView title;

		ListView list_sub_details;
		
		LinearLayout headLayout;


	}

}
