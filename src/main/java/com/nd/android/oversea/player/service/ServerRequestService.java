/*
 * Runs the app's update check and its throttled user-stat requests. onCreate stores the device id,
 * creates the shared handler, and schedules SoftUpdateTask to call softUpdate ten seconds later
 * and then once a day. softUpdate fetches an XML reply and compares its version with the installed
 * one, then sets PlayerApplication.updateFlag and opens SoftUpdateDialog, posts a notification, or
 * shows a toast. Stat messages sent to the handler from getHandler pass a one-hour throttle and
 * then start a thread that retries the stat URL hourly.
 */
package com.nd.android.oversea.player.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.dialog.SoftUpdateDialog;
import com.nd.android.oversea.player.exception.NetWorkUnConnectException;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.NetWorkConnectUtils;
import com.nd.android.oversea.player.util.TheUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ServerRequestService extends Service {
	private static final String TAG = "ServerRequestService";

	/**
	 * Default number of rounds for a stat message that carries no Try_Times value.
	 */
	private static final int TRY_TIMES = 3; // 如果失败，重试次数
	/**
	 * Applies only to connecting in userStatRequest; no read timeout is set.
	 */
	private static final int CONNECTION_TIMEOUT = 1000 * 10;	
	/**
	 * Wait after every stat attempt, including a successful or final one.
	 */
	private static final int INTERNEL_TIME = 1000 * 3600;// 间隔时间
	/**
	 * Minimum gap between stat messages that handleMessage accepts; messages inside it are
	 * dropped, not queued.
	 */
	private static final int LEAST_USERSTAT_INTERNEL = 1000 * 3600;// 间隔时间

	String deviceId = "";
	/**
	 * Static and shared: each onCreate replaces it with a fresh handler whose lastTime is 0, which
	 * restarts the throttle.
	 */
	private static userStatHandler handler;

	@Override
	public void onCreate() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		handler = new userStatHandler();
		// First check after 10000 ms, then every 86,400,000 ms (24 h), always with isAutoUpdate
		// false.
		new Timer().schedule(new SoftUpdateTask(this), 10000, 24 * 3600 * 1000);
		super.onCreate();
	}

	/**
	 * Creates the handler lazily when no service has done so; a plain new Handler binds to the
	 * calling thread's Looper, so handleMessage runs on that thread.
	 */
	public static Handler getHandler() {
		if (handler == null) {
			handler = new userStatHandler();
		}
		return handler;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void userStat(Context context) {
	}

	/**
	 * isAutoUpdate true throws when offline, always opens the dialog for a newer version and
	 * toasts when none is found; false sets updateFlag to 2 offline and opens the dialog only once
	 * per new version.
	 */
	public static void softUpdate(Context context,boolean isAutoUpdate) throws PackageManager.NameNotFoundException,
			MalformedURLException, IOException, ParserConfigurationException,
			FactoryConfigurationError, SAXException,NetWorkUnConnectException {
		// 取得当前版本
		PackageInfo packageinfo = context.getApplicationContext()
				.getPackageManager().getPackageInfo(
						context.getApplicationContext().getPackageName(),
						PackageManager.GET_INSTRUMENTATION);
		String versionName = packageinfo.versionName;
		// 没有网络连接
		if (!NetWorkConnectUtils.isAvailable(context)) {
			if(isAutoUpdate){
				throw new NetWorkUnConnectException();
			}else{
				PlayerApplication.updateFlag = 2;
				return;
			}
		}

		// The request always sends "0.0" and "47" rather than versionName, so deciding whether an
		// update exists is left to the local comparison below.
		Document doc = HttpRemoteRequest.getDocumentFromURL(context,getUpdateUrl("0.0", "47"));
		String code = DocumentHelper.getValByTagName(doc, "code");
		// Any other code leaves updateFlag unchanged and shows nothing.
		if ("0".equals(code)) {
			String version = DocumentHelper.getValByTagName(doc, "version");
			String url = DocumentHelper.getValByTagName(doc, "file");
			String content = DocumentHelper.getValByTagName(doc, "content");
			// 是否需要升级，若不是连接错误则判断
			if (TheUtility.isExistNewVersion(version, versionName)) {
				PlayerApplication.updateFlag = 1;
				if(isAutoUpdate){
					Intent intent = new Intent(context, SoftUpdateDialog.class);
					Bundle bundle = new Bundle();
					bundle.putString("soft_url", url);
					bundle.putString("new_version", version);
					bundle.putString("content", content);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					SharedPreferences pref = context.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME,Context.MODE_PRIVATE);
					// Defaulting to the installed version makes the first sighting differ:
					// installed 1.0, server 1.1, nothing stored gives "1.0" vs "1.1", so the
					// dialog opens and "1.1" is saved; the next daily check matches and only posts
					// a notification.
					String notifyVersion = pref.getString(SystemConst.KEY_NOTIFY_VERSION,versionName);
					if (!notifyVersion.equals(version)){
						LogUtil.d(TAG, "notifyVersion and currentVersion mismatch");
						Intent intent = new Intent(context, SoftUpdateDialog.class);
						Bundle bundle = new Bundle();
						bundle.putString("soft_url", url);
						bundle.putString("new_version", version);
						bundle.putString("content", content);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						pref.edit().putString(SystemConst.KEY_NOTIFY_VERSION, version).commit();
					}else{
				       	showNotification(context, url, version, content);
					}
				}
			}else{
				//没有更新
				PlayerApplication.updateFlag = 2;
				if(isAutoUpdate){
					Toast.makeText(context, context.getString(R.string.update_label_not_found_new_version,versionName), 2000).show();
				}
			}
		}
	}

	/**
	 * Posts a notification that opens SoftUpdateDialog with the same three extras; using
	 * R.string.app_name as the id makes each call replace the previous one, and FLAG_AUTO_CANCEL
	 * removes it when tapped.
	 */
	public static void showNotification(Context context, String softUrl,String version,String content) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification(R.drawable.icon, context.getResources().getString(R.string.update_label_bar,version), System.currentTimeMillis());
		Intent intent = new Intent(context, SoftUpdateDialog.class);
		Bundle b = new Bundle();
		b.putString("soft_url", softUrl);
		b.putString("new_version", version);
		b.putString("content", content);
		intent.putExtras(b);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,intent, 0);
		notif.setLatestEventInfo(context, context.getResources().getString(R.string.update_label_title),context.getResources().getString(R.string.update_label_bar,version), contentIntent);
		notif.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(R.string.app_name, notif);
	}

	/**
	 * 获取软件升级检查的URL
	 */
	public static String getUpdateUrl(String version, String softId) {
		// Parameters are appended in a fixed order to the base address from SystemConst.
		StringBuffer sb = new StringBuffer(SystemConst.COMMON_SOFT_UPDATE);
		HttpRemoteRequest.appendAttrValue(sb, "mt", "4");
		HttpRemoteRequest.appendAttrValue(sb, "qt", "1502");
		HttpRemoteRequest.appendAttrValue(sb, "fwversion", "ALL");
		HttpRemoteRequest.appendAttrValue(sb, "version", version);
		HttpRemoteRequest.appendAttrValue(sb, "softid", softId);
		LogUtil.d(TAG, sb.toString());
		return sb.toString();
	}
	
	private static class userStatHandler extends Handler {
		long lastTime = 0;

		@Override
		public void handleMessage(Message msg) {
			// Example: with lastTime 0 the first message passes; one 30 minutes later returns
			// here. lastTime is updated before the bundle is checked, so a message without a URL
			// still uses up the hour.
			if (System.currentTimeMillis() - lastTime < LEAST_USERSTAT_INTERNEL) {
				// 最少时间间隔内阻止统计信息一次的发送
				return;
			}
			lastTime = System.currentTimeMillis();

			Bundle bundle = msg.getData();
			String user_stat_url = null;
			// A bundle without Try_Times falls back to TRY_TIMES; a bundle without User_Stat_Url
			// starts no thread.
			int try_times = TRY_TIMES;
			if (bundle != null) {
				if (bundle.containsKey("User_Stat_Url")) {
					user_stat_url = bundle.getString("User_Stat_Url");
				}
				if (bundle.containsKey("Try_Times")) {
					try_times = bundle.getInt("Try_Times");
				}
				if (user_stat_url != null) {
					UserStatThread usThread = new UserStatThread(user_stat_url,
							try_times);
					usThread.start();
				}
			}
		}

		public class UserStatThread extends Thread {
			private String user_stat_url;
			private int try_times;

			/**
			 * 以线程的方式发送统计请求，每次请求后间隔一小时，最多发送 try_times 次，成功则停止
			 * 
			 * @param user_stat_url
			 * @param try_times
			 */
			public UserStatThread(String user_stat_url, int try_times) {
				this.user_stat_url = user_stat_url;
				this.try_times = try_times;
			}

			/**
			 * Each round makes one request, sleeps an hour, then counts down. With try_times 3 and
			 * every request failing, attempts run at 0 h, 1 h and 2 h and the thread ends at 3 h;
			 * a try_times of 0 or less gives one attempt. An IOException counts as a failed
			 * attempt.
			 */
			public void run() {
				boolean isSuccess = false;

				while (isSuccess == false) {
					try {
						isSuccess = userStatRequest(user_stat_url);
					} catch (IOException e) {
					}
					try {
						Thread.sleep(INTERNEL_TIME);
					} catch (InterruptedException e) {
					}

					if (try_times > 0)
						try_times--;
					if (try_times <= 0)
						isSuccess = true;

				}

			}

			/**
			 * A non-200 response returns false. The body is read as US-ASCII with line breaks
			 * dropped, and true requires " <code>0</code>", including its leading space, at an
			 * index above 0, so a body that starts with it returns false.
			 */
			private boolean userStatRequest(String server_url) throws IOException {
				HttpURLConnection connection = (HttpURLConnection) new URL(server_url).openConnection();
				connection.setConnectTimeout(CONNECTION_TIMEOUT);
				if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
					BufferedReader breader = new BufferedReader(
							new InputStreamReader(connection.getInputStream(),
									"US-ASCII"));
					StringBuffer sb = new StringBuffer();
					String line = breader.readLine();
					while (line != null) {
						sb.append(line);
						line = breader.readLine();
					}
					breader.close();

					// <code>0</code>
					if (sb.indexOf(" <code>0</code>") > 0) {
						return true;
					}

				}
				return false;
			}
		}

	}

	/**
	 * Non-static inner class, so each task also holds a reference to the service that created it.
	 */
	public class SoftUpdateTask extends TimerTask{
		Context context;
		
		SoftUpdateTask(Context context){
			this.context = context;
		}
		
		/**
		 * Catches every exception and logs it, because an exception escaping a TimerTask cancels
		 * its Timer and would stop the daily checks.
		 */
		public void run(){
			try {
				softUpdate(context,false);
			} catch (Exception e) {
				LogUtil.d(TAG, "SoftUpdateTask Exception :" + e.toString());
			} 
		}
	}
}
