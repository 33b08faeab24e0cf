/*
 * Getter-only purchase check result; canBuy defaults to false and orderSerial to null.
 */
package com.nd.commplatform.entry;

public class NdReqPurchaseResultInfo {
	private boolean canBuy;
	private String orderSerial;

	public boolean isCanBuy() { return canBuy; }
	public String getOrderSerial() { return orderSerial; }
}
