/*
 * Starts a view through FrameManager with fixed arguments and a null last argument.
 */
package com.nd.commplatform.view.usercenter;

import android.content.Context;

import com.nd.commplatform.frame.FrameManager;

/** 用户反馈入口 */
public class AccountCenter {
	public static void open(Context ctx) {
		FrameManager.startView(ctx, -1, 602, null);
	}
}
