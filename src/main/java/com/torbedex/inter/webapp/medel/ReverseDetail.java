/*
 * Holds one reversal record: uuid, recharge phone, price, reverseIstatus and two separate time
 * strings, rechargeDt and createdDt.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * 充值记录办理信息实体
 */
public class ReverseDetail implements Serializable{
	//UUID
		private String uuid;
		//充值手机号
		private String rechargePhone;
		//充值时间
		private String rechargeDt;
		//充值金额
		private String price;
		//创建时间
		private String createdDt;
		//冲正状态
		private Integer reverseIstatus;
		
		
		
		
		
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
		public String getRechargeDt() {
			return rechargeDt;
		}
		public void setRechargeDt(String rechargeDt) {
			this.rechargeDt = rechargeDt;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getCreatedDt() {
			return createdDt;
		}
		public void setCreatedDt(String createdDt) {
			this.createdDt = createdDt;
		}
		/**
		 * reverseIstatus is a boxed Integer, so an unset status reads as null and unboxing it
		 * throws.
		 */
		public Integer getReverseIstatus() {
			return reverseIstatus;
		}
		public void setReverseIstatus(Integer reverseIstatus) {
			this.reverseIstatus = reverseIstatus;
		}
		
		
	
		
	
	
}
