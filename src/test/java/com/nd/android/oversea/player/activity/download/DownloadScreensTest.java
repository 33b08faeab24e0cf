/*
 * Tests the download screens, the album list in DownloadActivity and the task list in
 * DownloadDetailActivity, and the dialog FileFetchUtil shows for a link, all against the task
 * queue that CommonDownloadService holds in static state. setUp resets the session and rebuilds a
 * queue of three stopped tasks; queue() reads resource ids in queue order and state() reads one
 * task's final state. drag moves a row by its grabber with a down, move and up touch sequence, and
 * choose picks a dialog option, confirming when option 1 brings a prompt. The detail test also
 * logs in through the SDK's login screen, waits for the VIP page and logs out at the end so the
 * saved login does not reach later tests.
 */
package com.nd.android.oversea.player.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchUtil;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.service.CommonDownloadServiceTest;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.SessionState;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
	/**
	 * Application from CommonDownloadServiceTest.device(false), used for strings, started
	 * activities and view ids.
	 */
	Application app;

	/** Three stopped tasks, each queued ahead of the last: "Paper Moon", then two in "Blue River". */
	@Before
	public void setUp() throws Exception {
		app = CommonDownloadServiceTest.device(false);
		SessionState.reset();
		SessionManage.updateUserInfo(null, null);
		// The queue is static on CommonDownloadService, so tasks left by an earlier test are
		// removed before the three are added.
		for (FileFetch f : CommonDownloadService.getObserveDownloadTaskList()) CommonDownloadService.removeDownloadingFileFetch(f);
		add("10101", "Blue River 01", "Blue River");
		add("10102", "Blue River 02", "Blue River");
		add("10301", "Paper Moon", "Paper Moon");
	}

	void add(String id, String name, String album) {
		// Queues a video task whose resource id, title and album are what the screens and queue()
		// show.
		FileFetchUtil.createDownloadFileFlagManual(app, "http://media-a.example/v/x/" + id + ".mp4", ItemType.VIDEO, id, name, album, 0, "0");
	}

	static List<String> queue() {
		List<String> ids = new ArrayList<String>();
		for (FileFetch f : CommonDownloadService.getObserveDownloadTaskList()) ids.add(f.getFetchInfo().getResId());
		return ids;
	}

	static int state(String id) {
		return CommonDownloadService.getFileFetchByResId(id).getFinalState();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a row by its grabber onto another row of a DragableListView. */
	static void drag(ListView list, int from, int to, int grabber) {
		View row = list.getChildAt(from), g = row.findViewById(grabber);
		// Touches at the grabber's horizontal centre so the list treats the gesture as a drag
		// rather than a row click.
		float x = g.getLeft() + g.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
		// Releases two pixels below the target row's top, inside that row, so the dragged row
		// takes its place.
		float y = list.getChildAt(to).getTop() + 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Picks an option of the options dialog, then confirms when a prompt follows. */
	static void choose(int option) {
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
		idle();
		// Only option 1 is followed by a confirmation here; after idling shows the prompt, its
		// positive button is pressed.
		if (option == 1) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void albumsShowCountsStartPauseReorderAndDelete() {
		DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		idle();
		// Two albums: Blue River and Paper Moon.
		assertEquals(app.getString(R.string.download_album_count, 2), text(a.getWindow().getDecorView(), R.id.download_album_sum));
		ListView list = (ListView) a.findViewById(R.id.manage_album_listview);
		View row = list.getChildAt(1);
		assertEquals("Blue River", text(row, R.id.album_title));
		// Row 1 is Blue River, whose two tasks are waiting.
		assertEquals(app.getString(R.string.download_video_wait_count, 2), text(row, R.id.album_wait_download_number));

		// The album's play icon starts every task in it (READY); a second press pauses them,
		// checked through 10102.
		row.findViewById(R.id.play_icon).performClick();
		assertEquals(FileFetch.STATUS_READY, state("10101"));
		assertEquals(FileFetch.STATUS_READY, state("10102"));
		list.getChildAt(1).findViewById(R.id.play_icon).performClick();
		assertEquals(FileFetch.STATUS_PAUSE, state("10102"));

		// top_right enters edit mode; common_operate saves the new order to the queue.
		a.findViewById(R.id.top_right).performClick();
		idle();
		drag((ListView) a.findViewById(R.id.edit_list), 1, 0, R.id.edit_drag_icon);
		a.findViewById(R.id.common_operate).performClick();
		assertEquals("[10102, 10101, 10301]", queue().toString());

		// Looked up again, since leaving edit mode puts the normal list back.
		list = (ListView) a.findViewById(R.id.manage_album_listview);
		idle();
		// a long press on the row gives the options only, not the album's screen too
		View held = list.getChildAt(1);
		// Holding for a second makes a long press, which must show the options without also
		// opening the album's screen.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, held.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, held.getTop() + 5, 0));
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Deleting row 1, now Paper Moon, removes task 10301 and its partial .dat file and lowers
		// the album count to 1.
		choose(1);
		assertEquals("[10102, 10101]", queue().toString());
		assertFalse(new File(SystemConst.ORDERVIDEO_PATH + "Paper Moon/Paper Moon_10301.dat").exists());
		assertEquals(app.getString(R.string.download_album_count, 1), text(a.getWindow().getDecorView(), R.id.download_album_sum));
	}

	@Test
	public void albumTasksShowProgressStartStopReorderDeleteAndTheVipIconLogsInThenOpensTheVipPage() throws Exception {
		FileFetch f = CommonDownloadService.getFileFetchByResId("10101");
		// 35000 of 70000 bytes loaded shows as 50%.
		f.getFetchInfo().setFileSize(70000);
		f.getFetchInfo().setLoadingSize(35000);
		Intent in = new Intent(app, DownloadDetailActivity.class).putExtra("album_title", "Blue River");
		DownloadDetailActivity a = Robolectric.buildActivity(DownloadDetailActivity.class, in).setup().get();
		idle();
		assertEquals(app.getString(R.string.download_task_sum, 2), text(a.getWindow().getDecorView(), R.id.download_task_sum));
		ListView list = (ListView) a.findViewById(R.id.download_task_listview);
		View row = list.getChildAt(1);
		assertEquals("50%", text(row, R.id.download_percent_text));
		assertEquals(app.getString(R.string.download_status_stop), text(row, R.id.download_status));
		// The row's play icon toggles the task between READY and PAUSE.
		row.findViewById(R.id.play_icon).performClick();
		assertEquals(FileFetch.STATUS_READY, state("10101"));
		row.findViewById(R.id.play_icon).performClick();
		assertEquals(FileFetch.STATUS_PAUSE, state("10101"));

		a.findViewById(R.id.top_right).performClick();
		idle();
		drag((ListView) a.findViewById(R.id.edit_detail_list), 1, 0, R.id.edit_detail_drag_icon);
		a.findViewById(R.id.common_operate).performClick();
		assertEquals("[10301, 10101, 10102]", queue().toString());

		list = (ListView) a.findViewById(R.id.download_task_listview);
		idle();
		// A click on a task row opens the options; option 1 deletes that task, 10102.
		list.performItemClick(list.getChildAt(1), 1, 1);
		choose(1);
		assertEquals("[10301, 10101]", queue().toString());

		// With no user logged in, the VIP icon first opens the SDK's login screen.
		a.findViewById(R.id.vip_download_icon).performClick();
		Intent login = shadowOf(app).getNextStartedActivity();
		ActivityController<SNSControlCenterActivity> screen = Robolectric.buildActivity(SNSControlCenterActivity.class, login).setup();
		Activity sdk = screen.get();
		idle();
		((TextView) sdk.findViewById(id("nd_account_login_account"))).setText("alice");
		((TextView) sdk.findViewById(id("nd_account_login_password"))).setText("secret");
		sdk.findViewById(id("nd_title_bar_button_right")).performClick();
		Intent[] next = new Intent[1];
		// Login completes off the main thread, so the test polls until RechargeActivity is
		// started, skipping any other started intent.
		CommonDownloadServiceTest.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& RechargeActivity.class.getName().equals(next[0].getComponent().getClassName()));
		assertEquals(SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx", next[0].getStringExtra("URL"));
		// Destroys the login screen and logs out, so no session leaks into the next test.
		screen.destroy();
		NdCommplatform.getInstance().ndLogout(1, app); // ends the saved auto-login
	}

	int id(String name) {
		// The SDK's views are not in this app's R class, so their ids are resolved by name at
		// runtime.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Clicks a button of the "file exists / already queued" dialog FileFetchUtil shows for a link. */
	static void fileDialog(Activity a, String text, int button) {
		// Offering a link for task 10101 must return 999 and leave the file dialog as the latest
		// dialog, whose tip text names its case.
		assertEquals(999, FileFetchUtil.downloadFileWeb(a, CommonDownloadServiceTest.link("10101", "Blue River 01", 65536, "0")));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text, text(d.getWindow().getDecorView(), R.id.notify_me_tip));
		assertEquals("Cancel", text(d.getWindow().getDecorView(), R.id.cancel));
		d.findViewById(button).performClick();
		idle();
		assertFalse(d.isShowing());
	}

	@Test
	public void aQueuedOrFinishedLinkOffersShowPlayRedownloadAndCancel() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FileFetch queued = CommonDownloadService.getFileFetchByResId("10101");
		// While 10101 is queued, "detail" opens DownloadActivity and "redownload" puts a new task
		// object in its place.
		fileDialog(a, app.getString(R.string.download_downloading), R.id.detail);
		assertEquals(DownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		fileDialog(a, app.getString(R.string.download_downloading), R.id.redownload);
		assertNotSame(queued, CommonDownloadService.getFileFetchByResId("10101"));
		fileDialog(a, app.getString(R.string.download_downloading), R.id.cancel);

		// With the task gone and the finished file on disk, the dialog switches to the
		// download_exist text.
		CommonDownloadService.removeDownloadingFileFetch(CommonDownloadService.getFileFetchByResId("10101"));
		File done = new File(SystemConst.ORDERVIDEO_PATH + "Blue River/Blue River 01_10101.mp4");
		done.createNewFile();
		fileDialog(a, app.getString(R.string.download_exist), R.id.detail);
		// "detail" plays the finished file by its file URI.
		assertEquals("file://" + done.getPath(), shadowOf(a).getNextStartedActivity().getDataString());
		fileDialog(a, app.getString(R.string.download_exist), R.id.cancel);
		assertTrue(done.exists());
		// "redownload" deletes the finished file and queues 10101 again.
		fileDialog(a, app.getString(R.string.download_exist), R.id.redownload);
		assertFalse(done.exists());
		assertTrue(queue().contains("10101"));
	}
}
