package com.nd.android.oversea.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserStatReceiver extends BroadcastReceiver {
	private static final String TAG = "UserStatReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setAction("android.intent.action.USER_STAT");
		intent.setComponent(null);
		context.startService(intent);
	}

}
