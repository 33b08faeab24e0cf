/*
 * Forwards every broadcast it receives to ServerRequestService, reusing the incoming intent after
 * overwriting its action with the user-stat action and its target class.
 */
package com.nd.android.oversea.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.oversea.player.service.ServerRequestService;

public class UserStatReceiver extends BroadcastReceiver {
	private static final String TAG = "UserStatReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setAction("android.intent.action.USER_STAT");
		intent.setClass(context, ServerRequestService.class);
		context.startService(intent);
	}

}
