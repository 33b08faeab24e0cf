/*
 * Runs the download queue end to end. FileFetchUtil turns links into tasks, CommonDownloadService
 * runs them against the local VideoServer or a raw socket, and the tests check the finished files,
 * the task records, notifications and broadcasts. Each test starts from device(true), and the
 * tests that need mobile data call device(false) again. The service keeps its queue in static
 * state, so tearDown destroys the service and waits for the watcher thread to end before the next
 * test. Polling with sleeps is used because the downloads run on other threads.
 */
package com.nd.android.oversea.player.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.OrderAlbumActivity;
import com.nd.android.oversea.player.activity.dialog.WaitForDownloadDialog;
import com.nd.android.oversea.player.activity.download.DownloadDetailActivity;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;
import com.nd.android.oversea.player.download.FileFetchUtil;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;
import com.nd.android.oversea.player.util.URLControlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CommonDownloadServiceTest {
	/**
	 * Base URL of the media host that the download links point at.
	 */
	static final String MEDIA = "http://media-a.example/";
	/**
	 * The service each test builds; tearDown destroys it unless it is still null.
	 */
	ServiceController<CommonDownloadService> service;

	/** The device: storage mounted with room, on Wi-Fi (or mobile data); an empty Vlist. */
	public static Application device(boolean wifi) throws Exception {
		stub.server.VideoServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers block counts for the storage path so the free-space checks see room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI
						: ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Emptying the folder leaves no task files from earlier tests that could be restored into
		// the queue.
		delete(new File(SystemConst.ORDERVIDEO_PATH));
		new File(SystemConst.ORDERVIDEO_PATH).mkdirs();
		return app;
	}

	/**
	 * Deletes depth first, since File.delete removes only empty folders; a plain file lists as
	 * null and is deleted directly.
	 */
	static void delete(File f) {
		File[] l = f.listFiles();
		if (l != null) for (File c : l) delete(c);
		f.delete();
	}

	/** Idles the main looper until the condition holds, up to 20 s. */
	public static void await(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 200; i++) {
			// Checks before the first idle, so a condition that already holds returns at once.
			if (c.call()) return;
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** A download link as the portal gives it (album 101 "Blue River"). */
	public static URLItem link(String fid, String name, int size, String topic) {
		// Builds a link in the portal's download form, with spaces in the name escaped as %20.
		// Topic "1" is the one the no-permit test expects to be refused.
		URLItem item = URLControlUtil.getURLItem(MEDIA + "down.aspx?action=download&fid=" + fid + "&id=101&filename="
				+ name.replace(" ", "%20") + "&size=" + size + "&topicid=" + topic, ItemType.VIDEO);
		// The album name is set apart from the link, and it decides the Vlist subfolder that
		// vlist() reads.
		item.setCname("Blue River");
		return item;
	}

	/**
	 * Where the service places a file of the album Blue River.
	 */
	static File vlist(String name) {
		return new File(SystemConst.ORDERVIDEO_PATH + "Blue River/" + name);
	}

	@Before
	public void setUp() throws Exception {
		device(true);
	}

	@After
	public void tearDown() throws Exception {
		// The service is destroyed first. Each thread still inside DownloadListWatcher then gets
		// up to 5 s to end, so the next test starts without it.
		if (service != null) service.destroy();
		// the watcher loop ends within one 3 s pass once startWatcher is cleared
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().endsWith("DownloadListWatcher")) t.join(5000);
	}

	@Test
	public void queuedTaskDownloadsOverWifiToTheFinishedFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		// The call returns -1 for this fresh link, and the task is queued.
		assertEquals(-1, FileFetchUtil.downloadFileWeb(app, link("10101", "Blue River 01", 65536, "0")));
		final File done = vlist("Blue River 01_10101.mp4");
		// Waits for the start notification before polling begins to idle the looper.
		awaitStart();
		await(() -> done.exists());
		// The finished file has the full served length, while the temporary and record files are
		// gone and the queue is empty.
		assertEquals(65536, done.length());
		assertFalse(vlist("Blue River 01_10101.mp4.unfinished").exists());
		assertFalse(vlist("Blue River 01_10101.dat").exists());
		assertTrue(CommonDownloadService.getObserveDownloadTaskList().isEmpty());
		// The service reports the finished download to the server's downinfo log.
		await(() -> stub.server.VideoServer.records("downinfo").stream().anyMatch(r -> r.get("resid").equals("10101")));
		Notification n = notes().get(0);
		// The notification's tap opens the order album screen.
		assertEquals(OrderAlbumActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// A media-scan broadcast is sent for the finished file's path.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
				&& i.getData().getPath().equals(done.getPath())));
	}

	@Test
	public void aTaskStartedPausedAndStartedAgainOnTheDetailScreenFinishes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		// Creates the task without starting it, so the detail screen lists it idle.
		FileFetchUtil.createDownloadFileFlagManual(app, MEDIA + "v/101/10101.mp4", ItemType.VIDEO, "10101", "Blue River 01", "Blue River", 0, "0");
		Intent in = new Intent(app, DownloadDetailActivity.class).putExtra("album_title", "Blue River");
		DownloadDetailActivity a = Robolectric.buildActivity(DownloadDetailActivity.class, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3; i++) // start, pause, start, before the watcher's next pass
			((ListView) a.findViewById(R.id.download_task_listview)).getChildAt(0).findViewById(R.id.play_icon).performClick();
		final File done = vlist("Blue River 01_10101.mp4");
		await(() -> done.exists());
		assertEquals(65536, done.length());
	}

	@Test
	public void aTaskPausedBeforeItsServerAnswersEndsPaused() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Port 0 picks a free port, and the 10 s accept timeout stops the test from hanging if no
		// request arrives.
		try (ServerSocket media = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // a media server slow to answer
			media.setSoTimeout(10000);
			service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
			FileFetchUtil.createDownloadFileFlagManual(app, "http://127.0.0.1:" + media.getLocalPort() + "/v/101/10101.mp4", ItemType.VIDEO,
					"10101", "Blue River 01", "Blue River", 0, "0");
			Intent in = new Intent(app, DownloadDetailActivity.class).putExtra("album_title", "Blue River");
			DownloadDetailActivity a = Robolectric.buildActivity(DownloadDetailActivity.class, in).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View icon = ((ListView) a.findViewById(R.id.download_task_listview)).getChildAt(0).findViewById(R.id.play_icon);
			icon.performClick(); // start
			try (Socket s = media.accept()) {
				icon.performClick(); // pause, before the server answers
				// Only half of the declared 65536 bytes are sent, so the task cannot finish by
				// itself.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\n\r\n".getBytes());
				s.getOutputStream().write(new byte[32768]);
				FileFetch fetch = CommonDownloadService.getFileFetchByResId("10101");
				// The fetch runs as its own thread, and join waits up to 5 s for it to end.
				fetch.join(5000);
				assertEquals(FileFetch.STATUS_PAUSE, fetch.getFinalState());
			}
		}
	}

	@Test
	public void theWaitDialogFollowsItsTaskAndOpensTheFinishedFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		FileFetchUtil.createDownloadFileFlagManual(app, MEDIA + "v/101/10101.mp4", ItemType.VIDEO, "10101", "Blue River 01", "Blue River", 0, "0");
		// The dialog follows task 10101 through its RES_ID extra.
		Intent in = new Intent(app, WaitForDownloadDialog.class).putExtra("RES_ID", "10101").putExtra("NAME", "Blue River 01");
		Activity wait = Robolectric.buildActivity(WaitForDownloadDialog.class, in).setup().get();
		// Starts the task directly, without any screen.
		CommonDownloadService.startDownload(CommonDownloadService.getFileFetchByResId("10101"));
		await(() -> wait.isFinishing());
		// When the task finishes, the dialog opens the finished file and closes.
		assertEquals(vlist("Blue River 01_10101.mp4").getPath(), shadowOf(wait).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void interruptedTaskResumesFromItsUnfinishedLengthWhenTheListIsRebuilt() throws Exception {
		String url = MEDIA + "v/101/10102.mp4";
		// Sets up a task for a 70000-byte file before any service exists.
		new FileFetchBean("10102", "Blue River 02", url, ItemType.VIDEO, "Blue River", "0").initBean(url, url, 70000);
		// 30000 zero bytes stand in the unfinished file as the part fetched before the
		// interruption.
		FileOutputStream out = new FileOutputStream(vlist("Blue River 02_10102.mp4.unfinished"));
		out.write(new byte[30000]);
		out.close();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		// Creating the service rebuilds the list file from the task files it finds.
		assertTrue(new File(SystemConst.DOWNLOADLIST_PATH).exists());
		final File done = vlist("Blue River 02_10102.mp4");
		await(() -> done.exists());
		byte[] got = Files.readAllBytes(done.toPath()), all;
		try (InputStream in = new URL(url).openStream()) {
			all = in.readAllBytes();
		}
		assertEquals(70000, got.length);
		// The first 30000 bytes are untouched, and bytes 30000 to 70000 match the served file. So
		// the service resumed at the unfinished length instead of starting over.
		assertArrayEquals(new byte[30000], Arrays.copyOf(got, 30000));
		assertArrayEquals(Arrays.copyOfRange(all, 30000, 70000), Arrays.copyOfRange(got, 30000, 70000));
	}

	@Test
	public void onMobileDataATaskDoesNotStart() throws Exception {
		// The device is now on mobile data instead of Wi-Fi.
		Application app = device(false);
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		FileFetchUtil.downloadFileWeb(app, link("10101", "Blue River 01", 65536, "0"));
		// The task stops, and the notification's ticker ends with the stop text.
		assertStopNotification(app);
		assertEquals(FileFetch.STATUS_RECONNECT_WIFI_FAIL, CommonDownloadService.getFileFetchByResId("10101").getFinalState());
		// No bytes were written for the task.
		assertFalse(vlist("Blue River 01_10101.mp4.unfinished").exists());
	}

	@Test
	public void aNonVipUserGetsNoPermitForAPaidTopic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		// A topic-1 link while no VIP user is signed in.
		FileFetchUtil.downloadFileWeb(app, link("10103", "Blue River 03", 72000, "1"));
		assertStopNotification(app);
		assertEquals(FileFetch.STATUS_NO_PERMIT, CommonDownloadService.getFileFetchByResId("10103").getFinalState());
	}

	/**
	 * All posted notifications, as the Robolectric shadow holds them.
	 */
	static List<Notification> notes() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** Waits, without idling the main looper (where the status broadcast lands), for the watcher's start notification. */
	static void awaitStart() throws Exception {
		// Gives up after about 20 s without failing, and callers check for themselves.
		for (int i = 0; i < 200 && notes().isEmpty(); i++) Thread.sleep(100);
	}

	static void assertStopNotification(Application app) throws Exception {
		awaitStart();
		// The first notification's ticker ends with the stop text once the task has stopped.
		await(() -> notes().get(0).tickerText.toString().endsWith(app.getString(R.string.stop_download)));
	}

	@Test
	public void theQueueAndItsOrderSurviveARestart() throws Exception {
		// Mobile data keeps both tasks from starting, so they are still queued at the restart.
		Application app = device(false);
		FileFetchUtil.downloadFileWeb(app, link("10101", "Blue River 01", 65536, "0"));
		FileFetchUtil.downloadFileWeb(app, link("10102", "Blue River 02", 70000, "0"));
		// Moves 10102 to the front of the queue, and re-sorting applies that order.
		CommonDownloadService.setDownloadListFetchOrder("10102", 0);
		CommonDownloadService.reSortDownloadList();
		// create() without a start command rebuilds the queue from what was saved.
		service = Robolectric.buildService(CommonDownloadService.class).create();
		List<FileFetch> queue = CommonDownloadService.getObserveDownloadTaskList();
		assertEquals(2, queue.size());
		assertEquals("10102", queue.get(0).getFetchInfo().getResId());
		assertEquals("Blue River 01", queue.get(1).getFetchInfo().getResName());
		// a restored task, not yet started, is deleted with its record
		CommonDownloadService.removeDownloadingFileFetch(queue.get(1));
		assertFalse(vlist("Blue River 01_10101.dat").exists());
		// a second start adds no second status receiver
		service.startCommand(0, 1).startCommand(0, 2);
		// Only one receiver for the status action is registered after two starts.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(FileFetch.DOWNLOAD_STATUS_CHANGE)).size());
		// a name with an ampersand keeps the queue file readable
		FileFetchUtil.createDownloadFileFlagManual(app, MEDIA + "v/102/10202.mp4", ItemType.VIDEO, "10202", "Salt & Pepper", "Night & Day", 0, "0");
		service.destroy();
		service = Robolectric.buildService(CommonDownloadService.class).create().startCommand(0, 1);
		assertEquals(2, CommonDownloadService.getObserveDownloadTaskList().size());
	}
}
