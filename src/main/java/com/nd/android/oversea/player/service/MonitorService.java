/*
 * Watches battery state and, every five minutes on a background thread, starts or stops
 * CommonDownloadService according to stored settings, free space, Wi-Fi and charging. onCreate
 * sets the static monitorThreadStart flag and registers a receiver that keeps batteryStatus
 * current. onStart reads the two setting flags and launches the loop thread, which reads those
 * flags and batteryStatus. onDestroy clears the flag and unregisters the receiver, so the loop
 * ends once its current sleep is over.
 */
package com.nd.android.oversea.player.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;

public class MonitorService extends Service {

	public static final String TAG = "MonitorService";
	/**
	 * Static, so the value is shared across instances; the loop tests it only between its
	 * five-minute sleeps.
	 */
	public static boolean monitorThreadStart = false;
	private Context mContext;
	private SharedPreferences setting;
	/**
	 * Holds 0 until the first battery broadcast; ACTION_BATTERY_CHANGED is sticky, so registering
	 * the receiver normally delivers the current status right away.
	 */
	protected int batteryStatus;
	/**
	 * Volatile so a running loop thread sees the replacement written by a later onStart.
	 */
	private volatile Thread monitorThread;
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			}
		}
	};

	public MonitorService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		setting = this.getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
		monitorThreadStart = true;
		IntentFilter mIntentFilter = new IntentFilter();  
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		this.registerReceiver(mIntentReceiver, mIntentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		monitorThreadStart = false;
		this.unregisterReceiver(mIntentReceiver);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.d(TAG, "onStart Begin");
		
		// Read once per start, so a changed setting only takes effect when the service is started
		// again and a new thread replaces this one.
		final boolean allowAutoDownload = setting.getBoolean(SystemConst.ALLOW_AUTODOWNLOAD, false);
		final boolean allowUnpower = setting.getBoolean(SystemConst.ALLOW_UNPOWER, false);
		Thread t = new Thread() {
			public void run() {
				while (monitorThreadStart && monitorThread == this) {
				LogUtil.d("monitorService", "monitor Thead  begin");
				try {

					// Nothing is started or stopped unless the space check, the auto-download
					// setting and Wi-Fi all pass; if any fails, the download service is left as it
					// is.
					if (TheUtility.hasEnoughSpace(52428800L) && allowAutoDownload
							&& TelephoneUtil.isWifiEnable(mContext)) {
							// 当前为充电状态下
							if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
								if (!CommonDownloadService.startWatcher) {
									LogUtil.d("monitorService"," start download service with 充电");
									mContext.startService(new Intent(mContext, CommonDownloadService.class));
								}
							} else {
								// Not charging: the download service is started only when
								// unpowered downloads are allowed; otherwise a running one is
								// stopped, unless PlayerApplication.hasReadHistory is set.
								if (allowUnpower) {
									if (!CommonDownloadService.startWatcher) {
										LogUtil.d("monitorService", " start download service without 充电");
										mContext.startService(new Intent(mContext, CommonDownloadService.class));
									}
								}else{			
										if ((CommonDownloadService.startWatcher)&&(!PlayerApplication.hasReadHistory)) {
											LogUtil.d("monitorService", " Stop download service without 充电");
											mContext.stopService(new Intent(mContext, CommonDownloadService.class));
										}
								}
							}
					}
					// 300000 ms is five minutes, so conditions are rechecked at that pace; an
					// interrupt only shortens this wait.
					Thread.sleep(300000);
				} catch (InterruptedException e) {
				}
			}
			}
		};
		
		// A new start replaces the running thread, which ends at its next check, so only one runs.
		// The new thread is made current before the old one is woken, so the old one sees it.
		Thread old = monitorThread;
		monitorThread = t;
		if (old != null) {
			old.interrupt();
		}
		t.start();
	
	}
}
