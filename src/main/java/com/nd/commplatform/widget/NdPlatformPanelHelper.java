/*
 * Wraps the views of the platform activity: a title bar with left and right buttons and a progress
 * indicator, plus a content area that holds one page at a time. attach replaces the content with a
 * page and runs its show, and applyTitleBar copies the page's fields into the bar. mCurrent tracks
 * the shown page so that detachCurrent, and the page's own detach, can clear it.
 */
package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.resources.ResourceLoader;

/**
 * 平台界面的面板：标题栏与内容区
 */
public class NdPlatformPanelHelper {
	private final View mWindow, mTitleBar, mProgress;
	private final ViewGroup mContent;
	private final TextView mTitle;
	private final Button mLeft, mRight;
	/**
	 * Package-private so that NdFrameInnerContent.detach can reset it to null.
	 */
	NdFrameInnerContent mCurrent;

	public NdPlatformPanelHelper(Activity activity) {
		mWindow = activity.findViewById(ResourceLoader.ViewIds.controlCenter);
		mTitleBar = activity.findViewById(ResourceLoader.ViewIds.titleBarLayout);
		mProgress = activity.findViewById(ResourceLoader.ViewIds.titleBarProgressbar);
		mContent = (ViewGroup) activity.findViewById(ResourceLoader.ViewIds.content);
		mTitle = (TextView) activity.findViewById(ResourceLoader.ViewIds.titleBarTitle);
		mLeft = (Button) activity.findViewById(ResourceLoader.ViewIds.titleBarButtonLeft);
		mRight = (Button) activity.findViewById(ResourceLoader.ViewIds.titleBarButtonRight);
		// The left button always goes to the previous view through FrameManager, whatever page is
		// shown.
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FrameManager.showPreviousView(null);
			}
		});
	}

	public View getWindow() {
		return mWindow;
	}

	/** 显示内容（forward、oldId 表示切换方向与前一页，本面板不做切换动画） */
	public void attach(NdFrameInnerContent content, boolean forward, int oldId) {
		// A page still held by another parent is removed first, since a view can have only one
		// parent and addView would throw.
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		// Empties the area, including any ScrollView left from an earlier scrolling page.
		mContent.removeAllViews();
		mCurrent = content;
		// show runs before the page is added here, so its initView and _initContent run while the
		// page is not yet in the window.
		content.show(this);
		if (content.mIsContentScroll) {
			// A new ScrollView is made on each attach of a scrolling page.
			ScrollView scroll = new ScrollView(content.getContext());
			scroll.addView(content);
			mContent.addView(scroll);
		} else {
			mContent.addView(content);
		}
	}

	/** 关闭面板时丢弃正在显示的内容 */
	public void detachCurrent() {
		if (mCurrent != null) {
			// With mode 1 the page destroys its callbacks and clears mCurrent itself.
			mCurrent.detach(1);
		}
	}

	void applyTitleBar(NdFrameInnerContent content) {
		// A disabled bar is removed from the layout, while the buttons only turn invisible and
		// keep their space.
		mTitleBar.setVisibility(content.mTitleBarEnable ? View.VISIBLE : View.GONE);
		mTitle.setText(content.mTitle);
		mLeft.setVisibility(content.mLeftBtnEnable ? View.VISIBLE : View.INVISIBLE);
		mRight.setVisibility(content.mRightBtnEnable ? View.VISIBLE : View.INVISIBLE);
		mRight.setText(content.mRightBtnTxt);
		// A null action leaves the right button without a listener.
		mRight.setOnClickListener(content.mRightAction);
	}

	void setLoading(boolean loading) {
		mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
