/*
 * Shows error toasts and remembers the last code, so handle can show it again until reset clears
 * it.
 */
package com.nd.commplatform.storage;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.resources.ResourceLoader;

/** 提示请求错误；最近一次错误保留到 reset */
public class ErrorHandler {
	private static int lastError;

	public static void showError(Context ctx, int code) {
		lastError = code;
		// Network failure gets its own message and every other code uses the unknown-error text;
		// the numeric code is appended in both cases.
		int id = code == NdErrorCode.ND_COM_PLATFORM_ERROR_NETWORK_FAIL ? ResourceLoader.StringIds.sdkErrorNetworkFail
				: ResourceLoader.StringIds.sdkErrorUnknown;
		Toast.makeText(ctx, ctx.getString(id) + " (" + code + ")", Toast.LENGTH_SHORT).show();
	}

	public static void reset(Context ctx) {
		// Zero means no pending error, so handle shows nothing after reset; calling showError with
		// code 0 has the same effect on later handle calls.
		lastError = 0;
	}

	public static void handle(Activity activity) {
		if (lastError != 0) {
			showError(activity, lastError);
		}
	}
}
