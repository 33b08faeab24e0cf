/*
 * Acts as the video section's container: it reads an optional "MENU" index from the launch extras
 * and passes it, with the video order menu resource, to setMenu. getMenuIntent maps each menu
 * index to the activity that index opens.
 */
package com.nd.android.oversea.player.activity.order;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseActivityGroup;

public class VideoActivity extends BaseActivityGroup {
	
	public static String TAG = "VideoActivity";
	/**
	 * The order, rank, recommend and sort pages pass this type to their VideoWebClient.
	 */
	public static int APP_TYPE = SystemConst.TYPE_VIDEO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Index 0 is used when the intent has no extras or has no MENU key.
		int menu = 0;
		
		Bundle b = this.getIntent().getExtras();
		
		if(b != null){
			menu = b.getInt("MENU", 0);
		}
		
		setMenu(R.menu.video_order_menus , menu);
	}

	@Override
	protected Intent getMenuIntent(int menuId) {
		Intent intent = null;
		
		// Indexes outside 0 to 4 leave intent null, and that null is returned.
		switch(menuId){
		case 0:
			intent = new Intent(VideoActivity.this,VideoRecommendActivity.class);
			break;
		case 1:
			intent = new Intent(VideoActivity.this,VideoRankActivity.class);
			break;
		case 2:
			intent = new Intent(VideoActivity.this,VideoSortActivity.class);
			break;
		case 3:
			intent = new Intent(VideoActivity.this,VideoSearchActivity.class);
			break;
		case 4:
			intent = new Intent(VideoActivity.this,VideoOrderActivity.class);
			break;
		}
		
		return intent;
	}
}
