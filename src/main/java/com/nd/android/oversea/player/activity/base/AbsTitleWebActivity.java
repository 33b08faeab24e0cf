/*
 * Title-bar web screen built on BaseContentActivity, with a home button that opens
 * MainViewActivity. onCreate sets the layout, wires the home button, enables JavaScript, installs
 * the chrome client from getWebChromeClient and then calls onCreateAfter. The page title is copied
 * into the title bar. The back key first dismisses a showing WaitingView and otherwise closes the
 * screen. JavaScript alerts are only recorded, and the WebView's default handling is left to show
 * them.
 */
package com.nd.android.oversea.player.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.MainViewActivity;
import com.nd.android.oversea.player.widget.WaitingView;

/**
 * 带标题的Web界面
 * 
 */
public abstract class AbsTitleWebActivity extends BaseContentActivity {
	protected TextView titleView = null;
	protected LinearLayout wrapView = null;
	protected WebView web = null;
	protected TextView linkTextView = null;
	private String jsMessage = "";
	private long refreshTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that BaseContentActivity finds common_back in
		// it.
		setContentView(R.layout.main_common_titleweb);
		super.onCreate(savedInstanceState);
		
		titleView = (TextView) findViewById(R.id.top_title);
		wrapView = (LinearLayout) findViewById(R.id.common_wrap);
		web = (WebView) findViewById(R.id.common_web);
		
		linkTextView = (TextView) findViewById(R.id.common_operate);
		// The home button starts MainViewActivity as a new activity and leaves this screen on the
		// back stack.
		linkTextView.setBackgroundResource(R.drawable.btn_home_selector);
		linkTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(mContext, MainViewActivity.class));
			}
		});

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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcess = false;
		// 如果正在显示则取消正在显示的状况
		if (keyCode == KeyEvent.KEYCODE_BACK && WaitingView.showView != null) {
			WaitingView.cancelProgress();
			isProcess = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按返回键关闭当前界面
			this.finish();
			isProcess = true;
		} else {
			isProcess = super.onKeyDown(keyCode, event);
		}
		
		return isProcess;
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
			// The message is kept, but returning false leaves the alert and the JsResult to the
			// WebView's default handling, and this client shows no tip.
			jsMessage = message;
			
			boolean isShowed = false;

			return isShowed;
		}
	}

	public void refreshWeb() {
		// Reloads whatever URL is current, with no check for an error page.
		web.reload();
	}
	
	private String getUrl() {
		return web.getUrl();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected abstract void onCreateAfter(Bundle savedInstanceState);

}
