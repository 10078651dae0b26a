/*
 * Serializable bundle of home-page data that GkAppWidgetService broadcasts as the homeInfo extra:
 * countdown values, one Adv, three BbsContent topics and three raw lists. Serializing it walks
 * every field, so Adv, BbsContent and whatever the lists hold must all be Serializable, or
 * serialization fails.
 */
package com.beltavan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的信息
 * 
 */
public class HomeInfo implements Serializable {
	
	/**
	 * An int, so an unset value reads as 0 and cannot be told apart from a real zero.
	 */
	private int gkday;//剩余天数
	private String thisdate;//当前日期
	private String gkstatus;//状态
	private String gkdatelinetitle;//距高考日期
	//广告
	private Adv adv;
	
	//我的志愿
	private List  mytargetlist;
	
	private String gkyyyy;
	
	//推荐院校列表
	private List commendCollegelist;
	
	//推荐志愿列表
	private List commendZylist;
	
	//信息-ymTopic
	private BbsContent ymTopic;
	
	//信息-loveTopic
	private BbsContent loveTopic;
	
	//信息-最新
	private BbsContent newTopic;
	
	/**
	 * Leaves every reference null and gkday at 0; the fields are filled through the setters.
	 */
	public HomeInfo() {
		
	}

	public int getGkday() {
		return gkday;
	}

	public void setGkday(int gkday) {
		this.gkday = gkday;
	}

	public String getThisdate() {
		return thisdate;
	}

	public void setThisdate(String thisdate) {
		this.thisdate = thisdate;
	}

	public String getGkstatus() {
		return gkstatus;
	}

	public void setGkstatus(String gkstatus) {
		this.gkstatus = gkstatus;
	}

	public String getGkdatelinetitle() {
		return gkdatelinetitle;
	}

	public void setGkdatelinetitle(String gkdatelinetitle) {
		this.gkdatelinetitle = gkdatelinetitle;
	}

	public Adv getAdv() {
		return adv;
	}

	public void setAdv(Adv adv) {
		this.adv = adv;
	}

	/**
	 * Returns the stored list itself; its elements are untyped and the caller must cast them.
	 */
	public List getMytargetlist() {
		return mytargetlist;
	}

	public void setMytargetlist(List mytargetlist) {
		this.mytargetlist = mytargetlist;
	}

	public String getGkyyyy() {
		return gkyyyy;
	}

	public void setGkyyyy(String gkyyyy) {
		this.gkyyyy = gkyyyy;
	}

	public List getCommendCollegelist() {
		return commendCollegelist;
	}

	public BbsContent getYmTopic() {
		return ymTopic;
	}

	public void setYmTopic(BbsContent ymTopic) {
		this.ymTopic = ymTopic;
	}

	public BbsContent getLoveTopic() {
		return loveTopic;
	}

	public void setLoveTopic(BbsContent loveTopic) {
		this.loveTopic = loveTopic;
	}

	public BbsContent getNewTopic() {
		return newTopic;
	}

	public void setNewTopic(BbsContent newTopic) {
		this.newTopic = newTopic;
	}

	public void setCommendCollegelist(List commendCollegelist) {
		this.commendCollegelist = commendCollegelist;
	}

	public List getCommendZylist() {
		return commendZylist;
	}

	public void setCommendZylist(List commendZylist) {
		this.commendZylist = commendZylist;
	}
	
	
}
