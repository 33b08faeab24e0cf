/*
 * Writes a download task record to disk and reads it back into a new bean. The ids, sizes and file
 * paths derived from the name, album and link must all match.
 */
package com.nd.android.oversea.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.android.oversea.player.model.bean.ItemType;

import java.io.File;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileFetchBeanTest {

	@Test
	public void taskRecordIsWrittenAndReadBack() throws Exception {
		// The name "Ep:1" holds a colon, which appears as a space in the file names, giving "Ep
		// 1_42".
		FileFetchBean bean = new FileFetchBean("42", "Ep:1", "http://media-a.example/v/ep1.mp4?k=1",
				ItemType.VIDEO, "Album", "1");
		bean.initBean("http://media-a.example/v/ep1.mp4", "http://media-a.example/v/ep1.mp4?k=1", 4096);
		bean.setLoadingSize(1000);
		bean.writeFetchInfoImmediately();
		// The record is named with the cleaned name, an underscore, the resource id and .dat.
		assertTrue(bean.getFetchInfoFile().getName().equals("Ep 1_42.dat"));

		FileFetchBean read = new FileFetchBean(bean.getFetchInfoFile());
		assertEquals("42", read.getResId());
		assertEquals(4096, read.getFileSize());
		assertEquals(1000, read.getLoadingSize());
		assertEquals("1", read.getTopicId());
		assertEquals(bean.getFetchTempFile(), read.getFetchTempFile());
		// The main file sits in Vlist/<album> and takes its extension from the link's path, with
		// the query left out.
		assertTrue(read.getFetchMainFile().getPath().endsWith("/Vlist/Album/Ep 1_42.mp4"));
		// The temporary file is the main path with ".unfinished" appended.
		assertEquals(new File(read.getFetchMainFile().getPath() + ".unfinished"), read.getFetchTempFile());
		// the path computed from the link, query and all, names the same file
		assertEquals(bean.getFetchMainFile().getPath(), FileFetchBean.getResNamePath("42", "Ep:1",
				"http://media-a.example/v/ep1.mp4?k=1", ItemType.VIDEO, "Album"));
	}
}
