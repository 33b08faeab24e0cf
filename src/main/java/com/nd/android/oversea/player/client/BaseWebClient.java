package com.nd.android.oversea.player.client;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.activity.dialog.SoftUpdateDialog;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.widget.WaitingView;

import java.util.Locale;

/**
 * Base WebView client that shows a waiting indicator while pages load, filters repeated and phone
 * or email links, and routes each navigation through the status returned by OverrideURLLoading,
 * which subclasses override. It then loads the link in place, opens it in
 * CommonContentViewerActivity, downloads an apk, or defers to getReturnTrueOrFalse. Load errors
 * show a localized error page taken from the app assets.
 */
public class BaseWebClient extends WebViewClient {
	
	public ProgressDialog waitDialog=null;
	
	public Context ctx=null;
	
	public WebView centerWebView=null;

	public static final int LOAD_CONSUME =999;
	
	public String actionTag="";
	
	public String remoteURL="";
	
	public int appType = -1;
	
	private static final String TAG="BaseWebClient";
	
	/**
	 * Becomes true after the first onPageFinished; until then, same-path and normal-status links
	 * are not loaded in place or opened in a new activity.
	 */
	public boolean hasLoadWeb=false;
	
	
	public BaseWebClient(Context _ctx)
	{
		this.ctx=_ctx;
	}
	
	public BaseWebClient(Context _ctx,int type)
	{
		this.ctx=_ctx;
		this.appType = type;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		WaitingView.showProgress(ctx);
		
		LogUtil.w(TAG,"onPageStarted   "+url);
		
	}
	
	private String lastUrl = null;
	private long lastTime = 0;
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Taps on email or phone links are consumed so the WebView does not try to load them.
		if (view.getHitTestResult().getType()==WebView.HitTestResult.EMAIL_TYPE||view.getHitTestResult().getType()==WebView.HitTestResult.PHONE_TYPE)
		{
			return true;
		}

		long time = System.currentTimeMillis();
		// A repeat of the same URL within 2 seconds is dropped and only refreshes the timestamp;
		// taps at 0, 1500 and 3000 ms are all dropped after the first, because each one restarts
		// the 2-second window.
		if (url.equals(lastUrl) && time - lastTime < 2000)
		{
			lastUrl =url;
			lastTime=time;
		}
		else
		{
			lastUrl =url;
			lastTime=time;

			doBeforWhenLoading();
			int status = OverrideURLLoading(view ,url);
			TheUtility.doAfterWhenLoading(view.getContext(), status);

			// Consumed statuses and the listed failure statuses stop the WebView's own load, after
			// doAfterWhenLoading has reacted to the status.
			if (status == LOAD_CONSUME || status == SystemConst.GET_FILE_BY_URL_FAIL || status == SystemConst.STATUS_COMMON_SUPPORT_FAIL || status == SystemConst.SDCARD_NOT_FOUND)
			{
				return true;
			}
			else 
			{
				String baseUrl = view.getOriginalUrl(); 

				if(url.contains(".apk"))//单独处理apk下载的问题
				{
					SoftUpdateDialog.downApkFromUrl(ctx, url);		
					return true;
				}
				else if(hasLoadWeb&&isTheSamePath(url, baseUrl))
				{
					count=0;
					view.loadUrl(url);		
					return true;
				} 
				else if ( hasLoadWeb&&status == SystemConst.NORMAL_LOAGING )
				{
					Intent intent = new Intent(ctx, CommonContentViewerActivity.class);
					intent.putExtra("URL", url);
					intent.putExtra("TYPE", appType);
					intent.putExtra("BASEURL", baseUrl);
					ctx.startActivity(intent);
					return true;
				}
				else if (status == SystemConst.NORMAL_LOADING_SAME)
				{
					count=0;
					view.loadUrl(url);		
					return true;
				} else {
					// The remaining cases let the subclass decide; returning false lets the
					// WebView load the URL itself.
					return getReturnTrueOrFalse(ctx, status, hasLoadWeb, baseUrl, url, appType);
				}
			} 
		}

		return true;
	}
	
	/**
	 * 判断是否是同一Path
	 * 
	 * @param url1
	 * @param url2
	 * @return
	 */
	public static boolean isTheSamePath(String url1,String url2)
	{
		if(url1!=null&&url2!=null)
		{
			String url1Path = new String(url1);
			String url2Path = new String(url2);
			
			int idx1= url1.indexOf("?");
			if (idx1>0)
			{
				url1Path= url1.substring(0, idx1);
			}
			
			int idx2= url2.indexOf("?");
			
			if (idx2>0)
			{
				url2Path= url2.substring(0,idx2);
			}
			
			return url1Path.equals(url2Path);
			
		} 
		else
		{
			return false;
		}
	}
	
	/**
	 * Counts resources loaded since the last reset; the waiting indicator is dismissed on the
	 * second resource, then the counter is parked at -99 so it will not fire again for another 101
	 * resources unless it is reset first.
	 */
	private int count=0;
	@Override
	public void onLoadResource(WebView view, String url) {
		LogUtil.w(TAG,"onLoadResource   "+url);
		count++;
		if(count>1)
		{
			WaitingView.cancelProgress();
			count=-99;
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		count=0;
		LogUtil.w(TAG,"onPageFinished\t"+url);
		hasLoadWeb=true;
		WaitingView.cancelProgress();
		super.onPageFinished(view, url);
	
	}
	
	protected void doBeforWhenLoading()
	{
	}

	private String language;
	private String assetUrl = "file:///android_asset/";
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The failing URL handed to the superclass is replaced by the app's error page constant.
		super.onReceivedError(view, errorCode, description, SystemConst.ERROR_HTML);
		view.getUrl();
		// Exposes a JavaScript object named "error" whose refresh() reloads the page's original
		// URL from the error page.
		view.addJavascriptInterface(new EventListenerForJS(view, view.getOriginalUrl()), "error");

		view.clearHistory();
		language=Locale.getDefault().getLanguage();
		String errorPage="error-"+language+".html";

		try {
			// Opening the asset only tests that an error page exists for the device language; if
			// it throws, the English page is used.
			ctx.getAssets().open(errorPage);
		} catch (Exception e) {
			errorPage="error-en.html";
		}

		view.loadUrl(assetUrl+errorPage);
		// The view's tag keeps the URL that failed.
		view.setTag(failingUrl);
	}
	
	 final class EventListenerForJS{  
	        WebView view = null; 
	        String url = null;
	      
	        public EventListenerForJS(WebView view, String url){  
	            this.view = view; 
	            this.url = url;
	        }  
	      
	        @JavascriptInterface
	        public void refresh(){    
	        	view.loadUrl(url);
	        }         
	    }
	 
	/**
	 * Default status for every URL, which sends links through the base class's normal-load
	 * handling.
	 */
	protected int OverrideURLLoading(WebView view ,String url)
	{
		return SystemConst.NORMAL_LOAGING;
	}
	
	protected boolean getReturnTrueOrFalse(Context ctx, int status,
			boolean hasLoadWeb, String baseUrl, String url, int appType)
	{
		return getReturnTrueOrFalse();
	}
	
	protected boolean getReturnTrueOrFalse()
	{
		return false;
	}
	
	public String getActionTag()
	{
		return actionTag;
	}

	public String getRemoteURL() {
		return remoteURL;
	}
    
}
