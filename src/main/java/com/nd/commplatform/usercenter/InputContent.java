/*
 * Shows a screen with a title bar, a right-hand button and one text field. The field is public so
 * callers can read what the user typed, and refreshing loads no data.
 */
package com.nd.commplatform.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class InputContent extends NdFrameInnerContent {
	public EditText inputField;

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(
				ResourceLoader.StringIds.moreBindCheckTitle);
		mRightBtnEnable = true;
		mRightBtnTxt = getContext().getString(ResourceLoader.StringIds.moreBindCheckButtonRight);
		// The right button is shown with its caption, but its listener takes no action, so tapping
		// it does nothing on this screen.
		mRightAction = new EmptyClickListener();
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.moreBindCheck, null);
	}

	@Override
	protected void initView(View view) {
		// Looked up in the view passed to initView, so the field is null until initView has run.
		inputField = (EditText) view
				.findViewById(ResourceLoader.ViewIds.moreBindCheckNumber);
	}

	private class EmptyClickListener implements OnClickListener {
		public void onClick(View view) {
			
		}
	}

	public InputContent(Context context) {
		super(context);
	}

	@Override
	protected void _initContent(boolean refresh, int requestCode) {
	}
}
