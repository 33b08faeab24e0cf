/*
 * Lists the folders and supported video files inside one directory and lets the user open folders,
 * play, delete, encrypt or decrypt videos, with the password kept in shared preferences. onCreate
 * picks the start folder and builds the views, then initDataModel queues a scan of mCurrentFile on
 * a single-thread executor. The scan posts ever-growing copies of its result, tagged with a random
 * id, to the handler, which replaces mVideoList and refreshes the adapter only when the tag
 * matches the newest scan. Navigation and dialogs change mCurrentFile or edit mVideoList in place.
 * The static stopThread flag is how a new scan ends one that is still running.
 */
package com.nd.android.oversea.player.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.activity.more.FindPwdActivity;
import com.nd.android.oversea.player.activity.more.SetPwdActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.ndv.NDVDecode;
import com.nd.android.oversea.player.util.FileUtil;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.VideoUtil;
import com.nd.android.oversea.player.util.VitamioUtil;

import io.vov.vitamio.VitamioInstaller;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen state is shared between the UI thread and the scan worker only through the static
 * stopThread flag and the handler's messages; mVideoList itself is read and written on the UI
 * thread.
 */
public class OtherVideoActivity extends BaseContentActivity {
	public static final String PATH = "PATH";
	private static final String ROOT_DIR = SystemConst.LOCALVIDEO_PATH;
	
	private Context mContext;

	/**
	 * Starts at the external storage root, but onCreate always replaces it through
	 * setParentFilePath before any scan runs.
	 */
	private File mCurrentFile = Environment.getExternalStorageDirectory();

	private TextView mBackDirView;
	private ListView mFileListView;
	private LinearLayout mEmptyView;
	
	/**
	 * Rows shown by the adapter; a file size of -1 marks a folder row, any other size marks a
	 * video row.
	 */
	private ArrayList<VideoItem> mVideoList = new ArrayList<VideoItem>();

