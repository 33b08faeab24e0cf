/*
 * Wraps a platform Toast whose message text is centred. Each getInstance call builds a new wrapper
 * around a new toast, and show displays it. The text comes either from a string resource, looked
 * up through the given context, or from a literal string.
 */
package com.nd.android.oversea.player.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class BackGroundToast {
	private Toast toast;
	
	public static BackGroundToast getInstance(Context context, int tipResID, int BGResID) {
		return new BackGroundToast(context, tipResID, BGResID);
	}
	
	public static BackGroundToast getInstance(Context context, String tip, int BGResID) {
		return new BackGroundToast(context, tip, BGResID);
	}
	
	public static BackGroundToast getInstance(Context context, int tipResID, int BGResID, int duration) {
		return new BackGroundToast(context, tipResID, BGResID, duration);
	}
	
	/**
	 * Casting getView to LinearLayout relies on the platform's default toast layout, and a
	 * different root type throws ClassCastException. The android.R.id.message lookup finds the
	 * built-in text view so that its gravity can be centred.
	 */
	private BackGroundToast(Context context, int tipResID, int BGResID) {
		toast = Toast.makeText(context, context.getResources().getString(tipResID), 1000);
		LinearLayout layout = (LinearLayout) toast.getView();
		TextView tv = (TextView)layout.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}
	
	private BackGroundToast(Context context, String tip, int BGResID) {
		toast = Toast.makeText(context, tip, 1000);
		LinearLayout layout = (LinearLayout) toast.getView();
		TextView tv = (TextView)layout.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Works like the resource constructor, except that the caller's Duration is handed to makeText
	 * as given.
	 */
	private BackGroundToast(Context context, int tipResID, int BGResID, int Duration) {
		toast = Toast.makeText(context, context.getResources().getString(tipResID), Duration);
		LinearLayout layout = (LinearLayout) toast.getView();
		TextView tv = (TextView)layout.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}
	/**
	 * Shows the toast built at construction, so repeated calls show the same instance.
	 */
	public void show() {
		toast.show();
	}
}
