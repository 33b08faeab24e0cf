/*
 * Sends an explicit broadcast to UserStatReceiver and checks that it starts a service with the
 * USER_STAT action, which the package manager resolves to ServerRequestService.
 */
package com.nd.android.oversea.player.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.android.oversea.player.service.ServerRequestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStatReceiverTest {

	@Test
	public void theUserStatBroadcastIsForwardedToServerRequestService() {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing first makes the next started service the receiver's.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(app, UserStatReceiver.class));
		// The broadcast is delivered on the main looper, so the looper must be idled before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		Intent forwarded = shadowOf(app).getNextStartedService();
		assertEquals("android.intent.action.USER_STAT", forwarded.getAction());
		// The forwarded intent names only an action; resolving it through the manifest shows which
		// service receives it.
		assertEquals(ServerRequestService.class.getName(), app.getPackageManager().resolveService(forwarded, 0).serviceInfo.name);
	}
}
