/*
 * Keeps a login name, password, device id and two flags in the private preferences file
 * "nd_login". Every setter queues its change in one shared static editor, made on first use, while
 * every getter reads the preferences file directly. A value that has been set is therefore not
 * seen by a getter until commit writes the editor and drops it. The next setter then starts a
 * fresh editor.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机保存的登录信息；修改先记在 loginCache 中，commit 时写入
 */
public class LoginStore {
	/**
	 * Pending editor shared by all setters; it is null when nothing is waiting to be written.
	 */
	public static SharedPreferences.Editor loginCache;

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("nd_login", Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor edit(Context ctx) {
		if (loginCache == null) {
			loginCache = prefs(ctx).edit();
		}
		return loginCache;
	}

	public static String getUserName(Context ctx) {
		return prefs(ctx).getString("user", null);
	}

	/** 记下账号及保存它的设备 */
	public static void setUserName(Context ctx, String user) {
		// The device id goes into the same pending edit, so after commit getSavedDeviceId reports
		// the device that stored this name.
		edit(ctx).putString("user", user).putString("device", DeviceUtil.getDeviceId(ctx));
	}

	public static String getSavedDeviceId(Context ctx) {
		return prefs(ctx).getString("device", null);
	}

	public static String getPassword(Context ctx) {
		return prefs(ctx).getString("password", null);
	}

	public static void setPassword(Context ctx, String password) {
		edit(ctx).putString("password", password);
	}

	public static boolean isAutoLogin(Context ctx) {
		return prefs(ctx).getBoolean("auto", false);
	}

	public static void setAutoLogin(Context ctx, boolean auto) {
		edit(ctx).putBoolean("auto", auto);
	}

	public static void clearAutoLogin(Context ctx) {
		// After commit the key is gone and isAutoLogin falls back to false.
		edit(ctx).remove("auto");
	}

	public static boolean isSavePassword(Context ctx) {
		return prefs(ctx).getBoolean("save", false);
	}

	public static void setSavePassword(Context ctx, boolean save) {
		edit(ctx).putBoolean("save", save);
	}

	public static void commit(Context ctx) {
		// With no setter since the last commit this does nothing; clearing the field makes the
		// next setter begin a new batch.
		if (loginCache != null) {
			loginCache.commit();
			loginCache = null;
		}
	}
}
