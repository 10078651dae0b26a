/*
 * Builds each page of a topic's detail list from InterApp's reply list for the stored topic. Page
 * 1 is prefixed with the topic itself, so the topic leads the first page only. A null or
 * unsuccessful response adds nothing, which leaves page 1 with just the topic and other pages
 * empty.
 */
package com.beltavan.gaokao.pages;

import android.util.Log;

import com.beltavan.gaokao.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsContent;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 帖子详情，第一页以主帖开头
 * 
 */
public class BbsTopicDetailPages extends Pages {

	/**
	 * Read on every page request, so it must be set before paging.
	 */
	private BbsContent bbsContent;

	public BbsTopicDetailPages() {
		super();
	}

	public BbsTopicDetailPages(BbsContent bbsContent) {
		super();
		this.bbsContent = bbsContent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {
		List result = new ArrayList();
		if (pageIndex == 1) {
			result.add(bbsContent);
		}
		ResultBean resultBean = InterApp.getBbsReplyList(bbsContent.getId(),
				pageIndex);
		if (resultBean != null
				&& resultBean.getResultCode().equals(Constants.succCode)) {
			Log.i("eoe", "resultBean.getList()>>>>>>>>"+resultBean.getList().size());
			result.addAll(resultBean.getList());
		}
		return result;
	}

	public static String getDateTimeStr(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}

}
