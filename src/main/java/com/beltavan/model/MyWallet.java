/*
 * Holds four Strings set together through the only constructor. With no no-argument constructor,
 * every instance must be built with all four values, and the class is not Serializable.
 */
package com.beltavan.model;

/**
 * 我的钱包
 */
public class MyWallet {
	private String yw;
	private String bs;
	private String je;
	private String yj;
	
	public MyWallet(String yw,String bs,String je,String yj) {
		this.yw = yw;
		this.bs = bs;
		this.je = je;
		this.yj = yj;
	}
	public String getYw() {
		return yw;
	}
	public void setYw(String yw) {
		this.yw = yw;
	}
	public String getBs() {
		return bs;
	}
	public void setBs(String bs) {
		this.bs = bs;
	}
	public String getJe() {
		return je;
	}
	public void setJe(String je) {
		this.je = je;
	}
	public String getYj() {
		return yj;
	}
	public void setYj(String yj) {
		this.yj = yj;
	}
	
}
