/*
 * Shows MainScore rows of year, batch label and score from a plain List. Views with any tag are
 * reused through a cached ViewHolder. Any exception during binding is discarded.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltavan.gaokao.R;
import com.beltavan.model.MainScore;

import java.util.List;

public class FsxListAdapter extends ArrayAdapter {
	private List itemList;
	private LayoutInflater listContainer;
	
	/**
	 * Holder of the row being bound, reassigned on each getView call.
	 */
	private ViewHolder holder;

	public FsxListAdapter(Context context, List data) {
		super(context, 0, data);
		this.listContainer = LayoutInflater.from(context);
		this.itemList = data;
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
				// Any tagged view is reused; only a null or untagged view triggers inflation.
				if (view == null
						|| (view != null && view.getTag() == null)) {
					view = listContainer.inflate(R.layout.fsx_item, null);
					holder = new ViewHolder();
					holder.nf = (TextView) view.findViewById(R.id.nf);
					holder.pc = (TextView) view.findViewById(R.id.pc);
					holder.fsx = (TextView) view.findViewById(R.id.fsx);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
			MainScore obj = (MainScore) getItem(position);
			holder.nf.setText(obj.getAnnual_code());
			// The batch codes 1, 2A, 2B, 3A and 3B map to fixed labels, and any other code gives
			// empty text. A null code throws inside the try block, which leaves the row with its
			// year set but its batch and score still holding old values.
			if(obj.getBatch_code().equals("1"))
				holder.pc.setText("第一批本科");
			else if(obj.getBatch_code().equals("2A"))
				holder.pc.setText("第二批A类");
			else if(obj.getBatch_code().equals("2B"))
				holder.pc.setText("第二批B类");
			else if(obj.getBatch_code().equals("3A"))
				holder.pc.setText("第三批A类");
			else if(obj.getBatch_code().equals("3B"))
				holder.pc.setText("第三批B类");
			else
				holder.pc.setText("");	
			// The score is passed as it stands, so getTotal_score must return text rather than a
			// number, or it would be read as a resource id.
			holder.fsx.setText(obj.getTotal_score());
		} catch (Exception e) {
		}
		return view;
	}

	private class ViewHolder {
		
		TextView nf;

		TextView pc;
		
		TextView fsx;

	}
}
