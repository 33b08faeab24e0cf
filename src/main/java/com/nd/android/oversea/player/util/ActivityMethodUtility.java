/*
 * Two static helpers for the soft keyboard: one sets the activity window's soft input mode, the
 * other asks InputMethodManager to hide it.
 */
package com.nd.android.oversea.player.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法控制
 */
public class ActivityMethodUtility {

	/**
	 * 窗口打开时不弹出输入法
	 */
	public static void createHideInputMethod(Activity activity) {
		// The mode applies whenever the window gains focus, so it is meant to be set before the
		// window is shown, for example in onCreate.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 收起view所在窗口的输入法
	 */
	public static void hideInputMethod(Context ctx, View view) {
		((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
