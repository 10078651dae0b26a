/*
 * Supplies one page of college search results to Pages, keeping the filter values fixed at
 * construction and sending them with each requested page index.
 */
package com.beltavan.gaokao.pages;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校
 * 
 */
public class YxPages extends Pages {

	private String COLLEGE_ADDR;
	private String BATCH_CODE;
	private String orderBy;
	private String keyword;
	private String major_name;
	private String college_name;
	private boolean isSelect;

	public YxPages(String cOLLEGE_ADDR, String bATCH_CODE, String orderBy,
			String keyword, String major_name, String college_name, boolean isSelect) {
		super();
		COLLEGE_ADDR = cOLLEGE_ADDR;
		BATCH_CODE = bATCH_CODE;
		this.orderBy = orderBy;
		this.keyword = keyword;
		this.major_name = major_name;
		this.college_name = college_name;
		this.isSelect = isSelect;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {
		// The request takes orderBy near the end, after isSelect.
		ResultBean resultBean = InterApp.getCollegeList(COLLEGE_ADDR, BATCH_CODE, keyword,
				major_name, college_name, isSelect, orderBy, pageIndex);
		// A null result, or any code other than Constants.succCode, yields an empty list rather
		// than null, so a failed request looks to the caller like a page with no rows.
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}
}
