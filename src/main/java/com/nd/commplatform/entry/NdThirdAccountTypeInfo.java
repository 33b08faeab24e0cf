/*
 * Getter-only record of an account type, a name and a validated flag, all left at defaults since
 * nothing here assigns them.
 */
package com.nd.commplatform.entry;

public class NdThirdAccountTypeInfo {
	private int accountType;
	private String accountName;
	private boolean validated;

	public int getAccountType() { return accountType; }
	public String getAccountName() { return accountName; }
	public boolean isValidated() { return validated; }
}
