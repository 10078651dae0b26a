/*
 * Fetches one page of a college's enrolment plan from InterApp, filtered by subject category and
 * batch. collegeno can be changed through its setter between requests, while kslb and pc are fixed
 * by the constructor and stay null with the no-argument one.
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
 * 高校 招生计划
 * 
 */
public class CollegeEnrollPages extends Pages {

	private String collegeno; // 学校id
	private String kslb; // 科类
	private String pc; // 批次

	public CollegeEnrollPages() {
		super();
	}

	public CollegeEnrollPages(String collegeno, String kslb, String pc) {
		super();
		this.collegeno = collegeno;
		this.kslb = kslb;
		this.pc = pc;
	}

	public String getCollegeno() {
		return collegeno;
	}

	public void setCollegeno(String collegeno) {
		this.collegeno = collegeno;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		ResultBean resultBean = InterApp.getCollegeEnrollList(collegeno, kslb,
				pc, pageIndex);
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			return resultBean.getList();
		}
		return new ArrayList();
	}

	public static String getDateTimeStr(Date date) {
		// Formats only month and day in parentheses, so 5 March gives "(03-05)" whatever the year.
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}

}
