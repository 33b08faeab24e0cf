/*
 * Base class for asynchronous result callbacks, with a destroyed flag that destroy sets and
 * nothing here clears.
 */
package com.nd.commplatform;

/**
 * 异步请求的结果回调；destroy 之后不再投递结果
 */
public abstract class NdCallbackListener<T> {
	private boolean destroyed;

	public abstract void callback(int code, T data);

	public void destroy() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
