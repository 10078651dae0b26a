package com.beltavan.gaokao.view;

/**
 * 选项卡：点击首页监听接口
 */
public interface HomeClickListener {
	/**
	 * Called when the home tab is clicked; no arguments passed.
	 */
	public void onclick();
}