	/**
	 * One worker thread, so scans run strictly one after another in the order initDataModel queues
	 * them.
	 */
	private ExecutorService executor = null;
	private Random rand=new Random();
	/**
	 * Start folder, kept so initListView can tell whether the screen opened on ROOT_DIR.
	 */
	private String mOrginalPath;
	/**
	 * Preferences key of the stored password; an empty value means no password has been set.
	 */
	private static final String PWD_ENC = "pwd_enc";
	protected SharedPreferences sp;
	/**
	 * 耗时操作，程序停止标志
	 */
	public static boolean stopThread = false;
	/**
	 * Token of the newest scan; the handler drops any message whose arg1 differs from it.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_other_file);
		super.onCreate(savedInstanceState);
		mContext = this;
		sp = mContext.getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE);
		mOrginalPath = getIntent().getStringExtra(PATH);
		executor = Executors.newFixedThreadPool(1);
		// A null or empty extra falls back to ROOT_DIR, and mOrginalPath is set to it too so the
		// later comparison in initListView still works.
		if (mOrginalPath != null && !"".equals(mOrginalPath)) {
			setParentFilePath(mOrginalPath);
		} else {
			mOrginalPath = ROOT_DIR;
			setParentFilePath(ROOT_DIR);
		}
		findView();
		initBackDirViews();
		initListView();
		initDataModel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the key-down of Back is consumed and turned into a move up one folder; every other
		// key, and the key-up of Back, go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				backParentDir();
				result = true;
				break;
			default:
				break;
			}
		}
		if (!result) {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Makes sure the given path is a usable directory before it becomes mCurrentFile.
	 */
	private void setParentFilePath(String path) {
		try {
			mCurrentFile = new File(path);
			if (!mCurrentFile.exists()) {
				mCurrentFile.mkdir();
			}
			// A regular file sitting at the path is deleted and a directory made in its place.
			if (mCurrentFile.exists() && mCurrentFile.isFile()) {
				mCurrentFile.delete();
				mCurrentFile.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findView() {
		mBackDirView = (TextView) findViewById(R.id.backDir);
		mFileListView = (ListView) findViewById(R.id.other_videolist_view);
		mEmptyView = (LinearLayout) findViewById(R.id.other_videolist_empty);
	}

	private void initBackDirViews() {
		
		mBackDirView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.file_back_selector,0, 0, 0); // 设置左图标
		
		// The label is the localized back text, a line break, then the absolute path of the
		// current folder.
		String path = getString(R.string.myvideo_other_back_dir) + "\n"
				+ mCurrentFile.getAbsolutePath();
		mBackDirView.setText(path);
		mBackDirView.setTextSize(14);
		// File equality compares paths, so the greyed back icon appears only when the current
		// folder is exactly the external storage root.
		if (mCurrentFile.equals(Environment.getExternalStorageDirectory())) {
			mBackDirView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.file_back_disable,0, 0, 0); // 设置左图标
		}
		mBackDirView.setCompoundDrawablePadding(10);
		mBackDirView.setGravity(Gravity.CENTER_VERTICAL);
		mBackDirView.setPadding(10, 5, 0, 5);
		mBackDirView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					backParentDir();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void backParentDir() {
		// At the storage root going up is refused with a tip, so browsing never climbs above it.
		if (mCurrentFile.equals(Environment.getExternalStorageDirectory())) {
			TheUtility.showDownloadTip(mContext, R.string.myvideo_other_root_dir);
		} else {
			File parentFile = mCurrentFile.getParentFile();
			// getParentFile returns null at the filesystem root; in that case, or when the parent
			// is gone, nothing changes.
			if (null != parentFile && parentFile.exists()) {
				mCurrentFile = parentFile;
				String path = getString(R.string.myvideo_other_back_dir) + "\n"
						+ mCurrentFile.getAbsolutePath();
				mBackDirView.setText(path);
				// 改变mCurrentFile重新加载数据模型
				initDataModel();
				
				// The icon only switches to the disabled form here; it returns to normal when
				// enterDirectory is called.
				if (mCurrentFile.equals(Environment.getExternalStorageDirectory())) {
					mBackDirView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.file_back_disable,0, 0, 0); // 设置左图标
				}
			}
		}
	}



	/**
	 * 加载文件列表的数据模型
	 */
	private void initDataModel() {
		// A fresh random token per scan lets the handler ignore results from scans started
		// earlier.
		id = rand.nextInt();
		// Building the task sets stopThread, so a scan still running on the worker stops at its
		// next check before this one starts.
		Runnable scanTask = new OtherVideoRunable(mCurrentFile,handler,mContext,id);
		executor.execute(scanTask);
	}

	/**
	 * Walks the tree depth first and returns true at the first supported file, e.g. /v/a with
	 * /v/a/b/c.mp4 gives true when TheUtility.isSupportFile accepts c.mp4.
	 */
	public static boolean isContainFile(String path){
		File file = new File(path);
		boolean hasFile = false;
		if(file.exists()){
			// Folders whose names start with a dot are not searched; such a path falls to the else
			// branch and is only tested with isSupportFile itself.
			if(file.isDirectory()&&!file.getName().startsWith(".")){
				File[] childs = file.listFiles();
				if(childs != null){
					for(int i =0;i<childs.length;i++){
						// Once a newer scan has set the flag, the search stops and reports false
						// for this branch.
						if(stopThread){
							return hasFile;
						}
						if(isContainFile(childs[i].getAbsolutePath())){
							return true;
						}
					}
				}
			}else if(TheUtility.isSupportFile(file.getAbsolutePath())){
					return true;
			}
		}
		
		return hasFile;
	}
	/**
	 * 工作线程,初始化文件数据
	 */
	class OtherVideoRunable implements Runnable{
		/**
		 * Items found so far; each message carries a new copy, so the UI thread never holds this
		 * list.
		 */
		private  List<VideoItem> videoList = new ArrayList<VideoItem>(); 
		private File mCurrentFile;
		private Handler handler;
		private Context mContext;
		private int id;
		

		/**
		 * Captures the folder, handler and token at queue time, so later changes to the activity's
		 * fields do not affect this scan.
		 */
		public OtherVideoRunable(File mCurrentFile,Handler handler,Context mContext,int id) {
			super();
			this.mCurrentFile = mCurrentFile;
			this.handler = handler;
			this.mContext = mContext;
			this.id =id;
			stopThread();
		}

		public void stopThread(){
			stopThread = true;
		}
		
		@Override
		public void run() {
			try{
				//设置线程优先级为后台线程 
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Cleared at the start of run; a scan constructed after this point sets it again
                // and ends this loop.
                stopThread = false;
				File[] files = mCurrentFile.listFiles();
				// A null listing (unreadable path) or an empty folder adds nothing and ends with
				// the empty message.
				if (files != null && files.length >= 1) {
					for (int i=0;i<files.length;i++) {
						File file = files[i];
						if(stopThread){
							break;
						}
						// Non-hidden folders are listed only when isContainFile finds a supported
						// file somewhere below them, and get size -1 to mark them as folders.
						if (file.isDirectory()&&!file.getName().startsWith(".")) {
							if (isContainFile(file.getAbsolutePath())) {
								VideoItem item = new VideoItem();
								item.setFilePath(file.getAbsolutePath());
								item.setFileName(file.getName());
								item.setFileSize(-1l);
								videoList.add(item);
								// One message per added row makes the list grow on screen while
								// the scan runs; arg1 carries this scan's token.
								Message msg = handler.obtainMessage(MSG_DATA_NEW,id,0,new ArrayList<VideoItem>(videoList));
								handler.sendMessage(msg);
							}
						} else {
							if (TheUtility.isSupportFile(file.getAbsolutePath())) {
								VideoItem item = new VideoItem();
								item.setFilePath(file.getAbsolutePath());
								item.setFileName(file.getName());
								item.setFileSize(file.length());
								// The item is passed to MediaDataBaseUtil.setVideoItemFromDataBase
								// before it is listed, with its real byte length as size.
								MediaDataBaseUtil.setVideoItemFromDataBase(mContext, item);
								videoList.add(item);
								Message msg = handler.obtainMessage(MSG_DATA_NEW,id,0,new ArrayList<VideoItem>(videoList));
								handler.sendMessage(msg);
							} 
						}
					}
				}
				// A scan stopped before it found anything still sends this message, but its old
				// token no longer matches id, so the handler drops it.
				if (videoList.isEmpty()) {
					handler.sendMessage(handler.obtainMessage(MSG_DATA_EMPTY, id, 0));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	private void initListView() {	
		try {
			File dir = new File(ROOT_DIR);
			File source  = new File(mOrginalPath);
			// The empty view is attached only when the screen opened on ROOT_DIR; elsewhere an
			// empty folder just shows an empty list.
			if(dir.equals(source)){
				mFileListView.setEmptyView(mEmptyView);
			}
			mFileListView.setAdapter(mAdapter);
			mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						VideoItem video = mVideoList.get(position);
						final File file = new File(video.getFilePath());
						// Size below zero means a folder row, so a tap opens it; any other row is
						// played.
						if (video.getFileSize() < 0) {
							enterDirectory(file);
						} else {
							playVideo(position);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			mFileListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						VideoItem video = mVideoList.get(position);
						// The long press uses the same size test to choose between the folder menu
						// and the video menu.
						if (video.getFileSize() < 0) {
							onItemLongClickForDirectory(parent, view, position, id);
						} else {
							onItemLongClickForVideo(parent, view, position, id);
						}
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FileListItemLongClick
	 * 
	 * @param parent 
	 * @param view
	 * @param position
	 * @param id
	 */
	private void onItemLongClickForDirectory(AdapterView<?> parent, View view, final int position, long id) {
		VideoItem video = mVideoList.get(position);
		final File file = new File(video.getFilePath());
			// Menu entry 0 opens the folder and entry 1 asks to delete it; any other entry does
			// nothing.
			new AlertDialog.Builder(mContext).setTitle(R.string.common_choose_operate).setItems(R.array.other_directory_option, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							enterDirectory(file);
							break;
						case 1:
							deleteDirectory(position);
							break;
					}
				}
			}).create().show();
	}

	/**
	 * FileListItemLongClick
	 * 
	 * @param parent 
	 * @param view
	 * @param position
	 * @param id
	 */
	private void onItemLongClickForVideo(AdapterView<?> parent, View view, final int position, long id) {
		int arrayId = R.array.other_video_option;
		VideoItem video = mVideoList.get(position);
		final File file = new File(video.getFilePath());
		// The menu depends on the path text: ".nsv" past index 0 gets the decrypt menu, ".mp4" or
		// ".3gp" the plain menu, and anything else the ndv menu.
		if(file.getAbsolutePath().indexOf(".nsv") > 0){//单独为nsv播放设置
			arrayId = R.array.other_video_option_dec;
		}else if(file.getAbsolutePath().indexOf(".mp4") >= 0 || file.getAbsolutePath().indexOf(".3gp") >= 0){
			arrayId = R.array.other_video_option;
		}else{
			arrayId = R.array.other_ndv_video_option;
		}
		// The labels are loaded so the third entry can be checked by its text below.
		final String[] array = mContext.getResources().getStringArray(arrayId);
		new AlertDialog.Builder(mContext).setTitle(R.string.common_choose_operate).setItems(arrayId, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						playVideo(position);
						break;
					case 1:
						deleteVideo(position);
						break;
					case 2:
						//视频加密
						if(!"取消".equals(array[2]))
						{
							String filepath = file.getAbsolutePath();
							// NDVDecode.getVideoFlag decides the branch: flag 1 leaves the file
							// alone, flag 2 opens the password dialog in decrypt mode, any other
							// value tries to encrypt.
							if(NDVDecode.getVideoFlag(filepath) == 1)
								break;
							if(NDVDecode.getVideoFlag(filepath) == 2)
							{//解密视频
								showEditDialog(2, filepath, position);
								break;
							}
							String password = sp.getString(PWD_ENC, "");
							// Encrypting requires a stored password, so the user is sent to
							// SetPwdActivity first.
							if(password.length() < 1)
							{
								Toast.makeText(mContext, R.string.pwd_set_first, Toast.LENGTH_LONG).show();
								startActivity(new Intent(mContext, SetPwdActivity.class));
								break;
							}
							try {
								// Encodes in place and then renames by appending the suffix, e.g.
								// /v/a.mp4 becomes /v/a.mp4.nsv; the row is updated in place, with
								// no rescan.
								NDVDecode.encode(filepath);
								String ndvfilepath = filepath + ".nsv";
								File mp4file = new File(filepath);
								File ndvfile = new File(ndvfilepath);
								mp4file.renameTo(ndvfile);
								mVideoList.get(position).setFilePath(ndvfilepath);
								mVideoList.get(position).setFileName(ndvfile.getName());
								mAdapter.notifyDataSetChanged();
								Toast.makeText(mContext, R.string.video_enc_success, Toast.LENGTH_LONG).show();
							} catch (Exception e) {
							}
							
						}
						break;
				}
			}
		}).create().show();
	}
	
	    
	/**
	 * FileListItemClick
	 * 
	 * @param file
	 */
	private void enterDirectory(File file) {
		try {
			// Any folder reached by entering one is below the storage root, so the back icon is
			// set to normal after the new scan is queued.
			mCurrentFile = file;
			String path = getString(R.string.myvideo_other_back_dir) + "\n"
					+ mCurrentFile.getAbsolutePath();
			mBackDirView.setText(path);
			
			initDataModel();
			
			mBackDirView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.file_back_normal,0, 0, 0); // 设置左图标
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FileListItemClick
	 * 
	 * @param position
	 */
	private void playVideo(final int position) {
		try {
			VideoItem videoItem = mVideoList.get(position);
			// Names containing .nsv must pass the password dialog (mode 1) before playing; other
			// files play only when the Vitamio check raises no install prompt.
			if(videoItem.getFileName().contains(".nsv"))
			{
				showEditDialog(1, "", position);
			}
			else if (!isNeedVitamio(videoItem)) {
				startVideoIntent(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startVideoIntent(int postion){
		Intent intent = new Intent(mContext, VideoPlayerActivity.class);
		// The row's absolute path is turned into a file URI for VideoPlayerActivity.
		intent.setData(Uri.parse("file://"+mVideoList.get(postion).getFilePath()));
		startActivity(intent);
	}
	
	private boolean isNeedVitamio(VideoItem item) {
		VitamioInstaller.getCompatiblePackage();
		// Only a missing Vitamio blocks playback and shows the installer; an incompatible one is
		// logged and false is returned, so the video still starts.
		try {
			VitamioInstaller.checkVitamioInstallation(mContext);
		} catch (VitamioInstaller.VitamioNotCompatibleException e) {
			LogUtil.d("isNeedVitamio", "VitamioNotCompatibleException" + e.getMessage());
		} catch (VitamioInstaller.VitamioNotFoundException e) {
			LogUtil.d("isNeedVitamio", "VitamioNotFoundException" + e.getMessage());
			buildInstallerDialog().show();
			return true;
		}
		return false;
	}

	public Dialog buildInstallerDialog() {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setMessage(mContext.getString(R.string.local_uninstall_vitamio))
	           .setCancelable(false)
	           .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
					try {
						String vitamioPkgname = VitamioUtil.getPkgName();
						// The bundled asset named after the package with .ndk is copied to
						// ROOT_PATH as an .apk only when that file is not already there, then
						// handed to the installer.
						File file = new File(SystemConst.ROOT_PATH + vitamioPkgname + ".apk");
						if(!file.exists()){
							AssetManager assetManager = mContext.getAssets();
							file.createNewFile();
							InputStream is = assetManager.open(vitamioPkgname+".ndk");
							FileUtil.copyFile(is, file);
						}
						TheUtility.installApplication(mContext, file);
					} catch (Exception e) {
						// Any failure while copying or installing ends in a short error toast.
						Toast.makeText(mContext, mContext.getString(R.string.local_installerror_vitamio), Toast.LENGTH_SHORT).show();
					}
	               }
	           }).setNeutralButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface arg0, int arg1) {
	            	   // setCancelable(false) blocks Back, so this button is the way to dismiss
	            	   // the dialog without installing.
	            	   arg0.cancel();
				}
			});
	    AlertDialog alert = builder.create();
		return alert;
	}
	private void deleteVideo(final int position) {
		new AlertDialog.Builder(mContext).setTitle(R.string.common_label_prompt)
		.setMessage(R.string.common_do_delete_verify)
		.setPositiveButton(R.string.common_button_confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							VideoItem videoItem = mVideoList.get(position);
							// The record is removed through XMLParse.deleteDbRecord, then the row
							// is taken out of the list without a rescan.
							XMLParse.deleteDbRecord(mContext, videoItem, null);
							mVideoList.remove(position);
							mAdapter.notifyDataSetChanged();
							TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
		.setNegativeButton(R.string.common_button_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* ignore */
					}
				})
		.create().show();
	}

