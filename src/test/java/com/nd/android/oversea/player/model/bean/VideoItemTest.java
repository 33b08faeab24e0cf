/*
 * Checks how VideoItem derives its type flag from a path's suffix, and that a play-list item keeps
 * its fields through a Parcel round trip.
 */
package com.nd.android.oversea.player.model.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoItemTest {

	/**
	 * Returns the flag of a fresh item that has only a path set.
	 */
	private static int flagOf(String path) {
		VideoItem item = new VideoItem();
		item.setOnlyFilePath(path);
		return item.getVideoFlag();
	}

	@Test
	public void fileTypeFlagsComeFromTheSuffix() {
		// Upper-case MP4 gives 0, so the suffix match ignores case; an unknown suffix or a null
		// path gives 4.
		assertEquals(0, flagOf("/a/b.MP4"));
		assertEquals(1, flagOf("/a/b.ndv"));
		assertEquals(2, flagOf("/a/b.nsv"));
		assertEquals(3, flagOf("/a/b.mp3"));
		assertEquals(4, flagOf("/a/b.avi"));
		assertEquals(4, flagOf(null));
	}

	@Test
	public void playListItemCrossesAParcel() {
		VideoItem item = new VideoItem();
		item.setOnlyFilePath("/sdcard/MoboPlay/Vlist/A/ep_1.ndv");
		item.setBookMark(1234);
		item.setAlbumName("A");
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		// Rewinds the parcel so the creator reads from the start.
		parcel.setDataPosition(0);
		VideoItem copy = VideoItem.CREATOR.createFromParcel(parcel);
		assertEquals(item.getFilePath(), copy.getFilePath());
		assertEquals(1234, copy.getBookMark());
		assertEquals("A", copy.getAlbumName());
		// The copy's flag is 1, the same as a .ndv path gives.
		assertEquals(1, copy.getVideoFlag());
	}
}
