/* Stand-in for the SDK's service screens: the screen shows its title. */
package com.nd.commplatform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class StandInContent extends NdFrameInnerContent {
	private final int titleId;
	protected TextView body;

	public StandInContent(Context context, int titleId) {
		super(context);
		this.titleId = titleId;
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = titleId == 0 ? null : getContext().getString(titleId);
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		body = new TextView(getContext());
		body.setText(mTitle);
		return body;
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	protected void _initContent(boolean first, int requestCode) {
	}
}
