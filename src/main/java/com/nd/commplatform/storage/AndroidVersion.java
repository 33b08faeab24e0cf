/*
 * Answers questions about the SDK level and package size.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.os.Build;

/** 系统版本与安装包大小 */
public class AndroidVersion {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isOldVersion(Context ctx) {
		return ctx.getApplicationInfo().targetSdkVersion < 8;
	}

	/** 超过 5M 的安装包 */
	public static boolean isLarge(long size) {
		return size > 5 * 1024 * 1024;
	}

	public static String formatSize(long size) {
		// Below 1 MiB the size shows in whole kilobytes, truncated, so 1536 bytes gives "1K"; from
		// 1 MiB it shows one decimal of MiB, so 1572864 gives "1.5M".
		return size < 1024 * 1024 ? (size / 1024) + "K" : String.format("%.1fM", size / 1048576f);
	}
}
