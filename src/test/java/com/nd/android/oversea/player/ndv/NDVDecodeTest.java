/*
 * Runs a temp file through NDVDecode. Encode changes the file's bytes in place, and decode
 * restores them exactly, each reporting true.
 */
package com.nd.android.oversea.player.ndv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NDVDecodeTest {

	@Test
	public void encodeThenDecodeGivesTheFileBack() throws Exception {
		File file = File.createTempFile("video", ".mp4");
		byte[] data = "a short video".getBytes("UTF-8");
		Files.write(file.toPath(), data);
		assertTrue(NDVDecode.encode(file.getPath()));
		assertFalse(Arrays.equals(data, Files.readAllBytes(file.toPath())));
		assertTrue(NDVDecode.decode(file.getPath()));
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
		// Removes the temp file; this line is skipped if an assertion fails first.
		file.delete();
	}
}
