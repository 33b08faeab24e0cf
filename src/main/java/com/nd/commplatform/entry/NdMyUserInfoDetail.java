/*
 * Holds an NdUserInfo that can be set but has no getter.
 */
package com.nd.commplatform.entry;

public class NdMyUserInfoDetail {
	private NdUserInfo userInfo;

	public void setUserInfo(NdUserInfo userInfo) { this.userInfo = userInfo; }
}
