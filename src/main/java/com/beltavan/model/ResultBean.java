/*
 * Serializable holder for an operation's outcome: a result code, a reason, an operator id, a user
 * key and two untyped lists, each reached through its getter and setter. Fields start null and
 * nothing checks them.
 */
package com.beltavan.model;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable
{
	public String getResultCode()
    {
	    return resultCode;
    }

	public void setResultCode(String resultCode)
    {
	    this.resultCode = resultCode;
    }

	public String getReason()
    {
	    return reason;
    }

	public void setReason(String reason)
    {
	    this.reason = reason;
    }

	public String getUserKey()
    {
	    return userKey;
    }

	public void setUserKey(String userKey)
    {
	    this.userKey = userKey;
    }

	/**
	 * Returns the stored list reference itself, so changes made through it show up in this bean;
	 * the list is raw, so element types go unchecked.
	 */
	public List getList()
    {
	    return list;
    }

	public void setList(List list)
    {
	    this.list = list;
    }
	
	public String getOperid()
	{
		return operid;
	}
	
	public void setOperid(String operid)
	{
		this.operid = operid;
	}
	
	public List getOtherList() 
    {
    
		return otherList;
    }

	public void setOtherList(List otherList) 
    {
    
		this.otherList = otherList;
    }

	private String operid;
	
	private String userKey;
	
	private String resultCode;
	
	private String reason;
	
	private List list;
	
	private List otherList;
}
