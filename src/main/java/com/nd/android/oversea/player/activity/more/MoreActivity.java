/*
 * Builds the more menu: a ListView fed by two parallel arrays of string and drawable resource ids.
 * Each row's ViewHolder keeps its title id, so a click is dispatched by that id. onCreate must
 * inflate the layout and find the views before initTopBar and initListView use them. Clicks go to
 * startAction, which records a user-action code for some rows and then opens an activity, starts
 * the update task or runs clearHistoryRecord. The history dialog edits the shared
 * PlayerApplication.historyList and rewrites the history file.
 */
package com.nd.android.oversea.player.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.task.SoftUpdateTask;
import com.nd.android.oversea.player.util.StringUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.WaitingView;
import com.nd.miniserver.FileTransferActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功 能： 更多页面
 */
public class MoreActivity extends BaseContentActivity {
	/** 上下文 */
	private Context mContext = null;
	private TextView mTitleView;
	private TextView mBackView;
	private ListView mMoreListView;
	private LayoutInflater mInflater;
	private MoreListAdapter mAdapter;

	/**
	 * Row titles in display order. Index i pairs with mMoreItemImageArray[i], so both arrays must
	 * keep the same length and order, and getCount uses this one's length.
	 */
	private int[] mMoreItemTitleArray = new int[] { R.string.more_list_clearrecord,
			R.string.more_list_setautodownload, R.string.more_list_update, R.string.more_list_feedback,
			R.string.more_list_about, R.string.more_profile, R.string.more_wifi, R.string.more_soft_recommend };
	private int[] mMoreItemImageArray = new int[] {
			R.drawable.more_clear_selector, R.drawable.more_setting__selector,
			R.drawable.more_update_selector, R.drawable.more_feedback_selector,
			R.drawable.more_about_selector, R.drawable.more_user, R.drawable.wifi_selector,
			R.drawable.soft_selector };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		mContext = this;
		mInflater = getLayoutInflater();
		findAllViews();
		initTopBar();
		initListView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the shared WaitingView is showing only cancels the progress and is consumed,
		// so the activity stays open. Otherwise normal back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && WaitingView.showView != null) {
			WaitingView.cancelProgress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 功 能： 初始化所有的view
	 */
	private void findAllViews() {
		mTitleView = (TextView) MoreActivity.this.findViewById(R.id.top_title);
		mBackView = (TextView) MoreActivity.this.findViewById(R.id.common_back);
		mMoreListView = (ListView) MoreActivity.this.findViewById(R.id.more_list);
	}

