/*
 * Collects app-wide helpers: toast tips for download results, media-file detection and scanning,
 * storage checks, version comparison, hashing, and intents that install an APK or play a video.
 * The suffix array drives both isSupportFile and folderScan, and its first ORIGINAL_TYPES entries
 * mark the system-player formats. doAfterWhenLoading maps result codes to string resources and
 * shows them through showDownloadTip, which puts every tip on the same blue toast background.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.VideoPlayerActivity;
import com.nd.android.oversea.player.widget.BackGroundToast;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具方法
 */
public class TheUtility {
	/**
	 * 支持的媒体文件后缀；前ORIGINAL_TYPES个由系统播放器播放，其余由Vitamio播放
	 */
	public static String[] mSupportMediaTypeList = { ".mp4", ".3gp", ".ndv", ".nsv", ".mp3",
			".avi", ".rmvb", ".rm", ".mkv", ".flv", ".wmv", ".mov", ".mpg", ".ts", ".m4v" };
	/**
	 * This count depends on the array order: inserting a suffix ahead of .mp3 pushes .mp3 out of
	 * the system-player set.
	 */
	private static final int ORIGINAL_TYPES = 5;

	public static void showDownloadTip(Context ctx, int resId) {
		BackGroundToast.getInstance(ctx, resId, R.drawable.toast_blue_background).show();
	}

	public static void showDownloadTip(Context ctx, String tip) {
		BackGroundToast.getInstance(ctx, tip, R.drawable.toast_blue_background).show();
	}

	public static void showDownloadTip(Context ctx, int resId, int duration) {
		BackGroundToast.getInstance(ctx, resId, R.drawable.toast_blue_background, duration).show();
	}

	/**
	 * 按下载/加载结果码提示；10、100、999等无需提示的结果码不提示
	 */
	public static void doAfterWhenLoading(Context ctx, int status) {
		int tip;
		switch (status) {
		case SystemConst.FILE_ALREADY_EXISTS: tip = R.string.download_result_fileIsExist; break;
		case SystemConst.CREATE_TAG_SUCCESS: tip = R.string.download_result_success; break;
		case SystemConst.CREATE_TAG_FAIL:
		case SystemConst.STATUS_DOWNLOAD_FAIL:
		// These three failure codes share the generic failure message.
		case SystemConst.STATUS_DOWNLOD_FAIL: tip = R.string.download_result_fail; break;
		case SystemConst.GET_FILE_BY_URL_FAIL: tip = R.string.download_result_fail_no_resource; break;
		case SystemConst.SDCARD_NOT_FOUND: tip = R.string.download_result_cardIsExist; break;
		case SystemConst.WIFI_NOT_START: tip = R.string.download_result_wifi_notStart; break;
		case SystemConst.PAY_ORDER_DOING: tip = R.string.download_result_payordering; break;
		case SystemConst.STATUS_SUPPORT_FAIL: tip = R.string.download_result_paySupport_fail; break;
		case SystemConst.STATUS_COMMON_SUPPORT_FAIL: tip = R.string.common_support_fail; break;
		case SystemConst.STATUS_CREATE_FILE_FAIL: tip = R.string.download_result_create_file_fail; break;
		case SystemConst.STATUS_CLICK_FAST_NOTIFY: tip = R.string.common_click_fast; break;
		case SystemConst.STATUS_ISIM_MISS: tip = R.string.download_result_simIsExist; break;
		case SystemConst.FILE_ALREADY_DOWNLOADING: tip = R.string.download_downloading; break;
		case SystemConst.STATUS_XML_WRONG: tip = R.string.tip_xml_wrong; break;
		default: return;
		}
		showDownloadTip(ctx, tip);
	}

