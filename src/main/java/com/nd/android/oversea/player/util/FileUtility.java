/*
 * Every write goes through write, which first makes sure the file and its parent directories exist
 * and then overwrites it with either the given bytes or the bitmap compressed at quality 100.
 */
package com.nd.android.oversea.player.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtility {

	/**
	 * 文件不存在时连同上级目录一起创建
	 */
	public static boolean isFileExistOrCreate(File file) throws IOException {
		// getAbsoluteFile keeps getParentFile non-null for a bare name such as "a.txt"; mkdirs
		// returning false for an existing directory is ignored.
		file.getAbsoluteFile().getParentFile().mkdirs();
		return file.exists() || file.createNewFile();
	}

	/**
	 * 以UTF-8覆盖写入文件（自动创建上级目录）；内容为null时不写
	 */
	public static void stringWriteToFile(File file, String content) throws IOException {
		if (content != null) {
			write(file, content.getBytes("UTF-8"), null);
		}
	}

	/**
	 * 图片写入文件，后缀为png时存PNG，否则存JPEG
	 */
	public static void bitmapWriteToFile(File file, Bitmap bitmap) throws IOException {
		write(file, null, bitmap);
	}

	private static void write(File file, byte[] data, Bitmap bitmap) throws IOException {
		isFileExistOrCreate(file);
		OutputStream out = new FileOutputStream(file);
		try {
			if (bitmap == null) {
				out.write(data);
			} else {
				// The format depends only on the file name, e.g. "cover.PNG" is saved as PNG and
				// "cover.gif" as JPEG.
				bitmap.compress(file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 100, out);
			}
		} finally {
			out.close();
		}
	}
}
