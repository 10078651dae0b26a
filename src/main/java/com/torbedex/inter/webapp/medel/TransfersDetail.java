/*
 * Holds one top-up transfer: uuid, time, price, channel, wallet amount before and after, and
 * istatus, all as strings. It is built either empty and then filled by setters, or in one step by
 * the seven-argument constructor.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * 充值记录办理信息实体
 */
public class TransfersDetail implements Serializable{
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
	
	/**
	 * Every field starts null.
	 */
	public TransfersDetail() {
	}
	/**
	 * Seven String parameters in field order; the compiler cannot catch swapped arguments such as
	 * the before and after wallet values, so call sites must keep this order.
	 */
	public TransfersDetail(String uuid, String transferTime, String price, String transferChannel, String beforeAgentWallet, String afterAgentWallet, String istatus) {
		this.uuid = uuid;
		this.transferTime = transferTime;
		this.price = price;
		this.transferChannel = transferChannel;
		this.beforeAgentWallet = beforeAgentWallet;
		this.afterAgentWallet = afterAgentWallet;
		this.istatus = istatus;
		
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
	/**
	 * istatus is a string here, unlike the Integer statuses in the recharge beans.
	 */
	public String getIstatus() {
		return istatus;
	}
	public void setIstatus(String istatus) {
		this.istatus = istatus;
	}
	
}
