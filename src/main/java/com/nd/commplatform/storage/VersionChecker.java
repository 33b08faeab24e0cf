/*
 * Stores this application's own package info in a static field. The field is null until
 * loadPackageInfo succeeds, and a failed lookup throws and leaves the earlier value in place.
 */
package com.nd.commplatform.storage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** 读取应用自身的包信息 */
public class VersionChecker {
	public static PackageInfo packageInfo;

	public static void loadPackageInfo(Context ctx) throws PackageManager.NameNotFoundException {
		packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	}
}
