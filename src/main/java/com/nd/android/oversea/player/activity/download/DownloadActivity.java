/*
 * Groups the download tasks held by CommonDownloadService into one entry per album name and shows
 * them in a list, with per-album start or pause, delete, and a drag-to-reorder screen. Each
 * onResume rebuilds mAlbumList from the service's task list by grouping tasks on their cname, and
 * both adapters read that shared list directly. Returning from the detail screen with request code
 * 0 recounts only the album that was opened. The reorder screen replaces the content view of this
 * same activity. Confirming the new order writes each album's index into its tasks and asks the
 * service to re-sort, while going back rebuilds the list from the service.
 */
package com.nd.android.oversea.player.activity.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.VideoUtil;
import com.nd.android.oversea.player.widget.DragableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen and the reorder screen share the album list, the long-pressed album and both
 * adapters, since both screens are content views of this one activity.
 */
public class DownloadActivity extends Activity {
    private TextView AlbumSumTextView;
    private ListView mListView;
    private Context mContext;
    /**
     * Root directory for album folders; initDataModel forms each album's directory as this root
     * plus "/" plus the album name.
     */
    private static String ORDER_VIDEO_PATH = SystemConst.ORDERVIDEO_PATH;
    /**
     * initDataModel replaces this list rather than clearing it; the adapters read the field on
     * each call, so they see the new list after notifyDataSetChanged.
     */
    private List<Album> mAlbumList = new ArrayList<Album>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mContext = this;
    	initAlbumListView();
    }
    /**
     * Also used to return from the reorder screen, because setContentView drops the whole view
     * hierarchy and every view reference and listener must be bound again.
     */
    private void initAlbumListView(){
    	setContentView(R.layout.manage_download_main);
    	findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadActivity.this.finish();
			}
		});
		findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Switches this same activity to the reorder layout instead of starting another
				// activity.
				initDragableList();
			}
		});
		((TextView) findViewById(R.id.top_title)).setText(R.string.main_menu_download_manage);
        initListView();
        AlbumSumTextView = (TextView)findViewById(R.id.download_album_sum);
        // On first creation the list is still empty, so this shows 0 until onResume fills the list
        // and sets the real count.
        AlbumSumTextView.setText(getString(R.string.download_album_count,mAlbumList.size()));
    }
   
    protected void onResume() {
    	super.onResume();
    	// Rebuilds on every return to the foreground, so task changes made in the service while
    	// this screen was hidden are reflected.
    	initDataModel(ORDER_VIDEO_PATH);
    	mAlbumAdapter.notifyDataSetChanged();
    	AlbumSumTextView.setText(getString(R.string.download_album_count,mAlbumList.size()));
    }

    /**
     * Handles the return from DownloadDetailActivity, which an item click starts with request code
     * 0; only the album named by the "album_title" extra is recounted.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
    		String albumName = data.getStringExtra("album_title");
    		Album album = getAlbumFromAlbumName(albumName);
    		// Example: an album with three tasks, one of them downloading, ends with sum 3,
    		// downloading sum 1, status true, and the text set to that one task's formatted name.
    		int sumTemp = 0;
    		int sumDownloadingTemp = 0;
    		boolean albumStatusTemp = false;
    		String textDownloadingTemp = "";
    		List<FileFetch> tempFetchList = CommonDownloadService.getObserveDownloadTaskList();
    		for(FileFetch fileFetch:tempFetchList){
    			String cName = fileFetch.getFetchInfo().getCname();
    			if(albumName.equals(cName)){				
    				sumTemp++;
    				if(FileFetch.isDownloadingStatus(fileFetch.getFinalState()))
    				{
    					albumStatusTemp = true;
    					sumDownloadingTemp++;
    					textDownloadingTemp = textDownloadingTemp + StringUtil.formatAlbumName(fileFetch.getFetchInfo().getResName());
    				}
    			}
    		}
    		// With no task left under this name the album is removed from the list and the count
    		// label is updated; otherwise its counts are overwritten with the fresh totals.
    		if (sumTemp == 0) {
    			mAlbumList.remove(album);
    			AlbumSumTextView.setText(getString(R.string.download_album_count,mAlbumList.size()));
			}else{
				album.setDownloadSum(sumTemp);
				album.setAlbumStatus(albumStatusTemp);
				album.setDownloadingSum(sumDownloadingTemp);
				album.setDownloadingText(textDownloadingTemp);
			}
    		mAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by exact name; returns null when no album matches.
     */
    private Album getAlbumFromAlbumName(String albumName) {
		for(Album album:mAlbumList){
			if (album.getAlbumName().equals(albumName)) {
				return album;
			}
		}
		return null;
	}

	/**
	 * Groups the service's tasks by cname in one pass, keeping albums in the order their names
	 * first appear. Example: tasks with cnames A, B, A where only the second A is downloading give
	 * A with sum 2 and downloading 1, then B with sum 1 and downloading 0.
	 */
	protected void initDataModel(String fileDir) {
	    	mAlbumList = new ArrayList<Album>();
	        try {
	        	List<FileFetch> tempFetchList = CommonDownloadService.getObserveDownloadTaskList();		        	
	        	for(FileFetch fileFetch:tempFetchList){
	        		String albumName = fileFetch.getFetchInfo().getCname();
	        		// Tasks with an empty cname belong to no album and are skipped.
	        		if(!"".equals(albumName))
	        		{
	        			boolean isExist = false;
	        			for (Album album : mAlbumList) {
	        				if(albumName.equals(album.getAlbumName())){
	        					isExist = true;
	        					//albumName exist ,sum + 1
	        					int sumTemp = album.getDownloadSum();
	        					sumTemp++;
	        					album.setDownloadSum(sumTemp);	        					
	        					if(FileFetch.isDownloadingStatus(fileFetch.getFinalState()))
	        					{
	        						album.setAlbumStatus(true);
	        						int downingSumTemp = album.getDownloadingSum();
	        						downingSumTemp = downingSumTemp+1;
	        	        			album.setDownloadingSum(downingSumTemp);
	        	        			
	        	        			String downingTextTemp = album.getDownloadingText();
	        	        			album.setDownloadingText(downingTextTemp + " " + StringUtil.formatAlbumName(fileFetch.getFetchInfo().getResName()));
	        					}
	        					// Album names are unique in the list, so the search stops at the
	        					// first match.
	        					break;
	        				}
	        			}
	        			if (!isExist) {
	        				//Album not exist in mAlbumList, create a new album
		        			Album newAlbum = new Album();
		        			newAlbum.setAlbumName(albumName);
							newAlbum.setDownloadSum(1);
							newAlbum.setAlbumDirectory((new File(ORDER_VIDEO_PATH+"/"+albumName)));
		        			if(FileFetch.isDownloadingStatus(fileFetch.getFinalState()))
		        			{
		        				newAlbum.setAlbumStatus(true);
		        				newAlbum.setDownloadingSum(1);
		        				newAlbum.setDownloadingText(StringUtil.formatAlbumName(fileFetch.getFetchInfo().getResName()));
		        			}else{
		        				newAlbum.setAlbumStatus(false);
		        				newAlbum.setDownloadingSum(0);
		        			}
							mAlbumList.add(newAlbum);						
						}
	        		}	        		
	        	}	            
	        } catch (Exception e) {
	            // Any failure is only logged, and the list keeps whatever albums were built before
	            // the error.
	            Log.e("initDataModel","getDownloadAlbumList : error");
	        }
    }
    protected void initListView() { 
        mListView = (ListView) findViewById(R.id.manage_album_listview);         
        mListView.setAdapter(mAlbumAdapter); 
        // The empty tip is shown while the adapter reports zero albums.
        mListView.setEmptyView(findViewById(R.id.common_empty_tip));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes straight into mAlbumList, which matches the rows because the
			// adapter's getCount and getItem read the same list.
			Album album = mAlbumList.get(position);
			Intent intent = new Intent(DownloadActivity.this,DownloadDetailActivity.class);
    		intent.putExtra("album_title", album.getAlbumName());
    		DownloadActivity.this.startActivityForResult(intent,0);
			}
		});
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
				// Kept in a field because the dialog listener runs later, after this callback has
				// returned.
				selectAlbum = mAlbumList.get(position);
				CharSequence[] strArray = new CharSequence[3];
				// The first option toggles: start when the album is not marked active, stop when
				// it is. Its index 0 is what LongClickListener dispatches on.
				if (!selectAlbum.getAlbumStatus()) {
					strArray[0] = mContext.getString(R.string.download_options_start);
				}else{
					strArray[0] = mContext.getString(R.string.download_options_end);
				}
				strArray[1] = mContext.getString(R.string.download_options_delete);
				strArray[2] = mContext.getString(R.string.download_options_cancel);
				AlertDialog optionsDialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.download_options)
					.setItems(strArray, new LongClickListener())
					.create();
				optionsDialog.show();
			return true;
			}
		});
    }
    /**
     * Album last long-pressed; LongClickListener reads it when an option is chosen.
     */
    protected Album selectAlbum;
    /**
     * Main list adapter. Item ids are plain positions, so they change whenever the list is rebuilt
     * or reordered.
     */
    private BaseAdapter mAlbumAdapter = new BaseAdapter() {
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
            Album album = mAlbumList.get(position); 
            View view = null;
            // A recycled convertView keeps the values of its previous row, so each view below is
            // set on every branch of each condition.
            if (convertView == null) {
				view = View.inflate(DownloadActivity.this, R.layout.manage_download_main_item, null);
			} else {
				view = convertView;
			}
			ImageView albumCoverView = (ImageView)view.findViewById(R.id.album_image);
			TextView nameView = (TextView)view.findViewById(R.id.album_title);
			TextView waitDownloadNumberView = (TextView)view.findViewById(R.id.album_wait_download_number);
			TextView downloadNumberView = (TextView)view.findViewById(R.id.album_download_number);
			ImageView startDownView = (ImageView)view.findViewById(R.id.play_icon);
			
			// Falls back to the default poster when no cover bitmap is available.
			Bitmap coverBitmap=VideoUtil.getCoverFileBitmap(album);
			if(coverBitmap == null){
				albumCoverView.setImageResource(R.drawable.bg_poster_default);
			}
			else{
				albumCoverView.setImageBitmap(coverBitmap);		    	
			}
			String albumName = album.getAlbumName();
			nameView.setText(albumName);
			
    		waitDownloadNumberView.setText(getString(R.string.download_video_wait_count,album.getDownloadSum()));
    		
        	int downloadingSum = album.getDownloadingSum();
        	// Hides the downloading line when no task in the album is downloading.
        	if (0 == downloadingSum) {
        		downloadNumberView.setVisibility(View.GONE);
			}else{
				downloadNumberView.setVisibility(View.VISIBLE);
				downloadNumberView.setText(getString(R.string.download_video_count,album.getDownloadingText()));
			}

			if (!album.getAlbumStatus()) {
				startDownView.setImageResource(R.drawable.download_start);
			}else{
				startDownView.setImageResource(R.drawable.download_pause);
			}
			// The album travels in the view's tag, so the click acts on the album this row
			// currently shows, even after the view has been recycled for another position.
			startDownView.setTag(album);
			startDownView.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					Album album = (Album)v.getTag();
					startOrPauseDownload(album);
					// Redraws so the play or pause icon reflects the toggled status.
					mAlbumAdapter.notifyDataSetChanged();
				}
			});    		
            return view;
        }
    };
    /**
     * The which value is the chosen index in the array built in onItemLongClick: 0 starts or
     * stops, 1 deletes, and 2 cancels.
     */
    private class LongClickListener implements DialogInterface.OnClickListener {
    	public void onClick(DialogInterface dialog, int which){
    		// The task list is fetched once, when the option is chosen, and the delete
    		// confirmation below acts on that same list.
    		final List<FileFetch> fileList = Album.getAlbumDownloadTaskList(selectAlbum.getAlbumName());
    		switch (which) {
			case 0:
				startOrPauseDownload(selectAlbum);
				mAlbumAdapter.notifyDataSetChanged();
				break;
			case 1:
				AlertDialog optionsDialog = new AlertDialog.Builder(mContext)
		    		.setTitle(R.string.common_label_prompt)
		    		.setMessage(R.string.tip_download_delete_album)
		    		.setPositiveButton(R.string.common_button_confirm,
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int whichButton) {
		    					// Each task of the album is removed from the service before the
		    					// album leaves the local list.
		    					for (FileFetch fileFetch:fileList) {
									CommonDownloadService.removeDownloadingFileFetch(fileFetch);
								}
		    					// selectAlbum is read when confirm is pressed, not when the dialog
		    					// was built.
		    					mAlbumList.remove(selectAlbum);
		    					AlbumSumTextView.setText(getString(R.string.download_album_count,mAlbumList.size()));
		    					mAlbumAdapter.notifyDataSetChanged();
		    				}
		    			}
		    		)
		    		.setNegativeButton(R.string.common_button_cancel,
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int whichButton) {
		    				}
		    			}
		    		).create();
		    		optionsDialog.show();
				break;
			// Cancel only closes the dialog.
			case 2:				
				break;
			default:
				break;
			}
    	}
    }
    /**
     * Reorder-screen adapter; it reads the same mAlbumList, so each drag reorders the main list
     * directly.
     */
    private ArrangeAdapter arrangeAdapter = new ArrangeAdapter();
    // 拖动
	private DragableListView.DropListener onDrop = new DragableListView.DropListener() {
		// Clears the hidden position. setInvisibleItem invalidates only for values other than -1,
		// so this call triggers no redraw.
		public void drop(int from, int to) {
			arrangeAdapter.setInvisibleItem(-1);
		}
	};

	private DragableListView.DragListener onDrag = new DragableListView.DragListener() {
		// Runs as a drag moves; the album is moved within the list at each step, and its new slot
		// is drawn invisible.
		public void drag(int from, int to) {
			// move the dragged album to its new position, clamping indexes to the list
			int fromIndex = from >= mAlbumList.size() ? mAlbumList.size() - 1 : from;
			Album item = mAlbumList.get(fromIndex);
			mAlbumList.remove(item);
			// After the removal the list is one shorter, so a target at or past its end appends,
			// and to is reset to the real last index so the hidden row matches. Example: with 4
			// albums, dragging 0 to 3 leaves size 3, appends, and sets to to 3.
			if (to >= mAlbumList.size()) {
				mAlbumList.add(item);
				to = mAlbumList.size() - 1;
			} else {
				mAlbumList.add(to, item);
			}
			arrangeAdapter.setInvisibleItem(to);
		}
	};

	private class ArrangeAdapter extends BaseAdapter {
		/**
		 * Row position drawn invisible, or -1 for none.
		 */
		int invisiblePos = -1;
		public void setInvisibleItem(int position) {
			invisiblePos = position;
			if (position != -1) {
				// Invalidating makes every row redraw, so the hidden position follows the drag.
				notifyDataSetInvalidated();
			}
		}
		public int getCount() {
			return mAlbumList.size();
		}
		public Object getItem(int arg0) {
			return mAlbumList.get(arg0);
		}
		public long getItemId(int arg0) {
			return arg0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			Album album = mAlbumList.get(position);
			View view = null;
			if (convertView == null) {
				view = View.inflate(DownloadActivity.this, R.layout.download_arrange_item, null);
			} else {
				view = convertView;
			}
			ImageView albumCoverView = (ImageView)view.findViewById(R.id.album_image);
			TextView nameView = (TextView)view.findViewById(R.id.album_title);
			TextView waitDownloadNumberView = (TextView)view.findViewById(R.id.album_wait_download_number);
			TextView downloadNumberView = (TextView)view.findViewById(R.id.album_download_number);
			
			Bitmap coverBitmap=VideoUtil.getCoverFileBitmap(album);
			if(coverBitmap == null){
				albumCoverView.setImageResource(R.drawable.bg_poster_default);
			}
			else{
				albumCoverView.setImageBitmap(coverBitmap);    	
			}
			String albumName = album.getAlbumName();
			nameView.setText(albumName);
			
			waitDownloadNumberView.setText(getString(R.string.download_video_wait_count,album.getDownloadSum()));
    		
        	int downloadingSum = album.getDownloadingSum();
        	if (0 == downloadingSum) {
        		downloadNumberView.setVisibility(View.GONE);
			}else{
				downloadNumberView.setVisibility(View.VISIBLE);
				downloadNumberView.setText(getString(R.string.download_video_count,album.getDownloadingText()));
			}
      
			// Set on both branches because a recycled view may have been hidden for an earlier
			// position.
			if (position == invisiblePos) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
			view.setDrawingCacheEnabled(true);
			return view;
		}
	} // end inner class

	/**
	 * Replaces the content view in place, so the main list's views are detached until
	 * initAlbumListView binds them again.
	 */
	private void initDragableList() {
		setContentView(R.layout.download_arrange_layout); // 排序界面
		DragableListView listview = (DragableListView) findViewById(R.id.edit_list);
		listview.setAdapter(arrangeAdapter);
		listview.setDragListener(onDrag);
		listview.setDropListener(onDrop);
		((TextView)findViewById(R.id.top_title)).setText(R.string.title_download_arrange);
		findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				initAlbumListView();
		    	// Going back discards the dragged order, because the list is rebuilt from the
		    	// service's tasks.
		    	initDataModel(ORDER_VIDEO_PATH);
		    	mAlbumAdapter.notifyDataSetChanged();
		    	AlbumSumTextView.setText(getString(R.string.download_album_count,mAlbumList.size()));
			}
		});
		TextView operateTextView = (TextView)findViewById(R.id.common_operate);
		operateTextView.setText(R.string.common_button_confirm);
		operateTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Maps each album name to its index in the dragged list.
				Map<String, Integer> nameMap = new HashMap<String, Integer>();
				for(int i = 0;i<mAlbumList.size();i++){
					nameMap.put(mAlbumList.get(i).getAlbumName(), i);
				}
				List<FileFetch> tempFetchList = CommonDownloadService.getObserveDownloadTaskList();
				for(FileFetch fetch : tempFetchList){
					FileFetchBean fetchBean = fetch.getFetchInfo();
					// Each task takes its album's index as its album order, so all tasks of one
					// album share one value.
					fetchBean.setAlbumOrder(nameMap.get(fetchBean.getCname()));
				}
				// The service re-sorts its tasks by the new orders.
				CommonDownloadService.reSortDownloadList();
				// The main screen is rebuilt over the already reordered mAlbumList, so it shows
				// the new order without reloading from the service.
				initAlbumListView();

			}
		});

	}
	/**
	 * Toggles on the album's own status flag, not on each task's state. Starting asks the service
	 * to start every task of the album. Stopping stops each task and clears the downloading count
	 * and text, so the row hides its downloading line.
	 */
	private void startOrPauseDownload(Album album){
		List<FileFetch> fileList = Album.getAlbumDownloadTaskList(album.getAlbumName());
		if (!album.getAlbumStatus()) {
			album.setAlbumStatus(true);
			for (FileFetch fileFetch:fileList) {
				CommonDownloadService.startDownload(fileFetch);
			}
		}else{
			album.setAlbumStatus(false);
			album.setDownloadingText("");
			album. setDownloadingSum(0);
			for (FileFetch fileFetch:fileList) {
				fileFetch.stopDownload();
			}
		}
		
	}
}
