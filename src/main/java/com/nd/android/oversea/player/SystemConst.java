/*
 * Holds the app's server base addresses, the URLs built from them, external-storage paths,
 * preference keys, status codes, limits and a list of supported action names, plus
 * convertAlbumType, which maps an album type code to a localized label. Static initialization runs
 * in textual order. The default hosts are assigned first, then a block may replace OUTTER_HEAD and
 * OUTTER_HEAD_PANDA with the first line of a file in the app's private files directory, and each
 * derived URL below joins whichever value stands at that moment. Because that block reads
 * PlayerApplication.appContext, the class must first be initialized after that field is set.
 * Otherwise the exception is swallowed and the defaults stay.
 */
package com.nd.android.oversea.player;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class SystemConst {

    public static final int NORMAL_LOAGING = 10;
    public static final int NORMAL_LOADING_SAME = 100;
    public static final int COVERFLOWCYCLESIZE = 5;
    public static final String ERROR_HTML = "file:///android_asset/error-en.html";
    public static final String ENCODING = "utf-8";
    public static final String MIMETYPE = "text/html";

    /**
     * PlayerApplication opens the preferences file with this name in private mode.
     * KEY_LAST_SESSIONID is checked before a server logout, and KEY_LAST_UPLOAD_ACTION_TIME holds
     * the epoch milliseconds that sendUserActionStat compares against.
     */
    public static final String SYSTEM_SETTING_NAME = "SYSTEM_SETTING";
    public static final String KEY_LAST_SESSIONID = "KEY_LAST_SESSIONID";
    public static final String KEY_LAST_UPLOAD_ACTION_TIME = "last_upload_action_time";


    /**
     * Non-final so the static block below can replace it; URLs built after that block pick up the
     * replacement.
     */
    public static String OUTTER_HEAD = "http://api-main.example/";

    public static String OUTTER_HEAD_PANDA = "http://stats.example/";
    public static String OUTTER_HEAD_FEEDBACK = "http://support.example/";
    public static String OUTTER_HEAD_UPDATE = "http://upgrade.example/";
    public static String OUTTER_HEAD_MIDDLE = "http://gateway.example/";
    
    /**
     * Unlike the heads above, these hold a bare host with no scheme or trailing slash.
     */
    public static String OUTTER_VIDEO = "media-a.example";
    public static String OUTTER_VIP = "media-b.example";

    // 应用私有目录(files)下存在主机配置文件时，用其首行替换服务器地址
    static {
        BufferedReader input = null;
        try {
            // The file is read only if it exists, is a regular file and is non-empty.
            File file = new File(PlayerApplication.appContext.getFilesDir(), "91playerhost");
            if (file.exists() && file.isFile() && file.length() > 0) {
                input = new BufferedReader(new FileReader(file), 8192);
                String infoStr = input.readLine();
                OUTTER_HEAD = infoStr;
                OUTTER_HEAD_PANDA = infoStr;
                if (infoStr.contains("192.168")) {
                    // LOCAL_FLAG is declared further down without an initializer, so class
                    // initialization does not reset this assignment, and it stays false when no
                    // line contains "192.168".
                    LOCAL_FLAG = true;
                }
            }
        } catch (Exception e) {
        } finally {
            // The reader is closed in finally whether or not the read succeeded, and a failing
            // close is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * These concatenate a non-final field, so they are not compile-time constants; they are
     * computed once at class initialization, after the override block, and see the replaced head.
     */
    public static final String COMMON_URL_ENTRY = OUTTER_HEAD + "Service/GetResourceData.aspx";
    public static final String COMMON_EXTEND_URL_ENTRY = OUTTER_HEAD + "service/GetResourceDataextend.aspx";

    /**
     * Built from OUTTER_HEAD_UPDATE, which the host file never changes.
     */
    public static final String COMMON_SOFT_UPDATE = OUTTER_HEAD_UPDATE + "index.ashx/";

    public static final String MT = "4";
    //存放根目录
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/MoboPlay/";
    //存放广告位图片根目录
    public static final String POSTER_PATH = Environment.getExternalStorageDirectory() + "/MoboPlay/Poster/";
    //存放本地视频根目录
    public static final String LOCALVIDEO_PATH = Environment.getExternalStorageDirectory() + "/MoboPlay/Video/";
    //存放点播视频根目录
    public static final String ORDERVIDEO_PATH = Environment.getExternalStorageDirectory() + "/MoboPlay/Vlist/";
    //本地观看历史文件
    public static final String HISTORYFILE = Environment.getExternalStorageDirectory() + "/MoboPlay/history.xml";
    // 本地电影目录
    public static final String LOCALMOVIE_PATH = Environment.getExternalStorageDirectory() +"/movie";
    

    public static final String PACKAGE_NAME = "com.nd.android.oversea.player";

    public static final String APP_ID ="YOUR_APP_ID";
    public static final int CREATE_TAG_SUCCESS = 1;
    public static final int CREATE_TAG_FAIL = 2;
    public static final int GET_FILE_BY_URL_FAIL = 3;
    public static final int SDCARD_NOT_FOUND = 4;
    public static final int WIFI_NOT_START = 5;

    public static final int PAY_ORDER_DOING = 6;
    public static final int STATUS_DOWNLOAD_FAIL = 7;
    public static final int STATUS_SUPPORT_FAIL = 8;
    public static final int STATUS_COMMON_SUPPORT_FAIL = 9;
    public static final int STATUS_DOWNLOAD_FINISH = 11;
    public static final int STATUS_CREATE_FILE_FAIL = 12;
    public static final int STATUS_CLICK_FAST_NOTIFY = 13;
    public static final int STATUS_ISIM_MISS = 14;
    public static final int STATUS_DOWNLOD_FAIL = 15;
    public static final int STATUS_XML_WRONG = 30;
    public static final int FILE_ALREADY_DOWNLOADING = 16;
    public static final int FILE_ALREADY_EXISTS = 0;

    public static final int RESULT_LOGIN = 0;

    public static final int HISTORY_ITEM_LIMIT = 5;

    public static final int CONNETION_TIMES_FOR_WIFI = 5;
    public static final int CONNETION_TIMES_FOR_GET_ADDRESS = 5;
    /**
     * 60 * 1000 = 60,000 ms (one minute) between address attempts; CONNETION_INTERVAL and
     * CONNECTION_TIMEOUT are 10,000 ms.
     */
    public static final int CONNETION_INTERVAL_FOR_GET_ADDRESS = 60 * 1000;
    public static final int CONNETION_TIMES = 10;
    public static final int CONNETION_INTERVAL = 10 * 1000;
    public static final int DOWNLOAD_COUNT = 1;
    public static final int CONNECTION_TIMEOUT= 10 * 1000;

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int (max 2,147,483,647); the
     * GPRS limit is 104,857,600 bytes.
     */
    public static final int LARGE_FILE_SIZE_WIFI = 500 * 1024 * 1024;
    public static final int LARGE_FILE_SIZE_GPRS = 100 * 1024 * 1024;

    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_VIDEO = 8;

    public static final int URLTYPE_ORDER = 1;
    public static final int URLTYPE_LOCAL = 2;

    public static final String URL_LOGIN = OUTTER_HEAD + "account.ashx/logon";
    public static final String URL_LOGOUT = OUTTER_HEAD + "account.ashx/logout";
    public static final String URL_USER_FEED_BACK = OUTTER_HEAD_FEEDBACK + "GetResourceData.aspx";
    /**
     * Based on OUTTER_HEAD_PANDA, so the host file redirects this URL together with the main one.
     */
    public static final String URL_USER_STAT = OUTTER_HEAD_PANDA + "Service/GetResourceData.aspx?qt=601&version=1";
    public static final String VIDEO_HOME_URL =  OUTTER_HEAD + "iPhoneVideo/index.aspx?mt=4";
    public static final String VIDEO_RANK_URL =  OUTTER_HEAD + "iPhoneVideo/rank.aspx?mt=4";
    public static final String VIDEO_CATEGORY_URL = OUTTER_HEAD + "iPhoneVideo/cat.aspx?mt=4";
    public static final String VIDEO_ORDER_URL = OUTTER_HEAD + "iPhoneVideo/myvideo.aspx?mt=4";
    public static final String COMMON_SEARCH_URL = OUTTER_HEAD + "SearchPage.aspx?mt=4&version=1";
    public static final String HOT_SEARCH_KEY_URL = OUTTER_HEAD + "video.ashx/GetHotSearchKey?platform=android&cnt=6";//热搜词
    public static final String FEEDBACK_REPLY_URL = OUTTER_HEAD_FEEDBACK + "FeedBackList.aspx";//意见反馈reply

    public static final String VIP_ACCOUNT = OUTTER_HEAD + "Account.ashx/isvip";//请求Vip对应的账户信息

    // 视频分类  获取最新缓存视频的信息
    public static final String LOCALCACHE_PATH = Environment.getExternalStorageDirectory() + "/MoboPlay/Cache/";//存放本地缓存视频根目录
    /**
     * Nested under LOCALCACHE_PATH, so NEWESTVIDEOFILE resolves to the
     * Cache/NewestVideo/NewestVideo.xml path under /MoboPlay/.
     */
    public static final String LOCALNEWESTVIDEO_PATH =  LOCALCACHE_PATH + "NewestVideo/";
    public static final String NEWESTVIDEOFILE = LOCALNEWESTVIDEO_PATH + "NewestVideo.xml";
    public static final String NEWESTVIDEO_URL = OUTTER_HEAD + "video.ashx";
    /**
     * Request body for NEWESTVIDEO_URL; the hot-recommend request posts to the same video.ashx
     * endpoint and differs only in this body.
     */
    public static final String NEWESTVIDEO_POSTDATA ="sort=13&ps=8";

    //视频分类 获取最热推荐视频的信息
    public static final String LOCALHOTRECOMMEND_PATH =  LOCALCACHE_PATH + "HotRecomment/";
    public static final String HOTRECOMMENDFILE = LOCALHOTRECOMMEND_PATH + "HotRecommend.xml";
    public static final String HOTRECOMMEND_URL = OUTTER_HEAD + "video.ashx";
    public static final String HOTRECOMMEND_POSTDATA ="sort=9&ps=8";

    //视频分类 获取热搜词汇的信息
    public static final String HOTSEARCHKEY_FILE = LOCALCACHE_PATH + "HotSearchKey.xml";
    //视频分类 获取搜索历史
    public static final String SEARCH_HISTORY_FILE = LOCALCACHE_PATH + "SearchHistory.xml";

    public static final int LOCALVIDEO_TYPE = 2;
    public static final int ORDERVIDEO_TYPE = 1;

    public static final String PLAYER_DATABASE = "91Player";
    //订阅列表文件
    public static final String DOWNLOADLIST_PATH = ORDERVIDEO_PATH + "DownloadList.xml";
    //下载成功后反馈
    public static final String DOWNLOAD_FINISH_URL =  OUTTER_HEAD + "Service/DownInfoService.aspx?mt=4&qt=1001&restype=14";

    public static final String SEARCH_APP_SOFT = "1";
    public static final String SEARCH_APP_EBOOK = "2";
    public static final String SEARCH_APP_INFO = "3";
    public static final String SEARCH_APP_THEME = "4";
    public static final String SEARCH_APP_RING = "5";
    public static final String SEARCH_APP_PICTURE = "6";
    public static final String SEARCH_APP_GAME = "7";
    public static final String SEARCH_APP_VIDEO = "8";

    public static final String ALLOW_AUTODOWNLOAD = "allowautodownload";
    public static final String ALLOW_UNPOWER = "allowunpower";
    /**
     * A mutable static list, filled once by the static block below in the order the names are
     * added.
     */
    public static List<String> supportAction = new ArrayList<String>();
    static{
        supportAction.add("show");
        supportAction.add("softcomment");
        supportAction.add("category");
        supportAction.add("historyversion");
        supportAction.add("showcategory");
        supportAction.add("tag");
        supportAction.add("91more");
        supportAction.add("all");
        supportAction.add("recommend");
        supportAction.add("tvdownload");
        supportAction.add("type");
        supportAction.add("takedDetail");
        supportAction.add("comment");
        supportAction.add("homepage");
        supportAction.add("applyatonce");
    }

    // 默认false，读取主机配置文件时可能被置为true
    public static boolean LOCAL_FLAG;
    
    // 关于通知 存储上次读取的通知id
    public static final String KEY_NOTIFY_VERSION = "NOTIFY_VERSION";

    /**
     * Non-final and built after the override block, and ShowAdRunnable reads it for the ad-flag
     * request.
     */
    public static String SHOWAD_URL = OUTTER_HEAD + "video.ashx/adConfig?platform=4";

    public static final String KEY_AD_ID = "AD_ID";

    //请求本地视频历史订阅地址
    public static String REQUEST_ORDER_UPDATE_URL = OUTTER_HEAD+"iPhoneVideo/MyVideo.aspx?xml=true&v=2";

    //播放器统计用户行为
    public static final String URL_USER_ACTION = OUTTER_HEAD+"video.ashx/ReportOpStat?platform=4";

    //视频错误反馈
    public static final String URL_VIDEO_ERROR = OUTTER_HEAD+"video.ashx/ReportVideoError?platform=4";

    //	默认间隔一天上传
    public static long USER_ACTION_DAY = 3600 * 1000 * 24;

    //专辑类型：电影
    public static final int ALBUM_TYPE_FILM = 1;
    //专辑类型：电视剧
    public static final int ALBUM_TYPE_DRAMA = 2;
    //专辑类型：综艺
    public static final int ALBUM_TYPE_VARIETY = 3;

    /**
     * Codes 1, 2 and 3 map to the film, teleplay and variety-show strings; any other value,
     * including 0 or a negative, falls to the common unknown string. For example,
     * convertAlbumType(ctx, 2) returns order_label_albumType_teleplay.
     */
    public static String convertAlbumType(Context context, int type){
        String str;
        switch(type){
        // The case labels use the constants above, so changing their values changes which label a
        // stored code receives.
        case SystemConst.ALBUM_TYPE_FILM:
            str = context.getString(R.string.order_label_albumType_film);
            break;
        case SystemConst.ALBUM_TYPE_DRAMA:
            str = context.getString(R.string.order_label_albumType_teleplay);
            break;
        case SystemConst.ALBUM_TYPE_VARIETY:
            str = context.getString(R.string.order_label_albumType_varietyShow);
            break;
        default:
            str = context.getString(R.string.common_global_unknow);
            break;
        }

        return str;
    }
}
