/*
 * Shows a web page in a WebView, taking the start URL, an optional base URL and a content type
 * from the launching intent, and appending the current session id before each load. A chrome
 * client sets the title bar from a name parameter in the page URL. It also turns JavaScript alerts
 * into native tips. On a video page, the order-success alert starts a background thread that
 * fetches order updates and queues downloads for the matching album's files, and the screen closes
 * 1.5 seconds later. Menu items reload the page or open the download manager. finish() records a
 * refresh time when a subscription change was confirmed on a download-list page reached from a
 * my-video page.
 */
package com.nd.android.oversea.player.activity.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.AbsTitleWebActivity;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.client.VideoWebClient;
import com.nd.android.oversea.player.control.XML.ElementX;
import com.nd.android.oversea.player.download.FileFetchUtil;
import com.nd.android.oversea.player.model.bean.ItemType;
import com.nd.android.oversea.player.model.bean.URLItem;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.URLControlUtil;
import com.nd.android.oversea.player.widget.WaitingView;

import java.net.URLDecoder;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;

public class CommonContentViewerActivity extends AbsTitleWebActivity{

	/**
	 * Set from the "URL" extra and replaced by onNewIntent; RequestOrderRunnable reads its query
	 * for the album id and finish() inspects it.
	 */
	protected String startUrl = null;
	
	/**
	 * May be null when the intent has no "BASEURL" extra; finish() checks for that before using
	 * it.
	 */
	protected String baseUrl = null;
	
	/**
	 * Taken from the "TYPE" extra; Bundle.getInt yields 0 when the key is absent.
	 */
	protected int mType=SystemConst.TYPE_UNKNOWN;
	
	protected WebViewClient client=null;
	
	protected String jsMessage="";
	
	/**
	 * Set to true by the subscription-change alert and not cleared anywhere in this class, so
	 * finish() sees it for the rest of the screen's life.
	 */
	protected boolean updateOrderFlag = false;
	
	protected String mResId = "";
	
	@Override
	protected void onCreateAfter(Bundle savedInstanceState){
		mBackView.setText(R.string.common_back);
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		startUrl=this.getIntent().getExtras().getString("URL");
		baseUrl= this.getIntent().getExtras().getString("BASEURL");
		mType= getIntent().getExtras().getInt("TYPE");
				
		// The client is installed before the first load so it sees navigation from the start page
		// onward.
		client=new VideoWebClient(this,mType);
		web.setWebViewClient(client);
		WebSettings centerSetting=web.getSettings();
		centerSetting.setJavaScriptEnabled(true);
		centerSetting.setSaveFormData(true);
		centerSetting.setSavePassword(false);
		web.requestFocus();		
		web.loadUrl(getUrl(startUrl));
	}
	
