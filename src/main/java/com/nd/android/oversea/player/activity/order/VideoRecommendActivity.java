/*
 * Shows the video home page in the base web view. onCreateAfter installs a VideoWebClient with the
 * video app type and loads the URL from getUrl. getUrl tags the request with the network state,
 * screen resolution, app version and, when present, the session id. Whatever title the page
 * reports, the header is reset to the fixed video recommend string.
 */
package com.nd.android.oversea.player.activity.order;

import android.os.Bundle;
import android.webkit.WebView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.AbsSearchTitleWebActivity;
import com.nd.android.oversea.player.client.VideoWebClient;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.TelephoneUtil;

public class VideoRecommendActivity extends AbsSearchTitleWebActivity{


	@Override
	protected void onCreateAfter(Bundle savedInstanceState) {
		// Set before loadUrl so the first load already goes through this client.
		web.setWebViewClient(new VideoWebClient(mContext , VideoActivity.APP_TYPE));
		
		web.loadUrl(getUrl());

	}

	@Override
	public String getUrl() {
		// Parameters follow the base URL in the fixed order cnet_type, resolution, ver, then
		// sessionid. The network state is turned into a string by concatenating it with an empty
		// string.
		StringBuffer buf = new StringBuffer(SystemConst.VIDEO_HOME_URL);
		
		//参数追加  cnet_type（联网类型），resolution（ 分辨率），ver ：apk版本号
		HttpRemoteRequest.appendAttrValue(buf, "cnet_type", "" + TelephoneUtil.getNetworkState(this));
		HttpRemoteRequest.appendAttrValue(buf, "resolution", TelephoneUtil.getScreenResolution(mContext));
		HttpRemoteRequest.appendAttrValue(buf, "ver", PlayerApplication.versionName);
		
     	String sessionId = SessionManage.getSessionId();
     	
     	// Without a session the sessionid parameter is simply left off.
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
				
		  		// Runs after super, so this fixed string wins over the page's own title.
		  		titleView.setText(R.string.video_recommend);
			}
			
		};
		return webChromeClient;
	}
}
