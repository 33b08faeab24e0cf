/*
 * Robolectric tests of the main screen and the update, download, advertising and reporting paths
 * it starts, run against the local VideoServer. Each test begins from the setUp state: static
 * lists and load flags reset, version 1.1, no recorded services, and the cache folders present.
 * Helpers build a fresh main screen, poll conditions while advancing the main looper, read the
 * last-play text and check menu icon badges by pixel. Tests share the application's static lists,
 * so a new screen sees the data an earlier screen left in the same test.
 */
package com.nd.android.oversea.player.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.activity.dialog.SoftUpdateDialog;
import com.nd.android.oversea.player.activity.more.MoreActivity;
import com.nd.android.oversea.player.activity.more.SoftRecommendActivity;
import com.nd.android.oversea.player.downloadRes.DownloadBean;
import com.nd.android.oversea.player.downloadRes.DownloadService;
import com.nd.android.oversea.player.downloadRes.DownloadThread;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.miniserver.FileTransferActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stub.server.VideoServer;

/** The main screen's jobs against the stand-in video service. */
@RunWith(RobolectricTestRunner.class)
public class MainViewActivityTest {
	/**
	 * Cast so the tests can call init and read its session field.
	 */
	private final PlayerApplication app = (PlayerApplication) RuntimeEnvironment.getApplication();
	private MainViewActivity main;

	/** The device's media store: one unwatched video per registered path. */
	public static class Media extends ContentProvider {
		/**
		 * Paths the provider reports; the list is static so tests can add paths after the provider
		 * is set up.
		 */
		static final List<String> files = new ArrayList<String>();
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			for (String f : files)
				if (f.startsWith(args[0].replace("%", ""))) c.addRow(new Object[] { 1, f, f, f, 1, 1, 0, 0 });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		VideoServer.start();
		PlayerApplication.historyList.clear();
		PlayerApplication.isShowAd = 0;
		MainViewActivity.newestVideoList.clear();
		MainViewActivity.hotRecommentList.clear();
		// The two load flags are private statics, set back to false through reflection so each
		// test's screen loads its lists anew instead of keeping an earlier test's state.
		for (String f : new String[] { "initNewestVideo", "initHotRecommend" }) {
			java.lang.reflect.Field field = MainViewActivity.class.getDeclaredField(f);
			field.setAccessible(true);
			field.set(null, false);
		}
		version("1.1");
		// Later getNextStartedService calls then see only services started during the test.
		shadowOf(app).clearStartedServices(); // the application's own at its start
		for (String d : new String[] { SystemConst.LOCALNEWESTVIDEO_PATH, SystemConst.LOCALHOTRECOMMEND_PATH, SystemConst.LOCALVIDEO_PATH })
			new File(d).mkdirs();
	}

