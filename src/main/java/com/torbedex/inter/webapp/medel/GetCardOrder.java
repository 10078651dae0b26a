/*
 * Collects the fifteen string fields of a card order request: order and package ids, applicant
 * name, id card number, id address and expiry, ordrPhone, mailing address, SIM and phone numbers,
 * charge number, two image URLs, operator and orderZF. Accessors only store and return values, so
 * format rules such as the form of the expiry timestamp are left to whoever fills or reads the
 * bean.
 */
package com.torbedex.inter.webapp.medel;

/**
 * Does not implement Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
public class GetCardOrder {
	//接口用到
	//cardOrderId 卡号表ID
    //orderName 姓名
    //orderIdCard 身份证号
    //orderIdAddress 身份证住址
    //orderIdEndDate 身份证到期时间
    //ordrPhone 证件号码
    //orderAddress 邮寄地址
    //cardNumbers 手机号码
    //orderSimNumbers 卡号
    //chargePhone 充值号码
    //pakId 套餐ID
    //orderZF 支付方式
    //operator 代理商ID
    //img1 正面照URl
    //img2背面照URl
	
	
	//卡订单ID
	private String cardOrderId;
	//办卡人名称
	private String orderName;
	//办卡人身份证
	private String orderIdCard;
	//办卡人身份证地址
	private String OrderIdAddress;
	//证件号码
	private String ordrPhone;
	//邮寄地址
	private String orderAddress;
	//卡订单卡号
	private String orderSimNumbers;
	//充值手机号
	private String chargePhone;
	//身份证有效截至日期时间戳
	private String orderIdEndDate;
	//卡订单手机号码
	private String cardNumbers;
	//卡订单搜狐卡套餐id
	private String pakId;
	//卡订单正面照URl
	private String img1;
	//卡订单背面照URl
	private String img2;
	//卡订单代理商ID
	private String operator;
	//订单费用
	private String orderZF;
	public String getCardOrderId() {
		return cardOrderId;
	}
	public void setCardOrderId(String cardOrderId) {
		this.cardOrderId = cardOrderId;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getCardNumbers() {
		return cardNumbers;
	}
	public void setCardNumbers(String cardNumbers) {
		this.cardNumbers = cardNumbers;
	}
	public String getPakId() {
		return pakId;
	}
	public void setPakId(String pakId) {
		this.pakId = pakId;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getOrderIdCard() {
		return orderIdCard;
	}
	public void setOrderIdCard(String orderIdCard) {
		this.orderIdCard = orderIdCard;
	}
	/**
	 * The backing field is OrderIdAddress with a capital O; getter-based tools see the property
	 * orderIdAddress, while field-based mapping sees the capitalized name.
	 */
	public String getOrderIdAddress() {
		return OrderIdAddress;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without this.
	 */
	public void setOrderIdAddress(String orderIdAddress) {
		OrderIdAddress = orderIdAddress;
	}
	
	public String getImg1() {
		return img1;
	}
	public void setImg1(String img1) {
		this.img1 = img1;
	}
	public String getImg2() {
		return img2;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
	public String getOrdrPhone() {
		return ordrPhone;
	}
	public void setOrdrPhone(String ordrPhone) {
		this.ordrPhone = ordrPhone;
	}
	public String getOrderAddress() {
		return orderAddress;
	}
	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}
	public String getOrderSimNumbers() {
		return orderSimNumbers;
	}
	public void setOrderSimNumbers(String orderSimNumbers) {
		this.orderSimNumbers = orderSimNumbers;
	}
	public String getChargePhone() {
		return chargePhone;
	}
	public void setChargePhone(String chargePhone) {
		this.chargePhone = chargePhone;
	}
	/**
	 * Kept as a string; no date parsing or range check happens here.
	 */
	public String getOrderIdEndDate() {
		return orderIdEndDate;
	}
	public void setOrderIdEndDate(String orderIdEndDate) {
		this.orderIdEndDate = orderIdEndDate;
	}
	/**
	 * orderZF is returned exactly as it was set.
	 */
	public String getOrderZF() {
		return orderZF;
	}
	public void setOrderZF(String orderZF) {
		this.orderZF = orderZF;
	}
}
