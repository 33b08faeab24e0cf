/*
 * Shows an update-offer dialog whose title, text and download link come from the launching
 * intent's extras, and clears the app's notification on open. Pressing update hands the link to
 * downApkFromUrl, which derives a file title from the URL and asks DownloadService to fetch it.
 * When the updateAtOnce extra is "1" the update is treated as forced, so the cancel button becomes
 * an exit button and quits the app through MainViewActivity.exit instead of only closing the
 * dialog.
 */
package com.nd.android.oversea.player.activity.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.downloadRes.DownloadBean;
import com.nd.android.oversea.player.downloadRes.DownloadService;
import com.nd.android.oversea.player.util.ActivityMethodUtility;
import com.nd.android.oversea.player.util.TheUtility;

public class SoftUpdateDialog extends Activity implements View.OnClickListener {
	private String soft_url = null;
	private String packageName;
	private String updateAtOnce;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_soft);
		TextView contentView = (TextView) findViewById(R.id.update_content);
		TextView updateTitle = (TextView) findViewById(R.id.update_title);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// Extras are read only when a soft_url key is present; otherwise every field stays null
		// and the title and content keep the layout's own text.
		if (null != bundle && bundle.containsKey("soft_url")) {
			String newVer = bundle.getString("new_version");
			soft_url = bundle.getString("soft_url");
			packageName = bundle.getString("package_name");
			updateAtOnce = bundle.getString("updateAtOnce");
			String content = bundle.getString("content");
			updateTitle.setText(getString(R.string.update_label_found_title,
					newVer));
			contentView.setText(content);
		}
		// A value of "1" marks a forced update, so the cancel button is relabelled as exit to
		// match the onClick behaviour.
		if ("1".equals(updateAtOnce)) {
			cancelButton.setText(R.string.common_exit);
		}
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes the notification posted under the id R.string.app_name, since the dialog now
		// shows the same offer.
		notificationManager.cancel(R.string.app_name);
		// 创建屏蔽输入法方案
		ActivityMethodUtility.createHideInputMethod(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			downApkFromUrl(SoftUpdateDialog.this, soft_url);
			finish();
			break;
		case R.id.btn_cancel:
			// 看看是否需要强制更新
			if ("1".equals(updateAtOnce)) {
				MainViewActivity.exit(SoftUpdateDialog.this);
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * 通过url下载APK
	 */
	public static void downApkFromUrl(Context mContext, String url) {
		final String SETFIX = ".apk";
		int posS = url.lastIndexOf("/");
		int posE = url.lastIndexOf(SETFIX);
		// 下载链接错误时，先返回
		if (posS == -1 || posE == -1) {
			TheUtility.showDownloadTip(mContext,
					R.string.update_label_cant_connect);
			return;
		}
		String name = url.substring(posS + 1, posE);

		DownloadBean downItem = new DownloadBean();
		downItem.downloadUrl = url;
		downItem.title = name;
		Intent intent = new Intent(mContext, DownloadService.class);
		// 启动下载
		intent.putExtra("position", 1);
		// The bean is passed as an extra, so DownloadBean must be Parcelable or Serializable for
		// this putExtra call to compile.
		intent.putExtra("widgetItemInfo", downItem);
		mContext.startService(intent);

		// The tip appears as soon as the service is started, not when the download completes.
		TheUtility.showDownloadTip(mContext, R.string.msg_begin_to_download);
	}

}
