/*
 * Plays one video in a landscape, full-screen Vitamio view. The video is either a single file or
 * stream named by the intent data, or one entry of a play list passed in the extras. A popup
 * controller offers a seek bar, play/pause, previous/next, scale and volume buttons. The view's
 * listeners drive playback: onPrepared seeks to the saved bookmark and starts a 100 ms progress
 * loop on myHandler, and onCompletion saves the record and either advances through the static
 * playList or finishes. Items with video flag 1 or 2 go through prepareNDV before they are opened
 * and through finishNDV after they are left; lastVideoPath and lastVideoFlag carry the outgoing
 * item across a switch.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.ndv.NDVDecode;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.MediaScanUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.BackGroundToast;
import com.nd.android.oversea.player.widget.VideoVitamiView;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance and keep their values while the process lives:
 * getScreenSize rewrites the screen and controller sizes, and playList and position are replaced
 * only by a play-list launch.
 */
public class VideoPlayerVitaminActivity extends Activity{

	/** tag of log */
	private static final String TAG = "VideoPlayerVitaminActivity";

	/** time of hide controller */
	private static final int TIME = 6000;

	/**
	 * Flags for setVideoScale: SCREEN_FULL stretches the view to the screen, and SCREEN_DEFAULT
	 * fits the video's own size into it.
	 */
	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;

	/** height of ScreenSize */
	private static int screenHeight = 0;
	/** width of ScreenSize */
	private static int screenWidth = 0;
	/**  controller view width*/
	private static int controlWidth = 400;
	/** controller view height */
	private static int controlHeight = 80;
	/**  sound view position */
	private static int volumeWidth = 10;


	/** used for playPrevious() and playNext() */
	public static ArrayList<VideoItem> playList;
	/**
	 * Index of currentVideo in playList; it is static, so it is shared by every instance of this
	 * activity.
	 */
	private static int position = 0;

	//parameters used to set NDV
	private String lastVideoPath="";
	/**
	 * lastVideoPath and lastVideoFlag hold the video being left, captured before currentVideo is
	 * replaced, so finishNDV() can re-encode it after the switch.
	 */
	private int lastVideoFlag=0;

	/** play which video, using its VideoItem */
	private VideoItem currentVideo;
	/**
	 * choose which one play , make sure that the video information is
	 * correct!!!
	 */
	private boolean isChangedVideo = false;
	/**
	 * album name, stored with the play record
	 */
	private String albumName=null;
	/**
	 * playback position to resume from
	 */
	private int playerPoint = 0;
	/** video 's duration time */
	private int duration=0;
	/**
	 *  = 1, play list with an album name,
	 *  = 2, play list without an album name,
	 *  = 3, started with a file uri,
	 *  = 4, started with any other uri
	 */
	private int videoType;


	/** videoview, which used to play video */
	private VideoVitamiView mVideoView=null;
	/** play bar */
	private SeekBar seekBar=null;
	/** total time of video */
	private TextView durationTextView=null;
	/** has played time of video */
	private TextView playedTextView=null;

	private Context mContext;
	private SharedPreferences mPref;

	private GestureDetector mGestureDetector=null;
	private AudioManager mAudioManager = null;
	/**
	 * Holds half the music stream volume, because updateVolume doubles it back; a stream volume of
	 * 10 is kept here as 5 and written back as 10.
	 */
	private int currentVolume = 0;

	private ImageButton scaleBtn=null;
	private ImageButton previousBtn=null;
	private ImageButton pauseBtn=null;
	private ImageButton nextBtn=null;
	private ImageButton volumeBtn=null;
	private View mControlView=null;
	/**
	 * PopupWindow(View) creates a 0x0 window, so every show is followed by update() with
	 * controlWidth and controlHeight to give it a size.
	 */
	private PopupWindow controlPopupWindow = null;

	private SoundView mSoundView=null;
	private PopupWindow soundPopupWindow = null;

	/** control whither controller is display */
	private boolean isControllerShow = true;
	/** control whither video is pause */
	private boolean isPaused = false;
	/** control whither video is full screen */
	private boolean isFullScreen = false;
	/** control whither video is silent */
	private boolean isSilent = false;
	/** control whither sound view is display */
	private boolean isSoundShow = false;

