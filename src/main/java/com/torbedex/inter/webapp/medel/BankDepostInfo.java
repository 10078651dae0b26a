/*
 * Holds one deposit record as seven string fields with plain getters and setters. Nothing is
 * parsed or validated, so amount, status and time stay in whatever text form the caller supplied.
 */
package com.torbedex.inter.webapp.medel;

/**
 * 我要充值记录
 * @ClassName: BankDepostInfo
 */
public class BankDepostInfo {
	private String bankCard;//收款行卡号
	private String istatus;//交易状态
	private String price;//交易金额
	private String remark;//备注
	private String transferCode;
	private String transferTime;//交易时间
	private String uuid;//唯一编码
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * Like every accessor here, these store and return the reference as given, and null is
	 * accepted.
	 */
	public String getTransferCode() {
		return transferCode;
	}
	public void setTransferCode(String transferCode) {
		this.transferCode = transferCode;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}
	public String getIstatus() {
		return istatus;
	}
	public void setIstatus(String istatus) {
		this.istatus = istatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
