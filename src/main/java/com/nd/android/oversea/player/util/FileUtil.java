/*
 * Static file helpers; copyFile does its own work, while the other three forward to FileUtility or
 * DeleteFileUtil, and deleteDirectory and delele both remove the path and everything under it.
 */
package com.nd.android.oversea.player.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * 把流写入文件，完成后关闭两者
	 */
	public static void copyFile(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			// The loop ends when read returns less than 1; FileOutputStream has already created or
			// truncated the file.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	public static void stringWriteToFile(File file, String content) throws IOException {
		FileUtility.stringWriteToFile(file, content);
	}

	public static void deleteDirectory(String path) {
		DeleteFileUtil.deleteDirectory(path);
	}

	public static void delele(String path) {
		DeleteFileUtil.deleteDirectory(path);
	}
}
