/*
 * Holds one process-wide payment session: the queried balance, mirrored as text into
 * SessionState.balance, and a validity flag. clear drops both and sets the mirrored text back to
 * null.
 */
package com.nd.commplatform.storage;

import com.nd.commplatform.config.SessionState;

/** 当前支付会话：查询到的余额（同时记入 SessionState.balance）与会话是否有效 */
public class PaymentSession {
	private static final PaymentSession instance = new PaymentSession();
	private Float price;
	private boolean session;

	public static PaymentSession get() {
		return instance;
	}

	public void clear() {
		setPrice(null);
		session = false;
	}

	public void setPrice(Float price) {
		this.price = price;
		// A price of 12.5f is mirrored as "12.5"; a null price clears the text too.
		SessionState.balance = price == null ? null : String.valueOf(price);
	}

	public void setSession(boolean session) {
		this.session = session;
	}
}