	private static final int MSG_PROGRESS_CHANGED = 1000;
	private static final int MSG_HIDE_CONTROLER = 1001;

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity, and
	 * handleMessage runs where the views may be touched.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Each tick copies the position in milliseconds to the seek bar and the elapsed label,
			// then queues the next tick 100 ms later; only onDestroy removes the message and ends
			// the loop.
			case MSG_PROGRESS_CHANGED:
				int currentPosition = mVideoView.getCurrentPosition();
				seekBar.setProgress(currentPosition);
				// Only network streams (type 4) show buffering. For example, a 200000 ms video
				// that is 30 percent buffered gets a secondary progress of 200000*30/100 = 60000.
				if(videoType==4) {	
					int percent = mVideoView.getBufferPercentage();
					seekBar.setSecondaryProgress(seekBar.getMax() * percent/100);	
				}else{
					seekBar.setSecondaryProgress(0);	
				}

				playedTextView.setText(formatToTime(currentPosition));
				sendEmptyMessageDelayed(MSG_PROGRESS_CHANGED, 100);

				break;
			case MSG_HIDE_CONTROLER:
				hideController();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_player_vitamio);
		mContext = this;
		mPref=getSharedPreferences("SYSTEM_SETTING",MODE_PRIVATE);

		// The controller popup can be anchored to mVideoView only once the window is attached, so
		// this runs when the main queue first goes idle. Returning false removes the handler after
		// that single run.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				if (controlPopupWindow!=null && mVideoView.isShown() ) {
					controlPopupWindow.setAnimationStyle(R.style.AnimationControl);
					controlPopupWindow.showAtLocation(mVideoView, Gravity.BOTTOM, 0, 0);
					controlPopupWindow.update(0, 0, controlWidth, controlHeight);
				}
				return false;
			}
		});

		// initButton finds its buttons in the view that initControlView inflates. initData uses
		// mVideoView and pauseBtn. So this order is required.
		initControlView();
		initButton();
		initVideoView();

		getScreenSize();
		initGesture();

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = mAudioManager
		.getStreamVolume(AudioManager.STREAM_MUSIC) / 2;

		initData();

	}

	/**
	 * Reads the video to play from the intent.
	 */
	private void initData() {
		try {
			// A data URI means a single file or stream; without one, the extras must carry a play
			// list. Any exception in either branch, such as missing extras, is caught and only
			// logged.
			Uri uri = getIntent().getData();
			if (uri != null) {
				mVideoView.stopPlayback();

				String path = uri.toString();
				String pathFlag=path.substring(0,path.indexOf(":"));

				if("file".equals(pathFlag)){
					videoType=3;
				}else{
					videoType=4;
				}

				// Keeps the leading slash, giving "/a.mp4" for the path above.
				String fileName=path.substring(path.lastIndexOf("/"));
				//query from database
				currentVideo=new VideoItem();
				// File URIs are stored by their encoded path, such as "/sdcard/a.mp4"; other URIs
				// keep the whole string.
				currentVideo.setFilePath(videoType==3 ? uri.getEncodedPath() : path);
				currentVideo.setFileName(fileName);

				// The item is filled from the database before its flag is read below, so the music
				// background depends on that lookup.
				MediaDataBaseUtil.setVideoItemFromDataBase(mContext, currentVideo);

				if(currentVideo.getVideoFlag()==3){
					mVideoView.setBackgroundResource(R.drawable.bg_music);
				}

				pauseBtn.setImageResource(R.drawable.do_pause_selector);

				mVideoView.setVideoURI(uri);

			} else {
				pauseBtn.setImageResource(R.drawable.do_play_selector);
				// started with a play list
				Bundle bundle = getIntent().getExtras();
				// CHOOSE is the index of the item to play. If it is missing, the -1 default makes
				// playList.get throw into the catch.
				int result = bundle.getInt("CHOOSE",-1);
				playList = bundle.getParcelableArrayList("PLAYLIST");
				albumName = bundle.getString("ALBUM_NAME");
				if(albumName==null || "".equals(albumName) ){
					videoType=2;
				}else{
					videoType=1;
				}

				if(playList.size()>0){
					currentVideo = playList.get(result);
					position = result;
					// Tells the first onResume not to seek and start, and leaves that to
					// onPrepared for the newly set path.
					isChangedVideo = true;

					// Flag 3 items play as they are, over the music background. Other items go
					// through prepareNDV first, which may rename a flag 1 file to ".mp4" and
					// update currentVideo, so the path is read only after it.
					if(currentVideo.getVideoFlag()==3){
						mVideoView.setVideoPath(currentVideo.getFilePath());
						mVideoView.setBackgroundResource(R.drawable.bg_music);
					}else{
						prepareNDV(currentVideo);

						mVideoView.setVideoPath(currentVideo.getFilePath());
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG,"initData error");
		}
	}

	private void initGesture() {
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {

				adjustVideoScale();
				// A double tap shows the controller without scheduling a hide, so it stays until
				// another tap or interaction.
				if (!isControllerShow) {
					showController();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {

				if (!isControllerShow) {
					showController();
					hideControllerDelay();
				} else {
					hideController();
				}
				return true;
			}

			// Toggles playback like the pause button does. Pausing here also shows the controller,
			// and resuming restarts the hide countdown.
			@Override
			public void onLongPress(MotionEvent e) {
				if (isPaused) {
					mVideoView.start();
					pauseBtn.setImageResource(R.drawable.do_pause_selector);
					hideControllerDelay();
				} else {
					mVideoView.pause();
					pauseBtn.setImageResource(R.drawable.do_play_selector);
					showController();
				}
				isPaused = !isPaused;
			}
		});
	}

	private void initVideoView() {
		mVideoView = (VideoVitamiView) findViewById(R.id.vv);

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// finishNDV runs with the current item's flag and path, so the work prepareNDV did
				// is undone even when playback fails. The dialog cannot be cancelled, and its
				// button only stops playback again.
				mVideoView.stopPlayback();
				Log.e("onError", currentVideo.getFilePath());

				finishNDV(currentVideo.getVideoFlag(), currentVideo.getFilePath());

				new AlertDialog.Builder(mContext)
				.setTitle(R.string.common_label_prompt)
				.setMessage(R.string.video_error)
				.setPositiveButton(R.string.common_do_return,
				new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mVideoView.stopPlayback();
							}
						}).setCancelable(false).show();
				return false;
			}
		});

		mVideoView
		.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Every prepared video starts at full scale, so isFullScreen is reset to match,
				// whatever adjustVideoScale had set before.
				setVideoScale(SCREEN_FULL);
				isFullScreen = true;
				if (isControllerShow) {
					showController();
				}
				int d=mVideoView.getDuration();
				duration=d;

				// The seek bar works in milliseconds: its max is the duration and its progress is
				// a position.
				seekBar.setMax(d);
				durationTextView.setText(formatToTime(d));
				//not from internet then
				if(videoType!=4){
					// Streams keep no bookmark, and local items resume from theirs. A bookmark
					// equal to the duration, as onCompletion saves it, restarts at 1 ms; a 60000
					// ms video saved at 60000 resumes at 1.
					playerPoint = (int)currentVideo.getBookMark();
					if(playerPoint==duration){
						//played to the end: start again
						playerPoint=1;
					}
					seekBar.setProgress(playerPoint);
					mVideoView.seekTo(playerPoint);
				}
				mVideoView.start();
				pauseBtn.setImageResource(R.drawable.do_pause);
				isPaused = false;
				hideControllerDelay();

				// Starts the progress loop. onPause does not remove it, so it keeps ticking while
				// playback is paused.
				myHandler.sendEmptyMessage(MSG_PROGRESS_CHANGED);
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Captured before currentVideo is replaced, for finishNDV() in playNewVideo().
				lastVideoPath=currentVideo.getFilePath();
				lastVideoFlag=currentVideo.getVideoFlag();

				// At the end, a stream simply finishes. A single file saves a bookmark equal to
				// its duration, then finishes. A play-list item saves its record and advances.
				if(videoType == 4){
					finish();
				}else{
					if(videoType==3){
						saveUriRecord(currentVideo, duration,  duration	);
						finish();
						return;
					}
					//jump to next
					int i=playList.size();
					saveRecord(currentVideo,duration,duration,videoType,albumName);	

					// With 3 items at position 1, 1+1<3 holds and item 2 plays. At position 2 the
					// list is exhausted, so finishNDV runs on the finished item and the activity
					// closes.
					if (position + 1 < i) {
						playNewVideo(playList.get(++position));
					} else {
						TheUtility.showDownloadTip(mContext, R.string.video_next_empty);
						finishNDV(lastVideoFlag, lastVideoPath);
						finish();
					}
				}

			}

		});
	}

	private void initControlView() {

		// The controller layout is inflated with no parent and hosted in a PopupWindow, so it
		// floats over the video instead of sitting in the activity layout.
		mControlView=getLayoutInflater().inflate(R.layout.video_controler, null);
		controlPopupWindow = new PopupWindow(mControlView); 

		durationTextView = (TextView) mControlView.findViewById(R.id.duration);
		playedTextView = (TextView) mControlView.findViewById(R.id.has_played);

		mSoundView=new SoundView(this);
		// Every volume change from the sound view is applied through updateVolume and restarts the
		// hide countdown.
		mSoundView.setOnVolumeChangeListener(new SoundView.OnVolumeChangedListener() {
			@Override
			public void setYourVolume(int index) {
				// change the volume with the sound__view;
				updateVolume(index);
				hideControllerDelay();
			}
		});
		
		soundPopupWindow = new PopupWindow(mSoundView);

		seekBar = (SeekBar) mControlView.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// The pending hide is cancelled while the thumb is dragged and rescheduled for TIME ms
			// after release, so the controller cannot disappear mid-drag.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				myHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLER, TIME);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				myHandler.removeMessages(MSG_HIDE_CONTROLER);
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {
				// Only user drags seek. The progress loop's own setProgress calls arrive with
				// fromUser false, so they never feed back into seekTo.
				if (fromUser) {
					mVideoView.seekTo(progress);
				}
			}

		});
	}

	private void initButton() {

		// The five buttons are told apart only by id; the listeners below give them their roles.
		scaleBtn=(ImageButton)mControlView.findViewById(R.id.button1);
		previousBtn=(ImageButton)mControlView.findViewById(R.id.button2);
		pauseBtn=(ImageButton)mControlView.findViewById(R.id.button3);
		nextBtn=(ImageButton)mControlView.findViewById(R.id.button4);
		volumeBtn=(ImageButton)mControlView.findViewById(R.id.button5);

		scaleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adjustVideoScale();
			}
		});

		previousBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {  //only for play lists
				if(videoType<=2) 
					playPrevious();
			}
		});

		pauseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the long press, pausing here does not call showController, because this
				// button is only reachable while the controller popup is showing.
				if (isPaused) {
					mVideoView.start();
					pauseBtn.setImageResource(R.drawable.do_pause_selector);
					hideControllerDelay();
				} else {
					mVideoView.pause();
					pauseBtn.setImageResource(R.drawable.do_play_selector);
				}
				isPaused = !isPaused;
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//only for play lists
				if(videoType<=2)						
					playNext();
			}
		});

		volumeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// hideController clears isSoundShow whenever it dismisses the sound popup, which
				// keeps this flag in step with the popup. The popup sits volumeWidth pixels from
				// the right edge, centred vertically.
				if (isSoundShow) {
					soundPopupWindow.dismiss();
				
				} else {//is Not Show;
					if(soundPopupWindow.isShowing()){
						soundPopupWindow.update(volumeWidth, 0, SoundView.MY_WIDTH, SoundView.MY_HEIGHT);
					}else{
						soundPopupWindow.showAtLocation(mVideoView, Gravity.CENTER_VERTICAL|Gravity.RIGHT, volumeWidth, 0);
						soundPopupWindow.update(volumeWidth, 0, SoundView.MY_WIDTH, SoundView.MY_HEIGHT);
					}
				}

				isSoundShow = !isSoundShow;
				hideControllerDelay();
			}
		});

		volumeBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Muting keeps currentVolume. With isSilent true, updateVolume writes 0 to the
				// stream but still stores the index it was given, so the next long press restores
				// the old level.
				if (isSilent) {
					volumeBtn.setImageResource(R.drawable.sound_enable);
				} else {
					volumeBtn.setImageResource(R.drawable.sound_disable);
				}
				isSilent = !isSilent;
				updateVolume(currentVolume);
				hideControllerDelay();

				return true;
			}
		});
	}

	/**
	 *  listen user gesture event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each touch first; only touches it does not consume fall
		// through to the default handling.
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result) {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The static sizes are recomputed so later scale changes and controller updates use the
		// new display dimensions.
		getScreenSize();

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		// Saved here so that onResume can seek back to it.
		playerPoint=mVideoView.getCurrentPosition();
		mVideoView.pause();
		pauseBtn.setImageResource(R.drawable.do_play_selector);

		super.onPause();
	}

	@Override
	protected void onResume() {
		// After a pause, the saved point is restored and playback restarts. Right after a
		// play-list item is set, onPrepared does that instead, so only the flag is cleared.
		if (!isChangedVideo) {
			mVideoView.seekTo(playerPoint);	
			mVideoView.start();
		} else {
			isChangedVideo = false;
		}

		if(mVideoView.isPlaying()){
			pauseBtn.setImageResource(R.drawable.do_pause_selector);
			hideControllerDelay();
		}
		
		// The player always runs in landscape; the request is made only when the current one
		// differs.
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		// A PopupWindow still showing when its activity is destroyed leaks its window, so both
		// popups are dismissed first.
		if(controlPopupWindow.isShowing()){
			controlPopupWindow.dismiss();
		}

		if(soundPopupWindow.isShowing()){
			soundPopupWindow.dismiss();
		}

		// Removing both messages stops the progress loop and any pending hide before they can
		// touch views after destruction.
		myHandler.removeMessages(MSG_PROGRESS_CHANGED);
		myHandler.removeMessages(MSG_HIDE_CONTROLER);
		if(mVideoView.isPlaying()){
			mVideoView.stopPlayback();
		}
		UserActionProvider.insertUserAction("121",mContext);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// On Back key down, playExit saves the record and finishes; the event is still passed
			// to the default dispatch afterwards.
			case KeyEvent.KEYCODE_BACK:
				playExit();
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		// The controller spans the full screen width and is 80 dp tall, and the volume popup sits
		// 10 dp from the edge. Both dp values are converted to pixels for the current display.
		controlHeight=TheUtility.convertDpsToPixels(mContext, 80f);
		controlWidth=screenWidth;
		volumeWidth = TheUtility.convertDpsToPixels(mContext,10f);
	}

	private void hideController() {
		
		// Each flag is cleared only when its popup was actually showing and got dismissed.
		if (controlPopupWindow.isShowing()) {
			controlPopupWindow.dismiss();
			isControllerShow = false;
		}

		if (soundPopupWindow.isShowing()) {
			soundPopupWindow.dismiss();
			isSoundShow = false;
		}

	}

	private void hideControllerDelay() {
		// Removing the pending hide first keeps at most one queued, so each interaction restarts
		// the full TIME countdown rather than adding another.
		myHandler.removeMessages(MSG_HIDE_CONTROLER);
		myHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLER, TIME);
	}

	private void showController() {
		// A popup that is already showing is only resized. Otherwise it is shown at the bottom and
		// then sized, since it has no size of its own.
		if (controlPopupWindow.isShowing()) {
			controlPopupWindow.update(0, 0, controlWidth,  controlHeight);
		} else {
			controlPopupWindow.showAtLocation(mVideoView, Gravity.BOTTOM, 0, 0);
			controlPopupWindow.update(0, 0, controlWidth, controlHeight);
		}
		isControllerShow = true;
	}

	/**
	 * adjust screen
	 */
	private void adjustVideoScale() {

		// isFullScreen is flipped after the call, so it always names the scale that was just
		// applied.
		if(isFullScreen){
			setVideoScale(SCREEN_DEFAULT);
		}else{
			setVideoScale(SCREEN_FULL);
		}
		isFullScreen=!isFullScreen;
	}

	private void setVideoScale(int flag) {
		switch (flag) {
		case SCREEN_FULL:
			// Full scale stretches the view's layout to the whole display and sets the window's
			// fullscreen flag.
			ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
			lp.height = screenHeight;
			lp.width = screenWidth;

			mVideoView.setLayoutParams(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			int videoWidth = mVideoView.getVideoWidth();
			int videoHeight = mVideoView.getVideoHeight();
			int mWidth = screenWidth;
			int mHeight = screenHeight - 25;

			// Sizes that fit inside the area pass through unchanged; a larger video is shrunk,
			// keeping its aspect ratio, until it fits. The cross-multiplication compares aspect
			// ratios without division.
			if (videoWidth > mWidth || videoHeight > mHeight) {
				if (videoWidth * mHeight > mWidth * videoHeight) {
					// Example for an 800x480 screen, so the area is 800x455, and a 1280x720 video:
					// 1280*455=582400 > 800*720=576000, so the width becomes 800 and the height
					// 720*800/1280=450, and 800x450 is passed on.
					videoHeight = videoHeight * mWidth / videoWidth;
					videoWidth = mWidth;
				} else {
					// For the same 800x455 area and a 480x800 video: 480*455=218400 <
					// 800*800=640000, so the height becomes 455 and the width 480*455/800=273,
					// giving 273x455.
					videoWidth = videoWidth * mHeight / videoHeight;
					videoHeight = mHeight;
				}
			}
			mVideoView.setVideoScale(videoWidth, videoHeight);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	private void updateVolume(int index) {
		if (mAudioManager != null) {
			// Muting writes 0 to the music stream; otherwise the index is doubled, so index 5 sets
			// volume 10. Flags 0 shows no volume UI and plays no sound.
			if (isSilent) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						index * 2, 0);
			}
			currentVolume = index;
		}
	}

	/**
	 * Play time formatting
	 * @param milliseconds
	 *            milliseconds
	 * @return time format
	 */
	private String formatToTime(int milliseconds) {
		// Hours and minutes come from the full counts before the remainders are taken. For
		// example, 3725000 ms is 3725 s, 62 min and 1 h, leaving 5 s and 2 min, so "01:02:05";
		// under an hour, 95000 ms gives "01:35".
		int seconds = milliseconds / 1000;
		int min = seconds / 60;
		int hour = min / 60;
		seconds = seconds % 60;
		min = min % 60;

		String tempStr = "";
		if (hour < 1) {
			tempStr = String.format("%02d:%02d", min, seconds);
		}else {
			tempStr = String.format("%02d:%02d:%02d", hour, min, seconds);
		}
		return tempStr;
	}

	/**
	 * put the video info in database,MediaStore.Video.VideoColumns.BOOKMARK
	 */
	private void saveRecord(VideoItem videoItem,int playerPoint, int duration, int videoType, String albumName) {
		try {
			// Flag 3 items get no record at all, neither in the database nor in the history.
			if(videoItem.getVideoFlag()==3){
				return;
			}
			videoItem.setBookMark(playerPoint);
			videoItem.setDuration(duration);
			videoItem.setUpdateTime(System.currentTimeMillis());
			videoItem.setAlbumName(albumName);

			String mFilePath=videoItem.getFilePath();
			
			// When the SDK is above 7 and the root path contains "mnt", "/sdcard/v/a.mp4" becomes
			// "/mnt/sdcard/v/a.mp4". A path that already contains "mnt" anywhere is left as it is.
			if(!mFilePath.contains("mnt") && PlayerApplication.SDK>7 && SystemConst.ROOT_PATH.contains("mnt")){//make sure mFilePath add "mnt"
				mFilePath="/mnt"+mFilePath;
			}
			//only to update database
			updateDb(mFilePath,playerPoint,duration);
			
			//locked file: restore the ".ndv" path
			if (videoItem.getVideoFlag() == 1) {
				// The database update above used the playing ".mp4" name. Afterwards the item
				// takes the ".ndv" name again, with any "/mnt" prefix, before it enters the
				// history list. Every ".mp4" in the path is replaced.
				mFilePath=mFilePath.replace(".mp4", ".ndv");
				videoItem.setFilePath(mFilePath);
			}
			if (videoItem.getVideoFlag() != 2){
				XMLParse.addHistoryList(PlayerApplication.historyList, videoItem);
			}

		} catch (Exception e) {
			LogUtil.e(TAG,"save record error");
		}
	}

	/**
	 * Used for single-file intents (type 3). It applies the same "/mnt" rule as saveRecord and
	 * updates only the media store row, with no history entry.
	 */
	private void saveUriRecord(VideoItem videoItem,int playerPoint, int duration) {
		//only to update database

		String mFilePath=videoItem.getFilePath();
		if(!mFilePath.contains("mnt") && PlayerApplication.SDK>7 && SystemConst.ROOT_PATH.contains("mnt")){
			mFilePath="/mnt"+mFilePath;
		}
		updateDb(mFilePath,playerPoint,duration);
	}
	
	private void updateDb(String mFilePath,int playerPoint, int duration){
		try{
			// Rows are matched on the path without its extension: "/mnt/sdcard/v/a.mp4" queries
			// DATA like "/mnt/sdcard/v/a%". That matches a.mp4 and a.ndv alike, and any other name
			// beginning with that prefix. A path with no '.' makes substring throw into the catch.
			int suffix=mFilePath.lastIndexOf(".");//remove the extension

			String mFilePrefix=mFilePath.substring(0,suffix);//remove the extension

			ContentResolver cr =getContentResolver();
			Cursor c = cr.query(PlayerApplication.MEDIA_URL, new String[] {
			MediaStore.Video.VideoColumns._ID },
			MediaStore.Video.VideoColumns.DATA + " like ?",
			new String[] { mFilePrefix + "%" }, null);

			// The cursor is closed in both branches before the resolver is used again. A matched
			// prefix gets BOOKMARK and DURATION updated; an unknown file goes to the media scanner
			// instead.
			if (c.moveToNext()) {
				c.close();

				ContentValues values = new ContentValues(2);
				values.put(MediaStore.Video.VideoColumns.BOOKMARK, playerPoint);
				values.put(MediaStore.Video.VideoColumns.DURATION, duration);
				cr.update(PlayerApplication.MEDIA_URL, values,
					MediaStore.Video.VideoColumns.DATA + " like ?",
								new String[] { mFilePrefix + "%" });
			} else {
				c.close();
				//not in the media store yet: scan the file
				MediaScanUtil.fileScan(this,mFilePath);
			}

		}catch (Exception e) {
			LogUtil.e(TAG,"saverecord error: ");
		}
	}

	/**
	 * plays the next video of the list, or shows a toast at the end.
	 */
	private void playNext() {
		// Captured before currentVideo changes, for finishNDV() in playNewVideo().
		lastVideoPath=currentVideo.getFilePath();
		lastVideoFlag=currentVideo.getVideoFlag();

		try {
			// With 4 items at position 3, 3+1<4 fails, so a toast is shown and nothing changes.
			// Otherwise the current position is saved before the index moves.
			int i = playList.size();
			if (position + 1 < i) {
				saveRecord(currentVideo, mVideoView.getCurrentPosition(), duration, videoType, albumName);
				playNewVideo(playList.get(++position));
			} else {
				BackGroundToast.getInstance(getApplicationContext(), R.string.video_common_empty,R.drawable.toast_blue_background).show();
			}

		} catch (Exception e) {
			Log.e("playNext",e.getMessage());
		}
	}

	private void playNewVideo(VideoItem videoItem){

		// Checked on the incoming item's path before anything else changes; a result of 2 rejects
		// the switch and leaves the current video playing.
		if(NDVDecode.getVideoFlag(videoItem.getFilePath())==2){
			// The outgoing item keeps playing: it stays current, at its index and under the path it
			// plays from (saveRecord() gave a flag 1 item its ".ndv" name).
			position = playList.indexOf(currentVideo);
			currentVideo.setOnlyFilePath(lastVideoPath);
			BackGroundToast.getInstance(getApplicationContext(), R.string.video_nsv_error,R.drawable.toast_blue_background).show();
		}else{
			// The new file is decoded before it is opened, and the previous file is re-encoded
			// only afterwards, from the values saved in lastVideoPath and lastVideoFlag.
			currentVideo = videoItem;
			// prepareNDV writes the new path into currentVideo, so currentVideo must already be
			// the incoming item. setVideoPath then reads the possibly renamed path.
			prepareNDV(videoItem);
			
			mVideoView.setVideoPath(videoItem.getFilePath());
			if(videoItem.getVideoFlag()==3){
				mVideoView.setBackgroundResource(R.drawable.bg_music);
			}else{
				// Clears any music background left by a previous flag 3 item.
				mVideoView.setBackgroundDrawable(null);
			}

			hideControllerDelay();

			finishNDV(lastVideoFlag, lastVideoPath);
		}

	}

	/**
	 * plays the previous video of the list, or shows a toast at the start.
	 */
	private void playPrevious() {

		lastVideoPath=currentVideo.getFilePath();
		lastVideoFlag=currentVideo.getVideoFlag();

		try {
			// At position 0, the check 0-1>=0 fails and only the toast is shown. Otherwise the
			// current position is saved and the index moves down before the switch.
			if (position - 1 >= 0) {
				saveRecord(currentVideo, mVideoView.getCurrentPosition(), duration, videoType, albumName);
				playNewVideo(playList.get(--position));
			} else {
				BackGroundToast.getInstance(getApplicationContext(), R.string.video_common_empty,R.drawable.toast_blue_background).show();
			}

		} catch (Exception e) {
			Log.e("playPrevious",e.getMessage());
		}
	}

	private void playExit() {

		try {
			// finishNDV runs before saving, so a flag 1 file is renamed back to ".ndv" while
			// saveRecord's database update still uses its ".mp4" path; the prefix match in
			// updateDb covers either name.
			finishNDV(currentVideo.getVideoFlag(), currentVideo.getFilePath());

			// Streams (type 4) save nothing; types 1 and 2 are play-list items.
			if(videoType==3){
				saveUriRecord(currentVideo, mVideoView.getCurrentPosition(), duration);
			}else if(videoType>0 && videoType<3){
				saveRecord(currentVideo, mVideoView.getCurrentPosition(), duration, videoType, albumName);
			}

			this.finish();
		}catch(Exception e){
			LogUtil.e("playExit error ",e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Menu toggles the controller without scheduling a hide, so it stays until another tap or
		// interaction.
		if(keyCode ==KeyEvent.KEYCODE_MENU){
			if(isControllerShow){
				hideController();
			}else{
				showController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * if video is locked, NDVDecode decodes it and it is renamed to *.mp4;
	 * finishNDV encodes it back to *.ndv
	 */
	private synchronized void prepareNDV(VideoItem videoItem) {

		// This method and finishNDV are synchronized on the activity, so a decode and an encode
		// never overlap.
		try {
			String filepath = videoItem.getFilePath();

			// A flag 1 file is decoded in place, renamed from ".ndv" to ".mp4", passed to the
			// scanner under its new name, and its new path is written to currentVideo. A flag 2
			// file is decoded in place with no rename. Other flags are left alone. Exceptions are
			// only printed, and playback goes on with whatever path the item has at that point.
			if(videoItem.getVideoFlag()==1){
				NDVDecode.decode(filepath);
				String mp4filepath = filepath.replace(".ndv", ".mp4");

				File ndvfile = new File(filepath);
				File mp4file = new File(mp4filepath);
				ndvfile.renameTo(mp4file);

				TheUtility.fileScan(mContext,  mp4filepath);
				currentVideo.setOnlyFilePath(mp4filepath);
			  
			}else if(videoItem.getVideoFlag()==2){
				NDVDecode.decode(filepath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Takes a flag and a path instead of reading currentVideo, so it can act on an item that has
	 * already been replaced. Flag 1 is encoded and renamed from ".mp4" back to ".ndv", flag 2 is
	 * encoded in place, and other flags do nothing. Failures are swallowed without a log.
	 */
	private synchronized void finishNDV(int videoFlag, String filepath) {
		if(videoFlag==1){
			try{
				NDVDecode.encode(filepath);
				   
				String ndvfilepath = filepath.replace(".mp4",".ndv");
				File mp4file = new File(filepath);
				File ndvfile = new File(ndvfilepath);

				mp4file.renameTo(ndvfile);
			}catch(Exception e){}
		  
		}else if(videoFlag==2){
			try{
				NDVDecode.encode(filepath);
			}catch(Exception e){}
			
		}
	}
}
