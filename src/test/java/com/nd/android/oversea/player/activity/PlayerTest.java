/*
 * Tests the player side: VideoPlayerActivity dispatching to VideoOriginalPlayerActivity or
 * VideoPlayerVitaminActivity, playback through a list to its end, bookmarks written to the media
 * store, history kept in PlayerApplication.historyList, locked .ndv and .nsv files being locked
 * again, and the on-screen controller. Its static helpers are also used by MyVideoTest. media
 * creates an empty file, registers it with ShadowMediaPlayer as a 1000 ms clip and can add a
 * media-store row. play advances the main looper clock so the shadow player's playback and the
 * players' posted callbacks run. A typical test builds a playlist intent with list, passes it
 * through dispatch, builds the player it names, advances time, then checks files, rows, history
 * and toasts.
 */
package com.nd.android.oversea.player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Video.Media;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.VideoView;
import com.nd.android.oversea.player.model.bean.VideoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void setUp() {
		// Unlike MyVideoTest, this does not wipe ROOT_PATH, so the tests use distinct file names.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
	}

	/** A playable file (registered with the device's player) and optionally its media store row. */
	static File media(String path, int bookmark) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		for (String source : new String[] { file.getPath(), "file://" + file.getPath() })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A negative bookmark means no media-store row; tests pass -1 for files that were never
		// indexed.
		if (bookmark >= 0) {
			ContentValues row = new ContentValues();
			row.put(Media.DATA, file.getPath());
			row.put(Media.BOOKMARK, bookmark);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
		}
		return file;
	}

	/**
	 * Content of every locked file; tests compare bytes after playback to see that the file was
	 * put back exactly.
	 */
	static final byte[] LOCKED = { 1, 2, 3, 4 };

	/** A locked file (.ndv or .nsv), with the name it plays under registered with the device's player. */
	static File locked(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), LOCKED);
		// For an .ndv path the source registered is the same path ending in .mp4, so A/endA.ndv
		// becomes A/endA.mp4; a path without .ndv is registered unchanged.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path.replace(".ndv", ".mp4")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		return file;
	}

	/**
	 * Builds playlist items carrying only a file path.
	 */
	static ArrayList<VideoItem> items(File... files) {
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		for (File f : files) {
			VideoItem item = new VideoItem();
			item.setFilePath(f.getPath());
			items.add(item);
		}
		return items;
	}

	/** The original player for an album ("A"), the Vitamio player otherwise. */
	static Activity player(String album, Intent intent) {
		// An empty album name picks VideoPlayerVitaminActivity and any other the original player,
		// the same choice dispatcherPicksThePlayer expects from the dispatcher. The player is
		// built straight from the intent, without dispatch.
		Class<? extends Activity> c = album.isEmpty() ? VideoPlayerVitaminActivity.class : VideoOriginalPlayerActivity.class;
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Finds a control in the most recently shown popup, so it only reaches the controller while
	 * that popup is the latest one, after play(0) has shown it.
	 */
	static View control(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/**
	 * Matches rows whose path starts with the file's path and reads the bookmark of the first. A
	 * file with no row leaves moveToFirst false and nothing to read.
	 */
	static long bookmark(File file) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
				"_data like ?", new String[] { file.getPath() + "%" }, null);
		c.moveToFirst();
		return c.getLong(c.getColumnIndex(Media.BOOKMARK));
	}

	/** Starts the dispatcher with the intent and gives the player intent it hands on. */
	static Intent dispatch(Intent intent) {
		// Only create() runs: the dispatcher must finish inside onCreate, and the intent it
		// started is the one handed back.
		Activity dispatcher = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();
		assertTrue(dispatcher.isFinishing());
		return shadowOf(dispatcher).getNextStartedActivity();
	}

	/**
	 * Starts at item 0; the album name decides which player the dispatcher picks.
	 */
	static Intent list(ArrayList<VideoItem> items, String album) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra(OrderVideoActivity.PLAYLIST, items);
		intent.putExtra(OrderVideoActivity.CHOOSE, 0);
		intent.putExtra(OrderVideoActivity.ALBUMNAME, album);
		return intent;
	}

	/**
	 * Advancing the clock by ms runs all posted work due in that time. For example, play(1100)
	 * carries a 1000 ms clip past its end.
	 */
	static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void dispatcherPicksThePlayer() {
		String orig = VideoOriginalPlayerActivity.class.getName(), vit = VideoPlayerVitaminActivity.class.getName();
		// .mp4 and .nsv URIs go to the original player and .avi to the other one; list intents go
		// by whether the album name is empty.
		assertEquals(orig, dispatch(new Intent(null, Uri.parse("file:///v/a.mp4"))).getComponent().getClassName());
		assertEquals(orig, dispatch(new Intent(null, Uri.parse("file:///v/a.nsv"))).getComponent().getClassName());
		assertEquals(vit, dispatch(new Intent(null, Uri.parse("file:///v/a.avi"))).getComponent().getClassName());
		assertEquals(orig, dispatch(list(new ArrayList<VideoItem>(), "Album")).getComponent().getClassName());
		assertEquals(vit, dispatch(list(new ArrayList<VideoItem>(), "")).getComponent().getClassName());
	}

	@Test
	public void albumPlayListPlaysToItsEndSavingBookmarksAndHistory() throws Exception {
		File a = media(SystemConst.ORDERVIDEO_PATH + "Album/a.mp4", 400), b = media(SystemConst.ORDERVIDEO_PATH + "Album/b.mp4", 0);
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		for (File f : new File[] { a, b }) {
			VideoItem item = new VideoItem();
			item.setFilePath(f.getPath());
			item.setFileName(f.getName());
			item.setBookMark(f == a ? 400 : 0);
			items.add(item);
		}
		PlayerApplication.historyList.clear();
		Activity player = Robolectric.buildActivity(VideoOriginalPlayerActivity.class, dispatch(list(items, "Album"))).setup().get();
		int resumed = ((VideoView) player.findViewById(R.id.vv)).getCurrentPosition();
		// Resumes from a's saved 400 ms, allowing less than 100 ms of clock movement during setup.
		assertTrue(resumed >= 400 && resumed < 500);
		// 400 + 700 passes a's 1000 ms end, so its bookmark is saved at its full length and b
		// starts.
		play(700);
		assertEquals(1000, bookmark(a));
		// 1100 ms covers all of b's 1000 ms, so the list ends and the player finishes.
		play(1100);
		assertEquals(1000, bookmark(b));
		assertTrue(player.isFinishing());
		// History keeps one entry for the session, the last item played, with its album.
		assertEquals(1, PlayerApplication.historyList.size());
		assertEquals(b.getPath(), PlayerApplication.historyList.get(0).getFilePath());
		assertEquals("Album", PlayerApplication.historyList.get(0).getAlbumName());
	}

	@Test
	public void singleFileEndsOnceAndIsHandedToTheScannerWhole() throws Exception {
		File c = media(SystemConst.LOCALVIDEO_PATH + "c.mp4", -1);
		PlayerApplication.historyList.clear();
		Activity player = Robolectric.buildActivity(VideoOriginalPlayerActivity.class, dispatch(new Intent(null, Uri.fromFile(c)))).setup().get();
		play(1100);
		assertTrue(player.isFinishing());
		// A normal end shows no toast, so no error path was taken.
		assertNull(ShadowToast.getLatestToast());
		// The scan broadcast must carry the whole file path, not a shortened one.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(c.getPath(), scan.getData().getPath());
		assertEquals(c.getPath(), PlayerApplication.historyList.get(0).getFilePath());
	}

	@Test
	public void vitamioPlayerPutsALocalClipAtTheHeadOfLastPlayedOnBack() throws Exception {
		VideoItem older = new VideoItem(), item = new VideoItem();
		older.setFilePath(SystemConst.LOCALVIDEO_PATH + "older.mp4");
		item.setFilePath(media(SystemConst.LOCALVIDEO_PATH + "clip.mp4", 0).getPath());
		PlayerApplication.historyList.clear();
		PlayerApplication.historyList.add(older);
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		items.add(item);
		Activity player = Robolectric.buildActivity(VideoPlayerVitaminActivity.class, dispatch(list(items, ""))).setup().get();
		// Backing out after 100 ms must put the clip at the head of history and keep the older
		// entry, giving two entries.
		play(100);
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
		assertEquals(2, PlayerApplication.historyList.size());
		assertEquals(item.getFilePath(), PlayerApplication.historyList.get(0).getFilePath());
	}

	@Test
	public void lockedFilesPlayedToTheirEndAreLockedAgain() throws Exception {
		// Runs once per player; the file name includes the album string, so the two runs use
		// different files.
		for (String album : new String[] { "A", "" }) { // an album's last item, a locked .ndv
			File ndv = locked(SystemConst.ORDERVIDEO_PATH + "A/end" + album + ".ndv");
			Activity player = player(album, list(items(ndv), album));
			// 1100 ms carries the single item past its end, so the player finishes and must write
			// the LOCKED bytes back.
			play(1100);
			assertTrue(player.isFinishing());
			assertArrayEquals(LOCKED, Files.readAllBytes(ndv.toPath()));
		}
		// An .nsv opened by URI, not from a list, must be locked again too.
		File nsv = locked(SystemConst.LOCALVIDEO_PATH + "end.mp4.nsv"); // a locked file opened from the browser
		Activity player = player("A", new Intent(null, Uri.parse("file://" + nsv.getPath())));
		play(1100);
		assertTrue(player.isFinishing());
		assertArrayEquals(LOCKED, Files.readAllBytes(nsv.toPath()));
	}

	@Test
	public void refusedNsvNextItemLeavesTheLockedCurrentItemToBeLockedOnExit() throws Exception {
		for (String album : new String[] { "A", "" }) {
			File ndv = locked(SystemConst.ORDERVIDEO_PATH + "A/cur" + album + ".ndv"), nsv = locked(SystemConst.ORDERVIDEO_PATH + "A/cur" + album + ".mp4.nsv");
			Activity player = player(album, list(items(ndv, nsv), album));
			// play(0) shows the controller so that button4, the next control, can be clicked.
			play(0);
			control(R.id.button4).performClick();
			// Stepping onto an .nsv item is refused with the video_nsv_error toast, and playback
			// stays on the .ndv.
			assertEquals(player.getString(R.string.video_nsv_error), ShadowToast.getTextOfLatestToast());
			player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Backing out must still lock the current .ndv and leave the refused .nsv untouched.
			assertArrayEquals(LOCKED, Files.readAllBytes(ndv.toPath()));
			assertArrayEquals(LOCKED, Files.readAllBytes(nsv.toPath()));
		}
	}

	@Test
	public void audioItemChosenFromAListStepsOnFromItsOwnIndex() throws Exception {
		File song = media(SystemConst.ORDERVIDEO_PATH + "A/song.mp3", -1), clip = media(SystemConst.ORDERVIDEO_PATH + "A/clip.mp4", -1);
		// Registers clip's bare path again with 2000 ms so the two items can be told apart by the
		// seek bar's maximum.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		for (String album : new String[] { "A", "" }) {
			player(album, list(items(song, clip), album).putExtra(OrderVideoActivity.CHOOSE, 1)) // an earlier session ends on item 1
					.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// A fresh session starts at item 0, the song; next must step from that index and reach
			// clip, whose 2000 ms becomes the seek bar maximum, and not from the earlier session's
			// index 1.
			player(album, list(items(song, clip), album));
			play(0);
			control(R.id.button4).performClick();
			play(0);
			assertEquals(2000, ((SeekBar) control(R.id.seekbar)).getMax());
		}
	}

	@Test
	public void unplayableFileGivesTheErrorPrompt() {
		// No file exists and no media info is registered for this URI, so playback fails and the
		// video_error toast appears.
		Activity player = Robolectric.buildActivity(VideoOriginalPlayerActivity.class, new Intent(null, Uri.parse("file:///v/none.mp4"))).setup().get();
		assertEquals(player.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void originalPlayerControllerAndGesture() throws Exception {
		driveController(VideoOriginalPlayerActivity.class, "Ctl");
	}

	@Test
	public void vitamioPlayerControllerAndGesture() throws Exception {
		driveController(VideoPlayerVitaminActivity.class, "");
	}

	/** Play/pause, seek bar, next/previous with the bookmark, scale, mute and volume popup, then a long press on the screen. */
	static void driveController(Class<? extends Activity> playerClass, String album) throws Exception {
		File a = media(SystemConst.ORDERVIDEO_PATH + "Ctl/a.mp4", 0), b = media(SystemConst.ORDERVIDEO_PATH + "Ctl/b.mp4", 0);
		// b lasts 2000 ms and a 1000 ms, so the seek bar maximum shows which item is loaded.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		for (File f : new File[] { a, b }) {
			VideoItem item = new VideoItem();
			item.setFilePath(f.getPath());
			items.add(item);
		}
		ArrayList<ShadowMediaPlayer> mps = new ArrayList<ShadowMediaPlayer>();
		// Collects every shadow player in order, so the last entry is the one in use, and fixes
		// the video size at 1280x720 for the scale checks.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> { // a 1280x720 video
			mps.add(shadow);
			ReflectionHelpers.setField(shadow, "videoWidth", 1280);
			ReflectionHelpers.setField(shadow, "videoHeight", 720);
		});
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Starts the music stream at 8 so the mute toggle can be seen to restore it.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
		Activity player = Robolectric.buildActivity(playerClass, list(items, album)).setup().get();
		play(0);
		VideoView vv = (VideoView) player.findViewById(R.id.vv);
		View control = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View pause = control.findViewById(R.id.button3), volume = control.findViewById(R.id.button5);
		SeekBar seek = (SeekBar) control.findViewById(R.id.seekbar);
		assertEquals(State.STARTED, mps.get(mps.size() - 1).getState());
		pause.performClick();
		assertEquals(State.PAUSED, mps.get(mps.size() - 1).getState());
		pause.performClick();
		assertEquals(State.STARTED, mps.get(mps.size() - 1).getState());
		pause.performClick();
		// Pausing first keeps the position still. A seek bar's key step is a twentieth of its
		// maximum, so one right press on the 1000 ms bar moves to 50.
		seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		play(0);
		assertEquals(50, vv.getCurrentPosition());
		// Next loads b (maximum 2000) and saves a's bookmark at 50.
		control.findViewById(R.id.button4).performClick();
		play(0);
		assertEquals(2000, seek.getMax());
		assertEquals(50, bookmark(a));
		// Previous reloads a (maximum 1000), which resumes from its 50 ms bookmark, give or take
		// 100 ms.
		control.findViewById(R.id.button2).performClick();
		play(0);
		assertEquals(1000, seek.getMax());
		assertTrue(vv.getCurrentPosition() >= 50 && vv.getCurrentPosition() < 150);
		int full = vv.getLayoutParams().width;
		// The first scale click leaves fullscreen and fits the 1280x720 video to the screen width:
		// a 320 px wide display gives a height of 720 * 320 / 1280 = 180.
		control.findViewById(R.id.button1).performClick();
		assertEquals(0, player.getWindow().getAttributes().flags & LayoutParams.FLAG_FULLSCREEN);
		Display display = player.getWindowManager().getDefaultDisplay(); // the default scale fits it to the screen's width
		assertEquals(display.getWidth(), vv.getLayoutParams().width);
		assertEquals(720 * display.getWidth() / 1280, vv.getLayoutParams().height);
		// A second click restores fullscreen and the width saved before the first.
		control.findViewById(R.id.button1).performClick();
		assertEquals(LayoutParams.FLAG_FULLSCREEN, player.getWindow().getAttributes().flags & LayoutParams.FLAG_FULLSCREEN);
		assertEquals(full, vv.getLayoutParams().width);
		// A long click mutes the stream to 0; a second one puts back the 8 it had.
		volume.performLongClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.performLongClick();
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A short click opens a SoundView popup; a touch at its top-left corner sets the stream to
		// 14.
		volume.performClick();
		PopupWindow sound = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sound.isShowing() && sound.getContentView() instanceof SoundView);
		sound.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(14, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		long now = SystemClock.uptimeMillis();
		// A press held for 600 ms on the player screen must pause playback.
		player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		play(600);
		assertEquals(State.PAUSED, mps.get(mps.size() - 1).getState());
	}
}
