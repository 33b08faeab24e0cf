/*
 * Drives the account and user-area screens end to end under Robolectric against the in-process
 * VideoServer stub, which records sessions, orders and feedback so tests can check what reached
 * the server. Activities are opened through open, which tracks their controllers so that close can
 * tear them down and quit the background loopers that login threads leave running. A login starts
 * with an app call that opens SNSControlCenterActivity; sdkLogin then fills in and submits its
 * form, and the resulting session is read from SessionManage. clear resets the stub server and
 * session state before each test, so a login from one test does not leak into the next.
 */
package com.nd.android.oversea.player.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.activity.more.MoreActivity;
import com.nd.android.oversea.player.activity.more.ProfileActivity;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.activity.more.UserFeedbackActivity;
import com.nd.android.oversea.player.activity.more.UserFeedbackReplyActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.provider.UserFeedbackProvider;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.SessionState;
import com.nd.commplatform.frame.FrameManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.VideoServer;

/** Login/logout, profile, VIP page and pay, More, feedback and the VIP notice, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class UserAreaTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NdCommplatform sdk = NdCommplatform.getInstance();
	/**
	 * Holds every activity opened by open; close tears them down in opening order. SDK screens
	 * built in sdkLogin are not added here because that method destroys them itself.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	/**
	 * Runs before each test so every test begins logged out, with no app session and no user info.
	 */
	@Before
	public void clear() throws Exception {
		VideoServer.start();
		SessionState.reset();
		SessionState.sessionValue = null;
		SessionManage.updateUserInfo(null, null);
	}

	@After
	public void close() {
		for (ActivityController<?> c : controllers) c.pause().stop().destroy();
		// the app's login threads loop for ever: end them as the process end does
		for (Looper l : ShadowLooper.getAllLoopers()) if (l != Looper.getMainLooper()) l.quit();
	}

	/**
	 * setup takes the activity through create, start and resume. Idling afterwards runs posted
	 * main-thread work, such as view updates, before the caller inspects views.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.add(c);
		idle();
		return c.get();
	}

	private static void idle() {
		// Advances the main looper's clock by 50 ms, which also runs delayed posts that fall due
		// in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Polls up to 100 times, sleeping 50 ms and idling the main looper between tries so that
	 * results posted from worker threads get delivered. After about five seconds the final
	 * assertTrue fails.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.call());
	}

	private int id(String name) {
		// SDK views are found by resource name at run time; getIdentifier returns 0 for an unknown
		// name.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Logs in on the SDK screen the last call opened; the SDK screen ends and is destroyed. */
	private void sdkLogin(String account) {
		// Consumes the most recently started activity, so the caller must have just triggered the
		// login and started nothing after it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Fails early when the last started SDK screen was not opened with view 1004.
		assertEquals(1004, intent.getIntExtra(FrameManager.EXTRA_VIEW, 0));
		ActivityController<SNSControlCenterActivity> c = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		idle();
		((TextView) c.get().findViewById(id("nd_account_login_account"))).setText(account);
		((TextView) c.get().findViewById(id("nd_account_login_password"))).setText("secret");
		// The right title-bar button submits the form, and idling lets the login result reach the
		// app.
		c.get().findViewById(id("nd_title_bar_button_right")).performClick();
		idle();
		// Destroying the SDK screen and idling again lets work that the app posts when that screen
		// closes run before the caller checks the outcome.
		c.destroy();
		idle();
	}

	private void login(String account) {
		// Opens the SDK screen that sdkLogin then completes. A non-null session id afterwards
		// shows that the whole chain succeeded.
		NdUserSessionInfoNetUtil.login(app, true, null);
		sdkLogin(account);
		assertNotNull(SessionManage.getSessionId());
	}

	private static Intent url(Context ctx, Class<?> type, String url) {
		// The screens under test read the page to load from the URL extra.
		return new Intent(ctx, type).putExtra("URL", url);
	}

	@Test
	public void mainScreenLogsInThenLogsOutAndLogsInAgainAtStart() throws Exception {
		MainViewActivity main = open(MainViewActivity.class, null);
		TextView name = (TextView) main.findViewById(R.id.main_userName);
		TextView login = (TextView) main.findViewById(R.id.main_login);
		assertEquals("Log in", login.getText().toString());
		login.performClick();
		sdkLogin("alice");
		// The stub server stores, for each app session, the SDK session it was created from, under
		// the key sdk.
		String sid = SessionManage.getSessionId();
		assertEquals(sdk.getSessionId(), VideoServer.sessions().get(sid).get("sdk"));
		assertTrue(name.getText().toString().startsWith("alice,"));
		assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
		// The app session id is saved in SYSTEM_SETTING, so a later start can find it.
		assertEquals(sid, app.getSharedPreferences("SYSTEM_SETTING", 0).getString("KEY_LAST_SESSIONID", null));

		// the saved SDK login logs in again when the main screen starts
		SessionState.reset();
		SessionManage.updateUserInfo(null, null);
		// The second screen logs in on a background thread, so its name label is polled instead of
		// checked right after open.
		TextView name2 = (TextView) open(MainViewActivity.class, null).findViewById(R.id.main_userName);
		await(() -> name2.getText().toString().startsWith("alice,"));
		sid = SessionManage.getSessionId();
		assertTrue(VideoServer.sessions().containsKey(sid));

		// The first screen's label now reads as logged in too, since both screens reflect the
		// shared login state.
		assertEquals("Log out", login.getText().toString());
		login.performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the dialog logs out. The server session is deleted, SDK auto-login is turned
		// off, and the label and name hint return to their logged-out text.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(SessionManage.getSessionId());
		assertFalse(VideoServer.sessions().containsKey(sid));
		assertFalse(sdk.isAutoLogin(app));
		assertEquals("Log in", login.getText().toString());
		assertTrue(name.getText().toString().endsWith(main.getString(R.string.main_login_tip)));
	}

	@Test
	public void sessionLeftFromTheLastRunIsLoggedOutAtStart() throws Exception {
		login("erin");
		String sid = SessionManage.getSessionId();
		((PlayerApplication) app).init();
		await(() -> !VideoServer.sessions().containsKey(sid));
		await(() -> "".equals(app.getSharedPreferences("SYSTEM_SETTING", 0).getString("KEY_LAST_SESSIONID", null)));
		// the thread that logged it out stops looping
		for (Looper l : ShadowLooper.getAllLoopers()) assertSame(Looper.getMainLooper(), l);
	}

	@Test
	public void profileAsksForLoginThenShowsNonVipAndItsRows() {
		// Without a session, creating the profile screen finishes it at once and opens the SDK
		// login. After the login the app starts the profile again with a new intent.
		ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class).create();
		assertTrue(first.get().isFinishing());
		sdkLogin("bob");
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), again.getComponent().getClassName());
		ProfileActivity profile = open(ProfileActivity.class, again);
		assertEquals("bob", ((TextView) profile.findViewById(R.id.vip_name)).getText().toString());
		// A non-VIP account shows the unvip_user drawable, which is checked through the resource
		// id the drawable was created from.
		assertEquals(R.drawable.unvip_user, shadowOf(((android.widget.ImageView) profile.findViewById(R.id.vip_flag_image)).getDrawable()).getCreatedFromResId());
		assertNotNull(((android.widget.ImageView) profile.findViewById(R.id.vip_head_image)).getDrawable());

		profile.findViewById(R.id.vip_tip).performClick();
		// The tip row opens the VIP page. The first row opens the user info page with the session
		// id appended. Both URLs travel in the URL extra.
		assertEquals(SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx", shadowOf(profile).getNextStartedActivity().getStringExtra("URL"));
		profile.findViewById(R.id.relativeLayout1).performClick();
		assertEquals(SystemConst.OUTTER_HEAD + "iPhoneVideo/UserInfo.aspx?sessionId=" + SessionManage.getSessionId(),
				shadowOf(profile).getNextStartedActivity().getStringExtra("URL"));
		profile.findViewById(R.id.relativeLayout2).performClick();
		// The second row opens SDK view 5. That start goes through the application, so it is read
		// from the application's shadow, not the activity's.
		assertEquals(5, shadowOf(app).getNextStartedActivity().getIntExtra(FrameManager.EXTRA_VIEW, 0));
	}

	@Test
	public void payLinkCreatesAnOrderThatStaysUnpaid() throws Exception {
		login("carol");
		// A login comes first because the page is loaded with the session id appended to its URL.
		RechargeActivity page = open(RechargeActivity.class, url(app, RechargeActivity.class, SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx"));
		WebView web = (WebView) page.findViewById(R.id.common_web);
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded, loaded.endsWith("sessionid=" + SessionManage.getSessionId()));
		// Fetches the page from the stub server and cuts out the first pay link, from its start up
		// to the next double quote, turning escaped ampersands back into plain ones.
		String html = HttpRemoteRequest.sendRequest(app, loaded);
		String pay = html.substring(html.indexOf("http://api-main.example/iPhoneVideo/pay.aspx"));
		pay = pay.substring(0, pay.indexOf('"')).replace("&amp;", "&");

		((ShadowWebView) shadowOf(web)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, pay));
		// The hit-test result makes the link look like a tapped anchor. The client must claim the
		// URL, which creates an order and opens SDK view 1201.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
		idle();
		// The newest order record is the one this click created.
		Map<String, String> order = VideoServer.records("order").get(VideoServer.records("order").size() - 1);
		assertEquals(sdk.getLoginUin(), order.get("uid"));
		assertEquals(URLControlUtil.getValueFromUrl(pay, "ResID"), order.get("resid"));
		// paid stays 0 because nothing completes the SDK payment in this test.
		assertEquals("0", order.get("paid"));
		assertEquals(1201, shadowOf(app).getNextStartedActivity().getIntExtra(FrameManager.EXTRA_VIEW, 0));

		// Back steps back in the page; a new intent loads its own URL
		shadowOf(web).pushEntryToHistory(loaded);
		shadowOf(web).pushEntryToHistory(SystemConst.OUTTER_HEAD + "iPhoneVideo/UserInfo.aspx");
		// With two history entries, Back steps back inside the web view instead of finishing the
		// screen.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		String other = SystemConst.OUTTER_HEAD + "iPhoneVideo/Other.aspx";
		// Index 0 is the recharge screen, the only activity this test opened through open.
		controllers.get(0).newIntent(url(app, RechargeActivity.class, other));
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(other));
	}

	@Test
	public void moreClearsChosenRecordsAndOpensItsRows() throws Exception {
		// Loads the saved history into the shared list, so the three added entries join whatever
		// the file already holds.
		XMLParse.getHistoryListByDir(SystemConst.HISTORYFILE, PlayerApplication.historyList);
		for (String n : new String[] { "a.mp4", "b.mp4", "c.mp4" }) {
			VideoItem v = new VideoItem();
			v.setFileName(n);
			v.setUpdateTime(System.currentTimeMillis());
			v.setFilePath("/sdcard/" + n);
			PlayerApplication.historyList.add(v);
		}
		MoreActivity more = open(MoreActivity.class, null);
		ListView list = (ListView) more.findViewById(R.id.more_list);
		// The More list has eight rows, and row 0 clears records.
		assertEquals(8, list.getAdapter().getCount());
		click(list, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Ticking item 1 in the choice dialog selects one record. Confirming deletes it and
		// rewrites the history file, leaving two records with c.mp4 last.
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<VideoItem> saved = new ArrayList<VideoItem>();
		XMLParse.getHistoryListByDir(SystemConst.HISTORYFILE, saved);
		assertEquals(2, saved.size());
		assertEquals("c.mp4", saved.get(1).getFileName());

		String[] opens = { "SetAutoDownloadActivity", "FileTransferActivity", "SoftRecommendActivity", "AboutActivity" };
		// Each row number pairs with the activity name at the same index in opens.
		int[] rows = { 1, 6, 7, 4 };
		for (int i = 0; i < rows.length; i++) {
			click(list, rows[i]);
			assertTrue(shadowOf(more).getNextStartedActivity().getComponent().getClassName().endsWith(opens[i]));
		}
	}

	private static void click(ListView list, int row) {
		// The row view is built from the adapter because the list is never laid out; the position
		// also serves as the item id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void feedbackNeedsContentThenIsStoredAndSent() throws Exception {
		UserFeedbackActivity screen = open(UserFeedbackActivity.class, null);
		View send = screen.findViewById(R.id.feedback_confirm);
		send.performClick();
		// Sending with no text shows the missing-content toast and stores nothing.
		assertEquals(screen.getString(R.string.user_feedback_content_miss), ShadowToast.getTextOfLatestToast());
		assertTrue(UserFeedbackProvider.getAllUserFeedBack(app).isEmpty());

		String text = "Sound lags " + System.nanoTime();
		((TextView) screen.findViewById(R.id.feedback_content)).setText(text);
		send.performClick();
		// A successful send stores the feedback locally first. The poll waits until the server has
		// it and the local store is empty again, which shows the stored copy is removed once sent.
		assertEquals(screen.getString(R.string.user_feedback_send_success), ShadowToast.getTextOfLatestToast());
		await(() -> {
			for (Map<String, String> r : VideoServer.records("feedback"))
				if (text.equals(r.get("content"))) return UserFeedbackProvider.getAllUserFeedBack(app).isEmpty();
			return false;
		});

		screen.findViewById(R.id.common_operate).performClick();
		// The reply screen is opened with the intent the feedback screen started, and it must load
		// the reply list for this device's IMEI.
		Activity replies = open(UserFeedbackReplyActivity.class, shadowOf(screen).getNextStartedActivity());
		String list = shadowOf((WebView) replies.findViewById(R.id.common_web)).getLastLoadedUrl();
		assertTrue(list, list.startsWith(SystemConst.FEEDBACK_REPLY_URL + "?itemcode=2115&imei=" + PlayerApplication.IMEI));
	}

	@Test
	public void vipNoticeWhenThreeDaysOrLessRemain() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ten days left is above the limit, so nothing is posted.
		NdUserSessionInfoNetUtil.notifyVipTip(app, 10 * 86400L);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		// 2 × 86400 − 60 = 172740 seconds, just under two days, is still shown as 2 days, so the
		// remaining days are rounded up. The notice is keyed by the app_name id.
		NdUserSessionInfoNetUtil.notifyVipTip(app, 2 * 86400L - 60);
		Notification n = shadowOf(nm).getNotification(R.string.app_name);
		assertEquals("Your VIP membership ends in 2 days", n.tickerText.toString());
		// Tapping the notice opens the VIP page through the URL extra.
		assertEquals(SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("URL"));
	}

	@Test
	public void formatSizeKeepsTheFraction() {
		// 1536 / 1024 = 1.5 and 1572864 / 1048576 = 1.5, each shown with two decimals followed by
		// its unit.
		assertEquals("1.50 KB", StringUtil.formatSize(1536));
		assertEquals("1.50 MB", StringUtil.formatSize(1572864));
	}
}
