/*
 * Draws a vertical volume meter of seven bars and turns touches on it into a bar index from 0 to
 * 7. init converts the layout sizes from dp to pixels, loads the bar bitmaps and starts from half
 * the current music stream volume. onTouchEvent maps the touch height to an index, setIndex clamps
 * it, reports a change to the OnVolumeChangedListener and redraws, and onDraw paints light bars in
 * the upper rows and dark bars for the selected count below them.
 */
package com.nd.android.oversea.player.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.util.TheUtility;

public class SoundView extends View {
	public static final String TAG = "SoundView";
	
	//一格音量的长度
	private static int VOLUME_BAR_HEIGHT = 13;
	//音量格子的个数
	private static int VOLUME_BAR_SUM = 7;
	//整个控件的高度
	public static int MY_HEIGHT = 116;
	//整个控件的宽度
	public static int MY_WIDTH = 55;
	//第一个音量格子的起始位置
	public static int VOLUME_BAR_MARGIN = 10;
	//当前选定的是第几个音量
	private int index;
	private int bitmapWidth;
	private int bitmapHeight;
	private Bitmap lineBitmap;
	private Bitmap pressedLineBitmap;
	private Context mContext;
	
	private OnVolumeChangedListener mOnVolumeChangedListener;

	public void setOnVolumeChangeListener(OnVolumeChangedListener l) {
		mOnVolumeChangedListener = l;
	}

	public SoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public SoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SoundView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		//根据当前屏幕dpi对属性进行转换
		VOLUME_BAR_HEIGHT = TheUtility.convertDpsToPixels(mContext, 13);
		// These sizes are static, so each new instance overwrites them for every instance using
		// its own context's density.
		MY_HEIGHT = TheUtility.convertDpsToPixels(mContext, 116);
		MY_WIDTH = TheUtility.convertDpsToPixels(mContext, 55);
		VOLUME_BAR_MARGIN = TheUtility.convertDpsToPixels(mContext, 10);
		pressedLineBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_line_press);
		lineBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sound_line);
		bitmapWidth = pressedLineBitmap.getWidth();
		bitmapHeight = pressedLineBitmap.getHeight();

		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// 将媒体音量减半后作为格子序号
		setIndex(am.getStreamVolume(AudioManager.STREAM_MUSIC) / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		// Counts rows from the top: e.g. with MY_HEIGHT 116 a touch at y 58 gives n 3 and index 4.
		// A touch above the view yields an index over 7 and one below it a negative index, both
		// clamped by setIndex.
		int n = (VOLUME_BAR_SUM * y) / MY_HEIGHT;
		setIndex(VOLUME_BAR_SUM - n);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//比如总共有七格，当前正在第四格，那么颜色浅的格子的个数即是3个
		int n = VOLUME_BAR_SUM - index;
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_sound);
		canvas.drawBitmap(background, 0, 0, null);
		int i = 0;
		//颜色浅的格子的绘制
		for (; i != n; ++i) {
			canvas.drawBitmap(lineBitmap, new Rect(0, 0, bitmapWidth, bitmapHeight), new Rect(VOLUME_BAR_MARGIN, VOLUME_BAR_HEIGHT * i + VOLUME_BAR_MARGIN,
				bitmapWidth + VOLUME_BAR_MARGIN, VOLUME_BAR_HEIGHT * i + bitmapHeight + VOLUME_BAR_MARGIN), null);
		}
		//颜色深的格子的绘制
		for (i = n; i != VOLUME_BAR_SUM; ++i) {
			canvas.drawBitmap(pressedLineBitmap, new Rect(0, 0, bitmapWidth, bitmapHeight), new Rect(VOLUME_BAR_MARGIN, VOLUME_BAR_HEIGHT * i + VOLUME_BAR_MARGIN,
				bitmapWidth + VOLUME_BAR_MARGIN, VOLUME_BAR_HEIGHT * i + bitmapHeight + VOLUME_BAR_MARGIN), null);

		}

		super.onDraw(canvas);
	}

	private void setIndex(int n) {
		if (n > VOLUME_BAR_SUM)
			n = VOLUME_BAR_SUM;
		else if(n < 0)
			n = 0;

		// The listener hears only real changes, while the view redraws on every call.
		if (index != n) {
			index = n;
			if (null != mOnVolumeChangedListener)
				mOnVolumeChangedListener.setYourVolume(index);
		}

		invalidate();
	}

	/**
	 * Receives the new index, always within 0 to 7.
	 */
	public static interface OnVolumeChangedListener {
		void setYourVolume(int index);
	}

}