	public static int convertDpsToPixels(Context ctx, float dps) {
		// Adding 0.5 before truncating rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dps * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 通知媒体库扫描目录下所有支持的媒体文件
	 */
	public static void folderScan(Context ctx, String dir) {
		// Recurses into subdirectories and sends one scan broadcast per matching file; a missing
		// directory sends none.
		for (File file : listFiles(dir, mSupportMediaTypeList, null, true)) {
			fileScan(ctx, file.getAbsolutePath());
		}
	}

	public static void fileScan(Context ctx, String path) {
		MediaScanUtil.fileScan(ctx, path);
	}

	public static boolean isSupportFile(String path) {
		return isSupportFile(path, false);
	}

	/**
	 * @param originalOnly 为true时只认系统播放器能播放的格式
	 */
	public static boolean isSupportFile(String path, boolean originalOnly) {
		// Lower-casing the path lets a name such as CLIP.MP4 match the lower-case suffixes.
		String name = path.toLowerCase();
		// With originalOnly set, the loop stops after index 4, so movie.mkv is supported only when
		// originalOnly is false.
		for (int i = 0; i < (originalOnly ? ORIGINAL_TYPES : mSupportMediaTypeList.length); i++) {
			if (name.endsWith(mSupportMediaTypeList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 列出目录下后缀（不区分大小写）在suffixes中且通过filter（可为null）的文件；目录不存在时为空列表
	 */
	public static List<File> listFiles(String dir, String[] suffixes, FileFilter filter, boolean recursive) {
		List<File> result = new ArrayList<File>();
		// File.listFiles returns null for a missing or unreadable directory, and the loop
		// condition turns that into an empty result.
		File[] files = new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				if (recursive) {
					// Results are appended in listing order at each level, and File.listFiles does
					// not guarantee that order.
					result.addAll(listFiles(file.getPath(), suffixes, filter, true));
				}
			} else if (endsWith(file.getName().toLowerCase(), suffixes) && (filter == null || filter.accept(file))) {
				result.add(file);
			}
		}
		return result;
	}

	private static boolean endsWith(String name, String[] suffixes) {
		for (String suffix : suffixes) {
			// Each suffix is lower-cased here as well, so callers may pass suffixes in mixed case.
			if (name.endsWith(suffix.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	public static void installApplication(Context ctx, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets the install screen start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static String getMD5Hex(String str) {
		// A null string is hashed as the empty string.
		return DigestUtils.md5Hex(str == null ? "" : str);
	}

	/**
	 * 按数字逐段比较点分版本号，服务器版本较新时为true
	 */
	public static boolean isExistNewVersion(String serverVer, String curVer) {
		if (serverVer == null) {
			return false;
		}
		// Parts are compared as numbers, and a missing part counts as 0; e.g. "1.10" against "1.9"
		// gives 10 - 9 > 0, so true, while "2.0" against "2" ties and returns false.
		String[] server = serverVer.trim().split("\\.");
		// A null current version becomes an empty array, so any server version with a nonzero part
		// counts as newer.
		String[] cur = curVer == null ? new String[0] : curVer.trim().split("\\.");
		for (int i = 0; i < Math.max(server.length, cur.length); i++) {
			int diff = versionPart(server, i) - versionPart(cur, i);
			if (diff != 0) {
				return diff > 0;
			}
		}
		return false;
	}

	private static int versionPart(String[] parts, int i) {
		try {
			// Non-digits are stripped first, so "3beta" reads as 3; an index past the end, or a
			// part with no digits, throws and reads as 0.
			return Integer.parseInt(parts[i].replaceAll("\\D", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static boolean hasEnoughSpace(long bytes) {
		// The test is strictly greater, so exactly the requested number of bytes is not enough;
		// unreadable storage gives 0 and therefore false for any non-negative size.
		return MenorySizeUtil.getAvailableSize(Environment.getExternalStorageDirectory()) > bytes;
	}

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getChannelId(Context ctx) {
		return ctx.getString(R.string.userstat_appChannel);
	}

	/**
	 * 用户统计（注册入口）地址：URL_USER_STAT加设备参数
	 */
	public static String getRegisterEntryUrl() {
		// The address is built from the device values stored as statics on PlayerApplication at
		// the time of the call, added one name/value pair per appendAttrValue call.
		StringBuffer sb = new StringBuffer(SystemConst.URL_USER_STAT);
		HttpRemoteRequest.appendAttrValue(sb, "mt", SystemConst.MT);
		HttpRemoteRequest.appendAttrValue(sb, "imei", PlayerApplication.IMEI);
		HttpRemoteRequest.appendAttrValue(sb, "imsi", PlayerApplication.IMSI);
		HttpRemoteRequest.appendAttrValue(sb, "channelid", PlayerApplication.channelid);
		HttpRemoteRequest.appendAttrValue(sb, "ver", PlayerApplication.versionName);
		HttpRemoteRequest.appendAttrValue(sb, "fwversion", PlayerApplication.firmwareVersion);
		HttpRemoteRequest.appendAttrValue(sb, "resolution", PlayerApplication.resolution);
		return sb.toString();
	}

	public static void playVideo(Context ctx, String path, long videoId) {
		Intent intent = new Intent(ctx, VideoPlayerActivity.class);
		intent.setData(Uri.parse("file://" + path));
		ctx.startActivity(intent);
	}
}
