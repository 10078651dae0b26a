/*
 * Serializable exam-score result holding identity strings and the row list, all with pass-through
 * accessors.
 */
package com.beltavan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考试成绩 query result; resultList rows are String[]{label, value}.
 */
public class KsResult implements Serializable {
	private String zkzh;
	private String xm;
	private String csny;
	/**
	 * The list is stored and returned by reference, not copied.
	 */
	private List resultList;

	public String getZkzh() {
		return zkzh;
	}

	public void setZkzh(String zkzh) {
		this.zkzh = zkzh;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getCsny() {
		return csny;
	}

	public void setCsny(String csny) {
		this.csny = csny;
	}

	public List getResultList() {
		return resultList;
	}

	public void setResultList(List resultList) {
		this.resultList = resultList;
	}
}
