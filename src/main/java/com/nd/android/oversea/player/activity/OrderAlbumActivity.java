/*
 * Lists downloaded video albums as rows in a list and handles opening, inspecting and deleting
 * them. initData builds mAlbumList from the subfolders of the order-video path, sorted newest
 * first. If the local video folder holds media, it appends one extra entry for that folder and
 * clears localEmpty; every click, long-click and row-drawing branch then treats the last position
 * as that folder. mAlbumList is the single source for the adapter, the dialogs and
 * onActivityResult, so each deletion or refresh mutates it and then calls notifyDataSetChanged.
 * mHistoryMap, rebuilt from the application's history list, supplies the last-watched file name
 * shown on each album row.
 */
package com.nd.android.oversea.player.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.util.DeleteFileUtil;
import com.nd.android.oversea.player.util.FileUtil;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.MenorySizeUtil;
import com.nd.android.oversea.player.util.PageShowUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAlbumActivity extends BaseContentActivity {
	private static final String TAG = "OrderAlbumActivity";
	/**
	 * Backs the adapter and is indexed by list position everywhere; when localEmpty is false its
	 * last element is the local-folder entry.
	 */
	private List<Album> mAlbumList = new ArrayList<Album>();
	private OrderVideoAdapter mAdapter;
	private TextView mSpaceTextView;
	private ListView mAlbumListView;
	private LinearLayout mEmptyView;
	private TextView mTitleView;
	private TextView mOpenFolderView;
	/**
	 * Keyed by album name, so when two history items share an album name the one later in the
	 * history list overwrites the earlier.
	 */
	private Map<String,VideoItem> mHistoryMap= new HashMap<String, VideoItem>();
	
	public static final String POSITION="POSITION";
	public static final String ALBUM="ALBUM";
	public static final String DIRECTORY="DIRECTORY";
	public static final int SHOWINTRODUCE=1;
	public static final int REQUEST_SHOWVEDIO=0;
	protected PopupWindow mPopupWindow; // tip to add new video album

	
	/**
	 * Stays true until initData finds supported media in the local folder; once false, the last
	 * list position is handled as the local-folder entry.
	 */
	private boolean localEmpty=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_albumlist);
		super.onCreate(savedInstanceState);
		// initData must run before findView because the posted popup check reads mAlbumList's
		// size; initListView must follow findView because it uses the list and empty views.
		initData(SystemConst.ORDERVIDEO_PATH);
		loadHistoryMap();
		findView();
		initTitleView();
		initSpaceView();
		initListView();
		LogUtil.d(TAG, "OnCreate finish time: " + new Date(System.currentTimeMillis()).toLocaleString());
	}
		
	private void initData(String path){
		try {
			// Replaces the list outright, so anything added earlier, such as a previous
			// local-folder entry, is dropped before the local entry is reconsidered below.
			mAlbumList = getOrderAlbumList(path);
			File localDir=new File(SystemConst.LOCALVIDEO_PATH);
			// If local folder is not exist, create it.
			if(!localDir.exists()){
				localDir.mkdir();
			}
			
			// A directory is not a file, so this passes whenever the folder exists as a directory,
			// and also when mkdir above failed.
			if(!localDir.exists() || !localDir.isFile()){
				List<File>fileList=TheUtility.listFiles(SystemConst.LOCALVIDEO_PATH, TheUtility.mSupportMediaTypeList, null, true);

				if(fileList==null || fileList.isEmpty()){// local is empty
						
				}else{
					// The local entry is added after the sorted order albums, which is what makes
					// it the last position.
					localEmpty=false;
					Album album=new Album();
					album.setAlbumName(mContext.getString(R.string.myvideo_other_title));
					album.setAlbumDirectory(new File(SystemConst.LOCALVIDEO_PATH));
					album.setVideoSum(fileList.size());
					// Only a positive unwatched count sets the flag; otherwise the Album keeps its
					// default.
					if(MediaDataBaseUtil.getUnWatchNumber(mContext, SystemConst.LOCALVIDEO_PATH)>0){
						album.setHasUnWatchVideo(true);
					}
					mAlbumList.add(album);
				}
			}
		} catch (Exception e) {
			// Any failure is only logged, leaving whatever list was built before the exception.
			LogUtil.e(TAG, "initData error "+e.getMessage());
		}		
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy(){
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.order_menus, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.flush :
				deleteAllAlbum();
				break;
		}
		// Returns true for every item, including ones this switch does not handle.
		return true;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SHOWVEDIO) {
			if (resultCode == RESULT_OK) {
				// The position is the one enterVideoList put into the extras, so it must still
				// index the same album in mAlbumList.
				int position=data.getExtras().getInt("position");
				Album album=mAlbumList.get(position);
				String albumPath=album.getAlbumDirectory().getAbsolutePath();
				// Recounts the album's media and sets the unwatched flag both ways, since videos
				// may have been watched or removed in the opened screen.
				List<File>fileList=TheUtility.listFiles(albumPath, TheUtility.mSupportMediaTypeList, null, false);
				album.setVideoSum(fileList.size());
				// The trailing slash matches how other callers pass folder paths to the
				// unwatched-count query.
				if(MediaDataBaseUtil.getUnWatchNumber(mContext, albumPath + "/")>0){
					album.setHasUnWatchVideo(true);
				}else{
					album.setHasUnWatchVideo(false);
				}
				
				// The history may have changed while the video screen was open, so the
				// last-watched names are rebuilt before the rows redraw.
				loadHistoryMap();
				initSpaceView();
				mAdapter.notifyDataSetChanged();
				
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	private void findView() {
		mTitleView = (TextView) findViewById(R.id.top_title);
		mOpenFolderView=(TextView)findViewById(R.id.common_operate);
		mEmptyView = (LinearLayout) findViewById(R.id.order_albumlist_empty);
		mSpaceTextView = (TextView) findViewById(R.id.order_album_space_info);
		mAlbumListView = (ListView) findViewById(R.id.order_albumlist_view);
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.popup_bubble, null);
		((ImageView) popupView.findViewById(R.id.button1)).setImageResource(R.drawable.bubble_top);
		// The bubble is built here but shown only from the posted runnable below.
		mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// show popup tip to add new video album
		mOpenFolderView.post(new Runnable() {
			@Override
			public void run() {
				// The tip appears only when no album, local entry included, was found at startup.
				if (mAlbumList.size() < 1) {
					mPopupWindow.showAtLocation(mOpenFolderView, Gravity.RIGHT|Gravity.TOP,
							                    TheUtility.convertDpsToPixels(mContext, 25),
							                    TheUtility.convertDpsToPixels(mContext, 60));
				}
			}
		});
	}

	private void initTitleView() {
		mTitleView.setText(R.string.myvideo_title);
		mOpenFolderView.setText("");
		mOpenFolderView.setBackgroundResource(R.drawable.open_folder_selector);
		mOpenFolderView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enterSdCardDir();
			}
		});
	}

	private void initSpaceView() {
		// Fills the string resource with the available internal and external storage sizes; called
		// again after each deletion and return from a video list so the figures stay current.
		mSpaceTextView.setText(this.getString(R.string.common_space_info,MenorySizeUtil.getAvailableInternalMemorySize(),MenorySizeUtil.getAvailableExternalMemorySize()));
		mSpaceTextView.requestFocus();
	}

	private void initListView() {
		// The ListView switches to mEmptyView whenever the adapter's count is zero.
		mAlbumListView.setEmptyView(mEmptyView);
		mAdapter = new OrderVideoAdapter();
		
		mAlbumListView.setAdapter(mAdapter);
		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the last item is the local video folder
				if(1+position==mAlbumList.size() && !localEmpty){
					Intent intent = new Intent(mContext, OtherVideoActivity.class);
					startActivity(intent);
				}else{
					enterVideoList(position);
				}
			}
		});

		mAlbumListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long-pressing the local entry shows no menu, but the event is still consumed by
				// returning true.
				if(1+position==mAlbumList.size() && !localEmpty){
					
				}else{
					new AlertDialog.Builder(mContext)
							   .setTitle(R.string.common_choose_operate)
							   .setItems(R.array.order_album_option, new LocalListener(position))
							   .create().show();
				}
				
				return true;
			}
		});
	}
	
	private void enterVideoList(int position) {
		try{
			Intent intent = new Intent(mContext, OrderVideoActivity.class);
			Bundle b = new Bundle();
			// The album and its position travel together so onActivityResult can update the same
			// entry on return.
			b.putSerializable("album_info", mAlbumList.get(position));
			b.putInt("position", position);
			intent.putExtras(b);
			startActivityForResult(intent, REQUEST_SHOWVEDIO);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void enterAlbumInfo(int position) {
		try {
			// The local-folder entry has no album info screen, so nothing happens for it.
			if(1+position==mAlbumList.size() && !localEmpty){
				
			}else{
				Intent albumInfoIntent = new Intent(mContext, AlbumInfoActivity.class);
				Bundle albumInfoExtras = new Bundle();
				albumInfoExtras.putSerializable("album_info", mAlbumList.get(position));
				albumInfoIntent.putExtras(albumInfoExtras);
				startActivity(albumInfoIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the option index chosen in the long-click dialog to an action, using the position
	 * captured when the dialog was built.
	 */
	private class LocalListener implements DialogInterface.OnClickListener {
		private int position;

		public LocalListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Indices 0, 1 and 2 follow the order of the items in the order_album_option array.
			case 0:
				enterVideoList(position);
				break;
			case 1:
				enterAlbumInfo(position);
				break;
			case 2:
				deleteAlbum(position);
				break;
			}
		}
	};

	private void deleteAllAlbum() {
		new AlertDialog.Builder(mContext)
				   .setTitle(R.string.common_label_prompt)
				   .setMessage(R.string.order_label_clearAlbumTip)
				   .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					  try {
						
						// delete ondownloading video file
						List<FileFetch> fetchList = CommonDownloadService.getObserveDownloadTaskList();
						for (FileFetch fileFetch : fetchList) {
							CommonDownloadService.removeDownloadingFileFetch(fileFetch);
						}
						// delete db table records
						XMLParse.deleteDbRecord(mContext,null,"_data like '"+ SystemConst.ORDERVIDEO_PATH + "%'");
						// delete directory
						DeleteFileUtil.deleteFilesUnderDirectory(SystemConst.ORDERVIDEO_PATH);
						// The list is cleared and rebuilt rather than emptied, so the local-folder
						// entry returns if that folder still holds media.
						mAlbumList.clear();
						initData(SystemConst.ORDERVIDEO_PATH);
						initSpaceView();
						TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
						mAdapter.notifyDataSetChanged();		
					} catch (Exception e) {
						LogUtil.d(TAG, "Delete AllAlbum Exception :" + e.toString());
					}
					}
				}).setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();
	}

	/**
	 * Chooses between two confirmation dialogs: a stronger warning when a download task belongs to
	 * this album, matched by task name equal to album name, otherwise a plain delete prompt.
	 */
	private void deleteAlbum(final int position) {
		final Album album = mAlbumList.get(position);

		final List<FileFetch> fetchList = CommonDownloadService.getObserveDownloadTaskList();
		for (final FileFetch fileFetch : fetchList) {
			final String albumName = fileFetch.getFetchInfo().getCname();
			if (album.getAlbumName().equals(albumName)) {
				new AlertDialog.Builder(mContext)
						   .setTitle(R.string.common_label_prompt)
						   .setMessage(R.string.order_label_deleteDownloadingAlbumTip)
						   .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							// delete ondownloading video file
							for (FileFetch fileFetch : fetchList) {
								String albumName = fileFetch.getFetchInfo().getCname();
								if (album.getAlbumName().equals(albumName)) {
									CommonDownloadService.removeDownloadingFileFetch(fileFetch);
								}
							}
							// delete ondownloading video notification
							NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
							// Cancels the notification whose id is the app_name resource value.
							mNotificationManager.cancel(R.string.app_name);
							
							deleteAlbumDetail(position);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();
				// Returning after the first match ensures only one dialog is shown even if several
				// tasks match.
				return;
			}
		}

		new AlertDialog.Builder(mContext)
				   .setTitle(R.string.common_label_prompt)
				   .setMessage(R.string.order_label_deleteAlbumTip)
				   .setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							deleteAlbumDetail(position);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).create().show();
	}

	private void deleteAlbumDetail(int position) {
		// quotes in the folder name are doubled so they stay inside the SQL literal
		XMLParse.deleteDbRecord(mContext,null,"_data like '"+ mAlbumList.get(position).getAlbumDirectory().getAbsolutePath().replace("'", "''") + "/%'");
		DeleteFileUtil.deleteDirectory(mAlbumList.get(position).getAlbumDirectory().getAbsolutePath());
		// Removal shifts every later index down by one, so positions captured by dialogs built
		// earlier no longer point to the same albums.
		mAlbumList.remove(position);
		initSpaceView();
		TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
		mAdapter.notifyDataSetChanged();
	}
	
	private void loadHistoryMap(){

		try{
			// Cleared first so albums that left the history drop their last-watched names.
			mHistoryMap.clear();
			if(PlayerApplication.historyList!=null){
				for(VideoItem v : PlayerApplication.historyList){
					mHistoryMap.put(v.getAlbumName(), v);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns null when the album name is null or has no history entry, which makes the row show
	 * only the video count.
	 */
	private String getHistoryVideoName(String albumName){
		String fileName=null;
		
		try{
			if(mHistoryMap!=null && albumName!=null){
				if(mHistoryMap.get(albumName)!=null){
					fileName=mHistoryMap.get(albumName).getFileName();	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return fileName;
	}

	protected class OrderVideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mAlbumList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAlbumList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Copied to a final local so the cover click listener can read the row's position when
			// it fires.
			final int pos = position;
			ViewHolder holder;
			// Rows are recycled through the ViewHolder, so each branch below resets every field it
			// uses, including the cover listener and image, to avoid showing a previous row's
			// state.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.order_albumlist_item, null);
				holder = new ViewHolder();
				holder.cover = (ImageView) convertView.findViewById(R.id.order_cover_icon);
				holder.albumName = (TextView) convertView.findViewById(R.id.order_albumName);
				holder.count = (TextView) convertView.findViewById(R.id.order_count);
				holder.watch = (ImageView) convertView.findViewById(R.id.order_album_watch);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Album album = mAlbumList.get(position);
			if (album != null) {
				
				if(position==mAlbumList.size()-1 && !localEmpty){
					holder.albumName.setText(album.getAlbumName());
					// The local entry gets a transparent image and no cover listener, clearing
					// whatever a recycled album row left behind.
					holder.cover.setBackgroundResource(R.drawable.other_backgroud);
					holder.cover.setImageResource(android.R.color.transparent);
					holder.cover.setOnClickListener(null);							
					File dir=album.getAlbumDirectory();
					// If the local directory is missing, the count is blanked instead of showing a
					// stale number.
					if(dir!=null && dir.exists()){
						holder.count.setText(getString(R.string.order_label_videoNum, album.getVideoSum()));	
					}else{
						holder.count.setText("");
					}					
					if(album.getHasUnWatchVideo()){
						holder.watch.setImageResource(R.drawable.album_notplay);
					}else{
						holder.watch.setImageResource(R.drawable.album_played);		
					}
				}else{
					Bitmap coverBitmap = VideoUtil.getCoverFileBitmap(album);
					holder.cover.setBackgroundResource(R.drawable.album_backgroud);
					if (coverBitmap != null) {
						holder.cover.setImageBitmap(coverBitmap);
					} else {
						// A null bitmap clears the image so a recycled row does not keep another
						// album's cover.
						holder.cover.setImageBitmap(null);
					}		
				    holder.cover.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent albumInfoIntent = new Intent(mContext, AlbumInfoActivity.class);
							Bundle albumInfoExtras = new Bundle();
							albumInfoExtras.putSerializable("album_info", mAlbumList.get(pos));
							albumInfoIntent.putExtras(albumInfoExtras);
							startActivity(albumInfoIntent);
						}
					});
					holder.albumName.setText(PageShowUtil.convertStringInfo(album.getAlbumName(), getString(R.string.common_global_unknow)));
					String videoName=getHistoryVideoName(album.getAlbumName());
					String count=null;
					if(videoName==null){
						count=getString(R.string.order_label_videoNum, album.getVideoSum());
					}else{
						// For example, 5 videos plus a history entry yields the count text, a
						// comma, then the formatted last-watched name.
						count=getString(R.string.order_label_videoNum, album.getVideoSum())+","+getString(R.string.order_label_videoName,StringUtil.formatAlbumName(videoName));
					}
					
					holder.count.setText(count);
					
					if(album.getHasUnWatchVideo()){
						holder.watch.setImageResource(R.drawable.album_notplay);
					}else{
						holder.watch.setImageResource(R.drawable.album_played);		
					}	
				}
				
			}
			return convertView;
		}
	}

	static class ViewHolder {
		TextView albumName;
		TextView count;
		ImageView cover;
		ImageView watch;
	}

	private void enterSdCardDir() {
		try{
			Intent intent = new Intent(mContext, OtherVideoActivity.class);
			// Unlike the local entry's click, this opens the same screen at the root path.
			intent.putExtra("PATH", SystemConst.ROOT_PATH);
			startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds one Album for each subdirectory of fileDir that contains supported media; plain files
	 * directly in fileDir are ignored.
	 */
	private List<Album> getOrderAlbumList(String fileDir) {
		List<Album> albumList = new ArrayList<Album>();
		List<File> files = new ArrayList<File>();

		try{
			File dirFile = new File(fileDir);
			if (dirFile.exists()) {
				
				File[] childs=dirFile.listFiles();
				
				if (childs != null && childs.length >0) {
					for (File child : childs) {
						if(!child.isFile()){
							files = TheUtility.listFiles(child.getAbsolutePath(), TheUtility.mSupportMediaTypeList, null, false);
							// A subfolder with no playable media is deleted unless it holds a .dat
							// file, so folders still downloading are kept.
							if (files.size() < 1) {
								if(!isDownloadFile(child)){
									FileUtil.delele(child.getAbsolutePath());
									LogUtil.d(TAG, "delete folder:  "+child.getAbsolutePath());
								}
							} else {
								Album album = new Album();
								// The update time comes from a "<name>.xml" file inside the folder
								// named after it, for example "Show/Show.xml".
								File xmlFile = new File(child.getAbsoluteFile()+"/"+child.getName()+".xml");
								if (xmlFile.exists()) {
									album.setUpdateTime(new Date(xmlFile.lastModified()));
								} else {
									// Without the XML file the time is epoch zero, which puts the
									// album after all dated ones in the newest-first sort.
									album.setUpdateTime(new Date(0));
								}
								album.setAlbumName(child.getName());
								album.setAlbumDirectory(child);
								album.setVideoSum(files.size());
								
								if (MediaDataBaseUtil.getUnWatchNumber(mContext, child.getAbsolutePath() + "/") > 0) {
									album.setHasUnWatchVideo(true);
								}
								albumList.add(album);
							}
						}
					}
				}
			}
			// Sorts by update time descending, putting albums with a null time at the end; an
			// exception anywhere above returns the albums collected so far, possibly unsorted.
			Collections.sort(albumList, new Comparator<Album>() {
				@Override
				public int compare(final Album album1, final Album album2) {
					if (album1.getUpdateTime() == null)
						return 1;
					if (album2.getUpdateTime() == null)
						return -1;
					return -album1.getUpdateTime().compareTo(album2.getUpdateTime());
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return albumList;
	}
	
	/**
	 * Matches any file whose name contains ".dat" anywhere, so "a.dat.part" also counts as a
	 * download file.
	 */
	public boolean isDownloadFile(final File child) {
		File[] downloadFiles = child.listFiles();
		for(File file : downloadFiles){
			if (file.getName().contains(".dat")) {
				return true;
			}
		}
		return false;
	}

}
