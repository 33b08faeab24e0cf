/*
 * Getter-only record of a platform's type and name strings plus an int login type.
 */
package com.nd.commplatform.entry;

public class NdThirdPartyPlatform {
	private String type, name;
	private int loginType;

	public String getType() { return type; }
	public String getName() { return name; }
	public int getLoginType() { return loginType; }
}
