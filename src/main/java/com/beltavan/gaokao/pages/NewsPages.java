/*
 * Fetches one page of news from InterApp, filtered by keyword, type and the integer news type
 * ntype. keyword and type have setters, so a search can be changed between requests, while ntype
 * is fixed at construction.
 */
package com.beltavan.gaokao.pages;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 * 
 */
public class NewsPages extends Pages {

	private String type; 
	private String keyword;		//关键字
	private int ntype;		//资讯类型

	public NewsPages() {
		super();
	}

	public NewsPages(String keyword, String type, int ntype) {
		super();
		this.keyword = keyword;
		this.type = type;
		this.ntype = ntype;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

		// Argument order is keyword, type, ntype, matching the constructor's parameter order.
		ResultBean resultBean = InterApp.getNewsList(keyword, type,ntype, pageIndex);
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}

}
