/*
 * Reads a second login record from the preferences file "nd_saved_login". Values reach the fields
 * only through loadFromStore, which hasSaved calls, so the getters return the defaults until one
 * of them runs: an empty name, a null password and false flags. Built with a null Context, it
 * never loads and keeps those defaults.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * 应用内另存的一份登录记录（没有 Context 时为空）
 */
public class SavedLogin {
	private final SharedPreferences prefs;
	private String userName = "", password;
	private boolean autoLogin, savePassword;

	public SavedLogin(Context ctx) {
		prefs = ctx == null ? null : ctx.getSharedPreferences("nd_saved_login", Context.MODE_PRIVATE);
	}

	public static boolean isStorageReady() {
		// True only when external storage reports the mounted state; a read-only mount gives
		// false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 记录每次都从存储读取，没有需要刷新的缓存 */
	public static void refresh() {
	}

	public boolean hasSaved() {
		loadFromStore();
		// An empty or missing stored name counts as nothing saved.
		return userName.length() > 0;
	}

	public void loadFromStore() {
		if (prefs != null) {
			userName = prefs.getString("user", "");
			password = prefs.getString("password", null);
			autoLogin = prefs.getBoolean("auto", false);
			savePassword = prefs.getBoolean("save", false);
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isSavePassword() {
		return savePassword;
	}
}
