/*
 * Holds platform and login state in static fields shared across the process.
 */
package com.nd.commplatform.config;

import android.os.Environment;

import java.util.Map;

/**
 * 平台会话状态：应用标识（init 时设置）与当前登录用户的会话
 */
public class SessionState {
	public static int appId;
	public static String appKey, sessionValue;
	public static String sessionFlag, accountName, uin, realName, nickName, checkSum, checkAccount;
	public static boolean loggedIn, debugEnabled, debugMode, sdkReady, autoLoginPending;
	public static Map<String, String> resultCache;
	public static long channelId;
	/** 账户余额（字符串形式的数值），未查询时为 null */
	public static String balance;

	/** 清除登录用户的会话；应用标识与 sessionValue 保留 */
	public static void reset() {
		// reset also leaves debugEnabled, debugMode, sdkReady and autoLoginPending as they are.
		loggedIn = false;
		uin = nickName = checkSum = accountName = realName = checkAccount = sessionFlag = balance = null;
		resultCache = null;
		channelId = 0;
	}

	public static String getCacheDir() {
		// Only builds the path; nothing here creates the directory.
		return Environment.getExternalStorageDirectory().getPath() + "/nd/cache";
	}
}
