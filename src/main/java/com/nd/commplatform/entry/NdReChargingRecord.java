/*
 * Read-only recharge record with a type, a time and a float bean amount.
 */
package com.nd.commplatform.entry;

public class NdReChargingRecord {
	private String type, time;
	private float beanAmount;

	public String getType() { return type; }
	public float getBeanAmount() { return beanAmount; }
	public String getTime() { return time; }
}
