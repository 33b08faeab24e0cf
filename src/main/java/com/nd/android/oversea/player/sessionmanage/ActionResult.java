package com.nd.android.oversea.player.sessionmanage;

public class ActionResult {
	public static final int ACTION_SUCCESS = 0; // 定义成功
	public static final int ACTION_FAIL = 1; // 定义失败
	private int resultCode;
	private String resultMessage;

	/**
	 * get the result code
	 */
	public final int getResultCode() {
		return resultCode;
	}

	/**
	 * set the result code
	 */
	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * get the result message
	 */
	public final String getResultMessage() {
		return resultMessage;
	}

	/**
	 * set the result message
	 */
	public final void setResultMessage(String message) {
		resultMessage = message;
	}
}
