/*
 * Shows a phone number together with the current account name on a screen with one button. On
 * refresh it reads the number from a ParamStore under key 4005 and formats it into a string
 * resource along with the account name from the platform singleton. It then removes the store.
 */
package com.nd.commplatform.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.ParamStore;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneNumberContent extends NdFrameInnerContent {

	protected TextView numberView;

	protected Button confirmButton;
	
	public PhoneNumberContent(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(ResourceLoader.StringIds.moreBindCancelTitle);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.moreBindCancel, null);
	}

	@Override
	protected void initView(View view) {
		OnClickListener clk = new EmptyClickListener();
		numberView = (TextView) view.findViewById(ResourceLoader.ViewIds.moreBindCancelPhoneNumber);
		
		confirmButton = (Button) view.findViewById(ResourceLoader.ViewIds.moreBindCancelCancel);
		// The button's listener takes no action, so taps on it have no effect here.
		confirmButton.setOnClickListener(clk);
	}

	@Override
	protected void _initContent(boolean refresh, int requestCode) {
		if(refresh) {
			ParamStore ps = FrameManager.getContent(4005);
			// Starts empty so that a missing store or a missing number still formats. For example,
			// with no store the format resource gets "" and the account name.
			String str = "";
			if(ps != null) {
				if(ps.getParam("number") != null) {
					str = (String)ps.getParam("number");
				}
			}
			str = getContext().getString(ResourceLoader.StringIds.moreBindCancelNumberFormat2, str, CommPlatform.getInstance().getAccountName());
			numberView.setText(str);
			// Called whether or not getContent returned a store. Once the store is removed, a
			// later refresh without new parameters shows an empty number.
			FrameManager.removeContent(4005);
		}
	}

	private class EmptyClickListener implements OnClickListener {

		public void onClick(View view) {
			
		}
	}
}
