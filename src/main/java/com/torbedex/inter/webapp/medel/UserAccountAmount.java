/*
 * Holds one user's money figures, keyed by uuid: three Float amounts, each with a plain getter and
 * setter.
 */
package com.torbedex.inter.webapp.medel;

public class UserAccountAmount {
	private String  uuid;// 用户code
	/**
	 * A boxed Float, so each amount can be null; unboxing a null amount into a float throws
	 * NullPointerException.
	 */
	private Float angetPrice;// 代理商账户
	private Float commissionPrice;// 提成
	private Float angentFrozenPrice;// 代理商冻结资金

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Float getAngetPrice() {
		return angetPrice;
	}

	public void setAngetPrice(Float angetPrice) {
		this.angetPrice = angetPrice;
	}

	public Float getCommissionPrice() {
		return commissionPrice;
	}

	public void setCommissionPrice(Float commissionPrice) {
		this.commissionPrice = commissionPrice;
	}

	public Float getAngentFrozenPrice() {
		return angentFrozenPrice;
	}

	public void setAngentFrozenPrice(Float angentFrozenPrice) {
		this.angentFrozenPrice = angentFrozenPrice;
	}
}