	/**
	 * FileListItemLongClick delete directory
	 * 
	 * @param position
	 */
	private void deleteDirectory(final int position) {
		new AlertDialog.Builder(mContext).setTitle(R.string.common_label_prompt)
				.setMessage(R.string.common_do_delete_dir_verify).setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							VideoItem video = mVideoList.get(position);
							final File file = new File(video.getFilePath());
							// The folder is removed by path through FileUtil, then its row is
							// dropped from the list.
							FileUtil.deleteDirectory(file.getAbsolutePath());
							mVideoList.remove(position);
							mAdapter.notifyDataSetChanged();
							TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						/* ignore */
					}
				}).create().show();
	}
	/**
	 * 显示视频解密弹出窗口
	 */
	private void showEditDialog(final int what, final String filepath, final int position) {	
		// Mode 1 plays the row after a correct password; any other mode decrypts filepath and
		// renames it.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		
		final EditText editText = new EditText(mContext);
		
		builder.setTitle(R.string.video_enc_title)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(editText)
		.setPositiveButton(R.string.common_button_confirm,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				String password = editText.getText().toString();
				String pwd = sp.getString(PWD_ENC, "");
				// A correct entry must equal the stored password and be non-empty, so nothing
				// passes while no password is stored.
				if(pwd.equals(password) && password.length() > 0)
				{
					if(what == 1)
						startVideoIntent(position);
					else
					{
						try {
							NDVDecode.decode(filepath);
							// The name is cut at the first .nsv, e.g. /v/a.mp4.nsv becomes
							// /v/a.mp4, and the row takes the new path and name.
							String mp4filepath = filepath.substring(0,filepath.indexOf(".nsv"));
							File ndvfile = new File(filepath);
							File mp4file = new File(mp4filepath);
							ndvfile.renameTo(mp4file);
							mVideoList.get(position).setFilePath(mp4filepath);
							mVideoList.get(position).setFileName(mp4file.getName());
							mAdapter.notifyDataSetChanged();
							Toast.makeText(mContext, R.string.video_dec_success, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
				} else {
					// A wrong or empty password only shows a short toast that reuses the dialog
					// title text.
					Toast.makeText(mContext, R.string.video_enc_title, Toast.LENGTH_SHORT).show();
				}
			}
		}).setNegativeButton(R.string.common_button_cancel, null)
		.setNeutralButton(R.string.video_enc_forget, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// The neutral button opens FindPwdActivity and leaves the current file untouched.
				Intent intent = new Intent(mContext, FindPwdActivity.class);	
				startActivity(intent);
			}
		}).show();
	}
	
	
