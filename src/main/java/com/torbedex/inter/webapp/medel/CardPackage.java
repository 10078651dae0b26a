/*
 * Describes one phone package with name, price, rent, call, traffic, feature and other text, all
 * stored as strings. It implements SelecterItem by mapping getId to uuid and getName to
 * packageName, so a selector can list packages using only those two fields.
 */
package com.torbedex.inter.webapp.medel;

import com.beltavan.gaokao.adapter.bean.SelecterItem;

/**
 * 套餐实体
 */
public class CardPackage implements SelecterItem {
	
	/**
	 * Leaves every field null until setters fill them.
	 */
	public CardPackage() {
	}
	
	/**
	 * Fills only the two fields that SelecterItem reads; the other eight stay null.
	 */
	public CardPackage(String uuid, String packageName) {
		this.uuid = uuid;
		this.packageName = packageName;
	}
	
	//UUID
	private String uuid;
	//套餐名称
	private String packageName;
	//套餐价格
	private String packagePrice;
	//月租费
	private String monthlyRent;
	//省内通话费
	private String provinceCall;
	//国内通话费
	private String domesticCall;
	//省内流量
	private String provicneTraffic;
	//国内流量
	private String domesticTraffic;
	//套餐特点
	private String advantage;
	//其他
	private String other;
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getMonthlyRent() {
		return monthlyRent;
	}
	public void setMonthlyRent(String monthlyRent) {
		this.monthlyRent = monthlyRent;
	}
	public String getProvinceCall() {
		return provinceCall;
	}
	public void setProvinceCall(String provinceCall) {
		this.provinceCall = provinceCall;
	}
	public String getDomesticCall() {
		return domesticCall;
	}
	public void setDomesticCall(String domesticCall) {
		this.domesticCall = domesticCall;
	}
	public String getProvicneTraffic() {
		return provicneTraffic;
	}
	public void setProvicneTraffic(String provicneTraffic) {
		this.provicneTraffic = provicneTraffic;
	}
	public String getDomesticTraffic() {
		return domesticTraffic;
	}
	public void setDomesticTraffic(String domesticTraffic) {
		this.domesticTraffic = domesticTraffic;
	}
	public String getAdvantage() {
		return advantage;
	}
	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * Goes through getUuid rather than the field, so a subclass overriding getUuid also changes
	 * the selector id.
	 */
	@Override
	public String getId() {
		return getUuid();
	}
	/**
	 * Returns null unless packageName was set by the two-argument constructor or setPackageName.
	 */
	@Override
	public String getName() {
		return getPackageName();
	}
}
