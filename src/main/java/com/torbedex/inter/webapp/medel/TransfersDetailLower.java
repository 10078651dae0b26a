/*
 * Holds the same seven transfer fields as TransfersDetail plus transferType, transferCode and
 * lowerAgentNo, all strings. It does not extend TransfersDetail, so the shared fields are declared
 * twice, and a change in one class does not carry over to the other. Instances come from the
 * no-arg constructor plus setters or from the ten-argument constructor.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * 充值记录办理信息实体
 */
public class TransfersDetailLower implements Serializable{
	//下级代理商编号
	private String uuid;
	//充值时间
	private String transferTime;
	//充值金额
	private String price;
	//充值渠道
	private String transferChannel;
	//冲之前剩余金额
	private String beforeAgentWallet;
	//冲之后剩余金额
	private String afterAgentWallet;
	//冲值状态
	private String istatus;
	//充值类型
	private String transferType;
	//充值编码
	private String transferCode;
	//下级代理商编号
	private String lowerAgentNo;
	/**
	 * All ten fields start null.
	 */
	public TransfersDetailLower() {
	}
	/**
	 * Ten String parameters: the first seven follow TransfersDetail's constructor order, the last
	 * three are transferType, transferCode and lowerAgentNo, and swapped arguments still compile.
	 */
	public TransfersDetailLower(String uuid, String transferTime, String price, String transferChannel, String beforeAgentWallet, String afterAgentWallet, String istatus,
			String transferType, String transferCode, String lowerAgentNo) {
		this.uuid = uuid;
		this.transferTime = transferTime;
		this.price = price;
		this.transferChannel = transferChannel;
		this.beforeAgentWallet = beforeAgentWallet;
		this.afterAgentWallet = afterAgentWallet;
		this.istatus = istatus;
		this.transferType = transferType;
		this.transferCode = transferCode;
		this.lowerAgentNo = lowerAgentNo;
		
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(String transferTime) {
		this.transferTime = transferTime;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTransferChannel() {
		return transferChannel;
	}
	public void setTransferChannel(String transferChannel) {
		this.transferChannel = transferChannel;
	}
	public String getBeforeAgentWallet() {
		return beforeAgentWallet;
	}
	public void setBeforeAgentWallet(String beforeAgentWallet) {
		this.beforeAgentWallet = beforeAgentWallet;
	}
	public String getAfterAgentWallet() {
		return afterAgentWallet;
	}
	public void setAfterAgentWallet(String afterAgentWallet) {
		this.afterAgentWallet = afterAgentWallet;
	}
	public String getIstatus() {
		return istatus;
	}
	public void setIstatus(String istatus) {
		this.istatus = istatus;
	}
	public String getTransferType() {
		return transferType;
	}
	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}
	public String getTransferCode() {
		return transferCode;
	}
	public void setTransferCode(String transferCode) {
		this.transferCode = transferCode;
	}
	/**
	 * lowerAgentNo is stored apart from uuid, so the two can hold different values.
	 */
	public String getLowerAgentNo() {
		return lowerAgentNo;
	}
	public void setLowerAgentNo(String lowerAgentNo) {
		this.lowerAgentNo = lowerAgentNo;
	}
	
}
