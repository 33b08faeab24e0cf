/*
 * Plays one video or audio item, either from the intent's data URI or from a chosen index in a
 * playlist passed as extras, in a VideoView with a popup control bar and a popup volume slider.
 * Items with flag 1 or 2 are decoded in place by prepareNDV before playback and encoded again by
 * finishNDV when playback leaves them. A handler refreshes the seek bar every 100 ms and hides the
 * controls 6 s after the last interaction. Bookmarks go to the media content provider and the
 * history list on completion, on next or previous, and on the back key. onCreate must build the
 * control view before the buttons, because the buttons are looked up inside it.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.MediaStore.Audio.AudioColumns;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.SoundView.OnVolumeChangedListener;
import com.nd.android.oversea.player.activity.base.VideoView;
import com.nd.android.oversea.player.activity.base.VideoView.MySizeChangeLinstener;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.ndv.NDVDecode;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.MediaScanUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.BackGroundToast;

import java.io.File;
import java.util.ArrayList;

public class VideoOriginalPlayerActivity extends Activity
{
	private static final String TAG = "VideoOriginalPlayerActivity";
	/**
	 * SCREEN_FULL and SCREEN_DEFAULT are the only flags setVideoScale acts on; any other value is
	 * ignored.
	 */
	private static final int SCREEN_FULL = 0;			//全屏
	private static final int SCREEN_DEFAULT = 1;		//默认大小
	
	/**
	 * Delay in milliseconds before MSG_HIDE_CONTROLER hides the controls.
	 */
	private static final int TIME = 6000;				//隐藏控制条的时间
	/**
	 * Set when playback starts from the playlist, so that the first onResume does not seek and
	 * start; onPrepared starts playback instead and applies the bookmark.
	 */
	private boolean isChangedVideo = false;				//playerPoint 保存逻辑

	private VideoItem currentVideo;						//当前视频 
	/**
	 * Path and flag of the item being left, captured before saveRecord can rename a flag 1 path,
	 * so finishNDV and playNewVideo still see the path that was played.
	 */
	private String lastVideoPath = "";					//上一个视频path
	private int lastVideoFlag;							//上一个视频标示
	private Context mContext;
	/**
	 * Set by initData: 1 for a playlist with an album name, 2 for a playlist without one, 3 for a
	 * file URI, 4 for any other URI scheme.
	 */
	private int videoType;							
	
	/**
	 * static变量
	 */
	public static ArrayList<VideoItem> playList = new ArrayList<VideoItem>();
	/**
	 * Index of currentVideo in playList; next and previous move it by one.
	 */
	private static int position;
	
	private static int screenWidth = 0;					//屏幕宽度
	private static int screenHeight = 0;				//屏幕高度
	/**
	 * Replaced with the real display width by getScreenSize before any popup is shown.
	 */
	private static int controlWidth = PlayerApplication.resolutionXY[1];	//控制条宽度
	private static int controlHeight = 80;				//控制条高度	
	private static int volumeWidth = 10;				//声音宽度
	
	/**
	 * Position in ms saved in onPause and sought back to in onResume; onPrepared also loads it
	 * from the item's bookmark.
	 */
	private int playerPoint = 0;
	private int duration = 0;
	private String albumName = null;

	private static final int MSG_PROGRESS_CHANGED = 1000;
	private static final int MSG_HIDE_CONTROLER = 1001;
	
	private VideoView mVideoView = null;				//视频播放界面

	private SeekBar  mSeekBar = null;					//播放进度条
	private TextView mDurationTV = null;				//播放视频总时间 
	private TextView mPlayedTV = null;					//已播放时间
	private GestureDetector mGestureDetector = null;	//控制条手势对象
	private AudioManager mAudioManager = null;			//声音
	private int currentVolume = 0;						//当前音量
	private ImageButton mScaleBtn = null;				//全屏切换按钮
	private ImageButton mPreviousBtn = null;			//上一首按钮
	private ImageButton mPauseBtn = null;				//暂停按钮
	private ImageButton mNextBtn = null;				//下一首按钮
	private ImageButton mVolumeBtn = null;				//音量按钮
	private View mControlView = null;					//控制条View
	private PopupWindow mControPopupWindow = null;		//控制条对象
	private SoundView mSoundView = null;				//声音View
	private PopupWindow mSoundPopupWindow = null;		//声音对象
	
	private boolean isControlShow = true;				//控制条是否显示
	private boolean isPaused = false;					//暂停标志
	private boolean isFullScreen = false;				//全屏标志
	private boolean isSilent = false;					//是否关闭声音
	private boolean isSoundShow = false;				//声音控制条是否显示
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.video_player);
	    mContext = this;
		
		// A popup cannot be anchored until the video view's window is attached, so the control bar
		// is shown on the first idle pass; returning false runs this handler only once.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
		      public boolean queueIdle() {
		        if((null != mControPopupWindow) && (mVideoView.isShown())) {
		          mControPopupWindow.setAnimationStyle(R.style.AnimationControl);
		          mControPopupWindow.showAtLocation(mVideoView, Gravity.BOTTOM, 0, 0);
		          mControPopupWindow.update(0,0, controlWidth, controlHeight);
		        }
		        return false;
		      }
		});
		
		initControlView();
		
		initButton();
		initVideoView();
		getScreenSize();
		initGesture();

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The volume slider works at half the stream's scale, and updateVolume doubles it back: a
		// stream volume of 14 gives index 7, and index 7 sets 14 again.
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / 2;
		
		initData();
	}
	
	private void initData()
	{
		try{
			Uri videoUri = getIntent().getData();	
			if(videoUri != null)
			{
				mVideoView.stopPlayback();
				String path = videoUri.toString();
				String flag = path.substring(0,path.indexOf(":"));
				if("file".equals(flag))
				{
					videoType = 3;
				}else{
					videoType = 4;
				}
				String fileName = path.substring(path.lastIndexOf("/")+1);
				currentVideo = new VideoItem();
				if(videoType == 3){
					currentVideo.setFilePath(videoUri.getEncodedPath());
				}else{
					currentVideo.setFilePath(path);
				}

				currentVideo.setFileName(fileName);
				//查询数据库
				MediaDataBaseUtil.setVideoItemFromDataBase(mContext,currentVideo);

				if (currentVideo.getVideoFlag() == 3){
					mVideoView.setBackgroundResource(R.drawable.bg_music);
				}else{
					// Decoding must finish before setVideoPath, which runs next; for flag 1 it
					// also swaps currentVideo's path to the .mp4 name.
					prepareNDV(currentVideo);		
				}
				mVideoView.setVideoPath(currentVideo.getFilePath());
			
				mPauseBtn.setImageResource(R.drawable.do_pause_selector);
			}else{
				mPauseBtn.setImageResource(R.drawable.do_play_selector);
				Bundle bundle = getIntent().getExtras();
				// CHOOSE is used directly as the index into PLAYLIST, so it has to be inside the
				// list whenever the list is not empty.
				int choose = bundle.getInt("CHOOSE",-1);
				playList = bundle.getParcelableArrayList("PLAYLIST");

				albumName = bundle.getString("ALBUM_NAME");
				if(albumName != null && !"".equals(albumName)){
					videoType = 1;
				}else{
					videoType = 2;
				}
				if(playList.size() > 0)	
				{
					currentVideo = playList.get(choose);
					position = choose;
					// With this set, onResume skips its seekTo and start once, and playback begins
					// in onPrepared.
					isChangedVideo = true;

					if (currentVideo.getVideoFlag() == 3){
						mVideoView.setBackgroundResource(R.drawable.bg_music);
					}else{
						prepareNDV(currentVideo);		
					}

					mVideoView.setVideoPath(currentVideo.getFilePath());
				}
			}
		}catch(Exception e)
		{
			// Any failure here is only logged; the activity stays open with nothing playing.
			LogUtil.e(TAG, "initData error");
		}	
	}
	
	private void initGesture()
	{
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
			
			@Override 
			public boolean onDoubleTap(MotionEvent e)
			{
				// A double tap flips between full-screen and fitted scale, and brings the controls
				// back if they were hidden.
				adjustVideoScale();
				if(!isControlShow)
					showController();	
				return true;
			}
		
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if (!isControlShow)
				{
					showController();
					hideControllerDelay();
				}
				else
				{
					hideController();
				}
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e)
			{
				// A long press toggles pause. While paused the controls stay up with no hide
				// timer; resuming arms the timer again.
				if (isPaused)
				{
					mVideoView.start();
					mPauseBtn.setImageResource(R.drawable.do_pause_selector);
					hideControllerDelay();
				}
				else
				{
					mVideoView.pause();
					mPauseBtn.setImageResource(R.drawable.do_play_selector);
					showController();
				}
				isPaused = !isPaused;
			}	
		});
	}
	
	private void initVideoView()
	{
		mVideoView = (VideoView) findViewById(R.id.vv);
		mVideoView.setOnErrorListener(new OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				mVideoView.stopPlayback();
				Log.e("onError", currentVideo.getFilePath());
				// The current file is encoded back before the error toast, so a flag 1 or 2 item
				// does not stay decoded on disk.
				finishNDV(currentVideo.getVideoFlag(), currentVideo.getFilePath());
				Toast.makeText(mContext,R.string.video_error,Toast.LENGTH_LONG).show();
				return false;
			}
		});
		
		//视频尺寸变化
		mVideoView.setMySizeChangeLinstener(new MySizeChangeLinstener(){
			@Override
			public void onVideoSizeChanged()
			{
				setVideoScale(SCREEN_FULL);
			}
		});

		//视频加载完毕
		mVideoView.setOnPreparedListener(new OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer arg0)
			{
				setVideoScale(SCREEN_FULL);
				// onPrepared always starts in full-screen scale, so the scale button's next press
				// switches to the fitted size.
				isFullScreen = true;
				
				//使视频控制栏与视频同时显示
				if(isControlShow)
				{
					showController();
				}
				int duration = mVideoView.getDuration();
				VideoOriginalPlayerActivity.this.duration = duration;
				mSeekBar.setMax(duration);
				mDurationTV.setText(formatToTime(duration));
				
				//恢复播放起点
				if(videoType != 4){
					playerPoint = (int)currentVideo.getBookMark();
					//是否播放完毕
					if(playerPoint == duration){
						playerPoint = 1;	
					}
					mSeekBar.setProgress(playerPoint);
					mVideoView.seekTo(playerPoint);
				}

				mVideoView.start();
				mPauseBtn.setImageResource(R.drawable.do_pause);
				isPaused = false;
				hideControllerDelay();
				// Starts the 100 ms progress loop in myHandler, which keeps re-posting itself
				// until onDestroy removes it.
				myHandler.sendEmptyMessage(MSG_PROGRESS_CHANGED);
			}	
		});
		
		//视频播放完毕
		mVideoView.setOnCompletionListener(new OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer arg0)
			{
				// Captured before saveRecord, which can give a flag 1 item its .ndv path.
				lastVideoPath = currentVideo.getFilePath();
				lastVideoFlag = currentVideo.getVideoFlag();
				
				//推流不保存记录
				if(videoType == 4){
				
					finish();					
				}else{
					if(videoType == 3){
						
						// A finished item is saved with its bookmark equal to the duration; the
						// next onPrepared turns that into a restart from 1 ms.
						saveUriRecord(currentVideo,duration,duration);
						finishNDV(lastVideoFlag, lastVideoPath);
						finish();										 
						return;
					}
				
				
					int size = playList.size();
					saveRecord(currentVideo,duration,duration,videoType,albumName);
				
					// Completion moves on through the playlist; after the last item a tip is shown
					// and the activity closes.
					if(position + 1 < size)
					{
						playNewVideo(playList.get(++position));
					}
					else
					{
						if(mContext != null)
						{
							TheUtility.showDownloadTip(mContext, R.string.video_next_empty);
							finishNDV(lastVideoFlag, lastVideoPath);
							finish();
						}	
					}
				}
			}
		});
	}

	private void initControlView()
	{
		mControlView = getLayoutInflater().inflate(R.layout.video_controler, null);
		mControPopupWindow = new PopupWindow(mControlView);	
				
		mDurationTV = (TextView)mControlView.findViewById(R.id.duration);
		mPlayedTV = (TextView)mControlView.findViewById(R.id.has_played);
		
		mSoundView = new SoundView(this);
		//设置音量监听器
		mSoundView.setOnVolumeChangeListener( new OnVolumeChangedListener(){
			@Override
			public void setYourVolume(int index)
			{
				updateVolume(index);
				hideControllerDelay();
			}	
		});
		
		mSoundPopupWindow = new PopupWindow(mSoundView);
		
		mSeekBar = (SeekBar)mControlView.findViewById(R.id.seekbar);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{	
			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser)
			{
				// Only user drags seek; the handler's own setProgress calls come with fromUser
				// false and do not seek.
				if (fromUser)
				{
					mVideoView.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0)
			{
				// While the thumb is dragged the hide timer is cancelled, and it is armed again
				// with the full delay on release.
				myHandler.removeMessages(MSG_HIDE_CONTROLER);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				myHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLER, TIME);
			}	
		});
	}

	private void initButton()
	{
		mScaleBtn = (ImageButton)mControlView.findViewById(R.id.button1);
		mPreviousBtn = (ImageButton)mControlView.findViewById(R.id.button2);
		mPauseBtn = (ImageButton)mControlView.findViewById(R.id.button3);
		mNextBtn = (ImageButton)mControlView.findViewById(R.id.button4);
		mVolumeBtn = (ImageButton)mControlView.findViewById(R.id.button5);
			
		mScaleBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				adjustVideoScale();
			}	
		});
		mPreviousBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Previous and next act only on types 1 and 2, which are the playlist cases; URI
				// playback has no list to step through.
				if(videoType <= 2){
					playPrevious();
				}
			}
			
		});
		mPauseBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{			
				// Unlike a long press, the button does not show the controls on pause, because it
				// is already on the visible bar.
				if (isPaused)
				{
					mVideoView.start();
					mPauseBtn.setImageResource(R.drawable.do_pause_selector);
					hideControllerDelay();
				}
				else
				{
					mVideoView.pause();
					mPauseBtn.setImageResource(R.drawable.do_play_selector);
				}	
				isPaused = !isPaused;
			}	
		});
		mNextBtn.setOnClickListener(new OnClickListener(){
	
			@Override
			public void onClick(View v) {
				if(videoType <= 2){
					playNext();
				}
			}	
		});
		
		
		mVolumeBtn.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{		
				// isSoundShow tracks the toggle; hideController also clears it, so the slider can
				// be shown again after an auto-hide.
				if (isSoundShow)
				{
					mSoundPopupWindow.dismiss();
					
				}
				else if(mSoundPopupWindow.isShowing())
				{
					mSoundPopupWindow.update(volumeWidth, 0, SoundView.MY_WIDTH, SoundView.MY_HEIGHT);
				}
				else
				{
					mSoundPopupWindow.showAtLocation(mVideoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, volumeWidth, 0);
					mSoundPopupWindow.update(volumeWidth, 0, SoundView.MY_WIDTH, SoundView.MY_HEIGHT);
				}
				isSoundShow = !isSoundShow;
				hideControllerDelay();
			}	
		});
		
		mVolumeBtn.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View arg0)
			{
				if (isSilent)
					mVolumeBtn.setImageResource(R.drawable.sound_enable);
				else
					mVolumeBtn.setImageResource(R.drawable.sound_disable);
				isSilent = !isSilent;
				// Reapplying currentVolume sets the stream to 0 when muting, and back to the saved
				// level when unmuting.
				updateVolume(currentVolume);
				hideControllerDelay();
				return true;
			}	
		});
	}
	
	Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_PROGRESS_CHANGED:
					int i = mVideoView.getCurrentPosition();
					mSeekBar.setProgress(i);
					if(videoType == 4){
						int bufferPrecent = mVideoView.getBufferPercentage();			
						// The buffered share is scaled to the seek bar's range: max 200000 and 40
						// percent give a secondary progress of 80000.
						mSeekBar.setSecondaryProgress(mSeekBar.getMax() * bufferPrecent / 100);
					}else{
						mSeekBar.setSecondaryProgress(0);
					}
					mPlayedTV.setText(formatToTime(i));
					// Re-posts itself every 100 ms for the life of the activity.
					sendEmptyMessageDelayed(MSG_PROGRESS_CHANGED,100);
					break;
				case MSG_HIDE_CONTROLER:
					hideController();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The gesture detector sees every touch first; only touches it does not consume reach the
		// default handling.
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result)
		{
			result = super.onTouchEvent(event);
		}
		return result;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The stored sizes are refreshed so later scaling and popup updates use the new display
		// size.
		getScreenSize();
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onPause()
	{
		playerPoint = mVideoView.getCurrentPosition();
		mVideoView.pause();
		mPauseBtn.setImageResource(R.drawable.do_play_selector);
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		// In the playlist case the first resume is skipped and the flag is cleared, so every later
		// resume seeks to the saved position and restarts.
		if(!isChangedVideo)
		{
			mVideoView.seekTo(playerPoint);
			mVideoView.start();	
		}
		else
		{
			isChangedVideo = false;
		}
		
		if(mVideoView.isPlaying())
		{
			mPauseBtn.setImageResource(R.drawable.do_pause_selector);
			hideControllerDelay();
		}
		
		// The player is locked to landscape on every resume.
		if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{	
		// Open popups are dismissed and pending messages removed before destruction, so the
		// handler does not update views after the activity is gone.
		if (mControPopupWindow.isShowing())
		{
			mControPopupWindow.dismiss();
		}	
		if (mSoundPopupWindow.isShowing())	
		{
			mSoundPopupWindow.dismiss();
		}	
		myHandler.removeMessages(MSG_PROGRESS_CHANGED);
		myHandler.removeMessages(MSG_HIDE_CONTROLER);
		if(mVideoView.isPlaying()){
			mVideoView.stopPlayback();
		}
		// 功能点击使用统计
		UserActionProvider.insertUserAction("121", mContext);
		
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The back key saves and finishes through playExit, then still goes on to the default
		// dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			playExit();
		}
		return super.dispatchKeyEvent(event);
	}
	private void getScreenSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// Bar height is 80 dp and the volume slider's offset from the right edge is 10 dp, both
		// turned into pixels for the current screen.
		controlHeight = TheUtility.convertDpsToPixels(mContext, 80.0f);
		controlWidth = display.getWidth();
		volumeWidth = TheUtility.convertDpsToPixels(mContext, 10.0f);
	}

	private void hideController()
	{	
		if (mControPopupWindow.isShowing())
		{	
			mControPopupWindow.dismiss();
			// The flags change only when a popup was really showing, so they stay in step with
			// what is on screen.
			isControlShow = false;		
		}	
		if (mSoundPopupWindow.isShowing())	
		{
			mSoundPopupWindow.dismiss();
			isSoundShow = false;
		}	
	}	

	private void hideControllerDelay()
	{
		// Removing any pending hide first keeps at most one in the queue, so each interaction
		// restarts the full 6 s.
		myHandler.removeMessages(MSG_HIDE_CONTROLER);
		myHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLER, TIME);
	}
	private void showController()
	{	
		if (mControPopupWindow.isShowing())
		{
			// A bar that is already showing is only resized, which picks up new sizes after a
			// rotation.
			mControPopupWindow.update(0,0, controlWidth, controlHeight);	
		}	
		else
		{
			mControPopupWindow.showAtLocation(mVideoView, Gravity.BOTTOM, 0, 0);
			mControPopupWindow.update(0,0, controlWidth, controlHeight);	
		}
		isControlShow = true;
	}	
	private void adjustVideoScale()
	{
		if (isFullScreen)
		{
			setVideoScale(SCREEN_DEFAULT);
		}
		else
		{
			setVideoScale(SCREEN_FULL);
		}
		isFullScreen = !isFullScreen;	
	}

	private void setVideoScale(int flag)
	{
		switch (flag)
		{
			case SCREEN_FULL:
				// Full screen stretches the video to the display size without keeping its aspect
				// ratio.
				mVideoView.setVideoScale(screenWidth, screenHeight);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			case SCREEN_DEFAULT:
				int videoWidth = mVideoView.getVideoWidth();
				int videoHeight = mVideoView.getVideoHeight();
				int mWidth = screenWidth;
				// Leaves 25 px of height for the status bar, which comes back when the fullscreen
				// flag is cleared below.
				int mHeight = screenHeight - 25;
				
				// Only when the video is larger than the area (screen minus 25 px) is it shrunk,
				// keeping its aspect ratio, until it fits. For example, area 800x455 and video
				// 1280x720 give 800x450.
				if (videoWidth > mWidth || videoHeight > mHeight) 
				{
					if (videoWidth * mHeight  > mWidth * videoHeight) 
					{
						videoHeight = videoHeight * mWidth / videoWidth;
						videoWidth = mWidth;
					} 
					else
					{
						videoWidth = videoWidth * mHeight / videoHeight;
						videoHeight = mHeight;
					} 
				}
				mVideoView.setVideoScale(videoWidth, videoHeight);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			default:
				break;
		}
	}
	
	private void updateVolume(int index)
	{
		if (mAudioManager != null)
		{
			if(isSilent)
			{
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}
			else
			{
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index * 2, 0);
			}
			currentVolume = index;
		}	
	}
	
	private String formatToTime(int i)
	{
		// The input is in milliseconds. For example, 3725000 gives 3725 s, which is "01:02:05",
		// and 65000 gives "01:05".
		i = i / 1000;
		int second = i % 60;
		int minute = (i / 60) % 60;
		int hour = (i / 60) / 60;
		String tempStr = null;
		if (hour < 1)
		{
			tempStr = String.format("%02d:%02d", minute, second);
		}
		else
		{
			tempStr = String.format("%02d:%02d:%02d", hour, minute, second);
		}	
		return tempStr;
	}
	
	//保存播放记录
	private void saveRecord(VideoItem videoItem, int bookmark, int duration, int urlType, String albumName)
	{		
		try
		{
			//3: 音频文件不保存
			if(videoItem.getVideoFlag() != 3)
			{
				videoItem.setBookMark(bookmark);
				videoItem.setDuration(duration);
				videoItem.setUpdateTime(System.currentTimeMillis());
				videoItem.setAlbumName(albumName);
				String path = videoItem.getFilePath();
				// On SDK above 7, when the storage root lives under "mnt", a path without "mnt"
				// gets a /mnt prefix: /sdcard/a.mp4 becomes /mnt/sdcard/a.mp4.
				if(!path.contains("mnt") && PlayerApplication.SDK > 7 && SystemConst.ROOT_PATH.contains("mnt")){
					path = "/mnt" + path;
				}

				updateDb(path,bookmark,duration);
				
				//1: ndv文件
				if(videoItem.getVideoFlag() == 1)
				{
					// A flag 1 item is stored under its encoded .ndv name, because finishNDV
					// renames the file back to that name when playback leaves it.
					path = path.replace(".mp4", ".ndv");		
					videoItem.setFilePath(path);		
				}
				// Flag 2 items are updated in the database but never added to the history list.
				if(videoItem.getVideoFlag() != 2){
					XMLParse.addHistoryList(PlayerApplication.historyList, videoItem);
				}
			}	
		}
		catch(Exception e)
		{
			LogUtil.e(TAG, "save record error");
		}	
	}	
	
	/**
	 * Used for file URIs. Unlike saveRecord, it does not write the bookmark or duration into the
	 * item and stores it even when its flag is 3.
	 */
	private void saveUriRecord(VideoItem videoItem, int bookmark, int duration)
	{
		String path = videoItem.getFilePath();
		if(!path.contains("mnt") && PlayerApplication.SDK > 7 && SystemConst.ROOT_PATH.contains("mnt")){
			path = "/mnt" + path;
		}
		updateDb(path,bookmark,duration);
		if(videoItem.getVideoFlag() != 2){
			XMLParse.addHistoryList(PlayerApplication.historyList, videoItem);
		}
	}
	
	private void updateDb(String filePath, int bookmark, int duration){
		Cursor cursor = null;
		try
		{	
			// The extension is cut and the rest matched as a LIKE prefix, so /mnt/sdcard/a.mp4
			// becomes /mnt/sdcard/a% and matches both the .mp4 and the .ndv entry; a path without
			// a dot makes substring throw, and the catch logs it.
			String path = filePath.substring(0, filePath.lastIndexOf("."));
			cursor = this.getContentResolver().query(PlayerApplication.MEDIA_URL, new String[] { AudioColumns._ID},
	                   " _data like ?", new String[] { path + "%" }, null);		
			if(cursor.moveToNext())
			{	
				cursor.close();
				ContentValues values = new ContentValues(2);
				values.put(AudioColumns.BOOKMARK, bookmark);
				values.put(AudioColumns.DURATION,duration);
				this.getContentResolver().update(PlayerApplication.MEDIA_URL, values, " _data like ?", new String[] { path + "%" });
			}
			else
			{
				cursor.close();
				// With no matching row the file is handed to the media scanner instead, and no
				// bookmark is written.
				MediaScanUtil.fileScan(this, filePath);
			}	
		}
		catch(Exception e){
			LogUtil.e(TAG, "saverecord error: ");
		}
	}

	//音视频下一首
	private void playNext()
	{
		lastVideoPath = currentVideo.getFilePath();
		lastVideoFlag = currentVideo.getVideoFlag();
		try
		{
			int size = playList.size();
			if(position + 1 < size)
			{
				// The outgoing item's current position is saved before the index moves.
				saveRecord(currentVideo,mVideoView.getCurrentPosition(),duration,videoType,albumName);
		
				playNewVideo(playList.get(++position));
			}
			else
			{
				BackGroundToast.getInstance(getApplicationContext(), R.string.video_common_empty,R.drawable.toast_blue_background).show();
			}
		}
		catch(Exception e){
			Log.e("playNext", e.getMessage());
		}
	}

	/**
	 * The caller must already have saved the outgoing item's path and flag in
	 * lastVideoPath/lastVideoFlag. currentVideo moves to the new item only when it is opened. The old
	 * file is re-encoded only after the new one is prepared.
	 */
	private void playNewVideo(VideoItem  videoItem){
		
		//nsv格式文件判断
		if(NDVDecode.getVideoFlag(videoItem.getFilePath()) == 2)
		{
			// The outgoing item keeps playing: it stays current, at its index and under the path it
			// plays from (saveRecord gave a flag 1 item its .ndv name).
			position = playList.indexOf(currentVideo);
			currentVideo.setOnlyFilePath(lastVideoPath);
			BackGroundToast.getInstance(getApplicationContext(), R.string.video_nsv_error,R.drawable.toast_blue_background).show();
		}else{
			currentVideo = videoItem;
			// currentVideo must already point at the new item, because prepareNDV renames through
			// currentVideo, not through its argument.
			prepareNDV(videoItem);		
			mVideoView.setVideoPath(videoItem.getFilePath());
		
			if (videoItem.getVideoFlag() == 3){
				mVideoView.setBackgroundResource(R.drawable.bg_music);
			}else{
				mVideoView.setBackgroundDrawable(null);			 
			}	
			hideControllerDelay();
			// The old file is encoded back only once the new one is set up, using the path
			// captured before saveRecord ran.
			finishNDV(lastVideoFlag,lastVideoPath);
		}
	}
	
	//音视频上一首
	private void playPrevious()
	{
		
		lastVideoPath = currentVideo.getFilePath();
		lastVideoFlag = currentVideo.getVideoFlag();
		try
		{
			if(position - 1 >= 0)
			{
				saveRecord(currentVideo,mVideoView.getCurrentPosition(),duration,videoType,albumName);
		
				playNewVideo(playList.get(--position));
			}
			else
			{
				BackGroundToast.getInstance(getApplicationContext(), R.string.video_common_empty,R.drawable.toast_blue_background).show();
			}
		}
		catch(Exception e){
			Log.e("playPrevious", e.getMessage());
		}
	}

	private void playExit()
	{
		//保存播放记录
		try{
			
			// Encodes first, then saves with the current position. Type 4 saves nothing but still
			// finishes.
			finishNDV(currentVideo.getVideoFlag(),currentVideo.getFilePath());	
				
			if(videoType == 3){		
				
				saveUriRecord(currentVideo,mVideoView.getCurrentPosition(),duration);
		
			}else if(videoType > 0 && videoType < 3){
				saveRecord(currentVideo,mVideoView.getCurrentPosition(),duration,videoType,albumName);
		
			}
			finish();
		}catch(Exception e){
			LogUtil.e("playExit error ", e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key toggles the control bar and is still passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (isControlShow)
			{
				hideController();
			}	
			else
			{
				showController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A flag 1 file is decoded in place, then renamed from .ndv to .mp4 and scanned; /x/a.ndv
	 * becomes /x/a.mp4. A flag 2 file is decoded with no rename. Other flags are left untouched,
	 * and failures only print a stack trace.
	 */
	private synchronized void prepareNDV(VideoItem videoItem){	
		try{
			
			String filepath = videoItem.getFilePath();
			if(videoItem.getVideoFlag() == 1)
			{
				NDVDecode.decode(filepath);		
				String mp4filepath = filepath.replace(".ndv", ".mp4");
				File ndvfile = new File(filepath);
				File mp4file = new File(mp4filepath);
				ndvfile.renameTo(mp4file);
				TheUtility.fileScan(mContext, mp4filepath);
				currentVideo.setOnlyFilePath(mp4filepath);
			}
			else if (videoItem.getVideoFlag() == 2){
				NDVDecode.decode(filepath);		
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}		
	}
	
	/**
	 * Reverses prepareNDV: flag 1 is encoded and renamed from .mp4 back to .ndv, flag 2 is only
	 * encoded, and every exception is swallowed.
	 */
	private synchronized void finishNDV(int videoFlag,String filepath){
		try{					
			if(videoFlag == 1)
			{			
				NDVDecode.encode(filepath);
				String ndvfilepath = filepath.replace(".mp4", ".ndv");
				File mp4file = new File(filepath);
				File ndvfile = new File(ndvfilepath);
				mp4file.renameTo(ndvfile);
			}
			else if (videoFlag == 2){
				NDVDecode.encode(filepath);
			}
		}catch(Exception e){		
		}
	}
}
