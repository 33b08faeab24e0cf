/*
 * Logs a user in and out through the NdCommplatform SDK and the app's own server, and keeps the
 * local session, VIP state and saved session id in step with both. login guards itself with the
 * static mLogining flag and runs ndLogin. On SDK success it fetches an XML reply from the URL
 * built by getLoginUrl and checks its code and logined fields. It then loads the same URL in a
 * WebView and saves the session through doAfterLogin only when that page finishes. logout and
 * serverLogoutForLastLogin likewise finish their work in WebView callbacks. Callers' Handlers get
 * message 0 on success and 1 on failure.
 */
package com.nd.android.oversea.player.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.more.RechargeActivity;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.sessionmanage.UserSessionInfo;
import com.nd.android.oversea.player.sessionmanage.VipInfo;
import com.nd.android.oversea.player.widget.WaitingView;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;

import org.w3c.dom.Document;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Session 登录请求封装
 */
public class NdUserSessionInfoNetUtil {
	public static final String TAG = "NdUserSessionInfoNetUtil";

	/**
	 * Set while a login runs; a second login call returns early, showing a tip only when
	 * isShowLoading is true and sending nothing to its Handler.
	 */
	public static boolean mLogining = false;
	
	private static int DEBUG_APP_ID = 0;
	private static String DEBUG_APP_KEY = "YOUR_DEBUG_APP_KEY";
	private static int APP_ID = 0;
	private static String APP_KEY = "YOUR_APP_KEY";
	
	/**
	 * Configures the shared NdCommplatform instance with the debug or release id and key, chosen
	 * by SystemConst.LOCAL_FLAG; login, logout and isAutoLogin all use that instance.
	 */
	public static void initial(Context context){
		NdAppInfo appInfo = new NdAppInfo();
		if(SystemConst.LOCAL_FLAG){
			appInfo.appId = DEBUG_APP_ID;
			appInfo.appKey =  DEBUG_APP_KEY;
		}
		else{
			appInfo.appId = APP_ID; // 应用的appId
			appInfo.appKey =  APP_KEY;// 应用的appKey
		}
		appInfo.ctx = context; // 应用的Context
		NdCommplatform.getInstance().initial(0, appInfo);
	}
	
	/***
	 * 登录
	 * @param context
	 * @param isShowLoading
	 * @param handler
	 */
	public static void login(final Context context, final boolean isShowLoading, final Handler handler){
		// Delegates with needlogout false.
		login(context, isShowLoading, handler, false);
	}
	
