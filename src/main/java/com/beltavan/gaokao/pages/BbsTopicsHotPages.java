/*
 * Fetches one page of hot topics matching kw from InterApp. The response list is returned on
 * success, and a new empty list when the response is null or its code is not Constants.succCode.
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
 * 热帖
 * 
 */
public class BbsTopicsHotPages extends Pages {

	private String kw;

	public BbsTopicsHotPages() {
		super();
	}

	public BbsTopicsHotPages(String kw) {
		super();
		this.kw = kw;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		ResultBean resultBean = InterApp.getBbsTopucsHotList(kw, pageIndex);
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}

	public static String getDateTimeStr(Date date) {
		// A new formatter per call keeps this static method free of shared state; a date of 5
		// March gives "(03-05)".
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}

}
