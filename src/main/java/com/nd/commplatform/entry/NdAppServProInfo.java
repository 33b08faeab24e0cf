/*
 * Immutable holder for a merchant string set once through the constructor.
 */
package com.nd.commplatform.entry;

public class NdAppServProInfo {
	private final String merchant;

	public NdAppServProInfo(String merchant) { this.merchant = merchant; }

	public String getMerchant() { return merchant; }
}
