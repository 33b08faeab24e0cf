/* Stand-in for the SDK's analytics upload: events are queued and flush logs and drops them. */
package com.nd.commplatform.analytics;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdCustomEvent;

import java.util.ArrayList;
import java.util.List;

public class StatsManager {
	private static StatsManager instance;
	private final List<Object> events = new ArrayList<Object>();

	public static StatsManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new StatsManager();
		}
		return instance;
	}

	public static void release() {
		instance = null;
	}

	public void recordCustomEvent(NdCustomEvent event) {
		events.add(event);
	}

	public void recordEvent(String eventId) {
		events.add(eventId);
	}

	public void flush() {
		Log.d("StatsManager", events.size() + " events");
		events.clear();
	}
}
