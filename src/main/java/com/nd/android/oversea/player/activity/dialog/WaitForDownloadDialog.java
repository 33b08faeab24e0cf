/*
 * Shows live progress for a download already tracked by CommonDownloadService, found by the RES_ID
 * intent extra. A Handler registered as a download listener redraws the status, progress bar and
 * size text on every message, using whichever fetch fetchId currently names. A callback stored per
 * fetch id updates fetchId on start, opens the package installer on finish, and closes the screen
 * on failure. The stop button halts the fetch and drops its callback, and onDestroy unregisters
 * the handler.
 */
package com.nd.android.oversea.player.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.util.StringUtil;

import java.io.File;

@Deprecated
public class WaitForDownloadDialog extends Activity {
	private String url = null;
	private String name = null;
	private String resid = null;
	/**
	 * Zero means no fetch is known yet; onCreate sets it from an existing fetch, and
	 * onDownloadStart sets it from the callback.
	 */
	private long fetchId = 0;
	private TextView nameView = null;
	private TextView statusView = null;
	private ProgressBar bar = null;
	private TextView progressTextView = null;
	private TextView tipView = null;
	private TextView stopView = null;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages that arrive before a fetch id is known are ignored.
			if (fetchId != 0) {
				FileFetch fetch = CommonDownloadService.getFileFetchById(fetchId);
				if (fetch != null) {
					FileFetchBean bean = fetch.getFetchInfo();
					int status = fetch.getFinalState();
					// Error states show a paused status with the reason in the tip line; any other
					// state shows its tip as the status and clears the tip line.
					if (FileFetch.isErrorStatus(status)){
						statusView.setText(getString(R.string.download_status_pause));
						tipView.setText(getString(FileFetch.getStatusTip(status)));
					}else{
						statusView.setText(getString(FileFetch.getStatusTip(status)));
						tipView.setText("");
					}
						
					// Guarding a zero size avoids a long division by zero; otherwise 2,500,000 of
					// 10,000,000 bytes gives 25 percent.
					if (bean.getFileSize() == 0) {
						bar.setProgress(0);
					}else{
						bar
								.setProgress((int) (bean.getLoadingSize() * 100 / bean
										.getFileSize()));
					}
					progressTextView.setText(StringUtil
							.formatSize(bean.getLoadingSize())
							+ " / "
							+ StringUtil.formatSize(bean.getFileSize()));
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_waitfor_download);
		url = getIntent().getStringExtra("URL");
		name = getIntent().getStringExtra("NAME");
		resid = getIntent().getStringExtra("RES_ID");
		initTopView();
		initProgressView();
		initBottomView();
		initStopView();
		// The handler is registered here and removed in onDestroy, so it only gets updates while
		// this activity exists.
		CommonDownloadService.registeDownloadListener(mHandler);
		FileFetch fetch = CommonDownloadService.getFileFetchByResId(resid);
		if (fetch != null) {
			// If no fetch exists yet for resid, no callback is stored, and the handler ignores
			// messages because fetchId stays 0.
			fetchId = fetch.getFetchInfo().getFetchId();
			CommonDownloadService.putCallbackMap(fetchId, new WaitForDownloadCallback());
		}
	}

	private void initStopView() {
		stopView = (TextView) findViewById(R.id.stop_download);
		stopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fetch is looked up again by resid when stop is clicked, so it finds whatever
				// fetch is current at that moment.
				FileFetch fetch = CommonDownloadService.getFileFetchByResId(resid);
				if (fetch != null){
					fetch.stopDownload();
					CommonDownloadService.removeCallbackMap(fetch.getFetchInfo().getFetchId());
				}
				WaitForDownloadDialog.this.finish();
			}
		});
	}

	private void initTopView() {
		nameView = (TextView) findViewById(R.id.download_name);
		nameView.setSingleLine();
		nameView.setText(name);
		statusView = (TextView) findViewById(R.id.download_status);
		statusView.setTextColor(Color.RED);
	}

	private void initProgressView() {
		bar = (ProgressBar) findViewById(R.id.download_progress_bar);
		bar.setProgress(0);
	}

	private void initBottomView() {
		tipView = (TextView) findViewById(R.id.download_tip);
		tipView.setTextColor(Color.BLUE);
		progressTextView = (TextView) findViewById(R.id.download_progress_text);
		progressTextView.setText(StringUtil.formatSize(0) + " / "
				+ StringUtil.formatSize(0));
	}

	@Override
	protected void onDestroy() {
		CommonDownloadService.unregisteDownloadListener(mHandler);
		super.onDestroy();
	}
	
	private class WaitForDownloadCallback implements CommonDownloadService.DownloadCallback{

		@Override
		public void onDownloadFinish(long id, File file) {
			Uri data = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type routes the APK to the system installer, and this
			// screen closes once the installer is launched.
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			startActivity(intent);
			WaitForDownloadDialog.this.finish();
		}

		@Override
		public void onDownloadStart(long id) {
			// Replacing fetchId makes the handler follow the fetch that has just started.
			fetchId = id;
		}

		@Override
		public void onDownloadFail(long id) {
			WaitForDownloadDialog.this.finish();
		}
		
	}
}
