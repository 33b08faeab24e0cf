package com.nd.android.oversea.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.VideoView;
import com.nd.android.oversea.player.model.bean.VideoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stub.host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void setUp() {
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
	}

	/** A playable file (registered with the device's player) and optionally its media store row. */
	static File media(String path, int bookmark) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		for (String source : new String[] { file.getPath(), "file://" + file.getPath() })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
		if (bookmark >= 0) {
			ContentValues row = new ContentValues();
			row.put(Media.DATA, file.getPath());
			row.put(Media.BOOKMARK, bookmark);
			RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
		}
		return file;
	}

	static long bookmark(File file) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null,
				"_data like ?", new String[] { file.getPath() + "%" }, null);
		c.moveToFirst();
		return c.getLong(c.getColumnIndex(Media.BOOKMARK));
	}

	/** Starts the dispatcher with the intent and gives the player intent it hands on. */
	static Intent dispatch(Intent intent) {
		Activity dispatcher = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();
		assertTrue(dispatcher.isFinishing());
		return shadowOf(dispatcher).getNextStartedActivity();
	}

	static Intent list(ArrayList<VideoItem> items, String album) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra(OrderVideoActivity.PLAYLIST, items);
		intent.putExtra(OrderVideoActivity.CHOOSE, 0);
		intent.putExtra(OrderVideoActivity.ALBUMNAME, album);
		return intent;
	}

	static void play(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void dispatcherPicksThePlayer() {
		String orig = VideoOriginalPlayerActivity.class.getName(), vit = VideoPlayerVitaminActivity.class.getName();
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
		assertTrue(resumed >= 400 && resumed < 500);
		play(700);
		assertEquals(1000, bookmark(a));
		play(1100);
		assertEquals(1000, bookmark(b));
		assertTrue(player.isFinishing());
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
		assertNull(ShadowToast.getLatestToast());
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(c.getPath(), scan.getData().getPath());
		assertEquals(c.getPath(), PlayerApplication.historyList.get(0).getFilePath());
	}

	@Test
	public void unplayableFileGivesTheErrorPrompt() {
		Activity player = Robolectric.buildActivity(VideoOriginalPlayerActivity.class, new Intent(null, Uri.parse("file:///v/none.mp4"))).setup().get();
		assertEquals(player.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
	}
}
