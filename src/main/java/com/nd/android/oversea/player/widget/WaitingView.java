/*
 * Shows a waiting animation: a GIFView placed in a PhoneWindow, whose decor view is added directly
 * to the WindowManager. State lives in static fields, so only the most recently shown view is
 * tracked, and every method acts on that view. showProgress builds and adds the window. The timed
 * variant posts a message that cancels only if the same view is still showing. Back-key events
 * passed to WaitingViewCallBack, and explicit cancelProgress calls, remove the view. The window is
 * marked not touchable, so touches go to whatever lies beneath it.
 */
package com.nd.android.oversea.player.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.android.internal.policy.PhoneWindow;

public class WaitingView
{
    public static View showView = null;
    public static WindowManager mWindowManager = null;
    public static Window mWindow = null;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first initialises this class. The view check drops stale timeouts: if showProgress has run
     * again since, msg.obj is the older decor view and nothing is cancelled.
     */
    public static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            if (view == showView) {
                cancelProgress();
            }
        }
    };

    /**
     * Window callback for the waiting window, which handles only the back key. Every other
     * dispatch method returns false and every factory method returns null, so those events are not
     * consumed.
     */
    public static class WaitingViewCallBack implements Window.Callback
	{
		@Override
		public boolean dispatchKeyEvent(KeyEvent event)
		{
			// Only the key code is checked, not the action, so the first back event cancels the
			// view and consumes the event.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				cancelProgress();
				return true;
			}
			return false;
		}

		@Override
		public boolean dispatchKeyShortcutEvent(KeyEvent event)
		{
			return false;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event)
		{
			return false;
		}

		@Override
		public boolean dispatchTrackballEvent(MotionEvent event)
		{
			return false;
		}

		@Override
		public boolean dispatchGenericMotionEvent(MotionEvent event)
		{
			return false;
		}

		@Override
		public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
		{
			return false;
		}

		@Override
		public View onCreatePanelView(int featureId)
		{
			return null;
		}

		@Override
		public boolean onCreatePanelMenu(int featureId, Menu menu)
		{
			return false;
		}

		@Override
		public boolean onPreparePanel(int featureId, View view, Menu menu)
		{
			return false;
		}

		@Override
		public boolean onMenuOpened(int featureId, Menu menu)
		{
			return false;
		}

		@Override
		public boolean onMenuItemSelected(int featureId, MenuItem item)
		{
			return false;
		}

		@Override
		public void onWindowAttributesChanged(WindowManager.LayoutParams attrs)
		{

		}

		@Override
		public void onContentChanged()
		{

		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus)
		{

		}

		@Override
		public void onAttachedToWindow()
		{

		}

		@Override
		public void onDetachedFromWindow()
		{

		}

		@Override
		public void onPanelClosed(int featureId, Menu menu)
		{

		}

		@Override
		public boolean onSearchRequested()
		{
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onSearchRequested(SearchEvent searchEvent)
		{
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		public ActionMode onWindowStartingActionMode(ActionMode.Callback callback)
		{
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type)
		{
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		public void onActionModeStarted(ActionMode mode)
		{

		}

		@SuppressLint("NewApi")
		@Override
		public void onActionModeFinished(ActionMode mode)
		{

		}
	}

    public static void showProgress(Context ctx) {
        // Stored in a static field because cancelProgress reuses this same manager to remove the
        // view.
        mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Removes any view left from an earlier call. Failures are ignored, which covers a first
        // call where showView is still null.
        try {
            mWindowManager.removeView(showView);
        }
        catch (Exception ex) {
        }

        GIFView gifView = new GIFView(ctx);

        // The PhoneWindow hosts the GIF and carries the callback. Only its decor view, taken
        // below, is added to the WindowManager.
        final Window w = new PhoneWindow(ctx);
        mWindow = w;
        w.setCallback(new WaitingViewCallBack());
        w.setWindowManager(mWindowManager, null, null);
        w.setGravity(Gravity.CENTER);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.setContentView(gifView);
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        w.addFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        showView = mWindow.getDecorView();

        WindowManager.LayoutParams l = w.getAttributes();
        // If the forward-navigation bit is missing, the attributes are copied into a new
        // LayoutParams before the bit is set, so the window's own attribute object is not changed.
        // Format and gravity are then written to whichever object l refers to.
        if ((l.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION) == 0) {
            WindowManager.LayoutParams nl = new WindowManager.LayoutParams();
            nl.copyFrom(l);
            nl.softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION;
            l = nl;
        }
        l.format = PixelFormat.TRANSPARENT;
        l.gravity = Gravity.CENTER;

        // An add failure is printed and swallowed, and showView then still points at a view that
        // is not attached. A later cancelProgress call fails quietly inside its own try.
        try {
            mWindowManager.addView(showView, l);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: showProgress(ctx, 3000) shows the view, and 3000 ms later the handler receives that
     * decor view. It cancels only if the view is still showView.
     */
    public static void showProgress(Context ctx, long time) {
        showProgress(ctx);
        Message msg = mHandler.obtainMessage(0, showView);
        mHandler.sendMessageDelayed(msg, time);
    }

    /**
     * removeView runs before closeAllPanels inside one try, so if removal throws, for instance
     * with a null manager before any show, the panels are not closed. showView is reset either
     * way.
     */
    public static void cancelProgress() {
        try {
            mWindowManager.removeView(showView);
            mWindow.closeAllPanels();
        }
        catch (Exception ex) {
        }
        showView = null;
    }

}
