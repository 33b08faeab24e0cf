/*
 * Asks the system media scanner, through a broadcast, to add one file by path to the media
 * library.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MediaScanUtil {

	/**
	 * 通知媒体库扫描（收录）该文件
	 */
	public static void fileScan(Context ctx, String path) {
		ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
