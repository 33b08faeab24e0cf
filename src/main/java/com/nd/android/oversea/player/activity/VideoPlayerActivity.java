/*
 * Forwards the incoming intent, with its data and extras, to a real player and closes itself.
 * VideoPlayerVitaminActivity is the default, and VideoOriginalPlayerActivity is chosen when the
 * data URI passes TheUtility.isSupportFile with true or the extras hold a non-empty album name.
 * Any exception is logged and the activity simply finishes.
 */
package com.nd.android.oversea.player.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TheUtility;

/**
 * <p>	视频播放器入口类，根据传入的数据选择实际的播放器
 */
public class VideoPlayerActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent mIntent = getIntent();
			mIntent.setClass(this, VideoPlayerVitaminActivity.class);
			
			Uri mUri = getIntent().getData();

			if (null != mUri && TheUtility.isSupportFile(mUri.toString(), true)) {
				mIntent.setClass(this, VideoOriginalPlayerActivity.class);
			}
			
			/**
			 * 捕获从ORDERVIDEOACTIVITY传进来的ALBUMNAME字段，
			 * 若不为空，说明是由订阅内容点击播放，使用原始播放器。
			 */
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String albumName = bundle.getString(OrderVideoActivity.ALBUMNAME);
				if (albumName != null && !"".equals(albumName)) {
					mIntent.setClass(this, VideoOriginalPlayerActivity.class);
				}
			}
			startActivity(mIntent);
			finish();
		}catch (Exception e) {
			LogUtil.e("VideoPlayerActivity", " "+e.getMessage());
			this.finish();
		}

	}
}
