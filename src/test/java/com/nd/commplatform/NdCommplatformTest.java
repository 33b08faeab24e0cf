/*
 * Drives the SDK's entry points under Robolectric the way a game calls them. Each test calls an
 * NdCommplatform method, then openScreen takes the activity intent that call started, builds
 * SNSControlCenterActivity from it and returns the screen number carried in
 * FrameManager.EXTRA_VIEW (1004 login, 5 personal center, 1201 pay). login and loggedIn fill in
 * and submit that login screen, and result[0] holds the last callback code. SessionState is static
 * and outlives each test, so clear resets it before every test, and the personal-center test puts
 * appId and appKey back at its end. close destroys the open screen after each test, and idle also
 * calls it as soon as the screen is finishing.
 */
package com.nd.commplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.SessionState;
import com.nd.commplatform.config.UrlConfig;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.storage.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The SDK's jobs as the player calls them through NdCommplatform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NdCommplatformTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NdCommplatform sdk = NdCommplatform.getInstance();
	/**
	 * One-element array so the callback lambdas can write into it; JUnit makes a new instance per
	 * test, so it starts at 1 each time and reading 0 shows a callback really ran.
	 */
	private final int[] result = { 1 };
	private Activity screen;
	private ActivityController<SNSControlCenterActivity> controller;

	@Before
	public void clear() {
		SessionState.reset();
		SessionState.sessionValue = null;
	}

	/** Ends the last screen as the device does once it finished. */
	@After
	public void close() {
		if (controller != null) {
			controller.destroy();
			controller = null;
		}
	}

	private void idle() {
		// Runs posted tasks and delayed ones due within 50 ms of the paused clock; a screen that
		// finished is then destroyed at once, so the next openScreen starts from nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		if (screen != null && screen.isFinishing()) {
			close();
		}
	}

	/**
	 * getIdentifier gives 0 for an unknown name, so findViewById returns null and text() then
	 * throws.
	 */
	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	private String text(String name) {
		return ((TextView) screen.findViewById(id(name))).getText().toString();
	}

	/** Opens the SDK screen the last call started and returns its intent_view. */
	private int openScreen() {
		// The previous screen is destroyed first, so only one SNSControlCenterActivity is alive
		// while the next one is built.
		close();
		Intent intent = shadowOf(app).getNextStartedActivity();
		controller = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		screen = controller.get();
		idle();
		// 0 when the started intent carries no screen number.
		return intent.getIntExtra(FrameManager.EXTRA_VIEW, 0);
	}

	private void login(String account, String password) {
		((TextView) screen.findViewById(id("nd_account_login_account"))).setText(account);
		((TextView) screen.findViewById(id("nd_account_login_password"))).setText(password);
		screen.findViewById(id("nd_title_bar_button_right")).performClick();
		idle();
	}

	private void loggedIn(String account) {
		sdk.ndLogin(app, code -> result[0] = code);
		// Checks it is the login screen before typing, so login() fills in that screen's fields.
		assertEquals(1004, openScreen());
		login(account, "secret");
	}

	@Test
	public void initialLoadsResourceIdsAndRefusesThePlaceholderApp() {
		NdAppInfo info = new NdAppInfo();
		info.ctx = app;
		info.appKey = "key";
		// With appId left at 0, initial refuses with -1, yet the layout id check shows the
		// resource ids were still loaded.
		assertEquals(-1, sdk.initial(0, info));
		assertNotEquals(0, ResourceLoader.LayoutIds.controlCenter);
	}

	@Test
	public void loginScreenRefusesEmptyAccountThenLogsIn() {
		sdk.ndLogin(app, code -> result[0] = code);
		assertEquals(1004, openScreen());
		// An empty account is refused through the callback and the screen stays open, so the
		// second login below reuses it.
		login("", "secret");
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_INVALID, result[0]);
		assertFalse(sdk.isLogined());

		login("alice", "secret");
		assertEquals(0, result[0]);
		assertTrue(screen.isFinishing());
		assertTrue(sdk.isLogined());
		assertEquals("alice", sdk.getLoginNickName());
		assertNotNull(sdk.getSessionId());
		assertEquals(sdk.ndGetMyInfo().getNdMyBaseInfo().getUin(), sdk.getLoginUin());
		// The uin is the service's user id, not the account name that was typed.
		assertNotEquals("alice", sdk.getLoginUin());
		NdIcon[] icon = new NdIcon[1];
		sdk.ndGetPortraitEx(sdk.getLoginUin(), 2, sdk.ndGetMyInfo().getNdMyBaseInfo().getCheckSum(), app,
				new NdCallbackListener<NdIcon>() {
					public void callback(int code, NdIcon data) {
						icon[0] = data;
					}
				});
		assertNotNull(icon[0].getImg());

		// the saved auto-login logs in without a screen
		SessionState.reset();
		result[0] = 1;
		sdk.ndLogin(app, code -> result[0] = code);
		idle();
		assertEquals(0, result[0]);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(sdk.isLogined());
	}

	@Test
	public void loginBySessionIdOpensThatSessionAndRefusesAnEmptyId() {
		// An empty id is refused at once with -5 and no callback; a non-empty one returns 0 and
		// reports 0 later, once the looper runs.
		assertEquals(-5, sdk.ndLoginBySessionId("", app, code -> result[0] = code));
		assertFalse(sdk.isLogined());
		assertEquals(0, sdk.ndLoginBySessionId("s-42", app, code -> result[0] = code));
		idle();
		assertEquals(0, result[0]);
		assertTrue(sdk.isLogined());
		assertEquals("s-42", sdk.getSessionId());
	}

	@Test
	public void logoutEndsSessionAndAutoLogin() {
		loggedIn("bob");
		// Logging out with 1 also drops the auto-login, so the next ndLogin shows the login screen
		// again, and leaving it with back reports cancel.
		sdk.ndLogout(1, app);
		assertFalse(sdk.isLogined());
		assertNull(sdk.getSessionId());
		assertNull(sdk.ndGetMyInfo());

		sdk.ndLogin(app, code -> result[0] = code);
		assertEquals(1004, openScreen());
		screen.onBackPressed();
		idle();
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL, result[0]);
	}

	@Test
	public void personalCenterRowsAndAboutWithTheInitialisedAppKeyAndDebugUrls() throws Exception {
		NdAppInfo info = new NdAppInfo();
		info.ctx = app;
		info.appId = 7;
		info.appKey = "test-key";
		// debugUrl.xml in the files directory overrides the pay and app center URLs when initial
		// runs.
		Files.write(new File(app.getFilesDir(), "debugUrl.xml").toPath(), ("<urls><ActPayUrl>http://pay.example/</ActPayUrl>"
				+ "<ActAppCenterUrl>http://apps.example/</ActAppCenterUrl></urls>").getBytes("UTF-8"));
		assertEquals(0, sdk.initial(0, info));
		// getAppName gives the app key passed to initial.
		assertEquals("test-key", sdk.getAppName());
		assertEquals("http://pay.example/", UrlConfig.payUrl);
		assertEquals("http://apps.example/", AppConfig.appCenterUrl);
		// Before login, entering the platform is refused with HAS_NOT_LOGIN.
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN, sdk.ndEnterPlatform(0, app));
		loggedIn("carol");
		// Recharge with an empty argument opens the same personal center screen (5) as
		// ndEnterPlatform.
		assertEquals(0, sdk.ndEnterRecharge(0, "", app));
		assertEquals(5, openScreen());
		assertEquals("Personal center", text("nd_title_bar_title"));
		screen.findViewById(id("nd_more_more_info")).performClick();
		idle();
		assertEquals("My info", text("nd_title_bar_title"));
		// The first back returns from My info to Personal center; the second back closes the
		// screen.
		screen.onBackPressed();
		idle();
		assertEquals("Personal center", text("nd_title_bar_title"));
		screen.onBackPressed();
		idle();

		assertEquals(0, sdk.ndEnterPlatform(0, app));
		assertEquals(5, openScreen());
		screen.findViewById(id("nd_more_more_about")).performClick();
		idle();
		assertEquals("About", text("nd_title_bar_title"));
		assertEquals("test-key", text("nd_appname"));
		assertEquals("Version 1.7.1", text("nd_sdkversion"));
		assertEquals("Version 1.0", text("nd_appversion"));
		assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), text("nd_company"));
		SessionState.appId = 0; // as the app's own placeholder init leaves it
		SessionState.appKey = null;
	}

	@Test
	public void payChecksLimitsAndAnswersUnpaid() {
		loggedIn("dave");
		NdBuyInfo buy = new NdBuyInfo();
		buy.setSerial("order-1");
		buy.setCount(1);
		buy.setProductOrginalPrice(1f);
		// Without a product price the request is refused with PARAM; setting it below lets
		// ndUniPay open the pay screen.
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM, sdk.ndUniPayAsyn(buy, app));

		buy.setProductPrice(1f);
		assertEquals(0, sdk.ndUniPay(buy, app, code -> result[0] = code));
		idle();
		assertEquals(1201, openScreen());
		// The first child of nd_content is the screen's inner content; its first child shows the
		// pay result.
		ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(id("nd_content"))).getChildAt(0);
		assertEquals("Not paid", ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE, result[0]);
	}
}
