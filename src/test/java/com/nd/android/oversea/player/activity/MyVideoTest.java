/*
 * Drives the album screens (OrderAlbumActivity, AlbumInfoActivity, OrderVideoActivity) under
 * Robolectric against folders built under SystemConst.ORDERVIDEO_PATH and media-store rows held by
 * MediaStoreProvider. Each test lays out album folders with album(), adds playable files through
 * PlayerTest.media, opens the album list, and checks its rows, the intents it starts and what the
 * long-press and menu dialogs do to the disk and the media store. The choose and confirm helpers
 * pump the main looper around each dialog click, because the dialogs and the list refresh run as
 * posted work. PlayerApplication.historyList is a static list that setUp leaves as it is.
 */
package com.nd.android.oversea.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.util.DeleteFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {

	/**
	 * Gives each test an empty file tree and a fresh media store.
	 */
	@Before
	public void setUp() {
		// MediaStore URIs resolve under the "media" authority, so registering the provider there
		// lets PlayerTest.media insert rows and the queries below read them.
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		DeleteFileUtil.deleteFilesUnderDirectory(SystemConst.ROOT_PATH);
	}

	/**
	 * Writes ORDERVIDEO_PATH/name/name.xml with the given elements inside an album root element
	 * and returns the album folder. The modification time sets the list order, newest first: "New"
	 * at 2000000000000 is listed above "Old" at 1000000000000.
	 */
	private static File album(String name, long time, String xml) throws Exception {
		File file = new File(SystemConst.ORDERVIDEO_PATH + name + "/" + name + ".xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<album>" + xml + "</album>").getBytes("UTF-8"));
		// Set after the write, since writing the file gives it the current time.
		file.setLastModified(time);
		return file.getParentFile();
	}

	/**
	 * Long-presses a row, picks an option from the dialog that opens, then confirms the prompt
	 * that follows. In these tests option 2 deletes the item, as the checks after each call show.
	 */
	private static void choose(ListView list, int position, int option) {
		// The view and id are passed as null and 0, so the row is identified by position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		confirm();
	}

	private static void confirm() {
		// Lets the prompt posted after the item click show, so the latest dialog is the prompt and
		// not the options list.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the deletion and list refresh before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a fresh row for the position and returns the resource id its watch-mark drawable came
	 * from, to compare against R.drawable.album_played or album_notplay.
	 */
	private static int watchMark(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.order_album_watch)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void albumsListedNewestFirstOpenedAndDeleted() throws Exception {
		// "Old" carries name, type and director metadata and a video with bookmark 500; "New" has
		// no metadata, b with bookmark 0 and c with no media-store row.
		File old = album("Old", 1000000000000L, "<albumName>Old Times</albumName><type>1</type><director>Ann</director>");
		File fresh = album("New", 2000000000000L, "");
		new File(SystemConst.ORDERVIDEO_PATH + "Empty").mkdirs();
		File a = PlayerTest.media(old + "/a.mp4", 500);
		PlayerTest.media(fresh + "/b.mp4", 0);
		File c = PlayerTest.media(fresh + "/c.3gp", -1);
		// A clip under LOCALVIDEO_PATH belongs to no album and is counted in the last,
		// other-videos row.
		PlayerTest.media(SystemConst.LOCALVIDEO_PATH + "d.mp4", -1);
		// a folder whose name starts with another album's name, its video not yet watched
		File e = PlayerTest.media(album("Old 2", 500000000000L, "") + "/e.mp4", 0);
		VideoItem watched = new VideoItem();
		watched.setAlbumName("New");
		watched.setFileName("b.mp4");
		PlayerApplication.historyList.add(watched);

		Activity albums = Robolectric.buildActivity(OrderAlbumActivity.class).setup().get();
		ListView list = (ListView) albums.findViewById(R.id.order_albumlist_view);
		// Four rows: New, Old, Old 2 and the other-videos row; the empty folder gets no row and is
		// deleted from disk.
		assertEquals(4, list.getAdapter().getCount());
		assertFalse(new File(SystemConst.ORDERVIDEO_PATH + "Empty").exists());
		assertTrue(((TextView) albums.findViewById(R.id.order_album_space_info)).getText().length() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("New", ((TextView) row.findViewById(R.id.order_albumName)).getText().toString());
		// Row 0's count line joins the video count, 2, with the file name from the history entry
		// for album "New".
		assertEquals(albums.getString(R.string.order_label_videoNum, 2) + "," + albums.getString(R.string.order_label_videoName, "b.mp4"),
				((TextView) row.findViewById(R.id.order_count)).getText().toString());
		// New's videos have bookmark 0 or no row, so it shows the unplayed mark; Old's a has
		// bookmark 500, so Old shows the played mark.
		assertEquals(R.drawable.album_notplay, watchMark(list, 0));
		assertEquals(R.drawable.album_played, watchMark(list, 1));
		assertEquals(albums.getString(R.string.myvideo_other_title), ((TextView) list.getAdapter().getView(3, null, list)
				.findViewById(R.id.order_albumName)).getText().toString());

		// The cover icon of row 1 opens AlbumInfoActivity, which shows the name and director read
		// from Old.xml.
		list.getAdapter().getView(1, null, list).findViewById(R.id.order_cover_icon).performClick();
		Activity info = Robolectric.buildActivity(AlbumInfoActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
		assertEquals("Old Times", ((TextView) info.findViewById(R.id.display_name)).getText().toString());
		assertEquals(info.getString(R.string.order_label_albumInfo_director, "Ann"),
				((TextView) info.findViewById(R.id.director_name)).getText().toString());

		// Opens New's video list: b.mp4 and c.3gp.
		list.performItemClick(null, 0, 0);
		Activity videos = Robolectric.buildActivity(OrderVideoActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
		ListView videoList = (ListView) videos.findViewById(R.id.videoListView);
		assertEquals(2, videoList.getAdapter().getCount());
		// The play intent carries the whole list, and its CHOOSE index must point at c, the
		// clicked item.
		videoList.performItemClick(null, 1, 1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		ArrayList<VideoItem> items = play.getParcelableArrayListExtra(OrderVideoActivity.PLAYLIST);
		assertEquals(c.getPath(), items.get(play.getIntExtra(OrderVideoActivity.CHOOSE, -1)).getFilePath());
		assertEquals("New", play.getStringExtra(OrderVideoActivity.ALBUMNAME));
		// Deleting c removes the file and shrinks the list to one item.
		choose(videoList, 1, 2);
		assertFalse(c.exists());
		assertEquals(1, videoList.getAdapter().getCount());
		// The flush menu item, once confirmed, deletes the rest, so no .mp4 is left in the folder.
		shadowOf(videos).clickMenuItem(R.id.flush);
		confirm();
		assertEquals(0, videoList.getAdapter().getCount());
		assertEquals(0, fresh.listFiles(f -> f.getName().endsWith(".mp4")).length);

		// Deleting Old must drop a's media-store row, yet e's row in "Old 2" must survive even
		// though that folder's name starts with "Old".
		choose(list, 1, 2);
		assertFalse(old.exists());
		assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().query(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data like ?", new String[] { a.getPath() }, null).getCount());
		assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver().query(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data like ?", new String[] { e.getPath() + "%" }, null).getCount());
		assertEquals(3, list.getAdapter().getCount());

		// The common_operate button opens OtherVideoActivity at ROOT_PATH.
		albums.findViewById(R.id.common_operate).performClick();
		Intent browse = shadowOf(albums).getNextStartedActivity();
		assertEquals(OtherVideoActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(SystemConst.ROOT_PATH, browse.getStringExtra(OtherVideoActivity.PATH));

		// Flushing the album list deletes every album folder, leaving only the other-videos row.
		shadowOf(albums).clickMenuItem(R.id.flush);
		confirm();
		assertEquals(0, new File(SystemConst.ORDERVIDEO_PATH).list().length);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void albumWithADotInItsNameMarksOnlyItsOwnVideos() throws Exception {
		// Vol.1's video has bookmark 500 and is older, so it sits at row 1; Vol.2's has bookmark
		// 0. The dot in the names must not let Vol.1's bookmark count for Vol.2.
		PlayerTest.media(album("Vol.1", 1000000000000L, "") + "/a.mp4", 500);
		PlayerTest.media(album("Vol.2", 2000000000000L, "") + "/b.mp4", 0);
		ListView list = (ListView) Robolectric.buildActivity(OrderAlbumActivity.class).setup().get().findViewById(R.id.order_albumlist_view);
		assertEquals(R.drawable.album_notplay, watchMark(list, 0));
		assertEquals(R.drawable.album_played, watchMark(list, 1));
	}

	@Test
	public void bubbleTipWhenThereIsNoAlbum() {
		// With no album on disk, idling the looper must leave a popup tip showing.
		Robolectric.buildActivity(OrderAlbumActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
