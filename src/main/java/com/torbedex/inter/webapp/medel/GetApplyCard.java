/*
 * Records one card application: uuid, operator, requested card count, applicant info and time. It
 * is filled either by setters or all at once through the five-argument constructor.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

public class GetApplyCard implements Serializable {
	//UUID
	private String uuid;
	//代理商ID
	private String operator;
	//申请卡数
	private Integer appcount;
	//领卡人信息
	private String applyInfo;
	//领卡时间
	private String applyTime;
	/**
	 * All fields stay null; appcount is a boxed Integer, so it reads null rather than 0.
	 */
	public GetApplyCard() {
	}
	/**
	 * Arguments go in field order, and four of them are Strings, so swapped string arguments still
	 * compile.
	 */
	public GetApplyCard( String uuid, String operator, Integer appcount, String applyInfo, String applyTime) {
		
		this.uuid = uuid;
		this.operator = operator;
		this.appcount = appcount;
		this.applyInfo = applyInfo;
		this.applyTime = applyTime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Integer getAppcount() {
		return appcount;
	}

	public void setAppcount(Integer appcount) {
		this.appcount = appcount;
	}

	public String getApplyInfo() {
		return applyInfo;
	}

	public void setApplyInfo(String applyInfo) {
		this.applyInfo = applyInfo;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	
}
