/* Stand-in for the service's virtual shop: there is no shop here, which is told to the user. */
package com.nd.commplatform.notification;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.resources.ResourceLoader;

public class NotificationHelper {
	public static void show(Context ctx, int appId, String cateId, int feeType) {
		Toast.makeText(ctx, ResourceLoader.StringIds.sdkErrorNotFound, Toast.LENGTH_SHORT).show();
	}
}
