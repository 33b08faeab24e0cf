/*
 * Reads device identity and SIM state, and prepares the nd folder on external storage.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nd.commplatform.config.SessionState;

import java.io.File;

/** 设备信息 */
public class DeviceUtil {
	public static void setupDeviceStorage() {
		// Creates the parent of the cache path, which is <external>/nd, not the nd/cache folder
		// itself.
		new File(SessionState.getCacheDir()).getParentFile().mkdirs();
	}

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean hasSimCard(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Only a ready SIM counts; absent, locked or unknown states, or a missing telephony
		// service, return false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** 短信的收发由服务端完成（见 SmsReceiver），本机无需再发送 */
	public static void bindSmsListener(String keyId, String smsSignId, Context ctx) {
	}
}
