/*
 * Stand-in for the sign-in and billing service's request tasks: each task works out its answer
 * here and delivers it to the callback (last argument) on the calling thread's looper (else the main
 * one), as a finished request would.
 */
package com.nd.commplatform.store;

import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;

public abstract class Task {
	protected int code;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void execute(Object... args) {
		final NdCallbackListener cb = (NdCallbackListener) args[args.length - 1];
		final Object data = answer(args);
		final int result = code;
		if (cb != null) {
			Looper looper = Looper.myLooper();
			new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
				if (!cb.isDestroyed()) {
					cb.callback(result, data);
				}
			});
		}
	}

	/** The answer's data; a refusal sets {@link #code}. */
	protected Object answer(Object[] args) {
		return null;
	}
}
