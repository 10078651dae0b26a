/*
 * Carries three recharge totals, amount, count and commission, all as strings, so each must be
 * parsed before any arithmetic.
 */
package com.torbedex.inter.webapp.medel;

/**
 * 充值成功相关信息、
 * @ClassName: RechargeSumDetail
 */
public class RechargeSumDetail {
	private String totalRechargePrice;
	//充值笔数
	private String totalNum;
	//佣金
	private String totalComPrice;
	public String getTotalRechargePrice() {
		return totalRechargePrice;
	}
	public void setTotalRechargePrice(String totalRechargePrice) {
		this.totalRechargePrice = totalRechargePrice;
	}
	public String getTotalComPrice() {
		return totalComPrice;
	}
	public void setTotalComPrice(String totalComPrice) {
		this.totalComPrice = totalComPrice;
	}
	/**
	 * totalNum is text even though it holds a count.
	 */
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	
}
