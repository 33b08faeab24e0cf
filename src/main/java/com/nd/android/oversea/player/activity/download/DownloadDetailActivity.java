/*
 * Shows the download tasks of one album, loaded through Album.getAlbumDownloadTaskList with
 * OrderDetailComparator, and lets the user start, stop or delete a task and reorder the queue. The
 * list screen and the reorder screen share one activity: initFetchListView and initDragableList
 * each replace the content view and rebind their adapter. mAdapter reads mFetchList, which
 * onResume, the download service's handler and both exits from reorder mode reload. ArrangeAdapter
 * reads mEditFetchList, a copy that drag events reorder until confirm writes each task's new index
 * back to CommonDownloadService. The service handler is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.nd.android.oversea.player.activity.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.download.FileFetchBean;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.comparable.OrderDetailComparator;
import com.nd.android.oversea.player.widget.DragableListView;

import java.util.ArrayList;
import java.util.List;

public class DownloadDetailActivity extends Activity {

	public static final int MSG_UPDATE_COUNT = 0;

	private String albumName = "";
	/**
	 * Tasks shown in normal mode; each reload replaces this list rather than editing it.
	 */
	private List<FileFetch> mFetchList = new ArrayList<FileFetch>();
	/**
	 * Working copy reordered in arrange mode, so mFetchList and the service order stay untouched
	 * until confirm.
	 */
	private List<FileFetch> mEditFetchList = new ArrayList<FileFetch>();

	private ListView mListView;
	private ArrangeAdapter arrangeAdapter = new ArrangeAdapter();
	private OrderDetailComparator comparator = new OrderDetailComparator();
	/**
	 * Task that the open options dialog or the last status-icon tap acts on; it must be set before
	 * DownloadingFileListener runs.
	 */
	private FileFetch selectFetch;

	private Context mContext;

	private TextView taskSumTextView;
	private ImageView vipDownloadIcon;

	/**
	 * A drop only clears the hidden slot, because drag has already moved the item in
	 * mEditFetchList; setInvisibleItem(-1) does not invalidate the list.
	 */
	private DragableListView.DropListener onDrop = new DragableListView.DropListener() {

		public void drop(int from, int to) {
			arrangeAdapter.setInvisibleItem(-1);
		}
	};

	private DragableListView.DragListener onDrag = new DragableListView.DragListener() {

		// Moves the dragged task from source to target on each drag step. For example, with
		// [A,B,C], drag(0,2) removes A to give [B,C], then target 2 is not less than size 2, so A
		// is appended and the hidden slot becomes index 2.
		public void drag(int source, int target) {
			// Clamps a source past the end to the last index.
			if (source >= mEditFetchList.size()) {
				source = mEditFetchList.size() - 1;
			}
			FileFetch movedFetch = mEditFetchList.get(source);
			mEditFetchList.remove(movedFetch);

			if (target >= mEditFetchList.size()) {
				mEditFetchList.add(movedFetch);
				target = mEditFetchList.size() - 1;
			} else {
				mEditFetchList.add(target, movedFetch);
			}
			arrangeAdapter.setInvisibleItem(target);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Every task lookup in this activity filters by this title.
		albumName = this.getIntent().getStringExtra("album_title");

		// Registered before the views exist; the handler runs later on the thread that built the
		// activity and uses taskSumTextView.
		CommonDownloadService.registeDownloadListener(downloadNotifyHandler);
		initFetchListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so changes made elsewhere show up.
		mFetchList = Album.getAlbumDownloadTaskList(albumName, comparator);
		mAdapter.notifyDataSetChanged();
		taskSumTextView.setText(getString(R.string.download_task_sum,
				mFetchList.size()));
	}

	@Override
	protected void onDestroy() {
		CommonDownloadService.unregisteDownloadListener(downloadNotifyHandler);
		super.onDestroy();
	}

	/**
	 * Builds the normal-mode screen. Calling it again discards the arrange layout and rebinds
	 * mAdapter, which is how both exits from arrange mode come back here.
	 */
	private void initFetchListView() {
		this.setContentView(R.layout.manage_download_detail);
		findViewById(R.id.top_left).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						setResult(Activity.RESULT_OK, getIntent());
						finish();
					}
				});
		findViewById(R.id.top_right).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						initDragableList();
					}
				});
		TextView titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(albumName);
		initListView();
		taskSumTextView = (TextView) findViewById(R.id.download_task_sum);
		// mFetchList is still empty on the first call, so this shows 0 until onResume reloads it.
		taskSumTextView.setText(getString(R.string.download_task_sum,
				mFetchList.size()));
		initVipIcon();
	}
	
	
	/**
	 * Opens RechargeActivity with a page address built from SystemConst.OUTTER_HEAD, passed under
	 * the extra key "URL".
	 */
	private void applyVip(Context ctx){
		String vip_url = SystemConst.OUTTER_HEAD+"iPhoneVideo/VIP.aspx";
		Intent intent = new Intent(ctx, RechargeActivity.class);
		Bundle bd = new Bundle();
		bd.putString("URL", vip_url);
		intent.putExtras(bd);
		ctx.startActivity(intent);
	}
	
	
	/**
	 * The icon is shown only to non-VIP users, and the check runs only when the screen is built.
	 */
	private void initVipIcon() {
		vipDownloadIcon = (ImageView) findViewById(R.id.vip_download_icon);
		VipInfo vipInfo = VipInfo.getInstance(this);
		if (vipInfo.isVip()) {
			vipDownloadIcon.setVisibility(View.GONE);

		} else {
			vipDownloadIcon.setVisibility(View.VISIBLE);
		}
		vipDownloadIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean logined = NdUserSessionInfoNetUtil.isLogined(DownloadDetailActivity.this);
				// A logged-in user goes straight to the recharge page. Otherwise a user action is
				// recorded, login runs, and on message 0 the VIP state is read again: a VIP hides
				// the icon, and anyone else is sent on to recharge.
				if (logined) {
					applyVip(mContext);
				} else {
					UserActionProvider.insertUserAction("100", mContext);
			
					NdUserSessionInfoNetUtil.login(DownloadDetailActivity.this,
							true, new Handler() {

								@Override
								public void handleMessage(Message msg) {
									switch (msg.what) {
								
									case 0:
										if (vipInfo.isVip()) {
											vipDownloadIcon
													.setVisibility(View.GONE);

										} else {
										
												applyVip(mContext);
										
										}
										break;
									default:
										break;
									}
									super.handleMessage(msg);
								}
							});
				}
		
			
			}
		});
	}

	/**
	 * Each row tap opens a three-item dialog whose indexes match the cases in
	 * DownloadingFileListener: 0 toggles, 1 deletes and 2 cancels.
	 */
	protected void initListView() {

		mListView = (ListView) findViewById(R.id.download_task_listview);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(findViewById(R.id.common_empty_tip));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectFetch = (FileFetch) mAdapter.getItem(position);
				if (selectFetch != null) {

					String options[] = new String[3];

					// The first option's label follows the task's current running state, and the
					// listener re-reads that state when the option is chosen.
					if (!selectFetch.isRun()) {
						options[0] = mContext
								.getString(R.string.download_options_start);
					} else {
						options[0] = mContext
								.getString(R.string.download_options_end);
					}
					options[1] = mContext
							.getString(R.string.download_options_delete);
					options[2] = mContext
							.getString(R.string.download_options_cancel);

					new AlertDialog.Builder(mContext)
							.setTitle(R.string.download_options)
							.setItems(options, new DownloadingFileListener())
							.create().show();
				}
			}
		});
	}

	/**
	 * Created with the activity, so it already exists when onCreate binds it in initListView.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {

		public int getCount() {
			return mFetchList.size();
		}

		public Object getItem(int position) {
			return mFetchList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View resultView = convertView;
			if (convertView == null) {
				resultView = View.inflate(DownloadDetailActivity.this,
						R.layout.manage_download_detail_item, null);
			}

			TextView fileNameTextView = (TextView) resultView
					.findViewById(R.id.download_name);
			TextView statusTextView = (TextView) resultView
					.findViewById(R.id.download_status);
			TextView tipTextView = (TextView) resultView
					.findViewById(R.id.download_tip);
			ProgressBar progressBar = (ProgressBar) resultView
					.findViewById(R.id.download_progress_bar);
			TextView progressTextView = (TextView) resultView
					.findViewById(R.id.download_progress_text);
			TextView percentTextView = (TextView) resultView
					.findViewById(R.id.download_percent_text);

			ImageView statusIconView = (ImageView) resultView
					.findViewById(R.id.play_icon);

			FileFetch finalFetch = (FileFetch) getItem(position);
			int finalState = finalFetch.getFinalState();
			FileFetchBean fetch = finalFetch.getFetchInfo();
			fileNameTextView.setText(StringUtil.formatAlbumName(fetch
					.getResName()));

			// States above STATUS_PAUSE show the stop label plus a tip from
			// FileFetch.getStatusTip. A running download shows its speed per second, and any other
			// state shows its own tip.
			if (finalState > FileFetch.STATUS_PAUSE) {
				statusTextView.setText(getString(R.string.download_status_stop));
				tipTextView.setText(getString(FileFetch
						.getStatusTip(finalState)));
			} else {
				if (finalState == FileFetch.STATUS_DOWNLOAD) {
					statusTextView.setText(StringUtil.parseLongToKbOrMb(fetch
							.getSpeed(), 2)
							+ "/S");
				} else {
					statusTextView.setText(getString(FileFetch
							.getStatusTip(finalState)));
				}
				tipTextView.setText("");
			}
			// Values 1 to 5 show the pause image and 51 to 59 the start image. Any other state
			// leaves whatever image the recycled row already had.
			if (finalState == FileFetch.STATUS_READY) {
				statusIconView.setImageResource(R.drawable.download_ready);
			} else if (finalState > 0 && finalState < 6) {
				statusIconView.setImageResource(R.drawable.download_pause);
			} else if (finalState > 50 && finalState < 60) {
				statusIconView.setImageResource(R.drawable.download_start);
			}

			// The tag carries the task, so the click acts on the row's current task even after the
			// view is recycled.
			statusIconView.setTag(finalFetch);
			statusIconView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectFetch = (FileFetch) v.getTag();
					if (selectFetch.isRun()) {
						selectFetch.stopDownload();
					} else {
						CommonDownloadService.startDownload(selectFetch);
					}
					mAdapter.notifyDataSetChanged();
				}
			});

			// A size of 0 is guarded to avoid dividing by zero. Integer division truncates, so 512
			// of 2048 gives 25 and 999 of 1000 gives 99.
			if (fetch.getFileSize() == 0) {
				progressBar.setProgress(0);
			} else {
				progressBar.setProgress((int) (100 * fetch.getLoadingSize() / fetch
						.getFileSize()));
			}

			progressTextView.setText(StringUtil.parseLongToKbOrMb(fetch
					.getLoadingSize(), 2)
					+ " / "
					+ StringUtil.parseLongToKbOrMb(fetch.getFileSize(), 2));

			if (fetch.getFileSize() == 0) {
				percentTextView.setText("0%");
			} else {
				percentTextView.setText(String.valueOf(fetch.getLoadingSize()
						* 100 / fetch.getFileSize())
						+ "%");
			}
			return resultView;
		}
	};

	/**
	 * Each service message reloads mFetchList before the switch, but only DOWNLOAD_CHANGE and
	 * DOWNLOAD_FINISH refresh the count and the rows.
	 */
	private Handler downloadNotifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int state = msg.what;
			mFetchList = Album.getAlbumDownloadTaskList(albumName, comparator);
			switch (state) {
			case CommonDownloadService.DOWNLOAD_CHANGE:
				taskSumTextView.setText(getString(R.string.download_task_sum,
						mFetchList.size()));
				mAdapter.notifyDataSetChanged();
				break;
			case CommonDownloadService.DOWNLOAD_FINISH:
				taskSumTextView.setText(getString(R.string.download_task_sum,
						mFetchList.size()));
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Handles the options dialog through the shared selectFetch. Index 2, cancel, reaches default
	 * and just closes the dialog.
	 */
	private class DownloadingFileListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				if (selectFetch.isRun()) {
					selectFetch.stopDownload();
				} else {
					CommonDownloadService.startDownload(selectFetch);
				}
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				// Deletion waits for a second confirm dialog. The removed task leaves mAdapter's
				// rows only after mFetchList is next reloaded, for example by a service message or
				// onResume.
				new AlertDialog.Builder(mContext)
						.setTitle(R.string.common_label_prompt)
						.setMessage(R.string.tip_download_delete_album_detail)
						.setPositiveButton(R.string.common_button_confirm,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										CommonDownloadService
												.removeDownloadingFileFetch(selectFetch);
										mAdapter.notifyDataSetChanged();
									}
								})
						.setNegativeButton(R.string.common_button_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Nothing to do
									}
								}).create().show();
			default:
				break;
			}
		}
	}

	/**
	 * Switches the same activity to arrange mode. Edits go to mEditFetchList, filled here from the
	 * current mFetchList, and only the confirm button writes them back.
	 */
	private void initDragableList() {
		this.setContentView(R.layout.download_detail_arrange_layout);
		DragableListView listview = (DragableListView) findViewById(R.id.edit_detail_list);
		listview.setAdapter(arrangeAdapter);
		listview.setDragListener(onDrag);
		listview.setDropListener(onDrop);

		TextView titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.title_download_detail_arrange);

		mEditFetchList.clear();
		for (FileFetch fetch : mFetchList) {
			mEditFetchList.add(fetch);
		}

		// Back leaves arrange mode without saving: it rebuilds the normal screen and reloads from
		// the stored order.
		findViewById(R.id.common_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						initFetchListView();
						mFetchList = Album.getAlbumDownloadTaskList(albumName,
								comparator);
						mAdapter.notifyDataSetChanged();
						taskSumTextView.setText(getString(
								R.string.download_task_sum, mFetchList.size()));
					}
				});

		TextView operateTextView = (TextView) findViewById(R.id.common_operate);
		operateTextView.setText(R.string.common_button_confirm);
		operateTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Writes each task's position in the edited list as its order, keyed by resource
				// id, so [B,C,A] stores B=0, C=1 and A=2.
				for (int i = 0; i < mEditFetchList.size(); i++) {
					CommonDownloadService.setDownloadListFetchOrder(
							mEditFetchList.get(i).getFetchInfo().getResId(), i);
				}

				mFetchList = Album.getAlbumDownloadTaskList(albumName,
						comparator);
				// Called after the new orders are stored and mFetchList is reloaded.
				CommonDownloadService.reSortDownloadList();
				// Rebuilds the normal screen, which rebinds mAdapter to the reloaded list.
				initFetchListView();
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Row adapter for arrange mode: the same progress fields as mAdapter, without speed or the
	 * status icon, with one row hidden at the drag position.
	 */
	private class ArrangeAdapter extends BaseAdapter {
		/**
		 * Index of the row to hide while dragging, or -1 when none is hidden.
		 */
		int invisiblePos = -1;

		public void setInvisibleItem(int position) {
			this.invisiblePos = position;
			if (position != -1) {
				// Invalidation redraws every row so that the newly hidden slot takes effect.
				this.notifyDataSetInvalidated();
			}
		}

		public int getCount() {
			return mEditFetchList.size();
		}

		public Object getItem(int position) {
			return mEditFetchList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View layout;
			if (convertView == null) {
				layout = View.inflate(DownloadDetailActivity.this,
						R.layout.download_detail_arrange_item, null);
			} else {
				layout = convertView;
			}

			TextView fileNameTextView = (TextView) layout
					.findViewById(R.id.download_name);
			TextView statusTextView = (TextView) layout
					.findViewById(R.id.download_status);
			TextView tipTextView = (TextView) layout
					.findViewById(R.id.download_tip);
			ProgressBar progressBar = (ProgressBar) layout
					.findViewById(R.id.download_progress_bar);
			TextView progressTextView = (TextView) layout
					.findViewById(R.id.download_progress_text);
			TextView percentTextView = (TextView) layout
					.findViewById(R.id.download_percent_text);

			FileFetch finalFetch = mEditFetchList.get(position);
			int finalState = finalFetch.getFinalState();
			FileFetchBean fetch = finalFetch.getFetchInfo();
			fileNameTextView.setText(StringUtil.formatAlbumName(fetch
					.getResName()));

			if (finalState > FileFetch.STATUS_PAUSE) {
				statusTextView.setText(getString(R.string.download_status_stop));
				tipTextView.setText(getString(FileFetch
						.getStatusTip(finalState)));
			} else {
				statusTextView.setText(getString(FileFetch
						.getStatusTip(finalState)));
				tipTextView.setText("");
			}

			if (fetch.getFileSize() == 0) {
				progressBar.setProgress(0);
			} else {
				progressBar.setProgress((int) (100 * fetch.getLoadingSize() / fetch
						.getFileSize()));
			}

			progressTextView.setText(StringUtil.parseLongToKbOrMb(fetch
					.getLoadingSize(), 2)
					+ " / "
					+ StringUtil.parseLongToKbOrMb(fetch.getFileSize(), 2));

			if (fetch.getFileSize() == 0) {
				percentTextView.setText("0%");
			} else {
				percentTextView.setText(String.valueOf(fetch.getLoadingSize()
						* 100 / fetch.getFileSize())
						+ "%");
			}

			// Both branches set visibility, because a recycled view may still be invisible from an
			// earlier drag slot.
			if (position == invisiblePos) {
				layout.setVisibility(View.INVISIBLE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}
			layout.setDrawingCacheEnabled(true);
			return layout;
		}
	}

}
