/*
 * Points at nd/<category> under external storage; create makes that folder and any missing
 * parents, and the mkdirs result is ignored.
 */
package com.nd.commplatform.storage;

import android.os.Environment;

import java.io.File;

/** 外部存储上某一类图标的缓存目录 */
public class CacheDirectory {
	private final File dir;

	public CacheDirectory(String category) {
		dir = new File(Environment.getExternalStorageDirectory(), "nd/" + category);
	}

	public void create() {
		dir.mkdirs();
	}
}
