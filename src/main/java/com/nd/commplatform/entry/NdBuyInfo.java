/*
 * Purchase details as a serializable bean, with a getter and a setter for each field. The setter
 * for the description is named setDesription, so callers must use that name. Fields that are never
 * set keep Java defaults: null strings, a count of 0 and prices of 0.
 */
package com.nd.commplatform.entry;

import java.io.Serializable;

/** 一次购买的商品信息（作为 Intent 附加数据传给支付界面） */
public class NdBuyInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String serial, productId, productName, description;
	private int count;
	private float productPrice, productOrginalPrice;

	public String getSerial() { return serial; }
	public void setSerial(String serial) { this.serial = serial; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getDescription() { return description; }
	public void setDesription(String description) { this.description = description; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public float getProductPrice() { return productPrice; }
	public void setProductPrice(float productPrice) { this.productPrice = productPrice; }
	public float getProductOrginalPrice() { return productOrginalPrice; }
	public void setProductOrginalPrice(float price) { this.productOrginalPrice = price; }
}
