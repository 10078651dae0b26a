/*
 * Shared UI and parsing helpers: a modal notice dialog with a single OK button, density-based
 * dip-to-pixel conversion, and a JSON array parser that yields one map per object.
 */
package com.beltavan.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltavan.gaokao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
	public static void showMsgDialog(Context context, String msg) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		dialog.setContentView(R.layout.dialog_notice_msg);
		// Not cancelable, so back presses and taps outside leave it open; only okBut dismisses it.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.tx_notice)).setText(msg);
		dialog.findViewById(R.id.okBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static void showMsgDialog(Context context, int resId) {
		showMsgDialog(context, context.getString(resId));
	}

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 dip at density 1.5 gives
		// 22.5 + 0.5 = 23.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Parses a JSON array of objects (keys may be unquoted) into maps whose values are Strings.
	 */
	public static List<Map<String, Object>> getList(String jsonArrayText) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONArray array = new JSONArray(jsonArrayText);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
					String key = keys.next();
					// getString stores every value as text, so a number 3 becomes "3" and a nested
					// object becomes its JSON text.
					map.put(key, obj.getString(key));
				}
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
