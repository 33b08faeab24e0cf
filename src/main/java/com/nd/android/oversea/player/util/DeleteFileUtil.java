/*
 * The two methods recurse into each other: deleteDirectory empties a path through
 * deleteFilesUnderDirectory and then deletes the path itself.
 */
package com.nd.android.oversea.player.util;

import java.io.File;

/**
 * 删除目录（文件）
 */
public class DeleteFileUtil {

	/**
	 * 删除目录下所有文件与子目录，保留该目录
	 */
	public static void deleteFilesUnderDirectory(String dir) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		File[] files = new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteDirectory(files[i].getPath());
		}
	}

	/**
	 * 删除目录及其全部内容；也可删除单个文件
	 */
	public static void deleteDirectory(String dir) {
		deleteFilesUnderDirectory(dir);
		new File(dir).delete();
	}
}
