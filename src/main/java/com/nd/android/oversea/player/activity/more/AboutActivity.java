/*
 * Shows the about screen with a title; the back button closes the activity and button1 starts a
 * SoftUpdateTask to check for a newer version.
 */
package com.nd.android.oversea.player.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.task.SoftUpdateTask;

/**
 * 功 能： 关于页面，可检查新版本
 */
public class AboutActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.top_title)).setText(R.string.about_label_title);
		findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every tap builds and runs a new SoftUpdateTask with this activity and the flag
				// true.
				new SoftUpdateTask(AboutActivity.this, true).execute();
			}
		});
	}
}
