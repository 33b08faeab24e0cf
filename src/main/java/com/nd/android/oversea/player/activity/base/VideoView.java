/*
 * Plays one video at a time in a SurfaceView. setVideoURI releases any previous MediaPlayer,
 * builds a new one wired to this view's listeners, and starts asynchronous preparation. Until the
 * prepared callback sets mPrepared, start and seekTo only record the request in mStartWhenPrepared
 * and mSeekWhenPrepared, which that callback then replays, and the query methods return fallback
 * values. The SurfaceHolder callbacks keep mSurfaceHolder and the player's display in step with
 * the surface, so a player created before the surface exists is given its display once
 * surfaceCreated runs.
 */
package com.nd.android.oversea.player.activity.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * SurfaceView playing one video through a MediaPlayer. setVideoScale lays it out at the given size;
 * MySizeChangeLinstener hears when the video's size becomes known or changes.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	public interface MySizeChangeLinstener {
		void onVideoSizeChanged();
	}

	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * mStartWhenPrepared stays true after start even once playback has begun, so it records the
	 * wish to play; completion, error, pause and stopPlayback clear it.
	 */
	private boolean mPrepared, mStartWhenPrepared;
	/**
	 * mSeekWhenPrepared holds a position in milliseconds requested before preparation, with 0
	 * meaning none, so a seek to 0 asked for before preparation is not replayed.
	 */
	private int mSeekWhenPrepared, mVideoWidth, mVideoHeight, mBufferPercentage;
	private OnErrorListener mOnErrorListener;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private MySizeChangeLinstener mMySizeChangeLinstener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	protected MediaPlayer newMediaPlayer() {
		return new MediaPlayer();
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		// A new source drops any pending seek but keeps mStartWhenPrepared, so start called before
		// or after this still plays the new video once it is prepared.
		mSeekWhenPrepared = 0;
		// Releasing first clears mPrepared, so calls made while the new player prepares are
		// deferred instead of being sent to a player that no longer exists.
		release();
		try {
			mMediaPlayer = newMediaPlayer();
			mMediaPlayer.setOnPreparedListener(mp -> {
				mPrepared = true;
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
				if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
				// The caller's prepared listener runs before the replayed seek and start; the seek
				// comes before start so playback begins at the deferred position, and seekTo
				// clears mSeekWhenPrepared because mPrepared is already true.
				if (mSeekWhenPrepared != 0) seekTo(mSeekWhenPrepared);
				if (mStartWhenPrepared) start();
			});
			mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
				mVideoWidth = width;
				mVideoHeight = height;
				if (mMySizeChangeLinstener != null) mMySizeChangeLinstener.onVideoSizeChanged();
			});
			mMediaPlayer.setOnCompletionListener(mp -> {
				mStartWhenPrepared = false;
				if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
			});
			mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
				mStartWhenPrepared = false;
				if (mOnErrorListener != null) mOnErrorListener.onError(mp, what, extra);
				// Returning true tells MediaPlayer the error was handled, so it does not go on to
				// call the completion listener.
				return true;
			});
			mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
			mMediaPlayer.setDataSource(getContext(), mUri);
			// mSurfaceHolder is null when the surface has not been created yet; surfaceCreated
			// attaches the display later.
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Any failure during setup is reported as MEDIA_ERROR_UNKNOWN with extra 0, and the
			// player passed along may be only partly configured.
			if (mOnErrorListener != null) mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
		mBufferPercentage = 0;
	}

	public void stopPlayback() {
		release();
		mStartWhenPrepared = false;
	}

	public void start() {
		if (mPrepared) mMediaPlayer.start();
		mStartWhenPrepared = true;
	}

	public void pause() {
		if (isPlaying()) mMediaPlayer.pause();
		mStartWhenPrepared = false;
	}

	/**
	 * Before preparation the position is only stored for the prepared callback, and a later call
	 * replaces an earlier pending one.
	 */
	public void seekTo(int msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	public int getDuration() {
		// -1 marks the duration as unknown before preparation, while getCurrentPosition reports 0
		// in that state.
		return mPrepared ? mMediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return mBufferPercentage;
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	/**
	 * Only the layout params change, so the view needs params already set by its parent; the
	 * video's aspect ratio is not considered.
	 */
	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		mMySizeChangeLinstener = l;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Detaching the display lets the player outlive the surface; the next surfaceCreated attaches
	 * it again.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder = null;
		if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
	}
}
