/*
 * Mutable bean for a user's uin, nickname and checksum, each a string that is null until set.
 */
package com.nd.commplatform.entry;

public class NdMyBaseInfo {
	private String uin, nickName, checkSum;

	public String getUin() { return uin; }
	public void setUin(String uin) { this.uin = uin; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getCheckSum() { return checkSum; }
	public void setCheckSum(String checkSum) { this.checkSum = checkSum; }
}
