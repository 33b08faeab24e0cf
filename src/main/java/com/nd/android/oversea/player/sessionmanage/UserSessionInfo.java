/*
 * Holds a single userId string, set and read through plain accessors.
 */
package com.nd.android.oversea.player.sessionmanage;

/**
 * 当前登录用户信息（登录昵称）
 */
public class UserSessionInfo {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
