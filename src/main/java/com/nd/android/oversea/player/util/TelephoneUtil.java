/*
 * Reads device, build, display and connectivity facts. Both network checks derive from
 * getNetworkState, so isNetworkAvailable and isWifiEnable stay consistent with its three codes.
 * The identifier and version lookups turn exceptions and nulls into an empty string.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机与网络信息
 */
public class TelephoneUtil {

	/**
	 * 网络状态：0 WIFI已连接，1 其他网络（GPRS等）已连接，-1 无网络
	 */
	public static int getNetworkState(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A network that is present but not connected counts as no network, just like a missing
		// active network.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected type other than Wi-Fi reports 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		return getNetworkState(ctx) != -1;
	}

	public static boolean isWifiEnable(Context ctx) {
		return getNetworkState(ctx) == 0;
	}

	public static String getIMEI(Context ctx) {
		// getDeviceId throws a SecurityException without the phone-state permission; that case and
		// a null result both become an empty string.
		try {
			String imei = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context ctx) {
		try {
			String imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getFirmWareVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static String getVersionName(Context ctx) {
		try {
			// If the package lookup throws, for example with NameNotFoundException, the method
			// returns an empty string.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 分辨率，如"480*800"
	 */
	public static String getScreenResolution(Context ctx) {
		int[] xy = getScreenResolutionXY(ctx);
		return xy[0] + "*" + xy[1];
	}

	/**
	 * 分辨率{宽, 高}
	 */
	public static int[] getScreenResolutionXY(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static float getScreenDensity(Context ctx) {
		return ctx.getResources().getDisplayMetrics().density;
	}
}
