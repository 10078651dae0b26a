/*
 * Contract pairing doInBackground, which produces a ResultBean, with onPostExecute, which takes
 * one.
 */
package com.beltavan.util;

import com.beltavan.model.ResultBean;

public interface RequestTaskCallBack {
	ResultBean doInBackground();

	void onPostExecute(ResultBean resultBean);
}
