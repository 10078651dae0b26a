/*
 * Fetches one page of favourites of the given type from InterApp, returning the response list on
 * success or a new empty list otherwise.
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
 * 收藏
 * 
 */
public class FavoritePages extends Pages {

	/**
	 * Set only by the constructor, so every page of one instance asks for the same type.
	 */
	private int type;

	public FavoritePages(int type) {
		super();
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getResultByPage(int pageIndex) {

		ResultBean resultBean = InterApp.getFavorite(type, pageIndex);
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
