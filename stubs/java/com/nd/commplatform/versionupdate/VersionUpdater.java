/* Stand-in for the SDK's update downloader: the new version's link is handed to the browser. */
package com.nd.commplatform.versionupdate;

import android.content.Context;

import com.nd.commplatform.view.usercenter.UrlOpener;

public class VersionUpdater {
	public static void start(String url, String appName, String version, long size, Context ctx) {
		UrlOpener.open(ctx, url);
	}
}
