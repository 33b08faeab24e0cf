/*
 * Drives the portal screens under Robolectric while a local VideoServer answers their requests.
 * Each test checks which URL a WebView screen loads, and which activity, service or dialog a
 * tapped link leads to. Helpers fetch a served page over HTTP, pull out a link by its text, and
 * pass it to the screen's WebViewClient as a tap, so the assertions follow the same path a user's
 * click takes. Signing in goes through the SDK's own login screen, and later page loads are
 * expected to carry the session id that sign-in produced.
 */
package com.nd.android.oversea.player.activity.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.activity.more.SoftRecommendActivity;
import com.nd.android.oversea.player.downloadRes.DownloadService;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.WaitingView;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.SessionState;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.VideoServer;

/** The online portal: the tabs, search, the viewer and the web links, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
	/**
	 * Prefix of the portal's outer URLs; tests add page paths to it to build links the screens
	 * must recognise.
	 */
	private static final String HEAD = SystemConst.OUTTER_HEAD;

	/**
	 * Runs before every test so no session, session state or storage setting carries over. The
	 * download test turns storage off and on again, so each test starts with it mounted.
	 */
	@Before
	public void start() throws Exception {
		VideoServer.start();
		// With no user stored, the order tab and VIP links must ask for sign-in.
		SessionManage.updateUserInfo(null, null);
		SessionState.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Runs every message queued on the main looper, so UI work posted so far is finished before
	 * the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times with 20 ms sleeps, about 10 s in all. It idles the main looper between
	 * checks so results posted from background threads land, and it fails if the condition is
	 * still false after the last try.
	 */
	private static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Signs in on the SDK screen the app just started, as a user does. */
	private static String signIn() {
		idle();
		// The sign-in screen is found as the next activity the app asked to start; any other class
		// here means the action did not ask for sign-in.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SNSControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen's fields exist before they are
		// filled.
		ActivityController<SNSControlCenterActivity> c = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		Activity screen = c.get();
		((TextView) screen.findViewById(id(screen, "nd_account_login_account"))).setText("alice");
		((TextView) screen.findViewById(id(screen, "nd_account_login_password"))).setText("secret");
		// The right title-bar button submits the form, and idling afterwards lets the reply be
		// handled.
		screen.findViewById(id(screen, "nd_title_bar_button_right")).performClick();
		idle();
		c.destroy();
		idle();
		String sid = SessionManage.getSessionId();
		// The id must be one the server issued, which shows the login went through the server.
		assertTrue(VideoServer.sessions().containsKey(sid));
		return sid;
	}

	/**
	 * SDK views are looked up by name at runtime. An unknown name gives 0, and findViewById then
	 * finds nothing.
	 */
	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.common_web);
	}

	/**
	 * The last URL the viewer's WebView was asked to load, as the Robolectric shadow records it.
	 */
	private static String loaded(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	/** The address of the first link on a served page whose text contains the given words. */
	private static String link(String page, String text) throws Exception {
		String html;
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Matches only plain anchors written exactly as href then text, with no other attributes
		// or nested tags; a link written any other way is not found.
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(html);
		while (m.find()) {
			if (m.group(2).contains(text)) return m.group(1);
		}
		// Fails with the page address instead of returning null, so a missing link points straight
		// at the page it was sought on.
		throw new AssertionError(text + " not on " + page);
	}

	/** A tap on a link of the viewer's page. */
	private static boolean tap(Activity a, String url) {
		// Calls the viewer's WebViewClient directly. True means the screen handled the URL itself
		// instead of leaving it to the WebView.
		return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
	}

	/**
	 * Builds and sets up a viewer for the intent, then idles so its first page load is recorded
	 * before callers read it.
	 */
	private static CommonContentViewerActivity viewer(Intent intent) {
		CommonContentViewerActivity v = Robolectric.buildActivity(CommonContentViewerActivity.class, intent).setup().get();
		idle();
		return v;
	}

	/**
	 * TYPE 8 is the value the search screen puts into its result intent, as the search test
	 * asserts.
	 */
	private static CommonContentViewerActivity viewer(String url) {
		return viewer(new Intent(RuntimeEnvironment.getApplication(), CommonContentViewerActivity.class).putExtra("URL", url).putExtra("TYPE", 8));
	}

	/**
	 * Takes the next started activity and fails unless it has the given class. Each call consumes
	 * one entry, so a second call sees the activity started after it.
	 */
	private static Intent next(Activity a, Class<?> cls) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void tabsLoadTheirPagesAndTheOrderTabSignsInFirst() {
		// VideoActivity hosts each tab as a child activity, keyed by the tab's index as a string.
		VideoActivity group = Robolectric.buildActivity(VideoActivity.class).setup().get();
		ViewGroup menu = (ViewGroup) group.findViewById(R.id.common_menu);
		assertEquals(5, menu.getChildCount());
		Activity recommend = group.getLocalActivityManager().getActivity("0");
		String home = loaded(recommend);
		// The home URL gets the network type, the screen size as W*H and the version appended,
		// with no session id yet because no one is signed in.
		assertTrue(home, home.matches(Pattern.quote(SystemConst.VIDEO_HOME_URL) + "&cnet_type=\\d+&resolution=\\d+\\*\\d+&ver=[^&]*"));

		// The order tab needs a session, so a click opens sign-in first and the tab's activity is
		// not created yet.
		menu.getChildAt(4).performClick();
		assertNull(group.getLocalActivityManager().getActivity("4"));
		String sid = signIn();
		// After sign-in the order tab exists and loads its URL with the new session id.
		assertEquals(SystemConst.VIDEO_ORDER_URL + "&sessionid=" + sid, loaded(group.getLocalActivityManager().getActivity("4")));

		menu.getChildAt(1).performClick();
		// The rank and category pages carry the resolution and the session id.
		assertTrue(loaded(group.getLocalActivityManager().getActivity("1")).matches(Pattern.quote(SystemConst.VIDEO_RANK_URL) + "&resolution=[^&]+&sessionid=" + sid));
		menu.getChildAt(2).performClick();
		assertTrue(loaded(group.getLocalActivityManager().getActivity("2")).matches(Pattern.quote(SystemConst.VIDEO_CATEGORY_URL) + "&resolution=[^&]+&sessionid=" + sid));
		menu.getChildAt(3).performClick();
		// Tab 3 is the native search screen, not a web page.
		assertTrue(group.getLocalActivityManager().getActivity("3") instanceof VideoSearchActivity);
		// back on the first tab: the sign-in is newer than its page, so it reloads with the session
		menu.getChildAt(0).performClick();
		assertEquals(home + "&sessionid=" + sid, loaded(recommend));

		// The download button on a tab opens the download manager.
		recommend.findViewById(R.id.common_download).performClick();
		next(recommend, DownloadActivity.class);
	}

	@Test
	public void searchShowsCachedThenServedHotKeysAndOpensTheResultPage() throws Exception {
		// Seeds the hot-key cache with one key padded by spaces; the later check for "cached"
		// shows the text is trimmed.
		File cache = new File(SystemConst.HOTSEARCHKEY_FILE);
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), "<result><item> cached </item></result>".getBytes());
		// Only create() runs here, so the cache step and the server step can be watched apart
		// before the screen starts.
		ActivityController<VideoSearchActivity> c = Robolectric.buildActivity(VideoSearchActivity.class).create();
		VideoSearchActivity search = c.get();
		ViewGroup area = (ViewGroup) search.findViewById(R.id.layout_searchKeyArea);
		// the task shows the cache, then asks the service and caches its answer; the screen runs one message at a time
		for (int i = 0; i < 500 && !new String(Files.readAllBytes(cache.toPath())).contains("<item>variety</item>"); i++) Thread.sleep(20);
		// If the cached key is not shown yet, exactly one main-thread message is run, so the
		// cached list appears before the served list replaces it.
		if (area.getChildCount() == 0) shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("cached", ((TextView) area.getChildAt(0)).getText().toString());
		until(() -> "river".equals(((TextView) area.getChildAt(0)).getText().toString()));
		// The served list replaces the cached one: "river" comes first, and there are six keys in
		// all.
		assertEquals(6, area.getChildCount());
		c.start().resume();

		((TextView) search.findViewById(R.id.searchEditText)).setText("  ");
		search.findViewById(R.id.SearchSubmit).performClick();
		assertEquals(search.getString(R.string.search_null_tip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		((TextView) search.findViewById(R.id.searchEditText)).setText("paper moon");
		search.findViewById(R.id.SearchSubmit).performClick();
		Intent intent = next(search, CommonContentViewerActivity.class);
		String imei = com.nd.android.oversea.player.PlayerApplication.IMEI;
		// The keyword is URL-encoded, so the space becomes +, and the request carries the IMEI
		// together with its MD5 as a signature.
		assertEquals(SystemConst.COMMON_SEARCH_URL + "&app=8&keyword=paper+moon&MobileKey=" + imei + "&sign=" + TheUtility.getMD5Hex(imei),
				intent.getStringExtra("URL"));
		assertEquals(8, intent.getIntExtra("TYPE", 0));
		// Tapping the second hot key searches for that key directly.
		area.getChildAt(1).performClick();
		assertTrue(next(search, CommonContentViewerActivity.class).getStringExtra("URL").contains("&keyword=kitchen&"));

		// the result page lists the album, whose link opens in a new viewer
		CommonContentViewerActivity result = viewer(intent);
		// The result viewer loads exactly the URL the search screen built.
		assertEquals(intent.getStringExtra("URL"), loaded(result));
		String album = link(loaded(result), "Paper Moon");
		assertTrue(tap(result, album));
		assertEquals(album, next(result, CommonContentViewerActivity.class).getStringExtra("URL"));
	}

	@Test
	public void downloadLinkWritesTheAlbumAndQueuesTheFile() throws Exception {
		// The viewer's title is taken from the album link's cname parameter.
		CommonContentViewerActivity v = viewer(link(SystemConst.VIDEO_HOME_URL, "Blue River"));
		assertEquals("Blue River", ((TextView) v.findViewById(R.id.top_title)).getText().toString());
		// an escaped parameter ahead of the name shifts nothing
		String escaped = HEAD + "iPhoneVideo/DownloadList.aspx?keyword=blue%20river&id=101&cname=Blue+River";
		assertEquals("Blue River", ((TextView) viewer(escaped).findViewById(R.id.top_title)).getText().toString());
		// The refresh item reloads the WebView once, and the manage item opens the download
		// manager.
		shadowOf(v).clickMenuItem(R.id.refresh);
		assertEquals(1, shadowOf(web(v)).getReloadInvocations());
		shadowOf(v).clickMenuItem(R.id.manage);
		next(v, DownloadActivity.class);
		WaitingView.cancelProgress();
		// The operate button leads to the main screen.
		v.findViewById(R.id.common_operate).performClick();
		next(v, MainViewActivity.class);
		// With no storage, the screen still takes the download link but only shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(tap(v, link(loaded(v), "Blue River 02")));
		assertEquals("No SD card", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String file = link(loaded(v), "Blue River 01");
		assertTrue(tap(v, file));
		// A tap on a file link writes the album's XML into its folder under the order path and
		// queues a fetch keyed by the file id.
		File dir = new File(SystemConst.ORDERVIDEO_PATH + "Blue River");
		assertTrue(new File(dir, "Blue River.xml").isFile());
		assertNotNull(CommonDownloadService.getFileFetchByResId("10101"));
		// The cover image arrives later, so its length is polled.
		until(() -> new File(dir, "Blue River.jpg").length() > 0);
		// a second tap after the guard time finds the task queued
		Thread.sleep(2100);
		assertTrue(tap(v, file));
		// The latest dialog shows the downloading message for the task that is already queued.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(v.getString(R.string.download_downloading),
				((TextView) shadowOf(dialog).getView().findViewById(R.id.notify_me_tip)).getText().toString());
	}

	@Test
	public void subscriptionAlertQueuesTheNewFiles() throws Exception {
		// This call starts the SDK sign-in screen, and signIn completes it.
		NdUserSessionInfoNetUtil.login(RuntimeEnvironment.getApplication(), true, null);
		signIn();
		CommonContentViewerActivity sub = viewer(link(SystemConst.VIDEO_HOME_URL, "Night Kitchen"));
		String subscribe = link(loaded(sub), "Subscribe");
		// The viewer reports the subscribe link as handled, yet loads it in its own WebView.
		assertTrue(tap(sub, subscribe));
		assertEquals(subscribe, loaded(sub));
		// A JsResult whose reply does nothing, since no real page waits on it.
		JsResult result = new JsResult(r -> { });
		// the page's alert, as the device's WebView hands it on
		shadowOf(web(sub)).getWebChromeClient().onJsAlert(web(sub), subscribe, sub.getString(R.string.video_ordersuccess), result);
		// An alert carrying the success text makes the app queue the album's new files, 10201 and
		// 10202, and write the album XML.
		until(() -> CommonDownloadService.getFileFetchByResId("10201") != null && CommonDownloadService.getFileFetchByResId("10202") != null);
		assertTrue(new File(SystemConst.ORDERVIDEO_PATH + "Night Kitchen/Night Kitchen.xml").isFile());
		// About 2 s after the alert the viewer has closed itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(sub.isFinishing());
	}

	@Test
	public void vipLoginAndUnsupportedLinks() throws Exception {
		CommonContentViewerActivity v = viewer(link(SystemConst.VIDEO_HOME_URL, "Blue River"));
		String page = loaded(v);
		// A VIP-only link asks first; confirming it opens the recharge screen on the VIP page.
		assertTrue(tap(v, link(page, "VIP only")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(v.getString(R.string.vip_apply_tip), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(HEAD + "iPhoneVideo/VIP.aspx", next(v, RechargeActivity.class).getStringExtra("URL"));

		// A link with an unknown action is handled but starts nothing.
		assertTrue(tap(v, HEAD + "iPhoneVideo/x.aspx?action=nosuch"));
		assertNull(shadowOf(v).getNextStartedActivity());

		// The VIP page's sign-in link starts the SDK login. Afterwards the viewer reloads its page
		// with the session id appended.
		assertTrue(tap(v, link(HEAD + "iPhoneVideo/VIP.aspx", "Sign in")));
		String sid = signIn();
		assertEquals(page + "&sessionid=" + sid, loaded(v));
		// Back goes back in the page history (the page and its reload) and keeps the screen
		shadowOf(web(v)).setCanGoBack(true);
		// True from onKeyDown means the WebView's history used up Back instead of the activity.
		assertTrue(v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web(v)).getGoBackInvocations());
		assertFalse(v.isFinishing());
	}

	@Test
	public void loadErrorShowsTheErrorPageWhoseRefreshReloads() throws Exception {
		// A host that cannot be reached makes the viewer show the bundled error page.
		String url = "http://offline.example/iPhoneVideo/index.aspx";
		CommonContentViewerActivity v = viewer(url);
		assertEquals(SystemConst.ERROR_HTML, loaded(v));
		// The error page calls back through a JavaScript object registered under the name "error".
		Object js = shadowOf(web(v)).getJavascriptInterface("error");
		Method refresh = js.getClass().getMethod("refresh");
		assertNotNull(refresh.getAnnotation(JavascriptInterface.class));
		// setAccessible lets reflection call the method even when its class is not public.
		refresh.setAccessible(true);
		refresh.invoke(js);
		// Refresh loads the URL that failed, not the error page.
		assertEquals(url, loaded(v));
		// The English error page is among the bundled assets.
		assertNotNull(v.getAssets().open("error-en.html"));
	}

	@Test
	public void softRecommendLoadsTheApplyPageAndDownloadsAnApk() throws Exception {
		SoftRecommendActivity soft = Robolectric.buildActivity(SoftRecommendActivity.class).setup().get();
		idle();
		String page = loaded(soft);
		// The apply page URL carries mt=4 and the app version.
		assertTrue(page, page.startsWith(HEAD + "OverSeasEdition/EngApply.aspx?mt=4&ver="));
		String apk = link(page, "Quick Notes");
		// Clearing first means the next started service is the one the tap caused.
		shadowOf(soft.getApplication()).clearStartedServices();
		assertTrue(tap(soft, apk));
		Intent service = shadowOf(soft).getNextStartedService();
		// An apk link goes to DownloadService, not to the video download queue.
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
	}
}
