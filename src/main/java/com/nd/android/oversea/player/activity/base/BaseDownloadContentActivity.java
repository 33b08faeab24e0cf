/*
 * Adds a download button to BaseContentActivity screens that opens DownloadActivity. The layout
 * set before super.onCreate must contain common_download, because the click listener is attached
 * to it without a null check.
 */
package com.nd.android.oversea.player.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.download.DownloadActivity;

public abstract class BaseDownloadContentActivity extends BaseContentActivity {

	protected TextView mDownloadView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		mDownloadView = (TextView) findViewById(R.id.common_download);
		mDownloadView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(BaseDownloadContentActivity.this, DownloadActivity.class);
				startActivity(intent);
			}
		});
	}
}
