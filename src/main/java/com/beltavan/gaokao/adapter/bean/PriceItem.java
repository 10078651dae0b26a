/*
 * Holds a price, its extra price text, a selected flag and either a uuid or an image resource id
 * for one priceable entry.
 */
package com.beltavan.gaokao.adapter.bean;

public class PriceItem {
	private String price;
	private String priceExt;
	private int imgsrc;
	private boolean selected;
	/**
	 * Leaves imgsrc at 0, while the constructor below leaves uuid null, so each object carries
	 * only one of the two identifiers.
	 */
	public PriceItem(String price,String priceExt,String uuid,boolean selected)
	{
		this.price=price;
		this.priceExt = priceExt;
		this.selected=selected;
		this.uuid=uuid;
		
	}
	public PriceItem(String price,String priceExt,boolean selected,int imgsrc)
	{
		this.price=price;
		this.priceExt = priceExt;
		this.selected=selected;
		this.imgsrc=imgsrc;
		
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPriceExt() {
		return priceExt;
	}
	public void setPriceExt(String priceExt) {
		this.priceExt = priceExt;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getImgsrc() {
		return imgsrc;
	}
	public void setImgsrc(int imgsrc) {
		this.imgsrc = imgsrc;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	private String uuid;
	


}
