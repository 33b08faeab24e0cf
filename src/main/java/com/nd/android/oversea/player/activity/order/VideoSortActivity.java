/*
 * Shows the video category page in the base web view. onCreateAfter installs a VideoWebClient with
 * the video app type and loads the URL from getUrl. getUrl appends the screen resolution and, only
 * when a session exists, the session id. Every page title received is replaced in the header by
 * the fixed video sort string.
 */
package com.nd.android.oversea.player.activity.order;

import android.os.Bundle;
import android.webkit.WebView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.AbsSearchTitleWebActivity;
import com.nd.android.oversea.player.client.VideoWebClient;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.TelephoneUtil;

public class VideoSortActivity extends AbsSearchTitleWebActivity{

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		// Installed before loadUrl so the first load already uses this client.
		web.setWebViewClient(new VideoWebClient(mContext , VideoActivity.APP_TYPE));
		
		web.loadUrl(getUrl());
	}


	@Override
	public String getUrl() {
		StringBuffer buf = new StringBuffer(SystemConst.VIDEO_CATEGORY_URL);
		
		//参数追加
		HttpRemoteRequest.appendAttrValue(buf, "resolution", TelephoneUtil.getScreenResolution(mContext));
		
     	// Without a session the URL carries the resolution parameter only.
     	String sessionId = SessionManage.getSessionId();
     	
     	if(sessionId != null){
     		HttpRemoteRequest.appendAttrValue(buf, "sessionid", sessionId);
     	}
     	
		return buf.toString();
	}


	@Override
	public TitleWebChromeClient getWebChromeClient() {
		TitleWebChromeClient webChromeClient = new TitleWebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				
		  		// Set after super, so the fixed string replaces any title the page provides.
		  		titleView.setText(R.string.video_sort);
			}
			
		};
		return webChromeClient;
	}

}
