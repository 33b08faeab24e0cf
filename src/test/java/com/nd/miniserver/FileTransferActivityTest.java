/*
 * Runs FileTransferActivity under Robolectric, where it starts an HTTP upload server through
 * JNIInterface on port 8080, and checks that server with plain sockets. start sets a fake Wi-Fi
 * address when it is given one, builds the activity and waits until url_show_textview shows
 * something: either the server URL or the failure text. upload sends only part of a declared
 * 100000-byte body and keeps the socket open, so the server reports an upload in progress while
 * the test presses back. assertStopped passes only when a connection to 8080 is refused.
 * stopServer calls httpStop after each test so a failed test does not leave the port in use for
 * the next one.
 */
package com.nd.miniserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;

import java.io.File;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileTransferActivityTest {
	/**
	 * Static so start and each test share the controller; the title-back test drives the lifecycle
	 * through it.
	 */
	private static ActivityController<FileTransferActivity> screen;
	/**
	 * Header of one multipart part with %s as the file name; its boundary XyZ must match the one
	 * given in Content-Type.
	 */
	private static final String PART = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"%s\"\r\n\r\n";

	@After
	public void stopServer() {
		JNIInterface.httpStop(false);
	}

	@Test
	public void wifiAddressShowsTheServerThatStoresUploadsUntilBack() throws Exception {
		FileTransferActivity activity = start("127.0.0.1");
		assertEquals("http://127.0.0.1:8080", shown(activity));
		HttpURLConnection post = (HttpURLConnection) new URL(shown(activity)).openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		// The closing --XyZ-- completes the upload, so the server stores the part under
		// LOCALVIDEO_PATH with the name clip.mp4.
		post.getOutputStream().write((String.format(PART, "clip.mp4") + "a short video\r\n--XyZ--\r\n").getBytes("UTF-8"));
		assertEquals(200, post.getResponseCode()); // back on the upload page
		assertTrue(new String(post.getInputStream().readAllBytes(), "UTF-8").contains("multipart/form-data"));
		assertEquals("a short video", Files.readString(new File(SystemConst.LOCALVIDEO_PATH, "clip.mp4").toPath()));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// With no upload running, back finishes the activity and stops the server without asking.
		assertStopped();
	}

	@Test
	public void noWifiAddressShowsTheFailureAndLeavesNoServer() throws Exception {
		// With no Wi-Fi address the failure text is shown and the server never listens.
		FileTransferActivity activity = start(null);
		assertEquals(activity.getString(R.string.miniserver_fail), shown(activity));
		assertStopped();
	}

	@Test
	public void backDuringAnUploadAsksBeforeStopping() throws Exception {
		FileTransferActivity activity = start("127.0.0.1");
		try (Socket upload = upload()) {
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// During an upload, back asks first; only the dialog's positive button finishes the
			// activity and stops the server.
			assertFalse(activity.isFinishing());
			AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(ask.isShowing());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertStopped();
		}
	}

	@Test
	public void leavingByTheTitleBackDuringAnUploadStopsTheServer() throws Exception {
		FileTransferActivity activity = start("127.0.0.1");
		try (Socket upload = upload()) {
			activity.findViewById(R.id.common_back).performClick();
			// Leaving through the title back and the lifecycle shows no dialog and still stops the
			// server.
			screen.pause().stop().destroy();
			assertNull(ShadowAlertDialog.getLatestDialog());
			assertStopped();
		}
	}

	/** An upload begun and still being sent. */
	private static Socket upload() throws Exception {
		Socket upload = new Socket("127.0.0.1", 8080);
		OutputStream out = upload.getOutputStream();
		out.write(("POST / HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Type: multipart/form-data; boundary=XyZ\r\n"
				+ "Content-Length: 100000\r\n\r\n" + String.format(PART, "big.mp4") + "first bytes").getBytes("UTF-8"));
		out.flush();
		waitFor(() -> JNIInterface.httpIsUploadfile() == 1);
		return upload;
	}

	private static FileTransferActivity start(String ip) throws Exception {
		if (ip != null) {
			WifiInfo info = Shadow.newInstanceOf(WifiInfo.class);
			shadowOf(info).setInetAddress(InetAddress.getByName(ip));
			WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
			shadowOf(wifi).setConnectionInfo(info);
		}
		screen = Robolectric.buildActivity(FileTransferActivity.class).setup();
		FileTransferActivity activity = screen.get();
		waitFor(() -> shown(activity).length() > 0);
		return activity;
	}

	private static String shown(FileTransferActivity activity) {
		return ((TextView) activity.findViewById(R.id.url_show_textview)).getText().toString();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about 5 seconds, each one running the main looper so the
		// activity's posted updates happen; the assertion after the loop fails if the condition
		// never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void assertStopped() throws Exception {
		try {
			// A refused connection throws ConnectException, which is the expected result; a
			// connection that succeeds is closed and fails the test.
			new Socket("127.0.0.1", 8080).close();
			fail("the server still listens");
		} catch (ConnectException expected) {
		}
	}
}
