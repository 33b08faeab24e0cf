/*
 * Robolectric tests of the local video browser OtherVideoActivity. Helpers open the browser on a
 * folder, wait for its background scan to show a given row count and find rows by file name. They
 * also drive long-press menus, item clicks and the latest alert dialog, draining the main looper
 * after each step. One test locks and unlocks a clip with a password and recovers the password
 * through its question. The other browses folders, plays a file, deletes files and folders, and
 * checks the player plug-in download.
 */
package com.nd.android.oversea.player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.more.FindPwdActivity;
import com.nd.android.oversea.player.activity.more.SetPwdActivity;
import com.nd.android.oversea.player.activity.base.VideoView;
import com.nd.android.oversea.player.model.bean.VideoItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class LocalBrowserTest {
	private Activity browser;
	private ListView list;

	@Before
	public void setUp() {
		// Registers the media provider under the "media" authority so the browser's media queries
		// reach it.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
	}

	private void open(String dir) {
		// Each call replaces both fields, so the later helpers act on the newest browser.
		browser = Robolectric.buildActivity(OtherVideoActivity.class, new Intent().putExtra(OtherVideoActivity.PATH, dir)).setup().get();
		list = (ListView) browser.findViewById(R.id.other_videolist_view);
	}

	/** Waits for the background scan to list n rows. */
	private void rows(int n) throws InterruptedException {
		// At most 100 rounds of 50 ms, about 5 s, pass before the count is asserted.
		for (int i = 0; i < 100 && list.getAdapter().getCount() != n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, list.getAdapter().getCount());
	}

	private int row(String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((VideoItem) list.getAdapter().getItem(i)).getFileName().equals(name))
				return i;
		// The message is the name that was not listed.
		throw new AssertionError(name);
	}

	private void longPress(String name, int option) {
		// The listener is called directly with a null view; only the row position matters.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(name), 0);
		// Picks a menu entry by its index in the dialog just shown; the tests use 1 before a
		// delete confirmation and 2 to lock or unlock.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(String name) {
		list.performItemClick(null, row(name), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the password dialog and confirms. */
	private static void password(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		button(DialogInterface.BUTTON_POSITIVE);
	}

	private Intent started() {
		// Pops the next activity the browser started, so each call returns a different intent.
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void fileLockedAndUnlockedWithThePasswordAndThePasswordFound() throws Exception {
		// The clip's locked form is the same path with ".nsv" appended.
		File clip = PlayerTest.media(SystemConst.LOCALVIDEO_PATH + "lock/clip.mp4", -1);
		byte[] data = "a short video".getBytes("UTF-8");
		Files.write(clip.toPath(), data);
		File locked = new File(clip.getPath() + ".nsv");
		open(clip.getParent());
		rows(1);
		// With no password set yet, locking opens the password setup screen and leaves the clip in
		// place.
		longPress("clip.mp4", 2);
		assertEquals(SetPwdActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(clip.exists());

		Activity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		((EditText) set.findViewById(R.id.editText1)).setText("1234");
		((EditText) set.findViewById(R.id.editText2)).setText("1234");
		((Spinner) set.findViewById(R.id.spinner1)).setSelection(2);
		((EditText) set.findViewById(R.id.editText3)).setText("Paris");
		// Saving matching passwords with an answer closes the setup screen.
		set.findViewById(R.id.button1).performClick();
		assertTrue(set.isFinishing());

		longPress("clip.mp4", 2);
		assertFalse(clip.exists());
		// Locking replaces the clip with a ".nsv" file whose bytes differ from the original.
		assertFalse(java.util.Arrays.equals(data, Files.readAllBytes(locked.toPath())));

		click("clip.mp4.nsv");
		password("1234");
		// Opening the locked file with the right password starts a viewer on the locked file's
		// path.
		assertEquals("file://" + locked.getPath(), started().getDataString());

		longPress("clip.mp4.nsv", 2);
		// A wrong password shows the toast and keeps the locked file.
		password("4321");
		assertEquals(browser.getString(R.string.video_enc_title), ShadowToast.getTextOfLatestToast());
		assertTrue(locked.exists());
		longPress("clip.mp4.nsv", 2);
		password("1234");
		// The right password restores the clip byte for byte.
		assertArrayEquals(data, Files.readAllBytes(clip.toPath()));

		click("clip.mp4");
		longPress("clip.mp4", 2);
		longPress("clip.mp4.nsv", 2);
		// The neutral button of the password dialog leads to password recovery.
		button(DialogInterface.BUTTON_NEUTRAL);
		Activity find = Robolectric.buildActivity(FindPwdActivity.class, started()).setup().get();
		assertEquals(find.getResources().getStringArray(R.array.pwd_question)[2],
				((TextView) find.findViewById(R.id.textView2)).getText().toString());
		((EditText) find.findViewById(R.id.editText1)).setText("London");
		// A wrong answer is refused with a toast.
		find.findViewById(R.id.button1).performClick();
		assertEquals(find.getString(R.string.pwd_set_answer_error), ShadowToast.getTextOfLatestToast());
		((EditText) find.findViewById(R.id.editText1)).setText("Paris");
		find.findViewById(R.id.button1).performClick();
		// The right answer shows the stored password in a dialog.
		assertEquals("1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void foldersEnteredLeftAndDeletedAndFilesPlayedThroughVitamio() throws Exception {
		String dir = SystemConst.LOCALVIDEO_PATH + "browse/";
		// One file sits in a subfolder, so the top level lists three rows: sub, y.avi and z.avi.
		File x = PlayerTest.media(dir + "sub/x.avi", -1), y = PlayerTest.media(dir + "y.avi", 300), z = PlayerTest.media(dir + "z.avi", -1);
		open(dir);
		rows(3);
		click("sub");
		rows(1);
		// Back leaves the subfolder, and the list returns to three rows.
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		rows(3);

		click("y.avi");
		// Without the plug-in installed, confirming downloads its APK into ROOT_PATH and starts an
		// activity on that file.
		button(DialogInterface.BUTTON_POSITIVE);
		File apk = new File(SystemConst.ROOT_PATH + "io.vov.vitamio.v7vfpv3.apk");
		assertTrue(apk.length() > 0);
		assertEquals(apk.getPath(), started().getData().getPath());

		PackageInfo vitamio = new PackageInfo();
		vitamio.packageName = "io.vov.vitamio.v7vfpv3";
		// Registering a package with the plug-in's name lets the next click go straight to the
		// player.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vitamio);
		click("y.avi");
		Activity player = Robolectric.buildActivity(VideoPlayerVitaminActivity.class, PlayerTest.dispatch(started())).setup().get();
		int resumed = ((VideoView) player.findViewById(R.id.vv)).getCurrentPosition();
		// Playback resumes from a position in the range 300 to 399.
		assertTrue(resumed >= 300 && resumed < 400);
		PlayerTest.play(800);
		assertTrue(player.isFinishing());
		// After playing, the file's stored bookmark reads 1000.
		assertEquals(1000, PlayerTest.bookmark(y));

		longPress("z.avi", 1);
		button(DialogInterface.BUTTON_POSITIVE);
		assertFalse(z.exists());
		longPress("sub", 1);
		button(DialogInterface.BUTTON_POSITIVE);
		// Deleting the folder removes it together with the file inside, leaving one row.
		assertFalse(x.getParentFile().exists());
		rows(1);


		File w = PlayerTest.media(SystemConst.LOCALVIDEO_PATH + "gone/in/w.avi", -1);
		open(w.getParent());
		rows(1);
		w.delete();
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back after the only video was removed ends with an empty list.
		rows(0);
	}
}
