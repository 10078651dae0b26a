/*
 * Fetches one page of comments on the object identified by objtype and objid from InterApp. Both
 * keys have setters, so one instance can be pointed at another object before the next page is
 * requested. A null or unsuccessful response gives a new empty list.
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
 * 评论
 * 
 */
public class CommentPages extends Pages {

	private String objtype; // 对象类型
	private String objid; // 对象id

	public CommentPages() {
		super();
	}

	public CommentPages(String objtype, String objid) {
		super();
		this.objtype = objtype;
		this.objid = objid;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	/**
	 * pageIndex is passed on, so each page index asks for its own page.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		// 请求第 pageIndex 页
		ResultBean resultBean = InterApp.getCommentList(objtype, objid,
				pageIndex);
		// Success means a non-null response whose result code equals Constants.succCode; its list
		// is returned directly.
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
