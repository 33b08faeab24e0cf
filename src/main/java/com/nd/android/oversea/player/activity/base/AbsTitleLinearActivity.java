/*
 * Base screen with a title bar above a LinearLayout that subclasses fill in onCreateAfter. The
 * layout is set before super.onCreate so BaseContentActivity can wire its back button. The title
 * text comes from getActivityTitle, and the container is looked up before the subclass hook runs.
 */
package com.nd.android.oversea.player.activity.base;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.oversea.player.R;

/**
 * 带标题的线性布局界面
 * 
 */
public abstract class AbsTitleLinearActivity extends BaseContentActivity {
	protected TextView titleView = null;
	protected LinearLayout linearLayout = null;
	
	protected abstract String getActivityTitle();
	
	protected abstract void onCreateAfter(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_common_titlelinear);
		super.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(getActivityTitle());
		linearLayout = (LinearLayout) findViewById(R.id.common_linear);
		
		onCreateAfter(savedInstanceState);
	}
	
}
