/*
 * Reports whether any network is connected by delegating to TelephoneUtil.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;

public class NetWorkConnectUtils {

	public static boolean isAvailable(Context ctx) {
		return TelephoneUtil.isNetworkAvailable(ctx);
	}
}
