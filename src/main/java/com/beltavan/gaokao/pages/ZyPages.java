/*
 * Fetches one page of majors from InterApp, filtered by category, batch and keyword and sorted by
 * orderBy. Every filter has a getter and setter, so one instance can be reconfigured before the
 * next page is requested. A null or unsuccessful response gives a new empty list.
 */
package com.beltavan.gaokao.pages;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业
 * 
 */
public class ZyPages extends Pages {

	/**
	 * 专业类别
	 */
	private String zylb;
	/**
	 * 批次
	 */
	private String BATCH_CODE;
	/**
	 * 排序
	 */
	private String orderBy;
	/**
	 * 搜索
	 */
	private String keyword;

	public ZyPages() {
		super();
	}

	public ZyPages(String zylb, String bATCH_CODE, String orderBy,
			String keyword) {
		super();
		this.zylb = zylb;
		// No "this." is needed because the parameter bATCH_CODE differs in case from the field.
		BATCH_CODE = bATCH_CODE;
		this.orderBy = orderBy;
		this.keyword = keyword;
	}

	public String getZylb() {
		return zylb;
	}

	public void setZylb(String zylb) {
		this.zylb = zylb;
	}

	public String getBATCH_CODE() {
		return BATCH_CODE;
	}

	public void setBATCH_CODE(String bATCH_CODE) {
		BATCH_CODE = bATCH_CODE;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		// keyword is passed before orderBy here, the reverse of the constructor's order.
		ResultBean resultBean = InterApp.getMajorkindList(zylb,BATCH_CODE,keyword,orderBy, pageIndex);
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}

	
}
