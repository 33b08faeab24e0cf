/*
 * Shows a full-screen loading image as its own window added directly to the WindowManager. Both
 * methods share one static view. showLoadingProgress first removes any view the field still holds,
 * so only the latest one is tracked, and then adds a new view that keeps the screen on. A back-key
 * event or a call to cancelLoadingProgress removes that view and resets the field to null.
 */
package com.nd.android.oversea.player.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.android.oversea.player.R;

public class LoadingMainView {
	public static ImageView showView = null;

	public static void showLoadingProgress(Context ctx) {
		WindowManager mWM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		
		// Removal errors are swallowed. This covers the first call, when showView is still null,
		// and a view that was never attached.
		try {
			mWM.removeView(showView);
		} catch (Exception e) {
		}
		
		showView = new ImageView(ctx);
		showView.setScaleType(ImageView.ScaleType.FIT_XY);
		showView.setImageResource(R.drawable.bg_loading);
		showView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Only the key code is checked, not the action, so the first back event cancels. A
				// later back event finds showView null, and cancelLoadingProgress swallows the
				// resulting failure.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					cancelLoadingProgress();
					handled = true;
				}
				return handled;
			}
		});

		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mParams.setTitle("Toast");
		mParams.gravity = Gravity.CENTER_HORIZONTAL;
		mParams.x = 0;
		mParams.y = 0;
		mParams.verticalMargin = 0;
		mParams.horizontalMargin = 0;

		mWM.addView(showView, mParams);
	}

	public static void cancelLoadingProgress() {
		try {
			// The WindowManager is fetched from the view's own context, so no Context argument is
			// needed. If showView is null, the NullPointerException is caught and the field is
			// still reset.
			WindowManager mWM = (WindowManager) showView.getContext().getSystemService(Context.WINDOW_SERVICE);
			mWM.removeView(showView);
		} catch (Exception e) {
		}
		showView = null;
	}
}
