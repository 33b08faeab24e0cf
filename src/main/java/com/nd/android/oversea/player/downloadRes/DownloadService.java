package com.nd.android.oversea.player.downloadRes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads the DownloadBean given as "widgetItemInfo" in a DownloadThread, kept by
 * DownloadThreadManager under the bean's marketUrl (set to its download URL), which
 * DownloadNotification removes it by.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null)
			return;
		DownloadBean bean = (DownloadBean) intent.getSerializableExtra("widgetItemInfo");
		bean.marketUrl = bean.downloadUrl;
		DownloadThread thread = new DownloadThread(this, intent.getIntExtra("position", 0), bean);
		DownloadThreadManager.getInstance().addThread(bean.marketUrl, thread);
		thread.start();
	}
}
