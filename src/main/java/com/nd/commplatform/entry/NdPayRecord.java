/*
 * Read-only payment record with a product name, a time and a float amount.
 */
package com.nd.commplatform.entry;

public class NdPayRecord {
	private String productName, time;
	private float pay91Bean;

	public String getProductName() { return productName; }
	public float getPay91Bean() { return pay91Bean; }
	public String getTime() { return time; }
}
