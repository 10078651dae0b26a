/*
 * Holds a recharge record without commission or balance data: uuid, phone, time, price, result
 * istatus, reversal status and time, and recharge type uuid. Values are stored as given; only
 * istatus is a boxed Integer.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

public class RechargeDetail implements Serializable {
	//UUID
	//unique id
		private String uuid;
		//充值手机号码
				private String rechargePhone;
				//充值时间
				private String createdDt;
				//充值金额
				private String rechargePrice;
				//充值结果
				private Integer istatus;
				//是否冲正
				private String reverseStatus;
				//冲正时间
				private String reverseDt;
				//充值类型
				private String  rechargeTypeUuid;
				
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

				/**
				 * Returns null when no result was set.
				 */
				public Integer getIstatus() {
					return istatus;
				}

				public void setIstatus(Integer istatus) {
					this.istatus = istatus;
				}

				/**
				 * reverseStatus and reverseDt are set independently, so nothing ties a reversal
				 * time to a reversal status.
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

				/**
				 * Refers to a recharge type by id only; no lookup happens here.
				 */
				public String getRechargeTypeUuid() {
					return rechargeTypeUuid;
				}

				public void setRechargeTypeUuid(String rechargeTypeUuid) {
					this.rechargeTypeUuid = rechargeTypeUuid;
				}
	
	
}
