/*
 * Holds one lower-level member record as five String fields, each with a plain getter and setter.
 */
package com.torbedex.inter.webapp.medel;

public class UserAccountLower {
	private String uuid;// uuid
	private String agentName;// 会员姓名
	private String agentShop; // 报考品牌、专业
	private String category; // 分类
	private String agentparent; // 父代码

	/**
	 * The getters return what the setters stored, unchanged, and each field is null until set.
	 */
	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAgentparent() {
		return agentparent;
	}

	public void setAgentparent(String agentparent) {
		this.agentparent = agentparent;
	}

	public String getAgentShop() {
		return agentShop;
	}

	public void setAgentShop(String agentShop) {
		this.agentShop = agentShop;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
