/* Stand-in for the SDK's statistics upload: the event is logged. */
package com.nd.commplatform.storage;

import android.util.Log;

public class StatReporter {
	public static void report(int type, int code) {
		Log.d("StatReporter", type + ":" + code);
	}
}
