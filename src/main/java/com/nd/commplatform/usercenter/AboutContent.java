/*
 * Fills an about screen with fixed SDK details and with details of the host app, part of which
 * arrive through a callback. configureFrameView and inflate set up the frame, initView binds the
 * six text fields, and _initContent fills them only when asked to refresh. initView must have run
 * first, because both fill methods write to those fields. The merchant row is filled only when the
 * service request succeeds, so otherwise it keeps its layout text.
 */
package com.nd.commplatform.usercenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.storage.ErrorHandler;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AboutContent extends NdFrameInnerContent {

	private TextView appVersionView;
	private TextView appNameView;
	private TextView merchantView;
	private TextView sdkNameView;
	private TextView sdkVersionView;
	private TextView sdkCompanyView;

	/**
	 * SDK name and company come straight from string resources, while the version row is a format
	 * resource filled with the SDK version from the platform singleton.
	 */
	private void fillBasicInfo() {
		sdkNameView.setText(ResourceLoader.StringIds.sdkname);
		sdkVersionView.setText(getContext().getResources().getString(
				ResourceLoader.StringIds.version,
				CommPlatform.getInstance().getSdkVersion()));
		sdkCompanyView.setText(ResourceLoader.StringIds.company);
	}

	/**
	 * The name row shows the platform's app key. The version row shows this package's versionName,
	 * formatted with the same version resource.
	 */
	private void loadAppInfo() {
		appNameView.setText(CommPlatform.getInstance().getAppKey());
		try {
			appVersionView.setText(getContext().getResources().getString(ResourceLoader.StringIds.version, 
					getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NdCallbackListener<NdAppServProInfo> callback = new NdCallbackListener<NdAppServProInfo>() {

			public void callback(int code, NdAppServProInfo info) {
				// Only a code of 0 with non-null info fills the merchant row. Any other result
				// shows an error for that code and leaves the row unchanged.
				if(0 == code && null != info) {
					merchantView.setText(info.getMerchant());
				} else {
					ErrorHandler.showError(AboutContent.this.getContext(), code);
				}
			}};
		// The callback is handed to the base class through add before the request is started with
		// it.
		add(callback);
		CommPlatform.getInstance().loadAppServiceInfo(getContext(), callback);
	}

	public AboutContent(Context context) {
		super(context);
	}

	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(ResourceLoader.StringIds.moreMoreAbout);
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = true;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(ResourceLoader.LayoutIds.moreAbout, null);
	}

	@Override
	protected void initView(View view) {
		appNameView = (TextView) findViewById(ResourceLoader.ViewIds.appname);
		appVersionView = (TextView) findViewById(ResourceLoader.ViewIds.appversion);
		merchantView = (TextView) findViewById(ResourceLoader.ViewIds.company);
		sdkNameView = (TextView) findViewById(ResourceLoader.ViewIds.sdkname);
		sdkVersionView = (TextView) findViewById(ResourceLoader.ViewIds.sdkversion);
		sdkCompanyView = (TextView) findViewById(ResourceLoader.ViewIds.sdkcompany);
	}
	
	@Override
	protected void _initContent(boolean refresh, int requestCode) {
		if(refresh) {
			fillBasicInfo();
			loadAppInfo();
		}
	}
}
