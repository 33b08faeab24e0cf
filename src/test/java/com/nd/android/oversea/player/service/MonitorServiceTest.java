/*
 * Checks the monitor service's auto-download rule under Robolectric. The download queue service
 * should be started only when the battery reports charging and auto-download has been switched on,
 * and stopped once the battery reports discharging. Battery state arrives through a sticky
 * ACTION_BATTERY_CHANGED broadcast, and each startCommand makes the service run a new background
 * check. The service returns nothing to inspect, so the test polls thread states and the
 * application's started and stopped service records. Device setup and the general polling helper
 * come from CommonDownloadServiceTest.
 */
package com.nd.android.oversea.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.more.SetAutoDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

	/** Waits until n monitor threads have made their check and sleep. */
	static void awaitChecks(int n) throws Exception {
		// Polls up to 100 times at 50 ms each. After about five seconds it returns without
		// failing, so the caller's next assertion must catch a check that never happened.
		for (int i = 0; i < 100; i++) {
			int sleeping = 0;
			// A thread is counted once for each matching stack frame, so one thread with frames
			// from two nested MonitorService classes counts twice; n is only a lower bound.
			for (Thread t : Thread.getAllStackTraces().keySet())
				for (StackTraceElement e : t.getStackTrace())
					if (e.getClassName().startsWith(MonitorService.class.getName() + "$") && t.getState() == Thread.State.TIMED_WAITING) sleeping++;
			if (sleeping >= n) return;
			Thread.sleep(50);
		}
	}

	static void battery(Application app, int status) {
		// The sticky broadcast stays in place, so the service reads this status whenever it next
		// asks for it. Idling the main looper delivers it to registered receivers before the test
		// goes on.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void autoDownloadStartsTheQueueWhenChargingAndAllowedAndStopsItOnBattery() throws Exception {
		Application app = CommonDownloadServiceTest.device(true);
		PlayerApplication.hasReadHistory = false; // no screen has read the history: the queue may be stopped on battery
		ServiceController<MonitorService> monitor = Robolectric.buildService(MonitorService.class).create();
		battery(app, BatteryManager.BATTERY_STATUS_CHARGING);
		// Drops the starts made during device setup, so the null check that follows sees only what
		// the monitor itself starts.
		shadowOf(app).clearStartedServices();
		monitor.startCommand(0, 1);
		// Waiting until the check has reached its sleep means the null assertion runs after the
		// decision. With auto-download still off, nothing may be started.
		awaitChecks(1);
		assertNull(shadowOf(app).peekNextStartedService());

		// Turns auto-download on through the settings screen's own toggle rather than by writing
		// the setting directly.
		Robolectric.buildActivity(SetAutoDownloadActivity.class).setup().get().findViewById(R.id.tb_setting_autodownload).performClick();
		monitor.startCommand(0, 2);
		CommonDownloadServiceTest.await(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(CommonDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A running queue instance must exist so that the stop request that follows has a service
		// to stop.
		ServiceController<CommonDownloadService> queue = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		battery(app, BatteryManager.BATTERY_STATUS_DISCHARGING);
		monitor.startCommand(0, 3);
		Intent[] stopped = new Intent[1];
		// The one-element array lets the lambda keep the stopped intent it consumed while polling.
		CommonDownloadServiceTest.await(() -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null);
		assertEquals(CommonDownloadService.class.getName(), stopped[0].getComponent().getClassName());
		assertNull(shadowOf(app).peekNextStartedService());
		// each start replaced the monitor thread before it: one is left
		CommonDownloadServiceTest.await(() -> Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith(MonitorService.class.getName() + "$")).count() == 1);
		// Destroys both services so that their threads do not carry over into other tests.
		queue.destroy();
		monitor.destroy();
	}
}