/**
 * Caches the fixed subviews of one row so recycled rows skip repeated lookups; the folder-name and
 * info views are still looked up on each bind.
 */
static class ViewHolder{
	ImageView iconView;
	TextView fileName;
	TextView fileSize;
	TextView duration;
	ImageView unread;
}
/**
 * 线程更新消息标识，用户区分队列
 */
	public static final int MSG_DATA_EMPTY= 100;
	public static final int MSG_DATA_NEW = 101;
	public static final int MSG_DATA_REFRESH= 102;
	
	/**
	 * Reads mVideoList directly, so the list must only change on the UI thread, as the handler and
	 * dialog callbacks do, followed by notifyDataSetChanged.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mVideoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mVideoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows have no stable key.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if ( mVideoList.size() < 1)
				return null;
			VideoItem video = mVideoList.get(position);			
			
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext,R.layout.order_other_file_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.localVideoIcon);
				holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
				holder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
				holder.duration = (TextView) convertView.findViewById(R.id.play_time);
				holder.unread = (ImageView) convertView.findViewById(R.id.unread);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			TextView dirNameView = (TextView) convertView.findViewById(R.id.dirName);
			LinearLayout videoInfoLayout = (LinearLayout) convertView.findViewById(R.id.videoInfo);
			
			// Folder rows show the folder icon and name only; the size, duration and unread views
			// are hidden.
			if (video.getFileSize() < 0) {
				holder.iconView.setImageResource(R.drawable.other_folder);
				dirNameView.setText(video.getFileName());
				videoInfoLayout.setVisibility(View.GONE);
				dirNameView.setVisibility(View.VISIBLE);
				holder.unread.setVisibility(View.GONE);
			} else {
				videoInfoLayout.setVisibility(View.VISIBLE);
				dirNameView.setVisibility(View.GONE);
				
				holder.unread.setVisibility(View.GONE);
				// The thumbnail is looked up by the item's ID; with none found, the generic play
				// icon is shown.
				Bitmap bitmap = VideoUtil.getVideoThumb(mContext, video.getID());
				if(null == bitmap ){  
					holder.iconView.setImageResource(R.drawable.play_mini);
				}
				else{
					holder.iconView.setImageBitmap(bitmap);  
				}
				holder.fileName.setText(video.getFileName());
				holder.fileSize.setText(StringUtil.parseLongToKbOrMb(video.getFileSize()));
				long duration = video.getDuration();
				long bookMark = video.getBookMark();
				// Progress reads bookmark/duration, e.g. 60000 and 120000 ms are formatted by
				// msToString; if either is zero the field is left blank.
				if(bookMark == 0||duration == 0){
					holder.duration.setText("");
				}else{
					holder.duration.setText(StringUtil.msToString(bookMark)+"/"+StringUtil.msToString(duration));
				}
			}
			return convertView;

		}
	};
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there too and
	 * can touch the list and adapter.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			//ID不等于当前id，则跳过
			if(msg.arg1==id){
				switch (msg.what) {
				case MSG_DATA_EMPTY:
					mVideoList.clear();
					mAdapter.notifyDataSetChanged();
					break;

				case MSG_DATA_NEW:
					//列表数据刷新
					List<VideoItem> tempList = (List<VideoItem>) msg.obj;
					// Each message holds everything found so far, so the list is replaced rather
					// than appended to, and a late message cannot add duplicates.
					mVideoList.clear();
					mVideoList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
					break;
				
				}
			}
		};
	};


	
}
