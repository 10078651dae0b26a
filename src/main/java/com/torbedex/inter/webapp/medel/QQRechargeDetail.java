/*
 * Holds one recharge detail row: uuid, type uuid, price, phone, count, commission, creation time
 * and result istatus. rechargeNum and istatus are boxed Integers that read as null until set; the
 * rest are strings taken as given.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

public class QQRechargeDetail implements Serializable{
	//UUID
	//unique id
		private String uuid;
		//充值类型
				private String  rechargeTypeUuid;
				//充值金额
				private String rechargePrice;
				//充值手机号码
				private String rechargePhone;
				//充值数量
				private Integer rechargeNum;
				//佣金
				private String commission;
				//创建时间
				private String createdDt;
				//充值结果
				private Integer istatus;
				
				
				
				
				public String getUuid() {
					return uuid;
				}
				public void setUuid(String uuid) {
					this.uuid = uuid;
				}
				public String getRechargeTypeUuid() {
					return rechargeTypeUuid;
				}
				public void setRechargeTypeUuid(String rechargeTypeUuid) {
					this.rechargeTypeUuid = rechargeTypeUuid;
				}
				public String getRechargePrice() {
					return rechargePrice;
				}
				public void setRechargePrice(String rechargePrice) {
					this.rechargePrice = rechargePrice;
				}
				
				public String getRechargePhone() {
					return rechargePhone;
				}
				public void setRechargePhone(String rechargePhone) {
					this.rechargePhone = rechargePhone;
				}
				/**
				 * Boxed count, so null means unset, and auto-unboxing it to int would throw
				 * NullPointerException.
				 */
				public Integer getRechargeNum() {
					return rechargeNum;
				}
				public void setRechargeNum(Integer rechargeNum) {
					this.rechargeNum = rechargeNum;
				}
				
				public String getCommission() {
					return commission;
				}
				public void setCommission(String commission) {
					this.commission = commission;
				}
				/**
				 * The class only stores the Integer; no meaning for istatus values is defined
				 * here.
				 */
				public Integer getIstatus() {
					return istatus;
				}
				public void setIstatus(Integer istatus) {
					this.istatus = istatus;
				}
				public String getCreatedDt() {
					return createdDt;
				}
				public void setCreatedDt(String createdDt) {
					this.createdDt = createdDt;
				}
				
				
	
}
