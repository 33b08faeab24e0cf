/*
 * Drives the app's home screen: a login banner, a row of title tabs, a cover flow of video covers
 * with a play button, and a bottom menu that opens other screens. The selected tab sets curType,
 * which decides whether the cover flow shows play history, the newest list or the hot list, or is
 * replaced by a search image. The two remote lists are requested once per process by
 * DocumentProcessTask and delivered to mHandler, and their covers then arrive one at a time
 * through imageHandler. Those lists are static, so they outlive this activity until exit recycles
 * their bitmaps and kills the process. Login, logout, update checks and unread counts return
 * through their own handlers to refresh the banner and menu icons, and an optional ad is fetched
 * on a background thread and shown as a popup.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.activity.more.MoreActivity;
import com.nd.android.oversea.player.activity.more.ProfileActivity;
import com.nd.android.oversea.player.activity.more.SoftRecommendActivity;
import com.nd.android.oversea.player.activity.order.VideoActivity;
import com.nd.android.oversea.player.business.implement.MainViewBusiness;
import com.nd.android.oversea.player.business.interfaces.IMainViewBusiness;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.coverflow.CoverFlow;
import com.nd.android.oversea.player.coverflow.ImageAdapter;
import com.nd.android.oversea.player.downloadRes.DownloadBean;
import com.nd.android.oversea.player.downloadRes.DownloadService;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.model.bean.MainVideoInfo;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.task.DocumentProcessTask;
import com.nd.android.oversea.player.task.ImageProcessTask;
import com.nd.android.oversea.player.task.SoftUpdateTask;
import com.nd.android.oversea.player.thread.GetImageThread;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.IconRedrawUtil;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.ZoomImageUtil;
import com.nd.android.oversea.player.widget.WaitingView;
import com.nd.miniserver.FileTransferActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MainViewActivity extends Activity {
	public static final String TAG = "MainViewActivity";

	/**
	 * What codes sent to mIconHandler with a count in obj; MORE_MESSAGE is accepted there but
	 * triggers nothing.
	 */
	public static final int ORDER_VIDEO_MESSAGE = 1;
	public static final int MY_VIDEO_MESSAGE = 2;
	public static final int MORE_MESSAGE = 3;
	/**
	 * PLAYVEDIO is the request code passed to startActivityForResult in playLastVideo and checked
	 * in onActivityResult.
	 */
	public static final int SHOWVEDIO = 0;
	public static final int PLAYVEDIO = 1;
	// menu title颜色
	private int ColorUnChecked = Color.rgb(114, 230, 255);
	/**
	 * Text color of the selected title tab; setUnClickView gives every other tab ColorUnChecked.
	 */
	private int ColorChecked = Color.rgb(249, 251, 79);

	/**
	 * Tags stored on bottom menu items by createMenuItem and switched on in MenuItemListener;
	 * initMenuView adds the MY_VIDEO, WIFI, SOFT_RECOMMEND and MORE items.
	 */
	protected static final int MENU_ORDER_VIDEO = 0;
	protected static final int MENU_MY_VIDEO = 1;
	protected static final int MENU_DOWNLOAD_MANAGE = 2;
	protected static final int MENU_MORE = 3;
	protected static final int MENU_WIFI = 4;
	protected static final int MENU_SOFT_RECOMMEND = 5;

	protected static final int MENU_TITLE_LASTPLAY = 00;
	protected static final int MENU_TITLE_NEWESTVIDEO = 01;
	protected static final int MENU_TITLE_HOTRECOMMEND = 02;

	/**
	 * Only DIALOG_LOGOUT_CONFIRM has a case in onCreateDialog; any other id falls through to the
	 * platform default.
	 */
	private static final int DIALOG_EXIT_CONFIRM = 0;
	private static final int DIALOG_LOGOUT_CONFIRM = 1;

	public final static String POSITION = "POSITION";
	public final static String ALBUM = "ALBUM";
	public final static String PLAYLIST = "PLAYLIST";
	public final static String DIRECTORY = "DIRECTORY";
	/**
	 * Values of curType and also the what code of list and image messages, so mHandler and
	 * imageHandler can compare a message's source directly with curType. SEARCH is also passed in
	 * the VideoActivity extras by the search bar.
	 */
	public static final int LASTPLAY = 0;
	public static final int NEWESTVIDEO = 1;
	public static final int HOTRECOMMEND = 2;
	public static final int SEARCH = 3;
	/**
	 * Tab currently shown; set by initCurType and MenuTitleListener, and read by the cover flow,
	 * caption, indicator and play button code to choose which list backs a position.
	 */
	public int curType;

	/**
	 * Static, so each list is requested at most once per process: updateCurType sets the flag when
	 * it starts the task, and mHandler sets it again when results arrive.
	 */
	private static boolean initNewestVideo = false;
	private static boolean initHotRecommend = false;
	private Context mContext;
	/**
	 * Screen size in pixels, read once in onCreate; initLayout and the cover flow size everything
	 * as percentages of these.
	 */
	private float mPixelX;
	private float mPixelY;
	private IMainViewBusiness mMainViewBusiness = new MainViewBusiness();

	private FrameLayout mAreaView;
	private FrameLayout mUserAreaView;
	private LinearLayout mTitleAreaView;
	private FrameLayout mVideoAreaView;
	private TextView mUserNameView;
	private TextView mLoginView;
	private ImageView mVideoPlayView;
	// 底部焦点框
	private LinearLayout mPositionIndicaterView;
	private LinearLayout mMenuView;
	private TextView mTitleSearch;
	private TextView mTitleLastPlay;
	private TextView mTitleNewestVideo;
	private TextView mTitleHotRecommend;
	private CoverFlow mCFVideo;
	private TextView mPlayInfoView;
	private ImageView mSearchImage;
	private TextView mBtnSoft;

	private String mCurrentSessionId;
	/**
	 * Raw play history, taken from PlayerApplication.historyList; mHistoryShowList is built from
	 * it, and playLastVideo reads both lists at the same index.
	 */
	List<VideoItem> mHistoryList = new ArrayList<VideoItem>();
	private List<HistoryShowBean> mHistoryShowList = new ArrayList<HistoryShowBean>();
	/**
	 * Last list index shown by updateViewState, already reduced into range, or -1 when the cover
	 * flow is empty; the play button uses it to choose an entry or the view more slot.
	 */
	private int mLastVideoPosition = 0;
	protected MenuItemListener itemListener = new MenuItemListener();
	protected MenuTitleListener titleListener = new MenuTitleListener();
	/**
	 * Static so entries and their bitmaps survive activity recreation; only exit recycles and
	 * clears them. A non-empty list fills the cover flow with one slot per entry plus a trailing
	 * view more slot.
	 */
	public static List<MainVideoInfo> newestVideoList = new LinkedList<MainVideoInfo>();
	public static List<MainVideoInfo> hotRecommentList = new LinkedList<MainVideoInfo>();
	/**
	 * True when the cover flow holds only the placeholder view more image; set by resetCoverFlow
	 * and read by the selection listener and the play button.
	 */
	private boolean empty = true;
	private Bitmap viewMoreBitmap = null;
	private Bitmap defaultBitmap = null;
	/**
	 * Time of the last back press that showed the exit tip, used by the two-press exit in
	 * dispatchKeyEvent.
	 */
	private long exitTime = 0;

	/**
	 * Receives parsed lists from DocumentProcessTask, with what naming the list and obj holding
	 * the entries, then refreshes the shared list, rebuilds the cover flow and starts a download
	 * for each missing cover.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages whose arg1 is 1 are dropped without touching the screen.
			if (msg.arg1 != 1) {
				mVideoPlayView.setVisibility(View.INVISIBLE);
				List<MainVideoInfo> list = (List<MainVideoInfo>) msg.obj;
				int mSrc = msg.what;
				if (mSrc == NEWESTVIDEO) {
					// Must run before clear, because it walks the old contents to free covers
					// whose ids are gone from the new list.
					clearOldList(newestVideoList, list, mSrc);
					newestVideoList.clear();
					// Contents are copied into the static list rather than replacing the
					// reference, so every holder of newestVideoList sees the new entries.
					for (MainVideoInfo newInfo : list) {
						newestVideoList.add(newInfo);
					}
					// The cover flow is built before any cover arrives, so missing covers start as
					// the default image and imageHandler swaps them in.
					initCoverFlow();
					// i is the entry's index in the list; the image task carries it back as arg1
					// so imageHandler can find the slot. Example: the third entry without a bitmap
					// is requested with index 2.
					int i = 0;
					for (MainVideoInfo info : list) {
						if (info.getBitmap() == null) {
							ImageProcessTask imageTask = new ImageProcessTask(MainViewActivity.this, true, imageHandler, mSrc, SystemConst.LOCALNEWESTVIDEO_PATH, i);
							imageTask.execute(new MainVideoInfo[] { info });
						}
						i++;
					}
					// Set again here, besides in updateCurType, so a list delivered by this
					// handler always counts as loaded.
					initNewestVideo = true;
				} else if (mSrc == HOTRECOMMEND) {
					clearOldList(hotRecommentList, list, mSrc);
					hotRecommentList.clear();
					for (MainVideoInfo newInfo : list) {
						hotRecommentList.add(newInfo);
					}
					initCoverFlow();
					int i = 0;
					for (MainVideoInfo info : list) {
						Bitmap bitmap = info.getBitmap();
						if (bitmap == null) {
							ImageProcessTask imageTask = new ImageProcessTask(MainViewActivity.this, true, imageHandler, mSrc, SystemConst.LOCALHOTRECOMMEND_PATH, i);
							imageTask.execute(new MainVideoInfo[] { info });
						}
						i++;
					}
					initHotRecommend = true;
				} else {
					// Any other source only rebuilds the cover flow for the current tab.
					initCoverFlow();

				}
			}
		}
	};

	/**
	 * Receives one downloaded cover: what names the list, arg1 its index in that list, obj the
	 * bitmap or null.
	 */
	Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			int mSrc = msg.what;
			int index = msg.arg1;
			Bitmap bitmap = (Bitmap) msg.obj;
			
			// A failed download falls back to the default cover, so the slot is never left empty.
			// The shared list keeps null for it: the default cover belongs to this activity and
			// onDestroy recycles it.
			if (bitmap == null) {
				bitmap = getDefaultBitmap();
			}
			int listsize = 0;
			if (mSrc == NEWESTVIDEO) {
				listsize = newestVideoList.size();
				// Drops covers whose index no longer fits, which happens when the list was
				// replaced after the download began. Example: index 7 arriving for a new list of 5
				// entries is ignored.
				if (listsize == 0 || listsize <= index) {
					return;
				} else if (newestVideoList.get(index) == null) {
					return;
				}
				newestVideoList.get(index).setBitmap((Bitmap) msg.obj);
			} else if (mSrc == HOTRECOMMEND) {
				listsize = hotRecommentList.size();
				if (listsize == 0 || hotRecommentList.size() <= index) {
					return;
				} else if (hotRecommentList.get(index) == null) {
					return;
				}
				hotRecommentList.get(index).setBitmap((Bitmap) msg.obj);

			}
			
			// Only the visible tab's cover flow is updated; a cover for the other tab stays in its
			// list and appears when initCoverFlow next runs.
			if (mSrc == curType) {
				LogUtil.e(TAG, "REFRESH IMAGE INDEX:" + index);
				ImageAdapter adapter = (ImageAdapter) mCFVideo.getAdapter();
				adapter.setImage(index, bitmap);
				int count = mCFVideo.getChildCount();
				for (int i = 0; i < count; i++) {
					View view = mCFVideo.getChildAt(i);
					// Cover flow positions are reduced modulo the list size plus one, the extra
					// slot being view more, so each child whose position reduces to index is
					// refreshed. Example: with 8 entries, positions 2 and 11 both map to index 2.
					if (index == (mCFVideo.getPositionForView(view)) % (listsize+1)) {
						ImageView imageView = (ImageView) view;
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	};

	/**
	 * Display row for one history entry in the last-play cover flow: the caption name, the cover
	 * bitmap (null means the default image is used) and the VideoItem it stands for.
	 */
	public static class HistoryShowBean {
		private String name;
		private Bitmap coverBitmap;
		private VideoItem videoItem;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Bitmap getCoverBitmap() {
			return coverBitmap;
		}

		public void setCoverBitmap(Bitmap coverBitmap) {
			this.coverBitmap = coverBitmap;
		}

		public VideoItem getVideoItem() {
			return videoItem;
		}

		public void setVideoItem(VideoItem videoItem) {
			this.videoItem = videoItem;
		}
	}

	/**
	 * Login results arrive here from both the login button and autoLogin; only what 0 is handled,
	 * redrawing the banner as logged in and requesting the order video count.
	 */
	private Handler mLoginHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initLoginView(true);
				updateOrderVideoIcon();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Counterpart of mLoginHandler for logout: what 0 redraws the banner as logged out and
	 * requests the count again.
	 */
	private Handler mLogoutHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initLoginView(false);
				updateOrderVideoIcon();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Result of SoftUpdateTask: what 0 with a Boolean true adds the update badge to the More icon;
	 * false leaves the icon as it is.
	 */
	private Handler mUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Boolean isUpdate = (Boolean) msg.obj;
				if (isUpdate) {
					loadMoreIcon();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Receives unread counts as an Integer in obj and redraws the matching menu icon with a badge.
	 */
	private Handler mIconHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == ORDER_VIDEO_MESSAGE) {
				Integer number = (Integer) msg.obj;
				LogUtil.d(TAG, "ORDER_VIDEO_MESSAGE :" + number);
				loadOrderVideoIcon(number);
			} else if (msg.what == MY_VIDEO_MESSAGE) {
				Integer number = (Integer) msg.obj;
				LogUtil.d(TAG, "MY_VIDEO_MESSAGE :" + number);
				loadMyVideoIcon(number);
			} else if (msg.what == MORE_MESSAGE) {
			}
		}
	};
	/**
	 * Runs after returning from the player: reloads history from PlayerApplication, rebuilds the
	 * last-play area and the my video badge, and closes any waiting indicator.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mHistoryList = PlayerApplication.historyList;
				initLastVideoArea();
				updateMyVideoIcon();
				WaitingView.cancelProgress();
			}
		}
	};

	/**
	 * Order matters: views are found before they are sized or wired, and the screen size is read
	 * before initLayout uses it. initCurType selects the last-play tab but leaves building the
	 * cover flow to onResume, which runs after this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_view);
		mContext = this;
		mHistoryList = PlayerApplication.historyList;
		mPixelX = TelephoneUtil.getScreenResolutionXY(mContext)[0];
		mPixelY = TelephoneUtil.getScreenResolutionXY(mContext)[1];
		findView();
		initLoginView();
		autoLogin();
		initLayout();
		initMenuView();
		initMenuTitle();
		initSearchBar();
		initCurType();
		startSoftUpdate();
		if (PlayerApplication.isShowAd == 1) {
			startAd();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 播放返回后刷新最近播放和我的视频未读数
		if (requestCode == PLAYVEDIO) {
			refreshHandler.sendEmptyMessage(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Remembers the session id so onResume can detect a login or logout that happened on another
	 * screen.
	 */
	protected void onPause() {
		mCurrentSessionId = mMainViewBusiness.getSessionId();
		super.onPause();
	}

	/**
	 * Rebuilds history and the cover flow on every return, since history or covers may have
	 * changed meanwhile; the search tab has no cover flow to build.
	 */
	protected void onResume() {
		updateLoginView();
		initLastVideoArea();
		if (curType != SEARCH) {
			initCoverFlow();
		}
		super.onResume();
	}
	
	/**
	 * Recycles the two bitmaps this activity decoded; errors while recycling are ignored so
	 * super.onDestroy still runs. The static lists are left for exit to release.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (viewMoreBitmap != null && !viewMoreBitmap.isRecycled()) {
				viewMoreBitmap.recycle();
				viewMoreBitmap = null;
			}
			if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
				defaultBitmap.recycle();
				defaultBitmap = null;
			}
		} catch (Exception e) {
			
		} 
		
		super.onDestroy();
	}

	/**
	 * Back must be pressed twice within 2000 ms to exit, and the event is consumed so the activity
	 * does not finish the usual way. Example: a press at 0 ms shows the tip, a second at 1500 ms
	 * calls exit, while a second at 2500 ms shows the tip again and restarts the window.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				TheUtility.showDownloadTip(this, R.string.tip_exit);
				exitTime = System.currentTimeMillis();
			} else {
				exit(this);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Has no cases of its own; back is already consumed in dispatchKeyEvent.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the logout confirmation; it cannot be dismissed with back, so a button must be
	 * chosen. Confirm records a user action and logs out, with the result going to mLogoutHandler;
	 * cancel only closes the dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case MainViewActivity.DIALOG_LOGOUT_CONFIRM:
			dialog = new AlertDialog.Builder(this).setInverseBackgroundForced(true).setTitle(R.string.common_label_prompt).setMessage(R.string.main_logout_confirm).setCancelable(false).setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					UserActionProvider.insertUserAction("101",mContext);
					mMainViewBusiness.logout(mContext, mLogoutHandler);
				}
			}).setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	

	/**
	 * Shuts the app down from any context: clears the notification, restores the Wi-Fi policy,
	 * stops the download service, writes history, recycles and clears both static lists, then
	 * kills the process. Nothing runs after the last line, so all saving must come before it.
	 */
	public static void exit(Context mContext) {
		NotificationManager nm = (NotificationManager)(mContext.getSystemService(Context.NOTIFICATION_SERVICE));
		nm.cancel(R.string.app_name);
		CommonDownloadService.restoreWifiPolicy(true);
		Intent service = new Intent(mContext, CommonDownloadService.class);
		mContext.stopService(service);
		
		// Skipped when history was never read in this run, so the file is written only from a
		// loaded list.
		if (PlayerApplication.hasReadHistory) {
			// 退出时写历史记录
			XMLParse.writeHistoryFile(new File(SystemConst.HISTORYFILE), PlayerApplication.historyList);
		}
		for (MainVideoInfo info : newestVideoList) {
			Bitmap bitmap = info.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		newestVideoList.clear();
		
		for (MainVideoInfo info : hotRecommentList) {
			Bitmap bitmap = info.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		hotRecommentList.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void findView() {
		mAreaView = (FrameLayout) findViewById(R.id.main_area);
		mUserAreaView = (FrameLayout) findViewById(R.id.main_user_area);
		mTitleAreaView = (LinearLayout) findViewById(R.id.main_title_area);
		mVideoAreaView = (FrameLayout) findViewById(R.id.main_video_area);
		mUserNameView = (TextView) findViewById(R.id.main_userName);
		mLoginView = (TextView) findViewById(R.id.main_login);
		mVideoPlayView = (ImageView) findViewById(R.id.main_play_button);
		mPositionIndicaterView = (LinearLayout) findViewById(R.id.main_positionIndicater);
		mMenuView = (LinearLayout) findViewById(R.id.main_menu);
		mTitleSearch = (TextView) findViewById(R.id.main_title_search);
		mTitleLastPlay = (TextView) findViewById(R.id.main_title_lastplay);
		mTitleNewestVideo = (TextView) findViewById(R.id.main_title_newestvideo);
		mTitleHotRecommend = (TextView) findViewById(R.id.main_title_toprecommend);
		mCFVideo = (CoverFlow) findViewById(R.id.main_cf_video);
		mPlayInfoView = (TextView) findViewById(R.id.main_playinfo);
		mSearchImage = (ImageView) findViewById(R.id.main_search_img);
		mBtnSoft = (TextView) findViewById(R.id.btn_soft_recommend);
		// Opens the same screen as the MENU_SOFT_RECOMMEND menu item.
		mBtnSoft.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(mContext, SoftRecommendActivity.class));
			}
		});
	}

	/**
	 * Sizes and pads the main areas as percentages of the screen. Example: on an 800 px tall
	 * screen the main area is (73 * 800) / 100 = 584 px, and each title tab is 10% tall (80 px)
	 * and 24% of the width. An exception is only printed, leaving the XML layout in place.
	 */
	private void initLayout() {
		try {
			FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ((73 * mPixelY) / 100));
			mAreaView.setLayoutParams(mainParams);
			
			mUserAreaView.setPadding(0, (int) (7.5 * mPixelY / 100), 0, 0);
			mUserNameView.setPadding((int) ((20 * mPixelX) / 100), 0, 0, 0);
			
			mTitleAreaView.setPadding(0, (int) ((15 * mPixelY) / 100), 0, 0);
			
			LinearLayout.LayoutParams mTitleLastPlayParams = new LinearLayout.LayoutParams((int) ((24 * mPixelX) / 100), (int) ((10 * mPixelY) / 100));
			mTitleLastPlay.setLayoutParams(mTitleLastPlayParams);
			
			LinearLayout.LayoutParams mTitleNewestVideoParams = new LinearLayout.LayoutParams((int) ((24 * mPixelX) / 100), (int) ((10 * mPixelY) / 100));
			mTitleNewestVideo.setLayoutParams(mTitleNewestVideoParams);
			
			LinearLayout.LayoutParams mTitleHotRecommendParams = new LinearLayout.LayoutParams((int) ((24 * mPixelX) / 100), (int) ((10 * mPixelY) / 100));
			mTitleHotRecommend.setLayoutParams(mTitleHotRecommendParams);
			
			LinearLayout.LayoutParams mTitleSearchParams = new LinearLayout.LayoutParams((int) ((24 * mPixelX) / 100), (int) ((10 * mPixelY) / 100));
			mTitleSearch.setLayoutParams(mTitleSearchParams);
			
			// The search image is 78% of the width, centered, and placed 30% down; it is visible
			// only on the search tab.
			FrameLayout.LayoutParams commonSearchParams = new FrameLayout.LayoutParams((int) ((78 * mPixelX) / 100), LayoutParams.WRAP_CONTENT);
			commonSearchParams.gravity = Gravity.CENTER_HORIZONTAL;
			commonSearchParams.topMargin = (int) (30 * mPixelY / 100);
			mSearchImage.setLayoutParams(commonSearchParams);
			
			mVideoAreaView.setPadding(0, (int) ((22 * mPixelY) / 100), 0, 0);
			mVideoPlayView.setPadding(0, (int) ((10 * mPixelY) / 100), 0, 0);
			FrameLayout.LayoutParams mLastVideoPlayViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mLastVideoPlayViewParams.gravity = Gravity.CENTER_HORIZONTAL;
			mVideoPlayView.setLayoutParams(mLastVideoPlayViewParams);
			// The dot indicator sits 65% down the area, below the cover flow.
			mPositionIndicaterView.setPadding(0, (int) ((65 * mPixelY) / 100), 0, 0);
			
			FrameLayout.LayoutParams mainMenuParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mainMenuParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			mMenuView.setLayoutParams(mainMenuParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 是否有用户登录初始化会员信息
	private void initLoginView(boolean isLogined) {
		try {
			if (isLogined) {
				// VIP state chooses the user icon, and the text reads user name, comma, greeting.
				// Click listeners are replaced on each call, so the login button always matches
				// the current state.
				boolean isVip = VipInfo.getInstance(mContext).isVip();
				if (isVip) {
					mUserNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_user, 0, 0, 0);
				} else {
					mUserNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unvip_user, 0, 0, 0);
				}
				mUserNameView.setCompoundDrawablePadding(5);
				String userName = mMainViewBusiness.getUserName(mContext);
				String greetTip = mMainViewBusiness.getGreetTip(mContext);
				mUserNameView.setText(userName + "," + greetTip);
				mUserNameView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MainViewActivity.this, ProfileActivity.class);
						MainViewActivity.this.startActivity(intent);
					}
				});
				mLoginView.setText(R.string.session_label_logout);
				// Logout goes through the confirmation dialog, whereas login below starts at once.
				mLoginView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showDialog(DIALOG_LOGOUT_CONFIRM);
					}
				});
			} else {
				
				mUserNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_logined, 0, 0, 0);
				mUserNameView.setCompoundDrawablePadding(5);
				String greetTip = mMainViewBusiness.getGreetTip(mContext);
				mUserNameView.setText(greetTip + "," + getString(R.string.main_login_tip));
				mLoginView.setText(R.string.session_label_login);
				mLoginView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						UserActionProvider.insertUserAction("100",mContext);
						mMainViewBusiness.login(mContext, mLoginHandler);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initSearchBar() {
		// Tapping the search image opens VideoActivity with MENU set to SEARCH.
		mSearchImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext,VideoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("MENU", MainViewActivity.SEARCH);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// 初始化Menu Title的监听器
	private void initMenuTitle() {
		mTitleSearch.setOnClickListener(titleListener);
		mTitleLastPlay.setOnClickListener(titleListener);
		mTitleNewestVideo.setOnClickListener(titleListener);
		mTitleHotRecommend.setOnClickListener(titleListener);
	}

	private void initLoginView() {
		// Chooses the logged-in or logged-out banner from the business layer's current login
		// state.
		if (mMainViewBusiness.isLogined(mContext)) {
			initLoginView(true);
		} else {
			initLoginView(false);
		}
	}

	// 初始化底部Menu的图标
	private void initMenuView() {
		// Items are added in this order, making children 0 to 3 my video, Wi-Fi, soft recommend
		// and more; loadMoreIcon relies on MENU_MORE, which is 3, matching the index of the more
		// item.
		mMenuView = (LinearLayout) findViewById(R.id.main_menu);
		
		TextView myVideoView = createMenuItem(MENU_MY_VIDEO, R.drawable.main_menu_myvideo_selector, R.string.main_menu_my_video);
		mMenuView.addView(myVideoView);
		
		TextView wifiView = createMenuItem(MENU_WIFI, R.drawable.wifi_selector, R.string.more_wifi);
		mMenuView.addView(wifiView);
		
		TextView softRecommendView = createMenuItem(MENU_SOFT_RECOMMEND, R.drawable.soft_selector, R.string.more_soft_recommend);
		mMenuView.addView(softRecommendView);

		TextView moreView = createMenuItem(MENU_MORE, R.drawable.main_menu_more_selector, R.string.main_menu_more);
		mMenuView.addView(moreView);
	}

	private void initCurType() {
		// Passing LASTPLAY as the previous type too means updateCurType highlights the tab without
		// building the cover flow.
		curType = LASTPLAY;
		updateCurType(LASTPLAY);
	}

	/**
	 * Builds one bottom menu entry with its icon above the text. The tag is the menu id read by
	 * MenuItemListener and findViewWithTag; weight 1 gives each item an equal share of the row, so
	 * four items take a quarter each.
	 */
	private TextView createMenuItem(int tagId, int iconId, int textId) {
		TextView view = new TextView(MainViewActivity.this);
		view.setGravity(Gravity.CENTER);
		view.setText(textId);
		view.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
		view.setCompoundDrawablePadding(0);
		view.setOnClickListener(itemListener);
		view.setTextSize(12);
		view.setTextColor(Color.WHITE);
		view.setSingleLine();
		view.setTag(tagId);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Tries to log in with stored state; success is reported to mLoginHandler, and an exception is
	 * printed so startup continues.
	 */
	private void autoLogin() {
		try {
			mMainViewBusiness.autologin(mContext, mLoginHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the caption for a selected cover and moves the dot indicator. pos arrives as a raw
	 * cover flow position and is reduced to a list index here; -1 means the cover flow is empty
	 * and picks the tab's empty message. The reduced index is kept in mLastVideoPosition for the
	 * play button.
	 */
	private void updateViewState(int pos) {
		String text = "";
		if (pos >= 0) {
			
			if (curType == NEWESTVIDEO) {
				// The modulus is size + 1 because of the trailing view more slot. Example: with 8
				// entries, position 17 gives 17 % 9 = 8, the view more slot, while position 12
				// gives entry 3.
				pos = pos % (newestVideoList.size()+1);
				if (pos == newestVideoList.size()) {
					text = getResources().getString(R.string.main_view_more);
				} else {
					MainVideoInfo info = newestVideoList.get(pos);
					if (info != null) {
						// The caption holds the name, upload count and file count, arranged by the
						// string resource.
						text = getString(R.string.main_newest_video_detail, info.getName(), info.getFileUploadNum(), info.getFileCount());
					}
				}
			} else if (curType == HOTRECOMMEND) {
				pos = pos % (hotRecommentList.size()+1);
				if (pos == hotRecommentList.size()) {
					text = getResources().getString(R.string.main_view_more);
				} else {
					MainVideoInfo info = hotRecommentList.get(pos);
					if (info != null) {
						text = getString(R.string.main_newest_video_detail, info.getName(), info.getFileUploadNum(), info.getFileCount());
					}
				}
			} else if (curType == LASTPLAY) {
				// The last-play cover flow has no "view more" slot, so it wraps by the plain list
				// size. An empty list never gets here, because resetCoverFlow marks it empty and
				// the selection listener then passes -1.
				pos = pos % mHistoryShowList.size();
				HistoryShowBean bean = mHistoryShowList.get(pos);
				if (bean != null) {
					text = bean.getName();
				}
			}
		} else {
			// On the search tab no message is chosen, so the caption is cleared.
			if(curType == LASTPLAY) {
				text = getResources().getString(R.string.main_last_play_empty);
			} else if(curType == NEWESTVIDEO) {
				text = getResources().getString(R.string.main_newest_video_empty);
			} else if(curType == HOTRECOMMEND) {
				text = getResources().getString(R.string.main_hot_recommend_empty);
			}
		}
		mPlayInfoView.setText(text);
		// Receives the reduced index, or -1 to leave the dot row empty.
		updatePositionIndicaterView(pos);
		mLastVideoPosition = pos;
	}
		
	/**
	 * Installs a new adapter for the given covers and rewires its listeners. A null or empty array
	 * shows only the view more image and sets empty, so a selection then reports -1 instead of a
	 * position. Covers are 60% of the screen width by 45% of its height.
	 */
	private void resetCoverFlow(Bitmap[] b) {
		if (b == null || b.length < 1) {
			empty = true;
			b = new Bitmap[] { getViewMoreBitmap() };
		} else {
			empty = false;
		}
		ImageAdapter imageAdapter = new ImageAdapter(this, b);
		imageAdapter.setImageWidth((int) (60 * mPixelX) / 100);
		imageAdapter.setImageHeight((int) (45 * mPixelY) / 100);
		imageAdapter.createImageViews();
		mCFVideo.setAdapter(imageAdapter);
		mCFVideo.setOnItemClickListener(new OnItemClickListener() {
			// Tapping a cover only reveals the play button; the play button itself starts
			// playback.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mVideoPlayView.setVisibility(View.VISIBLE);
			}
		});
		mCFVideo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The play button is hidden while the cover flow is touched and shown again when a
				// selection settles; returning false lets the cover flow still handle the touch.
				mVideoPlayView.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		mCFVideo.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
				if(empty) {
					updateViewState(-1);
				} else {
					updateViewState(pos);
				}
				mVideoPlayView.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// A negative spacing of a quarter of the screen width makes neighbouring covers overlap.
		mCFVideo.setSpacing(-(int) (25 * mPixelX) / 100);
		// Starts on the middle cover. Example: 9 covers select index 4, and the single placeholder
		// selects index 0.
		mCFVideo.setSelection(b.length / 2, true);
		mCFVideo.setAnimationDuration(1000);
	}

	/**
	 * Builds the cover array for the current tab. Last play has one cover per history row; newest
	 * and hot have one per entry plus view more at the end, and stay null when their list is
	 * empty. Missing covers use the shared default bitmap. An error is logged and the previous
	 * cover flow stays.
	 */
	private void initCoverFlow() {
		try {
			Bitmap[] b = null;
			if (curType == LASTPLAY) {
				// Empty history gives a zero-length array, which resetCoverFlow treats as empty.
				b = new Bitmap[mHistoryShowList.size()];
				int i = 0;
				for (HistoryShowBean bean : mHistoryShowList) {
					b[i] = bean.getCoverBitmap();
					if (b[i] == null) {
						b[i] = getDefaultBitmap();
					}
					i++;
				}
			} else if (curType == NEWESTVIDEO) {
				if (newestVideoList.size() > 0) {
					b = new Bitmap[newestVideoList.size() + 1];
					int i = 0;
					for (MainVideoInfo info : newestVideoList) {
						Bitmap bitmap = info.getBitmap();
						if (bitmap == null) {
							bitmap = getDefaultBitmap();
						}
						b[i] = bitmap;
						i++;
					}
					b[i] = getViewMoreBitmap();
				}
			} else if (curType == HOTRECOMMEND) {
				if (hotRecommentList.size() > 0) {
					b = new Bitmap[hotRecommentList.size() + 1];
					int i = 0;
					for (MainVideoInfo info : hotRecommentList) {
						Bitmap bitmap = info.getBitmap();
						if (bitmap == null) {
							bitmap = getDefaultBitmap();
						}
						b[i] = bitmap;
						i++;
					}
					b[i] = getViewMoreBitmap();
				}
			}
			resetCoverFlow(b);
		} catch (Exception e) {
			LogUtil.e(TAG, "init coverflow error");
		}
	}

	/**
	 * Decodes and caches the view more image on first use; the activity owns it and onDestroy
	 * recycles it.
	 */
	private Bitmap getViewMoreBitmap() {
		if (viewMoreBitmap == null) {
			viewMoreBitmap = ZoomImageUtil.formatBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.main_view_more));
		}
		return viewMoreBitmap;
	}
	
	/**
	 * Same lazy pattern as getViewMoreBitmap, for the cover shown while a real one is missing.
	 */
	private Bitmap getDefaultBitmap() {
		if (defaultBitmap == null) {
			defaultBitmap = ZoomImageUtil.formatBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.main_video_default));
		}
		return defaultBitmap;
	}

	/**
	 * Both the view more slot and the play button on an empty last-play tab open
	 * OrderAlbumActivity.
	 */
	private void startViewMoreActivity() {
		Intent intent = new Intent(this, OrderAlbumActivity.class);
		startActivity(intent);
	}

	/**
	 * Rebuilds the dot row on each call: one dot per slot, counting view more for the remote
	 * lists, then highlights pos. A pos past the last dot is clamped to it. Example: 8 entries
	 * give 9 dots, and pos 8 lights the last. A negative pos leaves the row empty.
	 */
	private void updatePositionIndicaterView(int pos) {
		mPositionIndicaterView.removeAllViews();
		if (pos >= 0) {
			int curSize = 0;
			if(curType == LASTPLAY) {
				curSize = mHistoryShowList.size();
			}else if(curType == NEWESTVIDEO) {
				curSize = newestVideoList.size()+1;
			}else if(curType == HOTRECOMMEND) {
				curSize = hotRecommentList.size()+1;
			}
			for (int index = 0; index < curSize; index++) {
				ImageView view = new ImageView(this);
				view.setBackgroundResource(R.drawable.indicater_normal);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				view.setLayoutParams(lp);
				mPositionIndicaterView.addView(view);
			}
			int i = pos >= curSize ? curSize - 1 : pos;
			mPositionIndicaterView.getChildAt(i).setBackgroundResource(R.drawable.indicater_checked);
		}
	}

	/**
	 * Opens the folder of a history entry instead of playing it. Entries with an album name open
	 * OrderVideoActivity with an Album built from the name and the file's parent folder; others
	 * open OtherVideoActivity with the parent folder path. A missing file shows the history error
	 * tip, and a null entry only records the action.
	 */
	class LastPlayOnClick implements OnClickListener {

		private VideoItem history;

		public LastPlayOnClick() {
		}

		public LastPlayOnClick(VideoItem history) {
			super();
			this.history = history;
		}

		public void onClick(View v) {
			UserActionProvider.insertUserAction("102",mContext);
			try {
				if (history != null && history.getAlbumName() != null) {
					if (history.getFilePath() != null && new File(history.getFilePath()).exists()) {
						Album album = new Album();
						album.setAlbumName(history.getAlbumName());
						album.setAlbumDirectory(new File(history.getFilePath()).getParentFile());
						Intent intent = new Intent(MainViewActivity.this, OrderVideoActivity.class);
						Bundle extras = new Bundle();
						extras.putSerializable(ALBUM, album);
						intent.putExtras(extras);
						MainViewActivity.this.startActivity(intent);
					} else {
						TheUtility.showDownloadTip(mContext, R.string.history_error);
					}
				} else if (history != null) {
					if (history.getFilePath() != null && new File(history.getFilePath()).exists()) {
						File file = new File(history.getFilePath());
						String path = file.getParent();
						Intent intent = new Intent(MainViewActivity.this, OtherVideoActivity.class);
						Bundle extras = new Bundle();
						extras.putString("PATH", path);
						intent.putExtras(extras);
						MainViewActivity.this.startActivity(intent);
					} else {
						TheUtility.showDownloadTip(mContext, R.string.history_error);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public VideoItem getHistory() {
			return history;
		}

		public void setHistory(VideoItem history) {
			this.history = history;
		}

	}

	/**
	 * Frees covers the new list no longer contains: for each old entry whose id matches none in
	 * newList, its bitmap is recycled and its cached image file, named dir + id + "." + ext, is
	 * deleted. A null newList frees every old entry; a null oldList does nothing.
	 */
	private void clearOldList(List<MainVideoInfo> oldList, List<MainVideoInfo> newList, int type) {
		if (oldList != null) {
			for (MainVideoInfo oldInfo : oldList) {
				boolean isContain = false;
				if (newList != null) {
					for (MainVideoInfo newInfo : newList) {
						if (newInfo.getId() == oldInfo.getId()) {
							isContain = true;
							break;
						}
					}
				}
				if (!isContain) {
					Bitmap bitmap = oldInfo.getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					File file = new File(getFileDir(type) + oldInfo.getId() + "." + oldInfo.getImageExt());
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Cache folder for a list's cover files; any other type gives an empty prefix, so the file
	 * name is used alone.
	 */
	public static String getFileDir(int type) {
		if (type == NEWESTVIDEO) {
			return SystemConst.LOCALNEWESTVIDEO_PATH;
		} else if (type == HOTRECOMMEND) {
			return SystemConst.LOCALHOTRECOMMEND_PATH;
		}
		return "";
	}

	/**
	 * 监听用户中心面板登陆/注销所产生的更新信息
	 */
	private void updateLoginView() {
		try {
			String sessionId = mMainViewBusiness.getSessionId();
			LogUtil.d(TAG, "updateUserCenter mCurrentSessionId="
					+ (mCurrentSessionId == null ? "" : mCurrentSessionId)
					+ " sessionId=" + (sessionId == null ? "" : sessionId));
			// A refresh happens when the session went from none to some, or from one id to a
			// different id or none; null to null and equal ids skip it.
			if (mCurrentSessionId == null && sessionId != null) {
				initLoginView();
				updateOrderVideoIcon();
			} else if (mCurrentSessionId != null
					&& !mCurrentSessionId.equals(sessionId)) {
				initLoginView();
				updateOrderVideoIcon();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks for a newer version without blocking; the result reaches mUpdateHandler.
	 */
	private void startSoftUpdate() {
		new SoftUpdateTask(this, false, mUpdateHandler).execute();
	}

	/**
	 * Rebuilds the history display list and rebinds the play button, whose action depends on
	 * curType, empty and mLastVideoPosition at the time of the tap, not when the listener was set.
	 */
	private void initLastVideoArea() {
		try {
			mHistoryShowList = mMainViewBusiness.getHistoryShowBeanList(mContext, mHistoryList);
			mVideoPlayView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (curType == LASTPLAY) {
						UserActionProvider.insertUserAction("102",mContext);
						if(!empty) {
							playLastVideo();
						}else {
							startViewMoreActivity();
						}
					}else if(curType == NEWESTVIDEO) {
						UserActionProvider.insertUserAction("103",mContext);
						if(!empty) {
							// mLastVideoPosition equal to the list size is the view more slot;
							// smaller values are entry indexes, and that entry's URL opens in
							// CommonContentViewerActivity as a video.
							if(newestVideoList != null && !newestVideoList.isEmpty() && newestVideoList.size() > mLastVideoPosition-1) {
								if(mLastVideoPosition == newestVideoList.size()) {
									startViewMoreActivity();
								} else {
									Intent intent = new Intent(MainViewActivity.this, CommonContentViewerActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("URL", newestVideoList.get(mLastVideoPosition).getUrl());
									bundle.putInt("TYPE", SystemConst.TYPE_VIDEO);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						}else {
							TheUtility.showDownloadTip(mContext, mContext.getResources().getString(R.string.main_newest_video_empty));
						}
					}else if(curType == HOTRECOMMEND) {
						if(!empty) {
							if(hotRecommentList != null && !hotRecommentList.isEmpty() && hotRecommentList.size() > mLastVideoPosition -1) {
								if(mLastVideoPosition == hotRecommentList.size()) {
									startViewMoreActivity();
								}else {
									Intent intent = new Intent(MainViewActivity.this, CommonContentViewerActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("URL", hotRecommentList.get(mLastVideoPosition).getUrl());
									bundle.putInt("TYPE", SystemConst.TYPE_VIDEO);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						}else {
							TheUtility.showDownloadTip(mContext, mContext.getResources().getString(R.string.main_hot_recommend_empty));
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the history entry under the cover flow. mHistoryShowList and mHistoryList are read at
	 * the same index, so they must stay in the same order. An album entry gets the whole album as
	 * its playlist with CHOOSE at this file; a plain entry gets a one-item playlist. A missing
	 * path or file shows the history error tip.
	 */
	private void playLastVideo() {
		if (mLastVideoPosition >= 0) {
			try {
				if (mHistoryShowList.size() < 1) {
					TheUtility.showDownloadTip(mContext, R.string.main_last_play_empty);
				} else {
					VideoItem videoItem = mHistoryShowList.get(mLastVideoPosition).getVideoItem();
					VideoItem history = mHistoryList.get(mLastVideoPosition);
					ArrayList<VideoItem> lastVideoItemList = new ArrayList<VideoItem>();
					if (videoItem.getFilePath() != null) {
						String videoPath = videoItem.getFilePath();
						File tempFile = new File(videoPath);
						if (tempFile.exists()) {
							Intent intent = new Intent(mContext, VideoPlayerActivity.class);
							Bundle bundle = new Bundle();
							if (history.getAlbumName() != null) {
								bundle.putString("ALBUM_NAME", history.getAlbumName());
								int pos = 0;
								pos = getVideoItemListAndPosition(pos, history, lastVideoItemList);
								bundle.putInt("CHOOSE", pos);
							} else {
								lastVideoItemList.add(videoItem);
								bundle.putInt("CHOOSE", 0);
							}
							bundle.putParcelableArrayList("PLAYLIST", lastVideoItemList);

							intent.putExtras(bundle);
							// Started for a result so onActivityResult can refresh history when
							// the player returns.
							startActivityForResult(intent, PLAYVEDIO);
						} else {
							TheUtility.showDownloadTip(mContext, R.string.history_error);
						}
					} else {
						TheUtility.showDownloadTip(mContext, R.string.history_error);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills lastPlayList with the album's videos in order and returns the index whose file name
	 * matches the history item; if several match the last wins, and if none match the incoming pos
	 * is returned unchanged. Example: names a, b, c with history b return 1.
	 */
	private int getVideoItemListAndPosition(int pos, VideoItem history, ArrayList<VideoItem> lastPlayList) {
		Album album = new Album();
		album.setAlbumName(history.getAlbumName());
		album.setAlbumDirectory(new File(history.getFilePath()).getParentFile());
		List<VideoItem> list = OrderVideoActivity.getOrderVideoList(mContext, album);

		int itemPos = 0;
		for (Iterator<VideoItem> it = list.iterator(); it.hasNext();) {
			VideoItem videoItem = it.next();
			lastPlayList.add(videoItem);
			if (videoItem.getFileName().equals(history.getFileName())) {
				pos = itemPos;
			}
			itemPos++;
		}
		return pos;
	}

	/**
	 * Asks the business layer for the order video count; the answer arrives on mIconHandler as
	 * ORDER_VIDEO_MESSAGE.
	 */
	public void updateOrderVideoIcon() {
		try {
			mMainViewBusiness.getOrderVideoUpdateNumber(mContext, mIconHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the unwatched count; the answer arrives on mIconHandler as MY_VIDEO_MESSAGE.
	 */
	public void updateMyVideoIcon() {
		try {
			mMainViewBusiness.getMyVideoUnWatchNumber(mContext, mIconHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the menu icon with a count badge when number is non-zero; zero, or a redraw that
	 * returns null, restores the plain selector. Any failure is printed and the icon is left as it
	 * was.
	 */
	private void loadOrderVideoIcon(int number) {
		try {
			TextView view = (TextView) mMenuView.findViewWithTag(MENU_ORDER_VIDEO);
			Drawable normalDrawable = this.getResources().getDrawable(R.drawable.main_menu_ordervideo_normal);
			Drawable pressedDrawable = this.getResources().getDrawable(R.drawable.main_menu_ordervideo_pressed);
			Drawable drawable = this.getResources().getDrawable(R.drawable.main_menu_ordervideo_selector);
			Drawable redrawDrawable = null;
			Drawable watermarkDrawable = this.getResources().getDrawable(R.drawable.menu_unread);
			if (number != 0) {
				String text = String.valueOf(number);
				redrawDrawable = IconRedrawUtil.redrawOrderVideoWithNum(mContext, normalDrawable, pressedDrawable, watermarkDrawable, text);
			}
			if (redrawDrawable == null) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(null, redrawDrawable, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as loadOrderVideoIcon for the item tagged MENU_MY_VIDEO.
	 */
	private void loadMyVideoIcon(int number) {
		try {
			TextView view = (TextView) mMenuView.findViewWithTag(MENU_MY_VIDEO);
			Drawable normalDrawable = this.getResources().getDrawable(R.drawable.main_menu_myvideo_normal);
			Drawable pressedDrawable = this.getResources().getDrawable(R.drawable.main_menu_myvideo_pressed);
			Drawable drawable = this.getResources().getDrawable(R.drawable.main_menu_myvideo_selector);
			Drawable redrawDrawable = null;
			Drawable watermarkDrawable = this.getResources().getDrawable(R.drawable.menu_unread);
			if (number != 0) {
				String text = String.valueOf(number);
				redrawDrawable = IconRedrawUtil.redrawMyVideoWithNum(mContext, normalDrawable, pressedDrawable, watermarkDrawable, text);
			}
			if (redrawDrawable == null) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(null, redrawDrawable, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the update badge to the More item, found by child index MENU_MORE rather than by tag.
	 */
	private void loadMoreIcon() {
		try {
			TextView view = (TextView) mMenuView.getChildAt(MENU_MORE);
			Drawable normalDrawable = this.getResources().getDrawable(R.drawable.main_menu_more_normal);
			Drawable pressedDrawable = this.getResources().getDrawable(R.drawable.main_menu_more_pressed);
			Drawable drawable = this.getResources().getDrawable(R.drawable.main_menu_more_selector);
			Drawable watermarkDrawable = this.getResources().getDrawable(R.drawable.update);
			Drawable redrawDrawable = IconRedrawUtil.redrawAbout(mContext, normalDrawable, pressedDrawable, watermarkDrawable);
			if (redrawDrawable == null) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(null, redrawDrawable, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets all four title tabs to unselected; updateCurType then highlights the chosen one.
	 */
	private void setUnClickView() {
		mTitleSearch.setBackgroundResource(R.drawable.option_transparent);
		mTitleSearch.setTextColor(ColorUnChecked);
		mTitleLastPlay.setBackgroundResource(R.drawable.option_transparent);
		mTitleLastPlay.setTextColor(ColorUnChecked);
		mTitleNewestVideo.setBackgroundResource(R.drawable.option_transparent);
		mTitleNewestVideo.setTextColor(ColorUnChecked);
		mTitleHotRecommend.setBackgroundResource(R.drawable.option_transparent);
		mTitleHotRecommend.setTextColor(ColorUnChecked);
	}

	/**
	 * Applies curType after a tab change: picks its title view, starts the first request of a
	 * remote list, toggles search mode, rebuilds the cover flow only when the type changed, and
	 * highlights the tab. lastType is the type before the change. The query strings are sent as
	 * written.
	 */
	private void updateCurType(int lastType) {
		View view = null;
		if (curType == LASTPLAY) {
			view = findViewById(R.id.main_title_lastplay);
		} else if (curType == NEWESTVIDEO) {
			view = findViewById(R.id.main_title_newestvideo);
			if (!initNewestVideo) {
				// The URL, query and file name go to the task, and its result reaches mHandler
				// with what NEWESTVIDEO.
				DocumentProcessTask newestVideoTask = new DocumentProcessTask(this, SystemConst.NEWESTVIDEO_URL, "sort=13&ps=8", mHandler, NEWESTVIDEO);
				newestVideoTask.execute(new String[] { SystemConst.NEWESTVIDEOFILE });
				initNewestVideo = true;
			}
		} else if (curType == HOTRECOMMEND) {
			view = findViewById(R.id.main_title_toprecommend);
			if (!initHotRecommend) {
				DocumentProcessTask hotRecommendTask = new DocumentProcessTask(this, SystemConst.HOTRECOMMEND_URL, "sort=9&ps=8", mHandler, HOTRECOMMEND);
				hotRecommendTask.execute(new String[] { SystemConst.HOTRECOMMENDFILE });
				initHotRecommend = true;
			}
		} else if (curType == SEARCH) {
			view = findViewById(R.id.main_title_search);
		}
		updateVideoArea();
		if (lastType != curType) {
			if (curType != SEARCH) {
				initCoverFlow();
			}
		}
		setUnClickView();
		view.setBackgroundResource(R.drawable.option);
		((TextView) view).setTextColor(ColorChecked);
	}

	private void updateVideoArea() {
		// Search mode swaps the cover flow, dots and caption for the search image.
		if (curType == SEARCH) {
			mVideoAreaView.setVisibility(View.INVISIBLE);
			mPositionIndicaterView.setVisibility(View.INVISIBLE);
			mPlayInfoView.setVisibility(View.INVISIBLE);
			mSearchImage.setVisibility(View.VISIBLE);
		} else {
			mVideoAreaView.setVisibility(View.VISIBLE);
			mPositionIndicaterView.setVisibility(View.VISIBLE);
			mPlayInfoView.setVisibility(View.VISIBLE);
			mSearchImage.setVisibility(View.INVISIBLE);
		}
	}
	
	private void startOrderVideoActivity() {
		LogUtil.d(TAG,"startOrderVideoActivity time: " +  new Date(System.currentTimeMillis()).toLocaleString());
		MainViewActivity.this.startActivity(new Intent(mContext, VideoActivity.class));
	}

	private void startMyVideoActivity() {
		MainViewActivity.this.startActivity(new Intent(mContext,OrderAlbumActivity.class));
	}

	private void startDownloadManageActivity() {
		MainViewActivity.this.startActivity(new Intent(mContext, DownloadActivity.class));
	}

	private void startMoreActivity() {
		MainViewActivity.this.startActivity(new Intent(mContext,MoreActivity.class));
	}

	/**
	 * Handles the title tabs: hides the play button, records a user action for the three list
	 * tabs, sets curType and lets updateCurType compare it with the previous type, so tapping the
	 * current tab again does not rebuild the cover flow.
	 */
	class MenuTitleListener implements OnClickListener {
		public void onClick(View v) {
			mVideoPlayView.setVisibility(View.INVISIBLE);
			int lastType = curType;
			if (v == mTitleLastPlay) {
				UserActionProvider.insertUserAction("102",mContext);
				curType = LASTPLAY;
			} else if (v == mTitleNewestVideo) {
				UserActionProvider.insertUserAction("103",mContext);
				curType = NEWESTVIDEO;
			} else if (v == mTitleHotRecommend) {
				UserActionProvider.insertUserAction("104",mContext);
				curType = HOTRECOMMEND;
			} else if (v == mTitleSearch) {
				curType = SEARCH;
			}
			updateCurType(lastType);
		}
	}

	/**
	 * Routes a bottom menu tap by the Integer tag set in createMenuItem; the first four cases
	 * record a user action code before opening their screen.
	 */
	class MenuItemListener implements OnClickListener {
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			switch (tag) {
			case MENU_MY_VIDEO:
				UserActionProvider.insertUserAction("106",mContext);
				startMyVideoActivity();
				break;
			case MENU_ORDER_VIDEO:
				UserActionProvider.insertUserAction("105",mContext);
				startOrderVideoActivity();
				break;
			case MENU_DOWNLOAD_MANAGE:
				UserActionProvider.insertUserAction("107",mContext);
				startDownloadManageActivity();
				break;
			case MENU_MORE:
				UserActionProvider.insertUserAction("108",mContext);
				startMoreActivity();
				break;
			case MENU_WIFI:
				startActivity(new Intent(mContext, FileTransferActivity.class));

				break;
			case MENU_SOFT_RECOMMEND:
				startActivity(new Intent(mContext, SoftRecommendActivity.class));
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Shows the ad popup on the main thread for the DownloadBean built by startAd. The picture
	 * comes from the cached ad.jpg; if it cannot be decoded, the layout's own image stays. The
	 * popup is placed 80 dp up from the bottom of the window.
	 */
	Handler showAdHandler = new Handler() {
		public void handleMessage(Message msg) {
			final DownloadBean widgetItem = (DownloadBean) msg.obj;
			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = mInflater.inflate(R.layout.ad_alert_dialog, null);
			ImageView adImageView = (ImageView) popupView.findViewById(R.id.imageView1);
			Bitmap bitmap = BitmapFactory.decodeFile(SystemConst.LOCALCACHE_PATH + "ad.jpg");

			if (bitmap != null) {
				adImageView.setImageBitmap(bitmap);
			}
			final PopupWindow mPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPopupWindow.setAnimationStyle(R.style.AnimationControl);
			mPopupWindow.showAtLocation(mMenuView, Gravity.BOTTOM, 0, TheUtility.convertDpsToPixels(mContext, 80));
			
			adImageView.setOnClickListener(new OnClickListener() {
				
				// Tapping the ad reports the click on its own background thread, then starts
				// DownloadService with the bean and closes the popup; the report and the download
				// do not wait on each other.
				public void onClick(View v) {
					new Thread(new Runnable() {

						private String adUrl = SystemConst.OUTTER_HEAD + "video.ashx/AddAdStat?platform=4&id=" + widgetItem.fId;

						public void run() {
							android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
							HttpRemoteRequest.sendRequest(getApplicationContext(), adUrl);
						}
					}).start();

					Intent intent = new Intent(mContext, DownloadService.class);
					intent.putExtra("position", 1);
					intent.putExtra("widgetItemInfo", widgetItem);
					startService(intent);
					Toast.makeText(mContext, R.string.msg_begin_to_download, Toast.LENGTH_SHORT).show();

					mPopupWindow.dismiss();
				}
			});
			ImageView closeView = (ImageView) popupView.findViewById(R.id.imageView2);
			closeView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
		}
	};

	// 启动Ad
	private void startAd() {
		(new Thread(new Runnable() {
			// Runs entirely off the main thread; only the final message reaches the UI, through
			// showAdHandler.
			private String adUrl = SystemConst.OUTTER_HEAD + "video.ashx/GetAdConfig?platform=4";
			private String downloadUrl;
			private String packageName;
			private String size;
			private String name;
			private String adId;
			private String picPath;

			public void run() {
				try {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
					String xmlResponse = HttpRemoteRequest.sendRequest(getApplicationContext(), adUrl);
					// A null or empty reply ends the thread quietly.
					if (xmlResponse == null || xmlResponse.equals("")) {
						return;
					}
					// Only a reply whose code is 0 is acted on.
					if (DocumentHelper.getXMLValueByTag(xmlResponse, "code").equals("0")) {
						downloadUrl = DocumentHelper.getXMLValueByTag(xmlResponse, "url");
						packageName = DocumentHelper.getXMLValueByTag(xmlResponse, "packagename");
						size = DocumentHelper.getXMLValueByTag(xmlResponse, "size");
						name = DocumentHelper.getXMLValueByTag(xmlResponse, "name");
						adId = DocumentHelper.getXMLValueByTag(xmlResponse, "adId");
						picPath = DocumentHelper.getXMLValueByTag(xmlResponse, "picPath");
						PackageInfo packageInfo = null;
						try {
							packageInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
						} catch (PackageManager.NameNotFoundException e) {
						}
						// The ad is offered only when its package is not installed;
						// NameNotFoundException leaves packageInfo null.
						if (packageInfo == null) {
							SharedPreferences sp = mContext.getSharedPreferences("SYSTEM_SETTING", Activity.MODE_PRIVATE);

							String adIdSystem = sp.getString("AD_ID", "0");
							// Ad ids are compared as integers with the last one stored, default 0;
							// a newer id is saved and its picture downloaded. run() is called
							// directly, so the download finishes on this thread before the popup
							// is scheduled. A non-numeric id throws and the outer catch ends the
							// thread. An ad already seen is still shown, using the cached picture.
							if (Integer.parseInt(adIdSystem) < Integer.parseInt(adId)) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("AD_ID", adId);
								editor.commit();
								new GetImageThread(mContext, picPath, SystemConst.LOCALCACHE_PATH + "ad.jpg").run();
							}
							DownloadBean downItem = new DownloadBean();
							downItem.fId = adId;
							downItem.downloadUrl = downloadUrl;
							downItem.title = name;
							downItem.size = size;
							Message msg = showAdHandler.obtainMessage();
							msg.obj = downItem;
							// The popup appears after a 3000 ms delay.
							showAdHandler.sendMessageDelayed(msg, 3000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})).start();
	}
}
