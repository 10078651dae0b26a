/*
 * Fetches one page of college recommendations for a major name and score from InterApp. Both
 * inputs are kept as strings and can be changed through setters before the next page is requested.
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
 * 高校推荐
 * 
 */
public class YjtjPages extends Pages {

	private String major_name; // 专业名称
	/**
	 * Held as text and passed to InterApp without any numeric check.
	 */
	private String score; // 分数

	public YjtjPages() {
		super();
	}

	public YjtjPages(String major_name, String score) {
		super();
		this.major_name = major_name;
		this.score = score;
	}

	public String getMajor_name() {
		return major_name;
	}

	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		// The third argument is the fixed string "1", so every request from this class sends the
		// same value there.
		ResultBean resultBean = InterApp.getCollegeCommendList(
				major_name, score, "1", pageIndex);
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
