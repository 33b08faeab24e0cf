/*
 * Read-only product data: sale and original price as floats, plus a description, an id and a name.
 * No code here assigns them, so the getters return 0 or null.
 */
package com.nd.commplatform.entry;

public class NdProductInfo {
	private float salePrice, orignPrice;
	private String productDesc, productId, productName;

	public float getSalePrice() { return salePrice; }
	public float getOrignPrice() { return orignPrice; }
	public String getProductDesc() { return productDesc; }
	public String getProductId() { return productId; }
	public String getProductName() { return productName; }
}
