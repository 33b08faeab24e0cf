/*
 * Starts the app process and holds process-wide state in static fields that other code reads.
 * onCreate publishes the instance as a static context, opens the settings preferences, fills the
 * device and app fields, initialises the session helper, starts the download and monitor services,
 * and records one user action tagged with the network state. init is a separate entry point: when
 * a network is available it starts background requests that log out a stored session, register a
 * user stat to get a session id, fetch the ad flag, and post user actions once the last upload is
 * old enough. Each request swallows its own exceptions, so a failed request leaves the fields it
 * would set at their earlier values.
 */
package com.nd.android.oversea.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;

import com.nd.android.oversea.player.model.bean.VideoItem;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.service.CommonDownloadService;
import com.nd.android.oversea.player.service.MonitorService;
import com.nd.android.oversea.player.task.PostUserActionTask;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlayerApplication extends Application{
    private static final String TAG = "PlayerApplication";
    /**
     * Passed to LogUtil.setDebugEnable in onCreate, so this switch governs debug logging.
     */
    public static final boolean DEBUG = true;

    /**
     * Assigned in onCreate; init, sendUserActionStat and ClearLastLoginRunnable read it, so they
     * need onCreate to have run first.
     */
    protected SharedPreferences pref;
    /**
     * Written from UserStatRunnable's worker thread, and only after a response whose code is "0";
     * it stays null until then.
     */
    public String server_sessionId;

    public static String firmwareVersion = "";//固件版本号
    /**
     * These defaults remain until initConstant overwrites them, and an exception there leaves
     * every later field in that method at its default.
     */
    public static int SDK = 7;//系统API级别

    public static String resolution = "";//分辨率
    public static int resolutionXY[] = new int[2];//分辨率

    public static String channelid = "";//渠道号

    public static String versionName = "";//应用版本号
    public static String IMEI = "";
    public static String IMSI = "";

    public static float density = 1f;//屏幕密度

    public static Context appContext;//应用Context，onCreate中最先设置（读取应用私有目录用）

    public static boolean hasReadHistory = false;
    public static long refreshTime = System.currentTimeMillis();

    public static List<VideoItem> historyList = new ArrayList<VideoItem>();
    public static int updateFlag = 0;

    public static Uri MEDIA_URL = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Replaced only by ShowAdRunnable, with the parsed "ad" value, when the response code is "0".
     */
    public static int  isShowAd = 1;

    public static int videoUpdateNum = -1;

    public static long startTime = System.currentTimeMillis();

    public static StringBuffer userActionStr = new StringBuffer();

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first because SystemConst's static block calls appContext.getFilesDir() when
        // SystemConst is first initialized.
        appContext = this;

        // A single try wraps every step, so an exception in any step skips all later ones,
        // including the user-action insert.
        try {
            //方便日志查看
            LogUtil.d(TAG, "Application OnCreate enter time: " + new Date(System.currentTimeMillis()).toLocaleString());
            pref = getSharedPreferences(SystemConst.SYSTEM_SETTING_NAME, MODE_PRIVATE);
            //debug log设定
            LogUtil.setDebugEnable(DEBUG);
            LogUtil.d(TAG, "Debug status :" + LogUtil.debugEnable);
            // OUTTER_HEAD is not a compile-time constant, so reading it initializes SystemConst if
            // nothing has done so yet, and its host-file check runs with appContext already set.
            LogUtil.d(TAG, "OUTTER_HEAD :" + SystemConst.OUTTER_HEAD);

            initConstant();
            initNdCommplatform();
            startDownloadService();
            startMonitroService();

            //应用启动时按网络状态记录用户操作：000无网络，001 GPRS网络，002 wifi
            String netState="000";
        	if(TelephoneUtil.isNetworkAvailable(this)){//有网络
        		if(TelephoneUtil.isWifiEnable(this)){ //wifi开关开启
        			netState="002";
        		}else{ //GPRS网络
        			netState="001";
        		}
        	}
        	UserActionProvider.insertUserAction(netState,this);
        	
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void init(){
        // All four requests run only when a network is available, and nothing here retries them
        // later.
        if(TelephoneUtil.isNetworkAvailable(getApplicationContext())){
            clearLastLogin();

            sendUserStat();

            requestShowAd();

            sendUserActionStat();
        }
    }

    /**
     * 启动监听线程
     */
    private void startMonitroService(){
        //监听线程尚未启动时启动监听服务
        if(!MonitorService.monitorThreadStart){
            // Skipped when MonitorService.monitorThreadStart reports that its thread is already
            // running.
            Intent intentThread = new Intent(this,MonitorService.class);
            startService(intentThread);
        }
    }


    /**
     * 请求闪屏广告
     */
    private void requestShowAd() {
        new Thread(new ShowAdRunnable()).start();
    }

    private void initConstant(){
        try {
            firmwareVersion = TelephoneUtil.getFirmWareVersion();
            SDK = TelephoneUtil.getApiLevel();
            resolution = TelephoneUtil.getScreenResolution(this);
            resolutionXY = TelephoneUtil.getScreenResolutionXY(this);
            channelid = TheUtility.getChannelId(this);
            versionName = TelephoneUtil.getVersionName(this);
            IMEI = TelephoneUtil.getIMEI(this);
            IMSI = TelephoneUtil.getIMSI(this);
            density = TelephoneUtil.getScreenDensity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startDownloadService(){
        try{
            // Unlike the monitor service, this one is started on every onCreate with no guard.
            Intent intentThread = new Intent(this, CommonDownloadService.class);
            startService(intentThread);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void clearLastLogin(){
        new Thread(new ClearLastLoginRunnable()).start();
    }

    private void initNdCommplatform(){
        NdUserSessionInfoNetUtil.initial(this);
    }

    private void sendUserStat(){
        new Thread(new UserStatRunnable()).start();
    }

    /**
     * 上传用户操作日志
     */
    private void sendUserActionStat() {
    	// The default is 0 when nothing is stored, so the difference equals the current epoch
    	// milliseconds, which is far above a day, and the upload runs.
    	long lastTime = pref.getLong(SystemConst.KEY_LAST_UPLOAD_ACTION_TIME, 0);
		
		// The test is strict and USER_ACTION_DAY is 86,400,000 ms. A last upload 23 hours ago
		// (82,800,000 ms) starts no task, while 25 hours ago starts one.
		if ((System.currentTimeMillis() - lastTime) > SystemConst.USER_ACTION_DAY) {
			PostUserActionTask task = new PostUserActionTask(this);
			task.execute();
		}
    }


    public class UserStatRunnable implements Runnable{
        public void run() {
            try {
                // Lowers this worker's priority so the request competes less with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                String url = TheUtility.getRegisterEntryUrl();
                String xmlResponde = HttpRemoteRequest.sendRequest(getApplicationContext(), url);
                // A null or empty response skips parsing and leaves server_sessionId unchanged.
                if (xmlResponde != null && !xmlResponde.equals("")) {
                    if (DocumentHelper.getXMLValueByTag(xmlResponde, "code").equals("0")) {
                        LogUtil.d(TAG, "userstat succeed :"+new Date(System.currentTimeMillis()).toLocaleString());
                        server_sessionId = DocumentHelper.getXMLValueByTag(xmlResponde, "sessionid");
                    }else{
                        LogUtil.d(TAG, "userstat faild :"+new Date(System.currentTimeMillis()).toLocaleString());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public class ClearLastLoginRunnable implements Runnable{
        public void run() {
            try {
                String lastSessionId = pref.getString(SystemConst.KEY_LAST_SESSIONID, "");
                // "".endsWith(x) is true only when x is empty, which is the default when no id is
                // stored, so the server logout runs only for a stored non-empty id.
                if("".endsWith(lastSessionId)){
                    LogUtil.d(TAG, "lastSessionId is not exist");
                }
                else{
                    LogUtil.d(TAG, "lastSessionId is exist");
                    NdUserSessionInfoNetUtil.serverLogoutForLastLogin(getApplicationContext());
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public class ShowAdRunnable implements Runnable{

        @Override
        public void run() {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                String url = SystemConst.SHOWAD_URL;
                String xmlResponde = HttpRemoteRequest.sendRequest(getApplicationContext(), url);
                if (xmlResponde != null && !xmlResponde.equals("")) {
                    if (DocumentHelper.getXMLValueByTag(xmlResponde, "code").equals("0")) {
                        // A non-numeric "ad" value makes parseInt throw, the catch below handles
                        // it, and isShowAd keeps its earlier value.
                        isShowAd = Integer.parseInt(DocumentHelper.getXMLValueByTag(xmlResponde, "ad"));
                        LogUtil.d(TAG, "ShowAdRunnable succeed :"+isShowAd);
                    }else{
                        LogUtil.d(TAG, "ShowAdRunnable faild :"+new Date(System.currentTimeMillis()).toLocaleString());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}