	private void version(String v) {
		// Edits the package info held by the shadow package manager, so code asking for this
		// package's version name sees v.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = v;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds, each advancing looper time by 10 ms and sleeping 10 ms, give
		// background threads about 5 s before the final assert.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private MainViewActivity start() throws InterruptedException {
		main = Robolectric.buildActivity(MainViewActivity.class).setup().get();
		// Drains tasks posted during setup before the test looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Intent next() {
		// Read from the application, so it sees activities started from any screen, one intent per
		// call.
		return shadowOf(app).getNextStartedActivity();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String info() {
		return ((TextView) main.findViewById(R.id.main_playinfo)).getText().toString();
	}

	/** Whether the menu item's icon has the mark drawn in its top right corner. */
	private boolean badged(int child, int mark) {
		// Index 1 of the compound drawables is the top one, which holds the menu item's icon.
		Drawable icon = ((TextView) ((LinearLayout) main.findViewById(R.id.main_menu)).getChildAt(child)).getCompoundDrawables()[1];
		Bitmap b = ((BitmapDrawable) icon.getCurrent()).getBitmap(), m = ((BitmapDrawable) main.getResources().getDrawable(mark)).getBitmap();
		// Compares the icon's top-right pixel with the mark's top-left pixel; a match means the
		// mark is drawn in that corner.
		return b.getPixel(b.getWidth() - 1, 0) == m.getPixel(0, 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the menu badges are drawn into bitmaps
	public void lastPlayShowsHistoryPlaysSelectedAndRefreshesMyVideoBadge() throws Exception {
		start();
		// With an empty history, the play button opens the album ordering screen.
		assertEquals(main.getString(R.string.main_last_play_empty), info());
		click(R.id.main_play_button);
		assertEquals(OrderAlbumActivity.class.getName(), next().getComponent().getClassName());

		File video = new File(SystemConst.LOCALVIDEO_PATH, "clip.mp4");
		Files.write(video.toPath(), new byte[16]);
		VideoItem item = new VideoItem();
		item.setFilePath(video.getPath());
		item.setFileName("clip.mp4");
		PlayerApplication.historyList.add(item);
		// A new screen is started so it reads the history item added above.
		start();
		assertEquals("clip.mp4", info());
		click(R.id.main_play_button);
		Intent play = next();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The player receives the history item as the first entry of its PLAYLIST extra.
		List<VideoItem> list = play.getParcelableArrayListExtra("PLAYLIST");
		assertEquals(video.getPath(), list.get(0).getFilePath());

		// back from the player: the unwatched count is drawn on My video, not on Wi-Fi
		Robolectric.setupContentProvider(Media.class, "media");
		Media.files.add(video.getPath());
		assertFalse(badged(0, R.drawable.menu_unread));
		// Delivering the player's result triggers the count; before it, no badge is drawn.
		shadowOf(main).receiveResult(play, 0, null);
		waitFor(() -> badged(0, R.drawable.menu_unread));
		assertFalse(badged(1, R.drawable.menu_unread));
	}

	@Test
	public void newestAndHotTabsFillFromServiceAndOpenItems() throws Exception {
		start();
		click(R.id.main_title_newestvideo);
		// Waits for three entries and for the cover of item 103 to be saved; the list is also
		// cached in NEWESTVIDEOFILE.
		waitFor(() -> MainViewActivity.newestVideoList.size() == 3 && new File(SystemConst.LOCALNEWESTVIDEO_PATH + "103.png").exists());
		assertTrue(new File(SystemConst.NEWESTVIDEOFILE).exists());
		waitFor(() -> MainViewActivity.newestVideoList.get(2).getBitmap() != null);
		// newest first: Night Kitchen, Blue River, Paper Moon, then "view more"; the middle cover is selected
		assertEquals("Night Kitchen", MainViewActivity.newestVideoList.get(0).getName());
		assertTrue(info(), info().startsWith("Paper Moon"));
		// Playing the selected cover opens the album page for id 103.
		click(R.id.main_play_button);
		Intent page = next();
		assertEquals(CommonContentViewerActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("URL").contains("DownloadList.aspx?id=103&cname="));
		CommonContentViewerActivity album = Robolectric.buildActivity(CommonContentViewerActivity.class, page).setup().get();
		// The album page fills its title from the service.
		waitFor(() -> "Paper Moon".equals(((TextView) album.findViewById(R.id.top_title)).getText().toString()));

		click(R.id.main_title_toprecommend);
		waitFor(() -> MainViewActivity.hotRecommentList.size() == 3);
		assertEquals("Paper Moon", MainViewActivity.hotRecommentList.get(0).getName());
		((com.nd.android.oversea.player.coverflow.CoverFlow) main.findViewById(R.id.main_cf_video)).setSelection(3);
		waitFor(() -> info().equals(main.getString(R.string.main_view_more)));
		click(R.id.main_play_button);
		// Playing "view more" opens the album ordering screen.
		assertEquals(OrderAlbumActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a folder does not decode as a cover
	public void failedCoverLeavesNoRecycledBitmapForTheNextMainScreen() throws Exception {
		File cover = new File(SystemConst.LOCALNEWESTVIDEO_PATH + "103.png");
		cover.mkdirs(); // a folder holds the cover's name, so Paper Moon's cover cannot be stored
		// The controller is kept so this first screen can be destroyed later.
		org.robolectric.android.controller.ActivityController<MainViewActivity> first = Robolectric.buildActivity(MainViewActivity.class).setup();
		main = first.get();
		click(R.id.main_title_newestvideo);
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits until item 1 has its cover and the AsyncTask pool has no running or queued task,
		// so no cover work overlaps the destroy below.
		waitFor(() -> MainViewActivity.newestVideoList.size() == 3 && MainViewActivity.newestVideoList.get(1).getBitmap() != null
				&& pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying the first screen must not recycle bitmaps still held by the shared list.
		first.pause().stop().destroy();
		start(); // the new main screen draws its covers from the shared list
		for (com.nd.android.oversea.player.model.bean.MainVideoInfo info : MainViewActivity.newestVideoList)
			assertTrue(info.getName(), info.getBitmap() == null || !info.getBitmap().isRecycled());
		// Removes the folder so later tests can save this cover.
		cover.delete();
	}

	@Test
	public void startReadsHistoryAndCachedLists() throws Exception {
		// the first entry has an empty <updateTime>, as writeHistoryFile writes one never played
		new File(SystemConst.HISTORYFILE).getParentFile().mkdirs();
		// Two history entries: one with an empty ID and time, and one complete.
		Files.write(new File(SystemConst.HISTORYFILE).toPath(), ("<history><item><ID/><updateTime/><fileName>a.mp4</fileName></item>"
				+ "<item><ID>5</ID><updateTime>7</updateTime><fileName>b.mp4</fileName></item></history>").getBytes());
		// A cached newest list of one item, whose cover file is written below, so both can be
		// loaded without the service.
		Files.write(new File(SystemConst.NEWESTVIDEOFILE).toPath(),
				"<result><item><id>7</id><name>Cached</name><cover>http://x/7.png</cover></item></result>".getBytes());
		FileOutputStream out = new FileOutputStream(SystemConst.LOCALNEWESTVIDEO_PATH + "7.png");
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// With no cached hot list, the start must create the file, while the list itself stays
		// empty.
		new File(SystemConst.HOTRECOMMENDFILE).delete();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		waitFor(loading::isFinishing);
		assertEquals(2, PlayerApplication.historyList.size());
		// Both entries are kept in file order, including the one with an empty time.
		assertEquals("b.mp4", PlayerApplication.historyList.get(1).getFileName());
		assertEquals("Cached", MainViewActivity.newestVideoList.get(0).getName());
		assertNotNull(MainViewActivity.newestVideoList.get(0).getBitmap());
		assertTrue(MainViewActivity.hotRecommentList.isEmpty());
		assertTrue(new File(SystemConst.HOTRECOMMENDFILE).exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void updateCheckOpensDialogOncePerVersionThenNotifies() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An installed 1.0 against the offered 1.1 makes the check offer an update.
		version("1.0");
		start();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent dialog = next();
		assertEquals(SoftUpdateDialog.class.getName(), dialog.getComponent().getClassName());
		assertEquals("1.1", dialog.getStringExtra("new_version"));
		// On the first start for this version, menu item 3 is badged and no notification is
		// posted.
		waitFor(() -> badged(3, R.drawable.update));
		assertNull(shadowOf(nm).getNotification(R.string.app_name));

		start();
		// A second start for the same version posts a notification and opens no dialog.
		waitFor(() -> shadowOf(nm).getNotification(R.string.app_name) != null);
		assertNull(next());

		// Clears the notification so the next check starts from none.
		nm.cancelAll();
		version("1.1");
		start();
		boolean[] done = { false };
		new android.os.AsyncTask<Void, Void, Void>() { // runs after the update check on the serial executor
			protected Void doInBackground(Void... v) { return null; }
			protected void onPostExecute(Void v) { done[0] = true; }
		}.execute();
		// Once this task has run, the update check has finished, so the nulls below are not early
		// reads.
		waitFor(() -> done[0]);
		assertNull(next());
		assertNull(shadowOf(nm).getNotification(R.string.app_name));
		// With the installed version equal to the offered one, there is no dialog, notification or
		// badge.
		assertFalse(badged(3, R.drawable.update));
	}

	@Test
	public void updateButtonDownloadsApkAndOffersInstall_forcedCancelExits() throws Exception {
		// updateAtOnce "1" marks a forced update, whose cancel button reads as exit.
		Intent intent = new Intent(app, SoftUpdateDialog.class).putExtra("soft_url", "http://upgrade.example/apk/player-1.1.apk")
				.putExtra("new_version", "1.1").putExtra("updateAtOnce", "1");
		SoftUpdateDialog dialog = Robolectric.buildActivity(SoftUpdateDialog.class, intent).setup().get();
		assertEquals(app.getString(R.string.common_exit), ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
		dialog.findViewById(R.id.btn_update).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());

		File apk = new File(SystemConst.ROOT_PATH + "player-1.1.apk");
		// Removed so the length check sees only this download.
		apk.delete();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs the service the dialog asked for, with start id 1.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// Waits for the full 20480-byte file and for notification 1 to switch to the download-done
		// icon.
		waitFor(() -> apk.length() == 20480 && shadowOf(nm).getNotification(1) != null
				&& shadowOf(nm).getNotification(1).icon == android.R.drawable.stat_sys_download_done);
		Notification done = shadowOf(nm).getNotification(1);
		// The notification's intent installs the APK from its file URI.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		dialog.findViewById(R.id.btn_cancel).performClick();
		// In a forced update, cancelling kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void anApkLinkWhoseRedirectLookupFailsEndsFailed() throws Exception {
		// Port 0 takes any free port, with a backlog of 5, bound to loopback only.
		try (ServerSocket site = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			new Thread(() -> { // the lookup's connection drops; a plain fetch of the link would be answered
				try {
					// Serves connections until the socket closes at the end of the try block,
					// which ends the loop by an exception.
					while (true) try (Socket s = site.accept()) {
						String req = "", l;
						BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
						while ((l = r.readLine()) != null && !l.isEmpty()) req += l + "\n";
						// Only a request with a Java user agent gets a 200 reply with 20480 bytes;
						// any other connection is closed with no reply.
						if (req.contains("User-Agent: Java")) s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + new String(new byte[20480])).getBytes());
					}
				} catch (IOException e) {
				}
			}).start();
			SoftUpdateDialog.downApkFromUrl(app, "http://127.0.0.1:" + site.getLocalPort() + "/goto.aspx?f=/player-1.2.apk");
			Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
			// Joins each download thread for up to 5 s, so the checks run after the download has
			// ended.
			for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof DownloadThread) t.join(5000);
			assertFalse(new File(SystemConst.ROOT_PATH + "player-1.2.apk").exists());
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification 1 ends with the error icon, and no file was saved.
			assertEquals(android.R.drawable.stat_notify_error, shadowOf(nm).getNotification(1).icon);
		}
	}

	@Test
	public void startReportsRegisterAdSwitchAndUserActions() throws Exception {
		// Record counts from before init, so the waits below look only at new records.
		int registered = VideoServer.records("register").size(), reported = VideoServer.records("opstat").size();
		app.init();
		waitFor(() -> VideoServer.records("register").size() > registered && app.server_sessionId != null);
		Map<String, String> reg = VideoServer.records("register").get(registered);
		assertEquals(reg.get("sessionid"), app.server_sessionId);
		assertEquals("1.0", reg.get("ver"));
		assertEquals("0", reg.get("channelid"));
		// The service's reply switches the advertising flag on.
		waitFor(() -> PlayerApplication.isShowAd == 1);
		// Waits both for the upload and for the saved last-upload time.
		waitFor(() -> VideoServer.records("opstat").size() > reported
				&& app.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, 0).getLong(SystemConst.KEY_LAST_UPLOAD_ACTION_TIME, 0) > 0);
		// the network state recorded by onCreate went up, and the uploaded rows are cleared
		assertTrue(VideoServer.records("opstat").get(reported).get("data").matches("00[012]\n"));
		// Uploaded actions are removed from the provider.
		assertTrue(UserActionProvider.listAllUserAction(app).isEmpty());
	}

	@Test
	public void adPopupShowsAndItsClickReportsAndDownloads() throws Exception {
		// Turns advertising on directly instead of waiting for the register reply.
		PlayerApplication.isShowAd = 1;
		int stats = VideoServer.records("adstat").size();
		File image = new File(SystemConst.LOCALCACHE_PATH + "ad.jpg");
		// Deleted so that the start has to fetch the image again.
		image.delete();
		start();
		waitFor(() -> { // shown 3 s after the image is saved
			// The extra 100 ms per round moves looper time past the 3 s delay within the poll
			// limit.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(app).getLatestPopupWindow() != null;
		});
		assertTrue(image.length() > 0);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Clicking the image closes the popup, starts a download of the advertised APK and reports
		// the click.
		popup.getContentView().findViewById(R.id.imageView1).performClick();
		assertFalse(popup.isShowing());
		DownloadBean bean = (DownloadBean) shadowOf(app).getNextStartedService().getSerializableExtra("widgetItemInfo");
		assertEquals("http://api-main.example/apk/com.example.notes.apk", bean.downloadUrl);
		waitFor(() -> VideoServer.records("adstat").size() > stats);
		// The reported click carries ad id "3".
		assertEquals("3", VideoServer.records("adstat").get(stats).get("id"));
	}

	@Test
	public void bottomMenuOpensScreens() throws Exception {
		start();
		// Menu children 0 to 3, in order, open these screens.
		Class<?>[] screens = { OrderAlbumActivity.class, FileTransferActivity.class, SoftRecommendActivity.class, MoreActivity.class };
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.main_menu);
		for (int i = 0; i < screens.length; i++) {
			menu.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		VideoItem item = new VideoItem();
		item.setFilePath("/x/kept.mp4");
		PlayerApplication.historyList.add(item);
		// History is marked as read while the file holds no items, so the final check shows that
		// the in-memory entry was written on exit.
		PlayerApplication.hasReadHistory = true;
		Files.write(new File(SystemConst.HISTORYFILE).toPath(), "<history>\n</history>".getBytes());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted so the exit can be seen to cancel it.
		nm.notify(R.string.app_name, new Notification());
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		// The first Back only shows the exit hint toast.
		assertEquals(main.getString(R.string.tip_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		main.dispatchKeyEvent(back);
		// The second Back within two seconds kills the process, cancels the notification, stops
		// the download service and saves the history.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(shadowOf(nm).getNotification(R.string.app_name));
		assertEquals(CommonDownloadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(new String(Files.readAllBytes(new File(SystemConst.HISTORYFILE).toPath())).contains("/x/kept.mp4"));
	}
}
