/*
 * Hosts a web page under a title bar whose text follows the page's title, and inherits a download
 * button from its superclass. onCreate sets the layout before calling super, so the base classes
 * can find their views. It then turns on JavaScript, installs the chrome client returned by the
 * overridable getWebChromeClient, and finally calls the subclass hook onCreateAfter. The page is
 * reloaded by refreshWeb, by onResume when a global refresh time has moved past this page's last
 * resume, and by certain activity results. getWebUrl builds request URLs carrying fixed parameters
 * and the session id when one exists.
 */
package com.nd.android.oversea.player.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.TheUtility;

/**
 * 带标题的Web界面
 * 
 */
public abstract class AbsSearchTitleWebActivity extends BaseDownloadContentActivity {
	protected TextView titleView = null;
	protected LinearLayout wrapView = null;
	protected WebView web = null;
	protected String jsMessage = "";
	/**
	 * Milliseconds of this page's last onResume. Starting at 0 means the first resume reloads
	 * whenever PlayerApplication.refreshTime is positive.
	 */
	private long refreshTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be in place before super.onCreate, because BaseContentActivity looks up
		// common_back and BaseDownloadContentActivity calls setOnClickListener on common_download
		// without a null check.
		setContentView(R.layout.main_search_titleweb);
		super.onCreate(savedInstanceState);
		
		titleView = (TextView) findViewById(R.id.top_title);
		wrapView = (LinearLayout) findViewById(R.id.common_wrap);
		web = (WebView) findViewById(R.id.common_web);

		WebSettings centerSetting = web.getSettings();
		centerSetting.setJavaScriptEnabled(true);
		centerSetting.setSaveFormData(true);
		centerSetting.setSavePassword(false);

		/**
		 * 使用自定义过的WebChromeClient
		 */
		web.setWebChromeClient(getWebChromeClient());

		onCreateAfter(savedInstanceState);
	}	

	/**
	 * 可以在继承类中进行重写，系统调用该方法来获得系统的WebChromeClient
	 * 
	 * @return
	 */
	public TitleWebChromeClient getWebChromeClient() {
		return new TitleWebChromeClient();
	}	
	
	/**
	 * WebChromeClient类,主要用于捕获程序中网页需要获取标题的时候
	 * 
	 * 
	 */
	public class TitleWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			titleView.setText(title);
			super.onReceivedTitle(view, title);
		}

		/**
		 * 捕获JS的弹出提示
		 */
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			jsMessage = message;
			
			boolean isShowed = false;
			try {
				// Confirming the result lets the page's script continue. Returning true tells the
				// WebView the alert was handled, so it shows no dialog of its own. If confirm or
				// the tip throws, the exception is swallowed and false is returned.
				result.confirm();
				TheUtility.showDownloadTip(mContext, jsMessage);
				isShowed = true;
			} catch (Exception e) {

			}

			return isShowed;
		}
	}

	public void refreshWeb() {
		try {
			// 出错的页面是默认的
			if ("file:///android_asset/error-en.html".equals(web.getUrl())) {
				// 需要重新加载原来的页面
				web.loadUrl((String) web.getTag());
			} else {
				web.reload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUrl() {
		return web.getUrl();
	}

	/**
	 * 若全局刷新时间晚于本页面上次刷新的时间,则重新加载页面
	 */
	@Override
	protected void onResume() {
		// Example: the page was last resumed at 1000 ms and the global time was later set to 1500.
		// Since 1000 < 1500, the current URL is reloaded, and refreshTime then becomes now, so
		// later resumes skip the reload until the global time passes it again.
		if (refreshTime < PlayerApplication.refreshTime) {
			web.loadUrl(getUrl());
		}

		refreshTime = System.currentTimeMillis();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止该WEB容器的加载
		web.stopLoading();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 reloads only when the child returned RESULT_OK, code 99 reloads whatever
		// the result, and any other code leaves the page as it is.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				web.reload();
			}
		} else if (requestCode == 99) {
			web.reload();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected abstract void onCreateAfter(Bundle savedInstanceState);
	
	/**
	 * 添加参数值
	 * @param url
	 * @return
	 */
	public static String getWebUrl(String url) {
		// A null url makes the StringBuffer constructor throw NullPointerException. The mt and ver
		// parameters are always appended, while sessionid is skipped when SessionManage has no
		// session.
		StringBuffer buf = new StringBuffer(url);

		HttpRemoteRequest.appendAttrValue(buf, "mt", "4");

		HttpRemoteRequest.appendAttrValue(buf, "ver",
				PlayerApplication.versionName);

		String sessionId = SessionManage.getSessionId();
		if (sessionId != null) {
			HttpRemoteRequest.appendAttrValue(buf, "sessionid",
					sessionId);
		}

		return buf.toString();
	}
}
