/*
 * Fetches one page of topics for a forum section and sort order from InterApp. The fields are sent
 * as given, including their default of 0 when the no-argument constructor is used and no setter is
 * called.
 */
package com.beltavan.gaokao.pages;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 论坛、帖子
 * 
 */
public class BbsTopicsPages extends Pages {

	private int layoutid; // 分区id
	private int orderType; // 排序

	public BbsTopicsPages() {
		super();
	}

	public BbsTopicsPages(int layoutid, int orderType) {
		super();
		this.layoutid = layoutid;
		this.orderType = orderType;
	}

	public int getLayoutid() {
		return layoutid;
	}

	public void setLayoutid(int layoutid) {
		this.layoutid = layoutid;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		ResultBean resultBean = InterApp.getBbsTopucsList(layoutid, orderType,
				pageIndex);
		// The null check comes first so getResultCode is never called on a null response; any
		// other outcome yields a new empty list.
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}

	public static String getDateTimeStr(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}

}
