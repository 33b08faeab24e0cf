/*
 * Common base for content screens. onCreate caches the context, resources, layout inflater and the
 * private "SYSTEM_SETTING" preferences, then makes an optional back button finish the screen.
 * Subclasses set their layout before calling super.onCreate, because common_back is looked up
 * here.
 */
package com.nd.android.oversea.player.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.oversea.player.R;

public abstract class BaseContentActivity extends Activity {
	protected Context mContext = null;
	protected Resources mResources = null;
	protected LayoutInflater mInflater = null;
	protected SharedPreferences mPreference = null;
	protected TextView mBackView = null;
	protected TextView mDownloadView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mResources = mContext.getResources();
		mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPreference = getSharedPreferences("SYSTEM_SETTING", MODE_PRIVATE);

		mBackView = (TextView) findViewById(R.id.common_back);
		// The null check lets layouts without a back button use this base class.
		if (mBackView != null) {
			mBackView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	
}
