/*
 * Wraps one NdMyBaseInfo, returned exactly as set, possibly null.
 */
package com.nd.commplatform.entry;

public class NdMyUserInfo {
	private NdMyBaseInfo baseInfo;

	public NdMyBaseInfo getNdMyBaseInfo() { return baseInfo; }
	public void setNdMyBaseInfo(NdMyBaseInfo baseInfo) { this.baseInfo = baseInfo; }
}
