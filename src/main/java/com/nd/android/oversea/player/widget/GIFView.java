/*
 * Loops a GIF through GifDecoder, drawn at the screen centre. The constructor loads the wait
 * drawable, and setGifStream decodes the stream, records the frame count and works out the draw
 * position from the size of frame 1. Each onDraw paints the next frame and schedules the redraw
 * that follows, so the animation keeps itself running without outside calls.
 */
package com.nd.android.oversea.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.util.GifDecoder;

import java.io.InputStream;

public class GIFView extends View {
	InputStream is = null;
	Context context = null;
	GifDecoder gif = new GifDecoder();
	int frame = 0;
	int frameCount = 0;
	Bitmap progress = null;
	Paint mPaint = null;
	int screenHeight;
	int screenWidth;	
	int viewHeight;
	int viewWidth;
	int drawX;
	int drawY;
	int centerX;
	int centerY;
	
	public GIFView(Context context) {
		super(context);
		this.context = context;
		mPaint = new Paint();
		setGifResource(R.drawable.wait);
	}
	
	// 资源文件播放
	public void setGifResource(int id) {
		InputStream is = getResources().openRawResource(
		id);

		setGifStream(is);
	}

	// 根据流来播放GIF
	public void setGifStream(InputStream is) {
		gif.read(is);
		frameCount = gif.getFrameCount();
		Bitmap bm = gif.getFrame(1);
		// The context must be an Activity, or this cast throws ClassCastException. Centring uses
		// the screen size rather than the view's size, with 25 px taken off the height.
		WindowManager windowManager = ((Activity) context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight() - 25;
	
		viewWidth = (getWidth() == 0? screenWidth : getWidth());
		viewHeight = (getHeight() == 0 ? screenHeight : getHeight());
		centerX = screenWidth/2;
		centerY = screenHeight/2;
		
		// Example: a 480x800 screen gives screenHeight 775 and a centre of (240, 387), so a 100x50
		// frame is drawn at (190, 362).
		drawX = centerX - bm.getWidth()/2;
		drawY = centerY - bm.getHeight()/2; 
	}

	/**
	 * Reports the size of frame 1, the same frame whose size sets the centring offsets.
	 */
	public int getViewWidth() {
		return gif.getFrame(1).getWidth();
	}

	public int getViewHeight() {
		return gif.getFrame(1).getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		progress = gif.getFrame(frame);
		Paint paint = mPaint;
		// The counter moves forward before the modulo, so with 4 frames the draws show 1, 2, 3, 0,
		// 1 and so on. frameCount must be nonzero, or the modulo throws ArithmeticException.
		frame++;

		int frameIndex = frame % frameCount;
		progress = gif.getFrame(frameIndex);

		canvas.drawBitmap(progress, drawX, drawY, paint);

		// Asks for another draw 150 ms later without blocking the UI thread, which keeps the
		// animation running while the view is attached.
		postInvalidateDelayed(150);
	}
}
