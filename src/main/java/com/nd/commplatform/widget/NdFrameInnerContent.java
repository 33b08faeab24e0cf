/*
 * Base for one page of the panel. Subclasses set the protected title-bar fields and build their
 * view, while the panel helper drives the page's life through show and detach. Requests registered
 * with add are destroyed when the page is detached with mode 1. The back-reference to the panel
 * lets a page toggle the loading indicator and reapply its title bar.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台界面中的一页内容。由 NdPlatformPanelHelper 显示：第一次显示时依次调用
 * configureFrameView、inflate、initView，之后每次显示调用 _initContent（第一次为 true）。
 */
public abstract class NdFrameInnerContent extends FrameLayout {
	/**
	 * The title-bar fields are read by applyTitleBar on every show. mIsContentScroll is read by
	 * attach after show returns, so configureFrameView is the latest point to set it before the
	 * first showing.
	 */
	protected boolean mTitleBarEnable, mLeftBtnEnable, mRightBtnEnable, mIsBottomBarEnable, mIsContentScroll;
	protected String mTitle, mRightBtnTxt;
	protected View.OnClickListener mRightAction;

	NdPlatformPanelHelper mPanel;
	/**
	 * Set on the first show so the view is built and added only once, even when the page is shown
	 * again.
	 */
	private boolean mCreated;
	private final List<NdCallbackListener<?>> mCallbacks = new ArrayList<NdCallbackListener<?>>();

	public NdFrameInnerContent(Context context) {
		super(context);
	}

	protected abstract void configureFrameView();

	protected abstract View inflate(LayoutInflater inflater);

	protected abstract void initView(View view);

	protected abstract void _initContent(boolean first, int requestCode);

	void show(NdPlatformPanelHelper panel) {
		mPanel = panel;
		// _initContent receives requestCode 0 on every show.
		boolean first = !mCreated;
		if (first) {
			mCreated = true;
			configureFrameView();
			View view = inflate(LayoutInflater.from(getContext()));
			addView(view);
			initView(view);
		}
		// Applied after the first-time setup, so fields set in configureFrameView or initView
		// already reach the title bar.
		panel.applyTitleBar(this);
		_initContent(first, 0);
	}

	/** 登记请求回调，内容被丢弃时一并取消 */
	protected void add(NdCallbackListener<?> callback) {
		mCallbacks.add(callback);
	}

	protected void notifyLoadStatus(boolean loading) {
		// Before the first show sets mPanel, this has no effect.
		if (mPanel != null) {
			mPanel.setLoading(loading);
		}
	}

	protected void notifyTitleBarStatus() {
		if (mPanel != null) {
			mPanel.applyTitleBar(this);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** 移出面板；mode 1 表示内容被丢弃 */
	public void detach(int mode) {
		// Only mode 1 destroys and forgets the registered callbacks; any other mode keeps them for
		// a later show.
		if (mode == 1) {
			for (NdCallbackListener<?> callback : mCallbacks) {
				callback.destroy();
			}
			mCallbacks.clear();
		}
		// The panel's current page is cleared only if it is this page, so detaching a page that is
		// no longer shown leaves the newer page in place.
		if (mPanel != null && mPanel.mCurrent == this) {
			mPanel.mCurrent = null;
		}
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
