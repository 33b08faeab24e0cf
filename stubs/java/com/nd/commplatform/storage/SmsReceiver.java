/* Stand-in for the SMS recharge receiver: each received SMS is counted to the callback. */
package com.nd.commplatform.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCallbackListener;

public class SmsReceiver extends BroadcastReceiver {
	private final NdCallbackListener<Integer> callback;
	private int count;

	public SmsReceiver(String smsSignId, NdCallbackListener<Integer> callback, Context ctx) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		callback.callback(0, ++count);
	}
}
