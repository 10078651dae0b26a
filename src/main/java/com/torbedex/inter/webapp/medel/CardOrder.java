/*
 * Carries one card order record between layers as a serializable bean. Identifiers, phone number,
 * package uuid and name, operator, dealtype, times and money values are strings, while the two
 * status fields are boxed Integers that may be null. The explicit serialVersionUID pins the
 * serialized form's version, so stored or transmitted instances stay readable while it is
 * unchanged.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * 配卡表
 */
public class CardOrder implements Serializable{
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 9158121894294668798L;
	//唯一编码
	private String uuid;
	//请求号
	private String reqNo;
	//手机号码
	private String mobileNumber;
	//套餐UUID
	private String pakUuid;
	//运营商三网
	private String operator;
	//是否在XX网
	private String dealtype;
	//订单状态
	private Integer oderStatus;
	//审核备注
	private String auditInfo;
	//订单时间
	private String oderTime;
	//上级代理商结算价
	private String angetPrice;
	//代理商佣金
	private String commission;
	//套餐名称
	private String pakName;
	//审核状态
	private Integer auditStatus;
	
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getReqNo() {
		return reqNo;
	}
	public void setReqNo(String reqNo) {
		this.reqNo = reqNo;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getPakUuid() {
		return pakUuid;
	}
	public void setPakUuid(String pakUuid) {
		this.pakUuid = pakUuid;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getDealtype() {
		return dealtype;
	}
	public void setDealtype(String dealtype) {
		this.dealtype = dealtype;
	}
	/**
	 * Boxed, so an unset status comes back as null, and unboxing it into an int would throw
	 * NullPointerException.
	 */
	public Integer getOderStatus() {
		return oderStatus;
	}
	public void setOderStatus(Integer oderStatus) {
		this.oderStatus = oderStatus;
	}
	public String getAuditInfo() {
		return auditInfo;
	}
	public void setAuditInfo(String auditInfo) {
		this.auditInfo = auditInfo;
	}
	public String getOderTime() {
		return oderTime;
	}
	public void setOderTime(String oderTime) {
		this.oderTime = oderTime;
	}
	/**
	 * angetPrice and commission are kept as text, so any arithmetic on them needs parsing first.
	 */
	public String getAngetPrice() {
		return angetPrice;
	}
	public void setAngetPrice(String angetPrice) {
		this.angetPrice = angetPrice;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	/**
	 * Static, so JavaBeans introspection does not list it as a property; it only exposes the
	 * serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * auditStatus follows the same null rule as oderStatus.
	 */
	public Integer getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getPakName() {
		return pakName;
	}
	public void setPakName(String pakName) {
		this.pakName = pakName;
	}
	
	
	
}
