/*
 * Shows the videos stored in one album's directory as a list, lets the user play, inspect or
 * forget them, and hands back a position when closing. onCreate reads the album and position from
 * the launching extras and wires the views, and onResume rebuilds mVideoList from disk through
 * getOrderVideoList, so every return to this screen rescans the folder. The adapter, the count
 * line and the delete actions all read the shared mVideoList field, so any change to it must be
 * followed by notifyDataSetChanged and initSpaceView to keep the rows and counts in step. Leaving
 * by the back key or the back view ends with RESULT_OK carrying the received position.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.MediaDataBaseUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.VideoUtil;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class OrderVideoActivity extends Activity{
	private static final String TAG = "OrderVideoActivity";
	/**
	 * Extra keys shared with the player screen; playVideo fills TYPE, PLAYLIST, CHOOSE and
	 * ALBUMNAME, and VideoPlayerActivity reads ALBUMNAME to choose its player.
	 */
	public static final String PLAYLIST = "PLAYLIST";
	public static final String CHOOSE = "CHOOSE";
	public static final String ALBUM = "ALBUM";
	public static final String DIRECTORY = "DIRECTORY";
	public static final String TYPE = "URL_TYPE";
	public static final String ALBUMNAME = "ALBUM_NAME";
	public static final String ALBUMURL = "ALBUM_URL";
	public static final String POSITION = "POSITION";
	
	private Context mContext;
	private TextView mTitleView;
	private TextView mSpaceTextView;
	private ListView mVideoListView;
	private LinearLayout mEmptyView;
	private BaseAdapter mAdapter;
	/**
	 * Backing list for the adapter; onResume and deleteAllVideo replace it rather than mutate it,
	 * so other code must read the field each time instead of keeping a reference.
	 */
	private List<VideoItem> mVideoList = new ArrayList<VideoItem>();
	private LayoutInflater mInflater;
	private Album mAlbum;
	/**
	 * Received from the caller and only handed back unchanged in the result set by finishActivity.
	 */
	private int position;
	private TextView mBackView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_playlist);
		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Expects extras holding a serialized Album under "album_info" and an int under
		// "position"; getInt yields 0 when "position" is absent.
		Bundle bundle = getIntent().getExtras();
		mAlbum = (Album) bundle.getSerializable("album_info");
		position = bundle.getInt("position");
		
		// Views must be found before initTitle and initListView use them; the list itself is
		// filled later, in onResume.
		findView();
		initTitle();
		initListView();
		
	}
	
	/**
	 * Builds a fresh list from the album directory: each file accepted by TheUtility.isSupportFile
	 * becomes a VideoItem with path, name and size, then takes its stored fields from
	 * MediaDataBaseUtil. An empty or unreadable directory gives an empty list, and any exception
	 * returns whatever was collected so far, unsorted.
	 */
	public static List<VideoItem> getOrderVideoList(Context ctx,Album  album) {
		final List<VideoItem> videoList = new ArrayList<VideoItem>();
		File albumDir = album.getAlbumDirectory();
		
		try {
			File[] files = albumDir.listFiles();
			// listFiles returns null for a path that is not a directory or on an I/O error, so
			// both cases end here with an empty list.
			if (files == null || files.length < 1) {
				return videoList;
			}
			for (File file : files) {
				if (TheUtility.isSupportFile(file.getAbsolutePath())) {
					VideoItem  newVideoItem= new VideoItem();
					newVideoItem.setFilePath(file.getAbsolutePath());
					newVideoItem.setFileName(file.getName());
					newVideoItem.setFileSize(file.length());
					
					MediaDataBaseUtil.setVideoItemFromDataBase(ctx, newVideoItem);
					videoList.add(newVideoItem);
				}
			}
			
			// Orders by file name with a Chinese-locale collator; items whose name is null go
			// after named ones, e.g. [null, "b", "a"] becomes ["a", "b", null].
			Collections.sort(videoList,new Comparator<VideoItem>(){
				@Override
				public int compare(VideoItem object1, VideoItem object2) {
					if(object1.getFileName() == null){
				           return 1;
				        }
				        if(object2.getFileName() == null){
				           return -1;
				        }
					 return Collator.getInstance(Locale.CHINESE).compare(object1.getFileName(),object2.getFileName());
				}

			});
		
		}catch (Exception e) {	
			e.printStackTrace();
			return videoList;
		} 
		return videoList;
	
	}
	
	@Override
	protected void onResume() {
		// Rescanning on each resume picks up files added since the last visit; the adapter reads
		// the new field value when notified.
		mVideoList = getOrderVideoList(mContext, mAlbum);
		mAdapter.notifyDataSetChanged();
		initSpaceView();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event of the back key is taken over; returning true stops the default back
		// handling, so the result is always set before finishing.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					finishActivity();
					return true;
			}
		}	
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Both exit paths, the back key and the back view, come here so the caller receives RESULT_OK
	 * with the original position.
	 */
	private void finishActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.order_video_menus, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item reports handled, and only the flush item acts, by asking to clear the whole
		// list.
		super.onOptionsItemSelected(item);
		switch(item.getItemId()){
			case R.id.flush: 
				deleteAllVideo();
				break;
			default:break;
		}
		return true;
	}
	
	private void findView() {
		mTitleView = (TextView) findViewById(R.id.top_title);
		mSpaceTextView = (TextView) findViewById(R.id.order_video_space_info);
		mVideoListView = (ListView) findViewById(R.id.videoListView);
		mEmptyView = (LinearLayout) findViewById(R.id.order_videolist_empty);
		mBackView = (TextView) findViewById(R.id.common_back);
		if (mBackView != null) {
			mBackView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});
		}
	}
	
	private void initTitle() {
		mTitleView.setText(mAlbum.getAlbumName());
	}
	
	/**
	 * Shows the total count and how many items have a bookmark of 0, the same test the adapter
	 * uses for the unread marker; e.g. 5 items of which two have bookmarks shows 5 and 3.
	 */
	private void initSpaceView() {
		int num = 0;
		for(final VideoItem videoItem : mVideoList)
			if(videoItem.getBookMark() == 0)
				num++;
		mSpaceTextView.setText(getString(R.string.order_label_videoList_videoNum, mVideoList.size(), num));
		mSpaceTextView.requestFocus();
	}
	
	private void initListView() {
		mAdapter = new CommonAdapter();
		mVideoListView.setAdapter(mAdapter);
		// ListView shows this view whenever the adapter reports zero items.
		mVideoListView.setEmptyView(mEmptyView);
		mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				playVideo(position);
			}
		});
		// A long press offers an option list; LocalListener turns the chosen option into an action
		// on the pressed row.
		mVideoListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				new  AlertDialog.Builder(mContext)
				.setTitle(R.string.common_choose_operate)
				.setItems(R.array.order_video_option, new LocalListener(position))
				.create().show();
				return true;
			}
		});
	}

	private void playVideo(int position) {
		try {
			Intent newIntent = new Intent(mContext, VideoPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(TYPE, SystemConst.URLTYPE_ORDER);
			// The cast relies on mVideoList being an ArrayList, which holds because every
			// assignment creates one; the whole list goes to the player with the tapped index
			// under CHOOSE.
			bundle.putParcelableArrayList(PLAYLIST, (ArrayList<? extends Parcelable>) mVideoList);
			bundle.putInt(CHOOSE, position);
			// A non-empty album name here makes VideoPlayerActivity start
			// VideoOriginalPlayerActivity.
			bundle.putString(ALBUMNAME, mAlbum.getAlbumName());
			newIntent.putExtras(bundle);
			startActivity(newIntent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the info screen for the whole album, so the pressed row's position plays no part.
	 */
	private void enterAlbumInfo() {
		try {
			Intent newIntent = new Intent(mContext, AlbumInfoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("album_info", mAlbum);
			newIntent.putExtras(bundle);
			startActivity(newIntent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the long-pressed row because the dialog's which argument is the option index, not the
	 * list position; the cases 0, 1 and 2 must match the order of entries in
	 * R.array.order_video_option.
	 */
	private class LocalListener implements android.content.DialogInterface.OnClickListener {
		private int position;
		public LocalListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case 0://播放
					playVideo(position);
					break;
				case 1://属性
					enterAlbumInfo();
					break;
				case 2://删除
					deleteVideo(position);
					break;
				default:break;
			}
		}
	}
	
	/**
	 * Asks for confirmation first; on confirm it removes the stored record, drops the row and
	 * refreshes list and counts, and any exception, such as a position no longer in the list, is
	 * only logged.
	 */
	private void deleteVideo(final int position) {
		new android.app.AlertDialog.Builder(mContext)
		.setTitle(R.string.common_label_prompt)
		.setMessage(R.string.common_do_delete_verify)
		.setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					VideoItem videoItem = mVideoList.get(position);
					//刪除数据库中的内容,不删除本地文件
					XMLParse.deleteDbRecord(mContext, videoItem, null);
					// The row is removed only after the record delete returns, so if that call
					// throws the row stays visible.
					mVideoList.remove(position);
					mAdapter.notifyDataSetChanged();
					initSpaceView();
					TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
				} catch (Exception e) {
					LogUtil.d(TAG, "Delete Video Exception :"+e.toString());
				}
				
			}
		})
		.setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		}).create().show();
	}
	/**
	 * On confirm, deletes the stored record of every listed item, then swaps in an empty list and
	 * refreshes the view and counts.
	 */
	private void deleteAllVideo() {
		new android.app.AlertDialog.Builder(mContext)
		.setTitle(R.string.common_label_prompt)
		.setMessage(R.string.order_label_clearVideoTip)
		.setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					for (final VideoItem item : mVideoList) {
						//刪除数据库中的内容,不删除本地文件
						XMLParse.deleteDbRecord(mContext, item, null);
					}
					mVideoList = new ArrayList<VideoItem>();
					mAdapter.notifyDataSetChanged();
					initSpaceView();
					TheUtility.showDownloadTip(mContext, R.string.common_delete_success);
				} catch (Exception e) {
					LogUtil.d(TAG, "Delete AllVideo Exception :"+e.toString());
				}
				
			}
		})
		.setNegativeButton(R.string.common_button_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
			}
		}).create().show();
	}

	
	
	/**
	 * Reads mVideoList on every call, so it always sees whichever list the field currently holds;
	 * item ids are simply positions.
	 */
	protected class CommonAdapter  extends BaseAdapter {
		public int getCount() {
			return mVideoList.size();
		}
		
		public Object getItem(int position) {
			return mVideoList.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Recycled rows keep their ViewHolder in the tag, so child views are looked up only when a
		 * row is first inflated.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.order_playlist_item, null);
				holder = new ViewHolder();
				holder.screenShot = (ImageView) convertView.findViewById(R.id.play_image);
                holder.displayName = (TextView) convertView.findViewById(R.id.display_name);
                holder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
                holder.duration = (TextView) convertView.findViewById(R.id.play_time);
                holder.unread  = (ImageView)convertView.findViewById(R.id.unread);   
                convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			VideoItem videoItem = mVideoList.get(position);
			if(videoItem != null) {
				// Falls back to the play_mini drawable when no thumbnail is found for the item's
				// ID.
				Bitmap thumb = VideoUtil.getVideoThumb(mContext, videoItem.getID());
				if (thumb == null) {
					holder.screenShot.setImageResource(R.drawable.play_mini);
				} else {
					holder.screenShot.setImageBitmap(thumb);
				}
				
				holder.displayName.setText(StringUtil.formatAlbumName(videoItem.getFileName()));
				holder.fileSize.setText(StringUtil.parseLongToKbOrMb(videoItem.getFileSize()));
				long duration = videoItem.getDuration();
				long bookMark = videoItem.getBookMark();
				// A nonzero bookmark hides the unread marker and shows bookmark/duration, or blank
				// text when duration is 0; a zero bookmark blanks the time and shows the marker.
				// Each branch sets both views because a recycled row still holds the previous
				// item's text and visibility.
				if(bookMark != 0){
                	if(duration==0){                		
                		holder.duration.setText("");
                	}else{
                		holder.duration.setText(new StringBuilder(StringUtil.msToString(bookMark)).append("/")
                				.append(StringUtil.msToString(duration)).toString());
                	}
                	holder.unread.setVisibility(View.GONE);
                }else{
                	holder.duration.setText("");
                	holder.unread.setVisibility(View.VISIBLE);
                }
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds one row's child views so getView can refill them without searching the layout again.
	 */
	static class ViewHolder {
        ImageView screenShot;
        TextView displayName;
        TextView fileSize;
        TextView duration;
        ImageView unread;
	}
	
}
