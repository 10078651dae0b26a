/*
 * Holds one member's account as a set of String fields: identity keys, login details, personal
 * data and exam details, each with a plain getter and setter. Because it implements Serializable,
 * it can be put into Intent extras or Bundles and written to Java object streams.
 */
package com.torbedex.inter.webapp.medel;

import java.io.Serializable;

/**
 * 会员实体
 */
public class UserAccount  implements Serializable{
	/**
	 * Each field stays null until its setter is called, and the setters store values as given with
	 * no checks or changes.
	 */
	private String uuid;// uuid
	private String userkey;// key
	private String email;// 电子邮箱
	private String password;// 密码
	private String name;// 姓名
	private String phone;// 手机
	private String csny;// 出生年月
	private String zkzh;// 准考证号
	private String gknf;// 高考年份
	private String area;// 地区
	private String kgpm;// 高考排名
	private String kslx;// 考生类型
	private String jdgz;// 奖惩等
	private String portrait;// 头像
	private String bkfs;//报考方式
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUserkey() {
		return userkey;
	}
	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCsny() {
		return csny;
	}
	public void setCsny(String csny) {
		this.csny = csny;
	}
	public String getZkzh() {
		return zkzh;
	}
	public void setZkzh(String zkzh) {
		this.zkzh = zkzh;
	}
	public String getGknf() {
		return gknf;
	}
	public void setGknf(String gknf) {
		this.gknf = gknf;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getKgpm() {
		return kgpm;
	}
	public void setKgpm(String kgpm) {
		this.kgpm = kgpm;
	}
	public String getKslx() {
		return kslx;
	}
	public void setKslx(String kslx) {
		this.kslx = kslx;
	}
	public String getJdgz() {
		return jdgz;
	}
	public void setJdgz(String jdgz) {
		this.jdgz = jdgz;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getBkfs() {
		return bkfs;
	}
	public void setBkfs(String bkfs) {
		this.bkfs = bkfs;
	}
	
}
