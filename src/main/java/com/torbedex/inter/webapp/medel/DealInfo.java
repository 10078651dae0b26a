/*
 * Holds one wallet transaction record: uuid, time, type, istatus, remark and four wallet-related
 * string values (commossionAccess, agentWalletAccess, afterAgentWallet, afterComWallet). Amounts
 * are strings and istatus is a boxed Integer, so callers must parse and null-check them
 * themselves.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing members changes it.
 */
public class DealInfo implements Serializable {
	//UUID
		private String uuid;
		//交易时间
	private String accessTime;
		//交易类型
		private String accessType;
		/**
		 * These wallet values, like the other fields, are stored as text exactly as supplied.
		 */
		private String commossionAccess;
		private String afterAgentWallet;
		private String afterComWallet;
		//审核状态
		private Integer istatus;
		private String remark;
		private String agentWalletAccess;
		
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		
		public String getAccessTime() {
			return accessTime;
		}
		public void setAccessTime(String accessTime) {
			this.accessTime = accessTime;
		}
		public String getAccessType() {
			return accessType;
		}
		public void setAccessType(String accessType) {
			this.accessType = accessType;
		}
		public String getAgentWalletAccess() {
			return agentWalletAccess;
		}
		public void setAgentWalletAccess(String agentWalletAccess) {
			this.agentWalletAccess = agentWalletAccess;
		}
		public String getCommossionAccess() {
			return commossionAccess;
		}
		public void setCommossionAccess(String commossionAccess) {
			this.commossionAccess = commossionAccess;
		}
		public String getAfterAgentWallet() {
			return afterAgentWallet;
		}
		public void setAfterAgentWallet(String afterAgentWallet) {
			this.afterAgentWallet = afterAgentWallet;
		}
		public String getAfterComWallet() {
			return afterComWallet;
		}
		public void setAfterComWallet(String afterComWallet) {
			this.afterComWallet = afterComWallet;
		}
		/**
		 * istatus is boxed, so an unset status returns null.
		 */
		public Integer getIstatus() {
			return istatus;
		}
		public void setIstatus(Integer istatus) {
			this.istatus = istatus;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
	
}
