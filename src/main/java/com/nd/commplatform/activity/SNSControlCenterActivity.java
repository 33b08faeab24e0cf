/*
 * Hosts the platform's screens in one activity. onCreate sets the orientation from AppConfig,
 * loads resource ids before inflating the layout, and registers a ContentNavigator with
 * FrameManager. It then asks the navigator to show the category and view named in the launch
 * intent. Back presses pop the navigator's current content, activity results go to that content,
 * and onDestroy detaches the panel and unregisters the navigator.
 */
package com.nd.commplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.nd.commplatform.frame.ContentNavigator;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.storage.AppConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

/**
 * 平台界面的宿主：打开 intent_category / intent_view 指定的内容
 */
public class SNSControlCenterActivity extends Activity {
	/**
	 * Indexed by AppConfig.screenOrientation: 0 is portrait, 1 landscape and 2 unspecified; any
	 * other value throws ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static final int[] ORIENTATIONS = { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
			ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED };
	private ContentNavigator mNavigator;
	private NdPlatformPanelHelper mPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because requesting a window feature after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ORIENTATIONS[AppConfig.screenOrientation]);
		// The resource ids load first because the layout id on the next line comes from them.
		ResourceLoader.loadResourceIds(this);
		setContentView(ResourceLoader.LayoutIds.controlCenter);
		mPanel = new NdPlatformPanelHelper(this);
		mNavigator = new ContentNavigator(this, mPanel);
		FrameManager.setControlCenter(mNavigator);
		Intent intent = getIntent();
		// A missing extra arrives as -1.
		mNavigator.switchAndShow(intent.getIntExtra(FrameManager.EXTRA_CATEGORY, -1),
				intent.getIntExtra(FrameManager.EXTRA_VIEW, -1));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so leaving the activity is up to the navigator.
		mNavigator.popCurrent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		NdFrameInnerContent content = mNavigator.getCurrentContent();
		if (content != null) {
			content.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		mPanel.detachCurrent();
		// Unregisters only while FrameManager reports this activity as current, so another
		// instance's registration is not cleared.
		if (FrameManager.getCurrentActivity() == this) {
			FrameManager.setControlCenter(null);
		}
		super.onDestroy();
	}
}