	@Override
	public TitleWebChromeClient getWebChromeClient(){
		return new TitleWebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) 
			{			
				super.onReceivedTitle(view, title);
				// Keys are tried in a fixed order (c_name=, cname=, sn=) and the first one found
				// wins; if none occurs, the title set by the superclass stays.
				String url=view.getUrl();
				int idx=url.indexOf("c_name=");
				int idx1=-1;
				if(idx>=0)
				{
					String name="";
					// The search is repeated on the decoded URL so indexes match it; e.g.
					// "?c_name=My%20Show&id=5" decodes to "?c_name=My Show&id=5" and the title
					// becomes "My Show".
					url= URLDecoder.decode(url);
					idx=url.indexOf("c_name=");
					idx1=url.indexOf("&",idx);
					if(idx1>=0)
						name=url.substring(idx+7,idx1);
					else
						name=url.substring(idx+7);
					titleView.setText(name);
				}
				else
				{
					idx=url.indexOf("cname=");
					if(idx>=0)
					{
						String name="";
						url= URLDecoder.decode(url);
						idx=url.indexOf("cname=");
						idx1= url.indexOf("&", idx);
						if(idx1>=0)
							name=url.substring(idx+6,idx1);
						else
							name=url.substring(idx+6);
						titleView.setText(name);
					}
					else
					{
						idx=url.indexOf("sn=");
						if(idx>=0)
						{
							String name="";
							url= URLDecoder.decode(url);
							idx=url.indexOf("sn=");
							idx1= url.indexOf("&", idx);
							if(idx1>=0)
								name=url.substring(idx+3,idx1);
							else
								name=url.substring(idx+3);
							titleView.setText(name);
						}
					}
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result){
				jsMessage=message;
				// the page URL carries the session id, so only the message is logged
				Log.d("onJsAlert", "Message:   "+message);			
				boolean returnResult=false;
				try{
					// Confirming first lets the page's alert() return at once; returning true then
					// tells WebView not to show its own dialog.
					result.confirm();
					TheUtility.showDownloadTip(mContext,jsMessage);
					// Only this exact message arms the flag that finish() checks.
					if("修改订阅成功".equals(message)){
						updateOrderFlag=true;
					}
					if(mType==SystemConst.TYPE_VIDEO && mContext.getString(R.string.video_ordersuccess).equals(jsMessage)){
						new Thread(new RequestOrderRunnable(mContext)).start();
						// onJsAlert runs on the UI thread, so this Handler posts finish() there
						// after 1500 ms without waiting for the worker thread.
						Handler finishHandler=new Handler(){
							@Override
							public void handleMessage(Message msg) {
								finish();
							}
						};	
						finishHandler.sendMessageDelayed(finishHandler.obtainMessage(), 1500);
					}else if(jsMessage.contains("您不是VIP用户")){
						//点击 确认 调vip充值 页面
						 new AlertDialog.Builder(mContext)
				           	.setTitle(R.string.common_label_prompt)
				           	.setMessage(R.string.vip_tip_fail)
				           	.setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener(){
				           		@Override
				           		public void onClick(DialogInterface dialoginterface, int i)
				                {
									// Confirm opens the recharge screen on the VIP page; cancel
									// only dismisses.
									String vip_url = SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx";
									Intent intent =new Intent(mContext,RechargeActivity.class);
									Bundle bundle=new Bundle();
									bundle.putString("URL", vip_url);
									intent.putExtras(bundle);
									mContext.startActivity(intent);
				                }
				           	}).setNegativeButton(R.string.common_button_cancel, null)
				           	.show();
					}
					returnResult=true;
					
				}catch(Exception err){
					// Returning false leaves the alert to WebView's default handling.
					returnResult=false;
				}
				
				return returnResult;
			}
		};
	}
	
	/**
	 * Fetches order updates and queues downloads for the album in startUrl, off the UI thread.
	 */
	public class RequestOrderRunnable implements Runnable
	{
		private Context mCtx;
		
		public RequestOrderRunnable(Context ctx)
		{
			this.mCtx=ctx;
		}
		
		@Override
		public void run()
		{
			try
			{ 
				  	// Gives this worker thread a Looper so Handlers created by the called helpers
				  	// can be constructed here.
				  	Looper.prepare();
				    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);			    
				
					String xmlResponse = HttpRemoteRequest.sendRequest(getApplicationContext(), getOrderUrl() );
					LogUtil.e("RequestOrderRunnable", xmlResponse);
					
					// An empty or null response ends the run with nothing done; a non-"0" code is
					// only logged.
					if(xmlResponse!=null&&!xmlResponse.equals( "" ))
					{
						String returnXMLCode = DocumentHelper.getXMLValueByTag(xmlResponse,"code");
						if(returnXMLCode.equals("0"))
						{	
							// Album id from the start URL: decode, drop up to "?", split on "&",
							// look up "id"; e.g. "List.aspx?id=42&cname=A" gives "42". Without
							// "?", pos is -1 and the whole string is kept.
							String decodedUrl = URLDecoder.decode(startUrl);
					        int pos=decodedUrl.indexOf("?");
				            decodedUrl=decodedUrl.substring(pos+1);
				            String[] urlParams = decodedUrl.split("&");
				            String albumId= URLControlUtil.getValueFromArray(urlParams, "id");
				            Hashtable<String, String> hashtable = new Hashtable<String, String>();
				            // Marks these tags as CDATA so the parser keeps their text as is.
				            hashtable.put("name", ElementX.DTD_CDATA);
				            hashtable.put("downloadurl", ElementX.DTD_CDATA);
					        
				            ElementX root = ElementX.parse(xmlResponse,hashtable);
							// Expects result/data holding album elements with id, name and
							// updatefiles; a missing element raises an exception that the outer
							// catch absorbs.
							ElementX result =root.getChild("result");	
							ElementX data = result.getChild("data");
							Vector<ElementX> v = data.getChildren();
							ElementX albumElement = null;
							// Only the first album whose id matches is handled; the break stops
							// the scan.
							for(int i=0;i<v.size();i++){
								albumElement =v.get(i);
								String idStr = albumElement.getChildText("id", "");
								if(idStr.equals(albumId)){
									String albumUrl = VideoWebClient.getAlbumUrl(albumId);
									// Album info is stored only when its code is "0", but the file
									// downloads below run either way.
									Document doc=HttpRemoteRequest.getDocumentFromURL(mCtx, albumUrl);
									String code=DocumentHelper.getValByTagName(doc,"code");
									if("0".equals(code)){
										VideoWebClient.writeAlbumInfo(mCtx, doc);
									}
									
									String cname=albumElement.getChildText("name", "");
									
									ElementX updateFiles = albumElement.getChild("updatefiles");
									Vector<ElementX> v2 = updateFiles.getChildren();
									ElementX fileElement = null;
									for(int j=0;j<v2.size();j++){
										fileElement = v2.get(j);
										URLItem urlItem=new URLItem(ItemType.VIDEO);
										urlItem.setAlbumId(idStr);
										urlItem.setCname(cname);
										urlItem.setId(fileElement.getChildText("fileid", ""));
										urlItem.setName(fileElement.getChildText("name", ""));
										urlItem.setSize(fileElement.getChildText("size", ""));
										String downloadUrl = fileElement.getChildText("downloadurl", "");
										// Files without a download URL are skipped; each other one
										// is queued as an .mp4 download and the status is handed
										// to doAfterWhenLoading.
										if(!"".equals(downloadUrl)){
											urlItem.setUrl(downloadUrl);
											urlItem.setAction("download");
											urlItem.setType(".mp4");
											int status=FileFetchUtil.downloadFileWeb(mCtx, urlItem);
											TheUtility.doAfterWhenLoading(mCtx, status);
										}
									}
									break;
								}
							}
						}
						else
							LogUtil.d("CommonContentView", "RequestOrderUpdateRunnable faild :"+new Date(System.currentTimeMillis()).toLocaleString());
					}
			}
			catch(Exception err)
			{
					// Failures are only printed; nothing is retried.
					err.printStackTrace();
			}
		}
	    
		/**
		 * Same session-id rule as getUrl(String), applied to the order-update endpoint.
		 */
		public String getOrderUrl(){
			StringBuffer sb = new StringBuffer(SystemConst.REQUEST_ORDER_UPDATE_URL);
			String sessionId = SessionManage.getSessionId(); 
			if(sessionId != null )
				HttpRemoteRequest.appendAttrValue(sb,
						"sessionid",sessionId);
			return sb.toString();
		}	
	}	
	
	
    @Override
   	protected void onNewIntent(Intent intent) {
   		// Only startUrl is replaced; baseUrl and mType keep their values from the first launch.
   		startUrl=intent.getStringExtra("URL");
   		web.loadUrl(getUrl(startUrl));
   		super.onNewIntent(intent);
   	}
    
    @Override
   	public boolean onCreateOptionsMenu(Menu menu) {
   		MenuInflater  mi = getMenuInflater();
   		mi.inflate(R.menu.subview_menus, menu);
   		return true;
   	}
       
       @Override
   	public boolean onOptionsItemSelected(MenuItem item) {
   		// Returns true for any item, including ids not handled here.
   		switch (item.getItemId()) {
   		case R.id.refresh:            			
   			refresh();			
   			break;    
   		case R.id.manage:
   			manage();
   			break;
   		}
   		return true;
   	}	   
       
       private void manage(){
   		// The waiting view stays registered while the download screen opens; onKeyDown checks it.
   		WaitingView.showProgress(this);
   		startActivity(new Intent(this, DownloadActivity.class));
       }
       
       private void refresh(){
   		web.reload();
       }    
       
       public static final int MSG_DOWNLOAD=0;
       
       /**
        * Bound to the thread that builds the activity; msg.obj must be a URLItem, and the
        * message's what value is not checked.
        */
       Handler mHandler = new Handler() 
   	{ 
   		@Override
   		public void handleMessage(Message msg) 
   		{ 
   			try{
   				URLItem urlItem=(URLItem)msg.obj;
   				
   				int status=FileFetchUtil.downloadFileWeb(mContext, urlItem);
   				
   				TheUtility.doAfterWhenLoading(mContext, status);
   				
   			}catch(Exception err){
   				LogUtil.e("CommonContentView", "downloadFileWeb error");
   			}
   			
   			super.handleMessage(msg);
   		} 
   	 };  
   	 
   	 @Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data){
   		// Request 0 reloads the current page with the session id appended only when the result is
   		// OK; request 99 reloads whatever the result.
   		if(requestCode==0){
   			if(resultCode==RESULT_OK)
   				web.loadUrl(this.getUrl());
   		}else if(requestCode==99){
   			web.reload();
   		}
   				
   		super.onActivityResult(requestCode, resultCode, data);
   	 }
   	
   	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// Back steps through web history only while no waiting view is showing; otherwise the
   		// default handling applies.
   		if (keyCode == KeyEvent.KEYCODE_BACK && WaitingView.showView == null) {
   			if (web.canGoBack()) {
   				web.goBack();
   				return true;
   			}	
   		}
   		return super.onKeyDown(keyCode, event);
   	}
   	
   	@Override
   	public void finish() {
   		
   		// The refresh time is set only for a video screen opened on DownloadList.aspx from a base
   		// URL containing myvideo.aspx after the subscription-change alert.
   		if(mType==SystemConst.TYPE_VIDEO &&(startUrl.contains("DownloadList.aspx")&&(baseUrl!=null&&baseUrl.contains("myvideo.aspx")))&&updateOrderFlag){
   			PlayerApplication.refreshTime = System.currentTimeMillis();
   		}
   		
   		super.finish();
   	}
   	
   	public String getUrl(String url){
   		// Appends sessionid only when a session exists; a null url makes the StringBuffer
   		// constructor throw.
   		StringBuffer sb = new StringBuffer(url);
   		String sessionId = SessionManage.getSessionId(); 
   		if(sessionId != null )
   			HttpRemoteRequest.appendAttrValue(sb,
   					"sessionid",sessionId);
   		return sb.toString();
   	}
   	
   	public String getUrl(){
   		// Builds from the page currently shown, so a session id already in that URL is appended
   		// again.
   		return this.getUrl(web.getUrl());
   	}
}