	/***
	 * 登录
	 * @param context
	 * @param isShowLoading
	 */
	public static void login(final Context context, final boolean isShowLoading, final Handler handler, boolean needlogout){
		if(mLogining){
			if(isShowLoading){
				TheUtility.showDownloadTip(context, R.string.session_logining_tip);
				return;
			}
			return;
		}
		mLogining = true;
		
		try{
			// Without loading UI the caller is taken to be a worker thread, so a looper is
			// prepared here and run after ndLogin, blocking this thread while it dispatches. If
			// the thread already has a looper, prepare throws and the outer catch reports failure.
			if (!isShowLoading) {
				Looper.prepare();
			}
			NdCommplatform.getInstance().ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() {
							public void finishLoginProcess(int retCode) {
								// Only retCode 0 goes on to the server check; any other code
								// clears the flag and sends 1 without a tip.
								if(retCode == 0){
									try {
										String loginUrl = getLoginUrl(context);
										// Synchronous HTTP fetch of the XML reply inside the SDK
										// callback.
										Document doc = HttpRemoteRequest.getDocumentFromURL(context,loginUrl);
										String code = DocumentHelper.getValByTagName(doc, "code");
										final String userName = NdCommplatform.getInstance().getLoginNickName();
										if("0".equals(code)){
											String logined = DocumentHelper.getValByTagName(doc, "logined");
											// A logined value of "0" ends the SDK session before
											// reporting, so the next login starts fresh.
											if("0".equalsIgnoreCase(logined)){
												//已经在其它地方登录，该token失效
												NdCommplatform.getInstance().ndLogout(1, context);
												doLoginedFail(context, isShowLoading, handler);
												return;
											}
											
											final String sessionId = DocumentHelper.getValByTagName(doc, "sessionId");
											// True when isvip is "0", so "0" marks a VIP here.
											final boolean equalsIgnoreCase = "0".equalsIgnoreCase(DocumentHelper.getValByTagName(doc, "isvip"));
											final String vipRemainStr = DocumentHelper.getValByTagName(doc, "vipRemain");
											final String vipEndDateStr = DocumentHelper.getValByTagName(doc, "vipEndDate");
											// The same loginUrl is loaded in a WebView, and
											// success is reported only from onPageFinished, not
											// from the XML check above.
											WebView view = new WebView(context);
											view.setWebViewClient(new WebViewClient() {
												// Redirects are followed inside this view so
												// onPageFinished fires for the final page.
												public boolean shouldOverrideUrlLoading(WebView view, String url) {
													view.loadUrl(url);
													return true;
												}
												public void onPageFinished(WebView view, String url) {
													super.onPageFinished(view, url);
													boolean isVipUser = equalsIgnoreCase;
													// Defaults of 0 seconds and the current time stand
													// when the VIP fields are absent, empty or
													// unparsable.
													long vipRemain = 0;
													Date vipEndDate = new Date();
													if(isShowLoading){
														TheUtility.showDownloadTip(context, R.string.session_message_loginSuccess);
													}
													if(equalsIgnoreCase){
														if(vipRemainStr!=null && !"".equals(vipRemainStr) ){
															vipRemain = Long.parseLong(vipRemainStr);
														}
														if(vipEndDateStr!=null && !"".equals(vipEndDateStr)){
															// Expects 14 digits, year down to second; a parse
															// failure keeps the default date.
															SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
															try {
																vipEndDate = sdf.parse(vipEndDateStr);
															} catch (ParseException e) {
															}
														}
														//提示会员过期
														notifyVipTip(context, vipRemain);
														// A VIP with 0 or fewer seconds left is still
														// notified, then saved as non-VIP.
														if(vipRemain<=0){
															isVipUser = false;
														}
													}
													// Session and VIP state are saved before message 0,
													// so the Handler sees the new state.
													doAfterLogin(context, sessionId, userName, isVipUser, vipEndDate, vipRemain);
													if(handler != null ){
														handler.sendEmptyMessage(0);
													}
											    	
										    	}
											    // A load error reports failure with message 1 and
											    // saves no session.
											    public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
											    	super.onReceivedError(view, errorCode, description, failingUrl);
											    	doAfterLoginFail(context,isShowLoading,handler);
											    }
											});
											LogUtil.d(TAG, "loginUrl :" + SystemConst.URL_LOGIN);
											view.loadUrl(loginUrl);
										} 
										else {
											doAfterLoginFail(context,isShowLoading, handler);
										}
									} catch (Exception e) {
										e.printStackTrace();
										doAfterLoginFail(context,isShowLoading, handler);
									}finally{
										// Cleared when the callback's synchronous part ends,
										// before the WebView page has finished.
										mLogining = false;
									}
								}
								else{
									mLogining = false;
									if(handler != null ){
										handler.sendEmptyMessage(1);
									}
								}
							}
			});
			if (!isShowLoading) {
				Looper.loop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			doAfterLoginFail(context,isShowLoading, handler);
		}finally{
			mLogining = false;
		}
	}
	
	/**
	 * notify vip用户会员相关的状态信息
	 * @param ctx
	 * @param vipRemain
	 */
	static void notifyVipTip(Context ctx, long vipRemain){
	    NotificationManager mNM = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	    String info = "";
	    // vipRemain is in seconds and days are counted by whole 86400s. For example, 200000 gives
	    // 2 days and a tip showing 3, while 400000 gives 4 days and no notification.
	    if(vipRemain > 0){
	    	//剩余天数
	    	if((long)(vipRemain/86400L) <= 3){
	    		info = ctx.getString(R.string.vip_outdate_remain_tip, (long)(vipRemain/86400L) + 1);
	    	}
	    }
	    else{
	    	info = ctx.getString(R.string.vip_outdate_tip);
	    }
	    
	    if(!"".equals(info)){
	    	// Posted under the id R.string.app_name, so a new tip replaces the previous one.
	    	Notification notification = new Notification(R.drawable.vip_user, info,System.currentTimeMillis());
	    	//跳转充值界面
	    	String vip_url = SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx";
	    	Intent intent = new Intent(ctx, RechargeActivity.class);
	    	Bundle bundle = new Bundle();
	    	bundle.putString("URL", vip_url);
	    	intent.putExtras(bundle);
	    	// Tapping opens RechargeActivity with the VIP page in the "URL" extra.
	    	PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
	    	notification.setLatestEventInfo(ctx, ctx.getString(R.string.vip_tip), info, contentIntent);
	    	// FLAG_AUTO_CANCEL removes the notification once tapped.
	    	notification.flags = Notification.FLAG_AUTO_CANCEL;
	    	mNM.notify(R.string.app_name, notification);
	    }
	}
	
	/**
	 * 登录验证地址
	 * @return
	 */
	public static String getLoginUrl(Context context){
		// Adds the device IMEI and the SDK's current session id to SystemConst.URL_LOGIN.
		StringBuffer buf = new StringBuffer(SystemConst.URL_LOGIN);
		String imeiNumber = TelephoneUtil.getIMEI(context);
		HttpRemoteRequest.appendAttrValue(buf,"imei", imeiNumber);
		HttpRemoteRequest.appendAttrValue(buf,"sessionid", NdCommplatform.getInstance().getSessionId());
		return buf.toString();
	}
	
	/***
	 * 登录后做的后续动作
	 * @param context
	 */
	static void doAfterLogin(Context context ,String sessionId, String userName, boolean isVip, Date vipEndDate, long vipRemain){
		// Stores the SDK nickname as the user id and updates VipInfo and SessionManage. It resets
		// videoUpdateNum to -1 and saves sessionId under KEY_LAST_SESSIONID, so
		// serverLogoutForLastLogin can end it later.
		UserSessionInfo userInfo = new UserSessionInfo();
		userInfo.setUserId(userName);
		VipInfo vipInfo = VipInfo.getInstance(context);
		vipInfo.changeVipState(isVip, vipRemain, vipEndDate);
		SessionManage.updateUserInfo(sessionId, userInfo);
		PlayerApplication.videoUpdateNum = -1;
		
		SharedPreferences pref = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(SystemConst.KEY_LAST_SESSIONID, sessionId).commit();
		PlayerApplication.refreshTime = System.currentTimeMillis();
	}
	
	/***
	 * 登录失败
	 * @param context
	 */
	static void doAfterLoginFail(Context context,boolean isShowLoading,Handler handler){
		if(isShowLoading){
			// Failure tip with a 6000 duration argument, longer than the other tips here.
			TheUtility.showDownloadTip(context, R.string.session_message_loginFail, 6000);
		}
		if(handler!=null){
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Like doAfterLoginFail but with the tip for a token already used elsewhere.
	 */
	static void doLoginedFail(Context context, boolean isShowLoading, Handler handler){
		if(isShowLoading){
			TheUtility.showDownloadTip(context, R.string.session_logined_tip);
		}
		if(handler!=null){
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 登出
	 * @param context
	 */
	public static void logout(final Context context,final boolean isShowLoading,final Handler handler){
		try{
			// The SDK session ends first, whatever the server logout page does afterwards.
			NdCommplatform.getInstance().ndLogout(1, context);
			WebView logoutView = new WebView(context);
			logoutView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if(isShowLoading){
						WaitingView.cancelProgress();
						TheUtility.showDownloadTip(context, R.string.session_message_logoutSuccess);
					}
					
					VipInfo vipInfo = VipInfo.getInstance(context);
					vipInfo.setVip(false);
					
					doAfterLogout(context);
					
					if(handler != null ){
						handler.sendEmptyMessage(0);
					}
				}
				
				public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					doAfterLogoutFail(context, isShowLoading,handler);
				}
			});
			// The progress view is dismissed in onPageFinished or doAfterLogoutFail.
			if(isShowLoading){
				WaitingView.showProgress(context);
			}
			// Built before doAfterLogout clears SessionManage, so it still carries the current
			// session id.
			String logoutUrl = getLogoutUrl();
			LogUtil.d(TAG, "logoutUrl:" + SystemConst.URL_LOGOUT);
			logoutView.loadUrl(logoutUrl);
			// Stamped when the logout starts, not when the page finishes.
			PlayerApplication.refreshTime = System.currentTimeMillis();
		}
		catch (Exception e) {
			e.printStackTrace();
			doAfterLogoutFail(context,isShowLoading,handler);
		}
	}
	
	/***
	 * 登出失败处理
	 * @param context
	 */
	private static void doAfterLogoutFail(final Context context, final boolean isShowLoading,Handler handler){
		if(isShowLoading){
			WaitingView.cancelProgress();
			TheUtility.showDownloadTip(context, R.string.session_message_logoutFail);
		}
		
		if(handler!=null){
			handler.sendEmptyMessage(1);
		}
	}
	
	/***
	 * 登出后处理
	 * @param context
	 */
	private static void doAfterLogout(Context context){
		// Clears the session and empties KEY_LAST_SESSIONID, so a later serverLogoutForLastLogin
		// sends an empty id.
		SessionManage.updateUserInfo(null, null);
		PlayerApplication.videoUpdateNum = -1;
		
		SharedPreferences pref = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(SystemConst.KEY_LAST_SESSIONID, "").commit();
	}
	
	/***
	 *  退出 地址
	 * @return
	 */
	public static String getLogoutUrl(){
		StringBuffer buf = new StringBuffer(SystemConst.URL_LOGOUT);
		HttpRemoteRequest.appendAttrValue(buf, "sessionid", SessionManage.getSessionId());
		return buf.toString();
	}
	
	//上一个登录sessionId有效的话，做一次登出服务器操作
	public static void serverLogoutForLastLogin(final Context context){
		// Ends the session saved as KEY_LAST_SESSIONID on the server, then clears it locally. The
		// thread must not already have a looper; if it does, Looper.prepare throws, and the
		// exception is only printed. Looper.loop below blocks this thread until the page finishes
		// or fails, which quits this looper.
		try {
			Looper.prepare();
			final Looper looper = Looper.myLooper();
			WebView logoutView = new WebView(context);
			logoutView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Success also clears the current session, not only the saved id.
					SessionManage.updateUserInfo(null, null);
					SharedPreferences pref = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
					pref.edit().putString(SystemConst.KEY_LAST_SESSIONID, "").commit();
					looper.quit();
				}
				
				public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// On error only the looper stops; the saved id stays for a later attempt.
					looper.quit();
				}
			});
			String url = getClearLastLoginUrl(context);
			LogUtil.d(TAG, "getClearLastLoginUrl:" + SystemConst.URL_LOGOUT);
			logoutView.loadUrl(url);
			PlayerApplication.refreshTime = System.currentTimeMillis();
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getClearLastLoginUrl(Context context){
		StringBuffer buf = new StringBuffer(SystemConst.URL_LOGOUT);
		SharedPreferences pref = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
		// Empty when no login has been saved since the last logout.
		String lastSessionId = pref.getString(SystemConst.KEY_LAST_SESSIONID, "");
		HttpRemoteRequest.appendAttrValue(buf, "sessionid", lastSessionId);
		return buf.toString();
	}
	
	/***
	 * 获取用户登录状态
	 * @param context
	 * @return
	 */
	public static boolean isLogined(Context context){
		try {
			String sessionId = SessionManage.getSessionId();
			// Logged in means SessionManage holds a non-empty session id; any exception counts as
			// logged out.
			if(sessionId != null && !"".equals(sessionId)){
				return true;
			}else{
				return false;	
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return false;
		}
	}
	
	/**
	 * 判断是否自动登录，出错时返回False
	 * @return
	 */
	public static boolean isAutoLogin(Context context){
		try{
			// Exceptions from the SDK count as no auto-login.
			return NdCommplatform.getInstance().isAutoLogin(context);
		}catch (Exception e) {
			Log.e(TAG, e.toString());
			return false;
		}
	}
}
