/*
 * Hands a URL string to whichever activity handles ACTION_VIEW for it; the new-task flag lets a
 * Context that is not an Activity start it.
 */
package com.nd.commplatform.view.usercenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** 用浏览器打开地址 */
public class UrlOpener {
	public static void open(Context ctx, String url) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
