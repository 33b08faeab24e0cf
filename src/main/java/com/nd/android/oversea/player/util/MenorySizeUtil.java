/*
 * Reports free space on the internal data partition and on external storage as formatted strings,
 * measuring each through getAvailableSize and formatting it with StringUtil.formatSize.
 */
package com.nd.android.oversea.player.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 手机内存与SD卡可用空间
 */
public class MenorySizeUtil {

	public static String getAvailableInternalMemorySize() {
		return StringUtil.formatSize(getAvailableSize(Environment.getDataDirectory()));
	}

	public static String getAvailableExternalMemorySize() {
		return StringUtil.formatSize(getAvailableSize(Environment.getExternalStorageDirectory()));
	}

	/**
	 * 目录所在分区的可用字节数，无法读取（如SD卡未挂载）时为0
	 */
	static long getAvailableSize(File dir) {
		try {
			StatFs stat = new StatFs(dir.getPath());
			// The cast to long happens before the multiply, so a large block count times the block
			// size cannot overflow int.
			return (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (Exception e) {
			return 0;
		}
	}
}