	/**
	 * 功能： 初始化标题
	 */
	private void initTopBar() {
		mBackView.setText(R.string.common_back);
		mTitleView.setText(R.string.more_title);
		mBackView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MoreActivity.this.finish();
			}
		});
	}

	/**
	 * 功能： 初始化更多的list
	 */
	private void initListView() {
		mAdapter = new MoreListAdapter();
		mMoreListView.setAdapter(mAdapter);
		mMoreListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						startAction(view);
					}
				});
	}

	/**
	 * Dispatches on the title resource id that getView stored in the row's ViewHolder, not on the
	 * position. Reordering the arrays therefore does not change what a row does. The clear,
	 * auto-download, update, about and feedback cases record a numeric action code through
	 * UserActionProvider before acting; profile, wifi and recommend do not. Any exception, such as
	 * a view without a holder tag, is printed and swallowed.
	 */
	private void startAction(View view) {
		try {
			ViewHolder holder = (ViewHolder) view.getTag();
			int titleId = holder.titleId;
			switch (titleId) {
			case R.string.more_list_clearrecord:// 清除观播记录
				UserActionProvider.insertUserAction("115", mContext);
				clearHistoryRecord();
				break;
			case R.string.more_list_setautodownload:// 设置视频自动下载
				UserActionProvider.insertUserAction("116", mContext);
				this.startSetAutoDownload();
				break;
			case R.string.more_list_update:// 软件升级
				UserActionProvider.insertUserAction("117", mContext);
				this.startSoftUpdate();
				break;
			case R.string.more_list_about:// 关于
				UserActionProvider.insertUserAction("118", mContext);
				this.startAboutActivity();
				break;
			case R.string.more_list_feedback:// 用户反馈
				UserActionProvider.insertUserAction("119", mContext);
				this.startUserFeedbackActivity();
				break;
			case R.string.more_profile:
				// 我的设置
				this.startProfile();
				break;
			case R.string.more_wifi:
				Intent wifiIntent = new Intent(mContext, FileTransferActivity.class);
				startActivity(wifiIntent);
				break;
			case R.string.more_soft_recommend:
				Intent recommendIntent = new Intent(mContext,
						SoftRecommendActivity.class);
				startActivity(recommendIntent);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：清除选择的观播记录
	 */
	private void clearHistoryRecord() {
		try {
			ArrayList<String> itemList = new ArrayList<String>();
			List<VideoItem> historyList = PlayerApplication.historyList;
			// An empty history only shows a toast and builds no dialog.
			if (historyList.size() < 1) {
				Toast.makeText(mContext, R.string.history_empty,
						Toast.LENGTH_SHORT).show();
			} else {
				// Takes at most HISTORY_ITEM_LIMIT entries from the start of the list, so dialog
				// item i is history entry i; the confirm handler relies on this.
				for (int i = 0; i < historyList.size() && i < SystemConst.HISTORY_ITEM_LIMIT; i++) {
					String albumName = historyList.get(i).getAlbumName();
					if (albumName == null)
						albumName = "";
					String fileName = "";
					// Entries without an album show the raw file name; entries with one show the
					// album name, a space and the file name passed through
					// StringUtil.formatAlbumName.
					if ("".equals(albumName)) {
						fileName = historyList.get(i).getFileName();
					} else {
						fileName = StringUtil.formatAlbumName(historyList.get(i).getFileName());
					}
					itemList.add(albumName + " " + fileName);
				}

				// Sized to HISTORY_ITEM_LIMIT rather than the item count. Slot i tracks whether
				// dialog item i is ticked. All slots start false, matching the null
				// initial-checked array passed below.
				final boolean[] deleteArray = new boolean[SystemConst.HISTORY_ITEM_LIMIT];
				final String[] items = itemList.toArray(new String[itemList.size()]);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle(R.string.more_list_clear_record);

				builder.setMultiChoiceItems(items, null,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {

								if (isChecked) {
									deleteArray[which] = true;
								} else {
									deleteArray[which] = false;
								}
							}
						});

				builder.setPositiveButton(R.string.common_button_confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// 遍历选择的视频并删除
								List<VideoItem> tempList = new ArrayList<VideoItem>();
								// Ticked entries are collected first and removed together with
								// removeAll, so removing does not shift indices that are still
								// being read. Only ticked slots call get, and only shown items can
								// be ticked.
								for (int i = 0; i < SystemConst.HISTORY_ITEM_LIMIT; i++) {
									if (deleteArray[i]) {
										tempList.add(PlayerApplication.historyList.get(i));
									}
								}
								// The remaining list is then written back to the history file in
								// full.
								PlayerApplication.historyList.removeAll(tempList);
								// 写入文件
								XMLParse.writeHistoryFile(new File(SystemConst.HISTORYFILE),
										PlayerApplication.historyList);
							}
						});

				builder.setNegativeButton(R.string.common_button_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.show();// 显示
			}
		} catch (Exception e) {
			// Failures while building the dialog are logged with a fixed message; the exception
			// itself is not logged.
			Log.e("clearHistroyRecord", "error");
		}
	}

	/*
	 * 功能：设置视频自动下载
	 */
	private void startSetAutoDownload() {
		this.startActivity(new Intent(this, SetAutoDownloadActivity.class));
	}

	/**
	 * 功能：我的设置
	 */
	private void startProfile() {
		this.startActivity(new Intent(this, ProfileActivity.class));
	}

	/**
	 * 功能： 软件升级
	 */
	private void startSoftUpdate() {
		try {
			// Shows the updating tip first, then constructs SoftUpdateTask with this context and
			// true and calls execute on it.
			TheUtility.showDownloadTip(mContext, R.string.update_label_updateing);
			new SoftUpdateTask(mContext, true).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功 能： 用户反馈
	 */
	private void startUserFeedbackActivity() {
		this.startActivity(new Intent(this, UserFeedbackActivity.class));
	}

	/**
	 * 功 能： 打开关于页面
	 */
	private void startAboutActivity() {
		Intent aboutIntent = new Intent(mContext, AboutActivity.class);
		startActivity(aboutIntent);
	}

	/**
	 * 
	 * 功 能：更多列表项的适配器类
	 */
	private class MoreListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The title array sets the row count, so the image array must be at least as long.
			return mMoreItemTitleArray.length;
		}

		@Override
		public Object getItem(int position) {
			// Items are the boxed title resource ids; item ids are simply positions.
			return mMoreItemTitleArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate more_item and cache their three views in a ViewHolder tag. Recycled
			// rows reuse the cached holder and skip the lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.more_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.more_item_image);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.more_item_tilte);
				holder.newView = (ImageView) convertView
						.findViewById(R.id.more_item_image_last);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iconView.setImageDrawable(mContext.getResources()
					.getDrawable(mMoreItemImageArray[position]));

			holder.titleView.setText(mContext
					.getString(mMoreItemTitleArray[position]));
			// Only position 0 sets the hot_fuc image on the badge view.
			if (position == 0)
				holder.newView.setImageResource(R.drawable.hot_fuc);
			// Set on every bind, recycled rows included, so startAction reads the title of the row
			// currently shown.
			holder.titleId = mMoreItemTitleArray[position];
			return convertView;
		}
	}

	/**
	 * 功 能：放置ListView中设置内容的View的Holder类
	 */
	static class ViewHolder {
		TextView titleView;
		ImageView iconView;
		ImageView newView;
		/**
		 * Title string resource id of the bound row; startAction switches on it.
		 */
		int titleId;
	}
}
