/*
 * Stand-in for the SDK's login screen: account and password fields; the title bar's right button
 * logs in through CommPlatform (auto-login kept). Closing it without a result reports cancel (-12).
 */
package com.nd.commplatform.group10.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.storage.ErrorHandler;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class Content1004 extends NdFrameInnerContent {
	private EditText account, password;
	private boolean reported;

	public Content1004(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(ResourceLoader.StringIds.accountLoginTitle);
		mRightBtnEnable = true;
		mRightBtnTxt = getContext().getString(ResourceLoader.StringIds.accountLoginButtonRight);
		mRightAction = new OnClickListener() {
			public void onClick(View v) {
				login();
			}
		};
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.accountLogin, null);
	}

	@Override
	protected void initView(View view) {
		account = (EditText) view.findViewById(ResourceLoader.ViewIds.accountLoginAccount);
		password = (EditText) view.findViewById(ResourceLoader.ViewIds.accountLoginPassword);
	}

	@Override
	protected void _initContent(boolean first, int requestCode) {
	}

	private void login() {
		NdLoginConfig config = new NdLoginConfig();
		config.setUserName(account.getText().toString().trim());
		config.setPassword(password.getText().toString());
		config.setAutoLogin(true);
		config.setSavePassword(true);
		NdCallbackListener<Object> callback = new NdCallbackListener<Object>() {
			@Override
			public void callback(int code, Object data) {
				reported = true;
				notifyLoadStatus(false);
				NdMiscCallbackListener.finishLoginProcess(code);
				if (code == 0) {
					FrameManager.closeControlCenter();
				} else {
					ErrorHandler.showError(getContext(), code);
				}
			}
		};
		add(callback);
		notifyLoadStatus(true);
		CommPlatform.getInstance().login(config, getContext(), callback, null);
	}

	@Override
	public void detach(int mode) {
		if (mode == 1 && !reported) {
			reported = true;
			NdMiscCallbackListener.finishLoginProcess(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL);
		}
		super.detach(mode);
	}
}
