/*
 * Combines a recharge row with reversal and balance data: besides uuid, type uuid, price, phone,
 * commission, creation time and result istatus, it carries reverseStatus, reverseDt, cusBalance
 * and balance. Only istatus is a boxed Integer; every other field, reverseStatus included, is a
 * string, so comparisons on them must use equals rather than ==.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

public class QueryRechargeDetail implements Serializable{
	//UUID
	//unique id
		private String uuid;
		//充值类型
				private String  rechargeTypeUuid;
				//充值金额
				private String rechargePrice;
				//充值手机号码
				private String rechargePhone;
				//佣金
				private String commission;
				//是否冲正
				private String reverseStatus;
				//冲正时间
				private String reverseDt;
				//创建时间
				private String createdDt;
				//充值结果
				private Integer istatus;
				//代理商修改后的结算价
				private String cusBalance;
				//代理商余额
				private String balance;
				
				
				public String getUuid() {
					return uuid;
				}
				public void setUuid(String uuid) {
					this.uuid = uuid;
				}
				public String getRechargePhone() {
					return rechargePhone;
				}
				public void setRechargePhone(String rechargePhone) {
					this.rechargePhone = rechargePhone;
				}
				public String getCreatedDt() {
					return createdDt;
				}
				public void setCreatedDt(String createdDt) {
					this.createdDt = createdDt;
				}
				public String getRechargePrice() {
					return rechargePrice;
				}
				public void setRechargePrice(String rechargePrice) {
					this.rechargePrice = rechargePrice;
				}
				
				public Integer getIstatus() {
					return istatus;
				}
				public void setIstatus(Integer istatus) {
					this.istatus = istatus;
				}
				/**
				 * reverseStatus is text while istatus is an Integer, so the two statuses are
				 * checked in different ways.
				 */
				public String getReverseStatus() {
					return reverseStatus;
				}
				public void setReverseStatus(String reverseStatus) {
					this.reverseStatus = reverseStatus;
				}
				public String getReverseDt() {
					return reverseDt;
				}
				public void setReverseDt(String reverseDt) {
					this.reverseDt = reverseDt;
				}
				public String getRechargeTypeUuid() {
					return rechargeTypeUuid;
				}
				public void setRechargeTypeUuid(String rechargeTypeUuid) {
					this.rechargeTypeUuid = rechargeTypeUuid;
				}
				public String getCommission() {
					return commission;
				}
				public void setCommission(String commission) {
					this.commission = commission;
				}
				/**
				 * balance and cusBalance are independent strings; nothing here keeps them
				 * consistent with rechargePrice or commission.
				 */
				public String getBalance() {
					return balance;
				}
				public void setBalance(String balance) {
					this.balance = balance;
				}
				public String getCusBalance() {
					return cusBalance;
				}
				public void setCusBalance(String cusBalance) {
					this.cusBalance = cusBalance;
				}
	
	
}
