/*
 * Reuses the score-list adapter unchanged, so admission rows render through the same layout and
 * String[] handling.
 */
package com.beltavan.gaokao.adapter;

import android.content.Context;

import java.util.List;

/**
 * 高考录取 rows; same String[]{label, value} rows as the score list.
 */
public class MyGklqAdapter extends MyGkcjAdapter {

	public MyGklqAdapter(Context context, List itemList) {
		super(context, itemList);
	}
}
