/*
 * Shows the video order page in the web view from AbsSearchTitleWebActivity. onCreateAfter
 * installs a VideoWebClient with the video app type and loads the URL from getUrl, which adds the
 * session id when one exists. Each page title that arrives is replaced in the header by the fixed
 * video order string.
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

public class VideoOrderActivity extends AbsSearchTitleWebActivity{

	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		// The client is set before loadUrl, so the first page load already goes through it.
		web.setWebViewClient(new VideoWebClient(mContext , VideoActivity.APP_TYPE));
		
		web.loadUrl(getUrl());

	}

	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer(SystemConst.VIDEO_ORDER_URL);
		
     	String sessionId = SessionManage.getSessionId();
     	
     	// Without a session, the bare order URL is returned with no parameters added.
     	if(sessionId != null){
     		HttpRemoteRequest.appendAttrValue(sb, "sessionid", sessionId);
     	}
     	
		return sb.toString();
	}

	@Override
	public TitleWebChromeClient getWebChromeClient() {
		TitleWebChromeClient webChromeClient = new TitleWebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				
		  		// This runs after super, so the fixed string replaces whatever the page's own
		  		// title set.
		  		titleView.setText(R.string.video_order);
			}
			
		};
		return webChromeClient;
	}
}
