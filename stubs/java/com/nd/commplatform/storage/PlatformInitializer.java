/* Stand-in for the app's registration with the service: the SDK is marked ready. */
package com.nd.commplatform.storage;

import android.content.Context;

import com.nd.commplatform.config.SessionState;

public class PlatformInitializer {
	public static void initialize(Context ctx) {
		SessionState.sdkReady = true;
	}
}
