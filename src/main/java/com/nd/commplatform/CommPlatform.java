/*
 * Exposes the SDK through a single lazily created instance whose request methods mostly build a
 * loader or task object and pass it the call's arguments followed by the Context and an
 * NdCallbackListener, so results arrive through the callback rather than as return values. Session
 * data such as the app id and key, the login flag, uin, session value, result cache and debug
 * flags all live in static fields of SessionState, so every method reads and writes shared global
 * state. getInstance creates the category cache directories on external storage and then deletes
 * the files under the session cache directory. init resets the session, applies URL overrides from
 * an XML file in the app's private files directory and loads package info once. The login entry
 * points read stored credentials through loadLoginConfig and LoginStore and all start the request
 * through startLogin, while the icon methods give each loader the same category names used for the
 * cache directories.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.analytics.StatsManager;
import com.nd.commplatform.commodity.request.CateInfoLoader;
import com.nd.commplatform.commodity.request.NdProductUseInfoLoader;
import com.nd.commplatform.commodity.request.OwnProductStatusLoader;
import com.nd.commplatform.commodity.request.ProductDetailLoader;
import com.nd.commplatform.commodity.request.ProductPageLoader;
import com.nd.commplatform.commodity.request.PurchaseResultLoader;
import com.nd.commplatform.commodity.request.PurchasedProductLoader;
import com.nd.commplatform.config.SessionState;
import com.nd.commplatform.config.UrlConfig;
import com.nd.commplatform.service.info.AppServiceInfoLoader;
import com.nd.commplatform.service.info.ProductDetailRequest;
import com.nd.commplatform.service.info.SysMessageDetailLoader;
import com.nd.commplatform.service.info.SysMessageLoader;
import com.nd.commplatform.service.user.AppVersionLoader;
import com.nd.commplatform.service.user.DataVerifier;
import com.nd.commplatform.service.user.FeedbackSender;
import com.nd.commplatform.service.user.UserInfoLoader;
import com.nd.commplatform.service.user.UserInfoUpdater;
import com.nd.commplatform.storage.AppIconLoader;
import com.nd.commplatform.storage.CacheDirectory;
import com.nd.commplatform.storage.DeviceUtil;
import com.nd.commplatform.storage.GoodsIconLoader;
import com.nd.commplatform.storage.LoginStore;
import com.nd.commplatform.storage.PlatformInitializer;
import com.nd.commplatform.storage.PortraitIconLoader;
import com.nd.commplatform.storage.SavedLogin;
import com.nd.commplatform.storage.SmsReceiver;
import com.nd.commplatform.storage.ThirdPlatformIconLoader;
import com.nd.commplatform.storage.VersionChecker;
import com.nd.commplatform.store.BindTask;
import com.nd.commplatform.store.BindThirdAccountTask;
import com.nd.commplatform.store.BalanceLoader;
import com.nd.commplatform.store.CardOrderTask;
import com.nd.commplatform.store.ChannelListLoader;
import com.nd.commplatform.store.ChannelTokenLoader;
import com.nd.commplatform.store.CoinBalanceLoader;
import com.nd.commplatform.store.LoginTask;
import com.nd.commplatform.store.LogoutTask;
import com.nd.commplatform.store.OrderTask;
import com.nd.commplatform.store.PayRecordLoader;
import com.nd.commplatform.store.PaymentTask;
import com.nd.commplatform.store.ProductBuyTask;
import com.nd.commplatform.store.ProfileUploader;
import com.nd.commplatform.store.RechargeRecordLoader;
import com.nd.commplatform.store.RechargeTask;
import com.nd.commplatform.store.ServerAnnouncementLoader;
import com.nd.commplatform.store.ServerTimeLoader;
import com.nd.commplatform.store.ServerValueLoader;
import com.nd.commplatform.store.ServiceLoader;
import com.nd.commplatform.store.SessionLoginTask;
import com.nd.commplatform.store.StoreConfigLoader;
import com.nd.commplatform.store.ThirdAccountListLoader;
import com.nd.commplatform.store.ThirdAccountTypeQuery;
import com.nd.commplatform.store.ThirdPartyPayTask;
import com.nd.commplatform.store.ThirdPartyPlatformLoader;
import com.nd.commplatform.store.ThirdPartyTypeLoader;
import com.nd.commplatform.store.ThirdPlatformConfigLoader;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdCustomEvent;
import com.nd.commplatform.entry.NdDetailSysMsgInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdMyBaseInfo;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdOwnProductStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductUseInfo;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.net.netengine.CNetHttpTransfer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * SDK公共平台功能
 */
public class CommPlatform {
    
    /**
     * Result code passed to the callback when loadAppKeyAndChannel answers from local session
     * state; it also matches the "0" success code that getCachedResultCode maps to 0.
     */
    public static final int RESULT_OK = 0;
    /**
     * These category names serve both as the cache directory names created in
     * createCacheDirectories and as the category given to each icon loader before it loads, so a
     * loader's category and its directory stay matched only while both use these constants.
     */
    private static final String CATEGORY_PORTRAIT = "portrait";
    private static final String CATEGORY_GOODS = "goods";
    /**
     * Achievement and leaderboard are only used to create directories in this class; no icon
     * method here hands them to a loader.
     */
    private static final String CATEGORY_ACHIEVEMENT = "achievement";
    private static final String CATEGORY_LEADERBOARD = "leaderboard";
    private static final String CATEGORY_APP = "app";
    private static final String CATEGORY_THIRD_PLATFORM = "3rd_platform";
    /**
     * Created on the first getInstance call and never replaced afterwards, so every caller shares
     * one object and the SessionState it drives.
     */
    private static CommPlatform instance = null;
    /**
     * Becomes true only after VersionChecker.loadPackageInfo returns without throwing, so a failed
     * package lookup is retried on the next init of the same instance.
     */
    private boolean packageInfoLoaded = false;    

    /**
     * The only value getStatus returns.
     */
    public static final int STATUS_ZERO = 0;


    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;    
    public static final int CODE_1004 = 1004;  
    public static final int CODE_1005 = 1005;  

    public static final int TYPE_TWO = 2;

    public static final int TYPE_FOUR = 4;

    public static final int TYPE_EIGHT = 8;

    
    public static final int TYPE_ELEVEN = 11;


 



    public static final int TYPE_TWENTY_ONE = 21;
    
    public static final int TYPE_TWENTY_TWO = 22;
    
    public static final int TYPE_TWENTY_THREE = 23;

    public static final int TYPE_TWENTY = 20;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int TYPE_TWENTY_FOUR = 24;

    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;







    public static final int REQUEST_TYPE_TEN = 10;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_ONE = 1;
    public static final int MAX_PAGE_TYPE = 4;

    public  static final int FLAG_ONE_ALT = 1;
    public  static final int TYPE_FOUR_ALT = 4;
    public  static final int TYPE_EIGHT_ALT = 8;
    
    /**
     * Private so that instances come only from getInstance, which also performs the first-time
     * setup.
     */
    private CommPlatform() {
        
    }
    
    /**
     * 手机登陆
     * @param config 登录配置信息
     * @param context 上下文对象
     * @param callback 登录回调对象
     * @param processor 登陆处理回调
     * @return 总是返回 true
     * 
     */
    private boolean startLogin(NdLoginConfig config, Context context, NdCallbackListener callback,
            OnLoginProcessListener processor) {
        // The session is cleared before the task starts, so a new login never runs on top of
        // fields left by an earlier account.
        SessionState.reset();
        LoginTask task = new LoginTask();
        // The listener is stored statically only when one is given; passing null keeps whatever
        // listener an earlier call installed.
        if (processor != null) {
            NdMiscCallbackListener.setOnLoginProcessListener(processor);
        }
        // The password is forwarded exactly as the config holds it; loginWithSavedPassword and
        // loginWithCredentials first swap the "********" mask from loadLoginConfig for the real
        // stored password.
        task.execute(config.getUserName(), config.getPassword(), config.isAutoLogin(), config.isSavePassword(), context,
                callback);
        
        // Always true because this method does not wait for the request; success or failure is
        // reported only through the callback.
        return true;
    }    
      
    /**
     * 获取SDK单例
     * @return SDK单例
     */
    public static CommPlatform getInstance() {
        // Setup and cache cleanup run only on the first call; later calls return the existing
        // instance without touching the disk.
        if (instance == null) {
            
            // Header-field caching is turned off on the shared HTTP transfer object before any SDK
            // request can use it.
            CNetHttpTransfer.getInstance().setCacheHeaderFields(false);  
            
            instance = new CommPlatform();
            // initialize runs before the cleanup below, so the category cache directories are
            // created first and the cleanup then works on SessionState.getCacheDir.
            instance.initialize();
            
            /* 删除缓存列表文件 */
            try {
                // Deletion is not recursive: only the entries directly inside the directory are
                // deleted, and File.delete returns false without removing anything for a subfolder
                // that still holds files, which also leaves the outer directory in place.
                File cacheDir = new File(SessionState.getCacheDir());
                if (cacheDir.isDirectory()) {
                    File[] cacheFiles = cacheDir.listFiles();
                    if (cacheFiles != null) {
                        for (File file : cacheFiles) {
                            file.delete();
                        }
                    }
                    /* 删除缓存文件目录 */
                    cacheDir.delete();
                }
            }
            catch (Exception e) {
                // Any error during cleanup is printed and ignored; the instance is still returned
                // fully created.
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Directory creation is the only initialisation step; all other setup waits for
        // init(Context).
        createCacheDirectories();
    }   
  
    /**
     * 判断应用标识（appId 与 appKey）是否已设置
     */
    private boolean hasAppCredentials() {
        // Both parts are required, so appId 0 or a null appKey (for example after
        // restoreAppCredentials read a Bundle without those keys) makes the analytics methods
        // return false.
        return 0 != SessionState.appId && null != SessionState.appKey;
    }    
    
    /**
     * 创建各类缓存目录
     */
    private void createCacheDirectories() {
        // Without mounted external storage nothing is created, DeviceUtil.setupDeviceStorage is
        // skipped and SavedLogin is not refreshed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // no SD card
            return;
        }        
        // create directories for each storage type
        if (SavedLogin.isStorageReady()) {
            // One directory per category; the icon methods later point their loaders at these same
            // names.
            new CacheDirectory(CATEGORY_PORTRAIT).create();
            new CacheDirectory(CATEGORY_APP).create();
            new CacheDirectory(CATEGORY_ACHIEVEMENT).create();
            new CacheDirectory(CATEGORY_THIRD_PLATFORM).create();
            new CacheDirectory(CATEGORY_LEADERBOARD).create();
            new CacheDirectory(CATEGORY_GOODS).create();
                       
            // Device storage setup and the SavedLogin refresh run only after all six category
            // directories have been requested.
            DeviceUtil.setupDeviceStorage();
            SavedLogin.refresh();  
        }        
    }

    /**
     * 读取调试URL（应用私有目录下的 debugUrl.xml，其他应用不可写）
     */
    private void loadDebugUrls(Context context) {
        
        // The file sits in the app's private files directory; when it is absent, every UrlConfig
        // field keeps the value it already had.
        File debugUrlfile = new File(context.getFilesDir(), "debugUrl.xml");
        
        if (debugUrlfile.exists()) {
            
            DocumentBuilderFactory factory = null;
            DocumentBuilder docBuilder = null;
            Document doc = null;
            Element rootElement = null;

            try {
                factory = DocumentBuilderFactory.newInstance();
                // 禁止DTD及实体展开，防止外部实体注入
                try {
                    // If the parser rejects this feature the exception is swallowed and parsing
                    // continues; when the feature is active, a document with a DOCTYPE fails with
                    // SAXException, which is caught below and leaves rootElement null so no URL
                    // changes.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }
                catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性
                }
                factory.setExpandEntityReferences(false);
                // Any configuration, parse or read error is printed and leaves rootElement null,
                // which skips the whole override loop.
                docBuilder = factory.newDocumentBuilder();
                doc = docBuilder.parse(debugUrlfile);
                rootElement = doc.getDocumentElement();
            }
            catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            }
            catch (SAXException e2) {
                e2.printStackTrace();
            }
            catch (IOException e3) {
                e3.printStackTrace();
            }
            
            String key;
            String value;
            if (rootElement != null) {
                // Only direct child elements of the root are read and their tag names are compared
                // case-insensitively, so <actpayurl> also sets payUrl; unknown tags are ignored
                // and a repeated tag overwrites the earlier value.
                NodeList nodes = rootElement.getChildNodes();
                if (nodes != null) {
                    int count = nodes.getLength();
                    for (int i = 0; i < count; i++) {
                        Node node = nodes.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element elem = (Element) node;
                            key = elem.getNodeName();
                            // The value is the first child node's value, normally the element's
                            // text, used without trimming.
                            value = elem.getFirstChild().getNodeValue();
                            if (key.equalsIgnoreCase("ActUserCenterUrl") == true) {
                                UrlConfig.userCenterUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActPayUrl") == true) {
                                UrlConfig.payUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActPayUrlTest") == true) {
                                UrlConfig.payUrlTest = value;
                            }
                            else if (key.equalsIgnoreCase("ActRechargeUrl") == true) {
                                UrlConfig.rechargeUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActFPUrl") == true) {
                                UrlConfig.fpUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActMessageUrl") == true) {
                                UrlConfig.messageUrl = value;                                    
                            }
                            else if (key.equalsIgnoreCase("ActWebRechargeUrl") == true) {
                                UrlConfig.webRechargeUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActRankUrl") == true) {
                                UrlConfig.rankUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActShopUrl") == true) {
                                UrlConfig.shopUrl = value;
                            }
                            else if (key.equalsIgnoreCase("ActAnalystUrl") == true) {
                                UrlConfig.analystUrl = value;
                            }
                        }
                    }
                }
            }
        }
    }
       
    /**
     * 获取缓存的结果码
     * 
     * @param keystring
     *            缓存键
     * @return 0 为成功，-18003 为其他结果，-18004 为无缓存
     */
    public int getCachedResultCode(String keystring) {
        // A missing cache map or a null key both report -18004, the no-cache result.
        if (SessionState.resultCache == null || keystring == null) {
            return -18004;
        }
        String code = SessionState.resultCache.get(keystring);
        // A stored code that is empty or only whitespace counts as missing, so "  " yields -18004.
        if (code == null || code.trim().equals("".trim())) {
            return -18004;
        }

        if (code == null || code.trim().equals("".trim())) {
            return -18004;
        }
        else if (code.equals("0")) {
            return 0;
        }
        else {
            return -18003;
        }
    }

    /**
     * 设置调试模式（级别参数未使用）
     * 
     */
    public void setDebugMode(int level) {
        // Only sets debugMode to true; init sets the same field back to false at its end, so this
        // call takes effect only when made after init. It is a different field from debugEnabled.
        SessionState.debugMode = true;
    }    
    /**
     * 获得分类信息列表
     * 
     * @param appId
     *            应用ID
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为List<NdCateInfo>
     */

    public void loadCategories(int appId, Context context, NdCallbackListener<List<NdCateInfo>> callback) {
        // Like most request methods here, it builds the loader and passes the arguments in order
        // with context and callback last; the result comes only through the callback.
        CateInfoLoader task = new CateInfoLoader();

        task.execute(appId, context, callback);
    }    
    
    /**
     * 分页获取已购买的商品列表
     * 
     */
    public void loadPurchasedProducts(int appId, NdPagination nextPage, Context context,
            NdCallbackListener<NdPageList<NdPurchasedProductInfo>> callback) {
        // The pagination object is forwarded unchanged; the page to fetch is chosen by the caller.
        PurchasedProductLoader task = new PurchasedProductLoader();
        
        task.execute(appId, nextPage, context, callback);
    }
   
    
    /**
     * 分页获取商品列表
     * 
     * @param nextPage
     *            指定页面信息
     */    
    
    public void loadProducts(int appId, String cateId, int feeType, NdPagination nextPage, Context context, NdCallbackListener<NdPageList<NdProductInfo>> callback) {
        // cateId and feeType are forwarded without checks, in the order the loader's execute
        // expects.
        ProductPageLoader task = new ProductPageLoader();
        task.execute(appId, cateId, feeType, nextPage, context, callback);
    }    


    /**
     * 请求购买商品
     */
    
    public void purchaseProduct(int supportType, String strProduct, int priceType, String productCode, Context context, NdCallbackListener<NdReqPurchaseResultInfo> callback) {
        // The four purchase values are forwarded before context and callback, with no local
        // validation.
        PurchaseResultLoader task = new PurchaseResultLoader();
        
        task.execute(supportType, strProduct, priceType, productCode, context, callback);
    }
               
    
    /**
     * 
     * 查询获取某应用产品或道具状态
     * @param supportType
     * @param productCode
     * @param callback  NdCallbackListener
     */
    
    public void queryOwnProductStatus(int supportType, String productCode, Context context, NdCallbackListener<NdOwnProductStatus> callback) {

        // Only the support type and product code identify the product; the status arrives as
        // NdOwnProductStatus through the callback.
        OwnProductStatusLoader task = new OwnProductStatusLoader();
        task.execute(supportType, productCode, context, callback);
    }
    
    /**
     * 查询商品详细信息
     * 
     * @param supportType
     * @param strProduct
     * @param privateInfo
     * @param context
     * @param callback
    */
    public void queryProductDetail(int supportType, String strProduct, String privateInfo, Context context, NdCallbackListener callback) {
        // privateInfo is passed through unchanged between the product string and the context.
        ProductDetailRequest task = new ProductDetailRequest();
        task.execute(supportType, strProduct, privateInfo, context, callback);
    }
    /**
     * 绑定第三方账号
     * 
     * @param callback
     *            回调对象
     */
    
    public void bindThirdAccount(int bindtype, String accountName, String accountDH, boolean isMy9, Context context, NdCallbackListener callback) {
    
        // The bind type, account name, token and isMy9 flag are forwarded in that order.
        BindThirdAccountTask task = new BindThirdAccountTask();
        task.execute(bindtype, accountName, accountDH, isMy9, context, callback);
    }
    
    /**
     * SDK初始化
     * 
     * @param context
     *            上下文对象
     */
    public void init(Context context) {
        // The logged version text matches the literal returned by getSdkVersion.
        Log.d("91SDK version", "1.7.1");

        // The login cache and session are cleared first, so nothing from before init survives into
        // the new setup.
        LoginStore.loginCache = null;
        SessionState.reset();
        // URL overrides are applied before PlatformInitializer runs, so it already sees the debug
        // URLs when the file exists.
        loadDebugUrls(context);
        
        PlatformInitializer.initialize(context);
        
        // Package info is loaded only until one attempt succeeds; on NameNotFoundException the
        // flag stays false and the next init tries again.
        if (packageInfoLoaded == false) {
            try {
                VersionChecker.loadPackageInfo(context);
                packageInfoLoaded = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        
        // debugMode is forced off at the end of every init, undoing any earlier setDebugMode call.
        SessionState.debugMode = false;
    }
       /**
     * 获取最新公告
     * 
     * @param context
     * @param callback
     *            回调对象,成功时Data字段数据类型为String
     */
    
    public void fetchAnnouncement(Context context, NdCallbackListener<String> callback) {
        // The request is built by ServerTimeLoader with only context and callback; the callback is
        // declared to receive a String.
        ServerTimeLoader task = new ServerTimeLoader();
        task.execute(context, callback);
    }   

    /**
     * 获取服务器信息
     * 
     * @param context
     * @param agentType
     * @param callback
     *            回调对象,成功时Data字段数据类型为String
     */

    public void fetchServerInfo(Context context, String agentType, NdCallbackListener<String> callback) {
        // The agent type is forwarded ahead of the context, which is the argument order this
        // loader's execute takes.
        ChannelTokenLoader task = new ChannelTokenLoader();

        task.execute(agentType, context, callback);
    }  
    /**
     * 查询第三方账号类型
     * 
     * @param context
     * @param DHToken
     * @param isMy9
     * @param callback
     */

    public void queryThirdAccountType(Context context, String DHToken, String isMy9, NdCallbackListener<NdThirdAccountTypeInfo> callback) {
        // The token comes before the isMy9 text, reversing the order of this method's own
        // parameters.
        ThirdAccountTypeQuery task = new ThirdAccountTypeQuery();
        task.execute(DHToken, isMy9, context, callback);
    }
    /**
     * 支付
     * 
     * @param context
     * @param resMd5
     * @param resUuid
     * @param proId
     *            商品ID
     * @param proName
     *            商品名称
     * @param isTiedGold
     * @param callback
     *            回调对象,成功时Data字段数据类型为Integer
     */

    public void submitPayment(Context context, String resMd5, String resUuid, String proId, String proName, boolean isTiedGold, NdCallbackListener<Integer> callback) {
        // All payment fields and the isTiedGold flag are forwarded unchanged; the callback is
        // declared to receive an Integer.
        PaymentTask task = new PaymentTask();
        task.execute(resMd5, resUuid, proId, proName, isTiedGold, context, callback);
    }

    /**
     * 恢复平台识别码
     * 
     * @param savedCredentialState
     */
    public void restoreAppCredentials(Bundle savedCredentialState) {
        // A null Bundle changes nothing; missing keys make getInt return 0 and getString return
        // null, which leaves hasAppCredentials false.
        if (savedCredentialState != null) {
            int appId = savedCredentialState.getInt("ndappid");
            String appKey = savedCredentialState.getString("ndappkey");
            
            // The keys must match the ones written by saveAppCredentials for a round trip to
            // restore the same values.
            setAppId(appId);
            setAppKey(appKey);
        }
    }
    
    /**
     * 购买商品
     * 
     * @param ndBuyInfo
     *            购买商品包装信息
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为Float
     */
    
    public void buyProduct(NdBuyInfo ndBuyInfo, Context context, NdCallbackListener<Float> callback) {
        // Numeric fields are sent as text via String.valueOf, for example a price of 1.5f becomes
        // "1.5" and a count of 3 becomes "3".
        ProductBuyTask task = new ProductBuyTask();
        task.execute(ndBuyInfo.getSerial(), ndBuyInfo.getProductId(), ndBuyInfo.getProductName(), String.valueOf(ndBuyInfo.getProductPrice()), String.valueOf(ndBuyInfo.getProductOrginalPrice()),
                String.valueOf(ndBuyInfo.getCount()), ndBuyInfo.getDescription(), context, callback);
    }

    /**
     * 获取充值记录
     * 
     * @param page
     *            指定页面信息
     * @param year
     * @param month
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据结构为List(NdRechargingRecord)
     */
    public void loadRechargeRecords(NdPagination page, int year, int month, Context context, NdCallbackListener<NdPageList<NdReChargingRecord>> callback) {
        // Four cases build the month filter: year and month both given, only a month (current
        // year), only a year (current month), or neither (-1 for both), which leaves monthYear
        // null. For example, year 123 and month 4 give "012304".
        RechargeRecordLoader task = new RechargeRecordLoader();
        String monthYear = null;
        if (year != -1 && month != -1) {                                //查询，有年有月的情况
            if (month < 1 || month > 12) {        //月份不合法
                // An out-of-range month returns without running the task, so the callback is never
                // invoked.
                return;
            }
            monthYear = String.format("%04d%02d", year, month);
        }
        else if (-1 == year && month != -1) {  //查询，只有月，默认年份为本年度
            if (month < 1 || month > 12) {        //月份不合法
                return;
            }
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            // The current year comes from the device clock in the default locale and time zone, so
            // month 7 in that case gives the current year followed by "07".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            String dateString = formatter.format(date);
            monthYear = String.format("%s%02d", dateString, month);
        }
        else if (year != -1 && -1 == month) {  //查询，有年无月，月份默认为当前月
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            // Only the current month number is taken, as two digits, and appended after the
            // zero-padded four-digit year.
            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            String dateString = formatter.format(date);
            monthYear = String.format("%04d%s", year, dateString);
        }
        // page must not be null; its index and size are passed as separate values ahead of the
        // month filter.
        task.execute(page.getPageIndex(), page.getPageSize(), monthYear, context, callback);
    }
    
    /**
     * 获取消费记录
     * 
     * @param page
     *            指定页面信息
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据结构为List(NdPayRecord)
     */
    public void loadPayRecords(NdPagination page, Context context, NdCallbackListener<NdPageList<NdPayRecord>> callback) {
        PayRecordLoader task = new PayRecordLoader();
        // The app id comes from SessionState rather than from a parameter, so setAppId must have
        // run for the intended app.
        task.execute(SessionState.appId, page.getPageIndex(), page.getPageSize(), context, callback);
    }    
    
    /**
     * 
     * @param userInfo
     *            NdUserInfo
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */    
    
    public void updateUserInfo(NdUserInfo userInfo, Context context, NdCallbackListener callback) {

        UserInfoUpdater task = new UserInfoUpdater();
        // The whole NdUserInfo object is handed to the updater; which fields are sent is decided
        // there.
        task.execute(userInfo, context, callback);
    }
    
    /**
     * 根据标记查询用户信息
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdUserInfo
     */
    public void loadUserInfo(String uin, int flags, Context context, NdCallbackListener<NdUserInfo> callback) {
        
        // build the flag string F-P-A
        String avatarFlag = ((flags & 1) != 0) ? "1" : "0";
        // Bit 0 selects the avatar, bit 1 the profile and bit 2 the achievement flag; for example
        // flags 5 (binary 101) gives "1","0","1", flags 2 gives "0","1","0", and higher bits are
        // ignored.
        String profileFlag = ((flags & (1 << 1)) != 0) ? "1" : "0";
        String achieveFlag = ((flags & (1 << 2)) != 0) ? "1" : "0";
        
        UserInfoLoader task = new UserInfoLoader();
        task.execute(uin, avatarFlag, profileFlag, achieveFlag, context, callback);
    }

    /**
     * 校验账号
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为Integer
     */
    
    public void checkAccount(String accountName, Context context, NdCallbackListener<Integer> callback) {
        
        // The account name is sent through BalanceLoader; the callback is declared to receive an
        // Integer.
        BalanceLoader task = new BalanceLoader();
        task.execute(accountName, context, callback);
    }

    /**
     * 生成交易订单
     * 
     * @param callback
     *            回调对象
     */
    
    public void submitOrder(String cardId, String cardPwd, Context context, NdCallbackListener<Object> callback) {
        // Card id and password are forwarded unchanged to CardOrderTask.
        CardOrderTask task = new CardOrderTask();
        task.execute(cardId, cardPwd, context, callback);
    }

     /**
     * @param orderId
     *            充值订单号
     * @param cardId
     *            充值卡号
     * @param cardPassword
     *            充值密码
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    public void rechargeByCard(String orderId, String cardId, String cardPassword, Context context, NdCallbackListener callback) {
        // The order id is sent together with the card number and password, in that order.
        OrderTask task = new OrderTask();
        task.execute(orderId, cardId, cardPassword, context, callback);
    }

    /**
     * 以会话号登录
     * 
     * @param sessionId
     *            会话号
     * @param reserved
     *            保留，可为 null
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    public void loginBySessionId(String sessionId, String reserved, Context context, NdCallbackListener<Object> callback) {
        // The reserved value is forwarded as given, including null.
        SessionLoginTask task = new SessionLoginTask();
        task.execute(sessionId, reserved, context, callback);
    }

    /**
     * 注册账号
     * 
     * @param sealedString
     * @param signature
     * @param agentType
     * @param isMy9Internal
     * @param isSingature
     * @param context
     * @param callback
     */

    public void registerAccount(String sealedString, String signature, String agentType, boolean isMy9Internal, boolean isSingature, Context context, NdCallbackListener callback) {
        
        // The session is cleared before registering; the isSingature flag goes to the task's
        // constructor while the other values go through execute.
        SessionState.reset();
        RechargeTask task = new RechargeTask(isSingature);
        task.execute(sealedString, signature, agentType, isMy9Internal, context, callback);
    }

    /**
     * 上传文件
     * 
     * @param filePath
     * @param type
     * @param dataChunk
     *            文件字节数据
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */

    public void uploadFile(String filePath, String type, byte[] dataChunk, Context context, NdCallbackListener callback) {

        // The byte array is forwarded as given, together with path and type.
        ProfileUploader task = new ProfileUploader();
        task.execute(filePath, type, dataChunk, context, callback);
    }

    /**
     * 设置是否为调试模式
     * <p>
     * 
     * @param enabled
     */
    public void setDebugEnabled(boolean enabled) {
        // Sets debugEnabled, the field isDebugEnabled reports; debugMode is a separate field
        // managed by setDebugMode and init.
        SessionState.debugEnabled = enabled;
    }

    /**
     * 设置是否自动登陆
     * 
     * @param enabled
     */

    public void setAutoLoginEnabled(boolean enabled, Context context) {
        // Disabling clears the stored auto-login entry, while disableAutoLogin writes false
        // instead; either way commit is called after the change.
        if (!enabled) {
            LoginStore.clearAutoLogin(context);
        }
        else {
            LoginStore.setAutoLogin(context, enabled);
        }
        LoginStore.commit(context);
    }
  
    /**
     * 校验传入的数据
     * <p>
     * 
     * @param buffer
     *            需要校验的数据
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据为String
     */
    public void verifyData(byte[] buffer, Context context, NdCallbackListener<String> callback) {
        // The buffer is forwarded as given; the callback is declared to receive a String.
        DataVerifier task = new DataVerifier();
        task.execute(buffer, context, callback);
    }

    /**
     * 返回SDK当前是否准备就绪
     * <p>
     * 
     * @return true 为就绪，false 为未就绪
     */
    public boolean isSdkReady() {
        // Reports the shared sdkReady flag; this class never sets it.
        return SessionState.sdkReady; 
    }
  
    
    /**
     * 本地保存密码登陆
     * <p>
     * 
     * @param context
     *            需要保存密码的应用的上下文对象
     * @param callback
     *            回调函数
     * @param processor
     *            回调函数
     * @return true 为已发起登陆，false 为未发起
     */
    public boolean loginWithSavedPassword(Context context, NdCallbackListener callback, OnLoginProcessListener processor) {
        // The config carries the masked password; it must exist, be valid and have auto-login on,
        // otherwise nothing starts and false is returned.
        NdLoginConfig config = loadLoginConfig(context);
        if (config == null || !config.isValid()) {
            return false;
        }
        if (!config.isAutoLogin()) {
            return false;
        }
        
        // The real stored password replaces the mask; a null or empty one stops the login with
        // false and no callback.
        String password = LoginStore.getPassword(context);
        if (password == null || password.equals("")) {
            return false;
        }
        else {
            config.setPassword(password);
        }
        
        // The channel list is requested first and the login starts inside its callback whatever
        // resultCode or data came back, so a failed channel request still leads to a login
        // attempt.
        loadChannelList(context, new NdCallbackListener() {
            
            @Override
            public void callback(int resultCode, Object obj) {
                startLogin(config, context, callback, processor);
            }
        });
        
        // true means only that the channel request was issued; the login result arrives later
        // through callback.
        return true;
    }    
    
    /**
     * 自定义分析事件
     * <p>
     * 
     * @param context
     *            上下文对象
     * @param keyValues
     *            键值组合
     * @return true 为成功，false 为失败
     */
    public boolean sendCustomEvent(Context context, NdCustomEvent keyValues) {
        // Without both app id and app key the event is dropped and false is returned.
        if (!hasAppCredentials()) {
            return false;
        }
        
        // The StatsManager for this context records the event; true says it was handed over, not
        // that it was sent.
        StatsManager.getInstance(context).recordCustomEvent(keyValues);
        return true;
    }
    
    
    /**
     * 标准化分析事件
     * <p>
     * 
     * @param context
     *            上下文对象
     * @param eventsId
     *            事件id
     * @return true 为成功，false 为失败
     */
    public boolean sendEvent(Context context, String eventsId) {
        if (!hasAppCredentials()) {
            return false;
        }
        
        StatsManager.getInstance(context).recordEvent(eventsId);
        return true;
    }

    
    /**
     * 手机登陆
     * <p>
     * 
     * @param config
     *            登陆信息
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     * @param processor
     *            登陆处理回调
     * @return true 为成功，false 为失败
     */
    
    public boolean login(NdLoginConfig config, Context context, NdCallbackListener callback, OnLoginProcessListener processor) {
        
        // A null or invalid config returns false at once and the callback is never called.
        if (config == null || !config.isValid()) {
            return false;
        }
        
        return startLogin(config, context, callback, processor);
    }

    /**
     * 返回应用的图标
     * <p>.
     * 
     * @param DownloadUrl
     *            ICON下载地址
     * @param filename
     *            图标文件名
     * @param tag
     *            image的tag，供挂上ICON的UI进行正确的ICON设置
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public boolean loadAppIcon(String DownloadUrl, String filename, int tag, Context context, NdCallbackListener<NdIcon> callback) {
        // The shared loader gets its category on every call because the same instance serves all
        // callers; the return value is whatever loadIcon reports.
        AppIconLoader loader = AppIconLoader.getInstance();
        loader.setCategory(CATEGORY_APP);
        return loader.loadIcon(DownloadUrl, tag, filename, context, callback);
    }

    /**
     * 本地密码保存登陆
     * <p>
     * 
     * @param userName
     *            用户名
     * @param isSavePasswd
     *            是否保存密码
     * @param isAutoLogin
     *            是否自动登陆
     * @param context
     *            需要保存密码的应用的上下文对象
     * @param callback
     *            回调函数
     * @param processor
     *            回调函数
     * @return true 为成功，false 为失败
     */
    
    public boolean loginWithCredentials(String userName, boolean isSavePasswd, boolean isAutoLogin, Context context, NdCallbackListener callback, OnLoginProcessListener processor) {
        
        // Unlike loginWithSavedPassword, this requires the stored save-password flag rather than
        // auto-login, and it makes no channel-list request first.
        NdLoginConfig config = loadLoginConfig(context);
        if (config == null || !config.isValid()) {
            return false;
        }
        if (!config.isSavePassword()) {
            return false;
        }
        
        // Only the password comes from storage; a null or empty value returns false without
        // starting a login.
        String password = LoginStore.getPassword(context);
        if (password == null || password.equals("")) {
            return false;
        }
        
        // The caller's user name and flags replace the stored ones while the stored password is
        // kept, so the name given must belong to that password.
        config.setUserName(userName);
        config.setPassword(password);
        config.setAutoLogin(isAutoLogin);
        config.setSavePassword(isSavePasswd);

        return startLogin(config, context, callback, processor);
    }

    /**
     * 收集卡信息
     * <p>
     * 
     * @param context
     *            上下文对象
     * @return 额外参数
     */
    public String getSimInfoParams(Context context) {
        // The SIM flag is "1" only when an IMSI is present and DeviceUtil.hasSimCard agrees;
        // either check failing gives "0".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        String extra = imsi == null ? "0" : "1";
        extra = DeviceUtil.hasSimCard(context) ? extra : "0";
        
        // The session value is appended straight after the web recharge URL; when not logged in
        // getSessionValue returns null, which Java string concatenation writes as the text null.
        String extras = UrlConfig.webRechargeUrl + getSessionValue() + "&HasSimCard=" + extra;
        return extras;
    }    
    
    
    /**
     * 设置应用ID
     * 
     * @param appId
     *            应用ID
     */
    
    public void setAppId(int appId) {
        // Stored globally in SessionState, so it is shared by every caller and read by getAppId,
        // loadPayRecords and the analytics checks.
        SessionState.appId = appId;
    }

    /**
     * 获取应用推广内容
     * 
     * @param appId
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为String
     */
    
    public void loadAppPromotion(int appId, Context context, NdCallbackListener<String> callback) {
        // The app id is forwarded to ProductDetailLoader; the callback is declared to receive a
        // String.
        ProductDetailLoader task = new ProductDetailLoader();

        task.execute(appId, context, callback);
    }

    /**
     * 获取商品使用信息
     * 
     */
    
    public void loadProductUse(int appId, String productId, int useCount, String roleId, Context context, NdCallbackListener<NdProductUseInfo> callback) {
        // Product id, use count and role id are forwarded unchanged with the app id.
        NdProductUseInfoLoader task = new NdProductUseInfoLoader();
        task.execute(appId, productId, useCount, roleId, context, callback);
    }

    /**
     * 获取渠道列表
     * 
     * @param callback
     *            回到对象,成功时Data字段数据类型为ArrayList<String>
     */
    
    public void loadChannelList(Context context, NdCallbackListener<ArrayList<String>> callback) {
        // Also called by loginWithSavedPassword, which starts the login only from inside this
        // request's callback.
        ChannelListLoader task = new ChannelListLoader();
        task.execute(context, callback);
    }
   /**
     * 查询第三方平台配置
     * 
     * @param context
     * @param channelId
     * @param callback
     */

    public void loadThirdPlatformConfig(Context context, String channelId, NdCallbackListener<NdThirdPlatformConfig> callback) {
    
        // The channel id is forwarded ahead of the context.
        ThirdPlatformConfigLoader task = new ThirdPlatformConfigLoader();
        task.execute(channelId, context, callback);
    }   
    
    /**
     * 保存平台识别码
     * 
     * @param savedCredentialState
     */
    
    public void saveAppCredentials(Bundle savedCredentialState) {
        if (savedCredentialState != null) {
            // getInstance returns this same singleton here, and the keys match those read by
            // restoreAppCredentials.
            savedCredentialState.putInt("ndappid", CommPlatform.getInstance().getAppId());
            savedCredentialState.putString("ndappkey", CommPlatform.getInstance().getAppKey());
        }
    }

    /**
     * 获得系统消息列表
     * 
     * @param nextPage
     *            指定页面信息
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdPageList<NdSysMsgInfo>
     */
    
    public void loadSysMessages(NdPagination nextPage, Context context, NdCallbackListener<NdPageList<NdSysMsgInfo>> callback) {
        // The pagination object decides which message page is requested.
        SysMessageLoader task = new SysMessageLoader();
        task.execute(nextPage, context, callback);
    }

    /**
     * 设置AppKey
     * <p>
     * 
     * @param appKey
     *            AppKey值
     */
    
    public void setAppKey(String appKey) {
        // A null key is accepted here but makes hasAppCredentials false, which blocks sendEvent
        // and sendCustomEvent.
        SessionState.appKey = appKey;
    }

    /**
     * 获取服务端值
     * 
     * @param key
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为String
     */
    
    public void loadServerValue(String key, Context context, NdCallbackListener<String> callback) {
        // The key is forwarded unchanged; the callback is declared to receive a String.
        ServerValueLoader task = new ServerValueLoader();
        
        task.execute(key, context, callback);
    }

    /**
     * 绑定手机号
     * 
     * @param bindedMobile
     * @param bindMessage
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public void bindPhone(String bindedMobile, String bindMessage, Context context, NdCallbackListener callback) {
        // Mobile number and message are forwarded unchanged to BindTask.
        BindTask task = new BindTask();
        task.execute(bindedMobile, bindMessage, context, callback);
    }

    /**
     * 第三方支付
     * 
     * @param payInterFace
     *            支付接口
     * @param amount
     *            支付数量
     * @param extern
     *            支付额外参数
     * @param isndcard
     * @param isSMS
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     * 
     */

    public void payWithThirdParty(String payInterFace, String amount, String extern, boolean isndcard, boolean isSMS, Context context, NdCallbackListener callback) {

        // The interface name, amount and extra text are forwarded as strings, followed by the two
        // flags.
        ThirdPartyPayTask task = new ThirdPartyPayTask();
        task.execute(payInterFace, amount, extern, isndcard, isSMS, context, callback);
    }
    
    /**
     * 会话标记为"0"时视为无效
     * 
     * @return SessionToken是否有效
     */
    
    public boolean isSessionValid() {
        // Only the exact flag "0" means invalid; null, empty or any other text counts as valid.
        String valid = SessionState.sessionFlag;
        return valid == null || !valid.equals("0");
    }

    /**
     * 返回用户的头像
     * <p>.
     * 
     * @param DownloadUrl
     *            头像ICON下载地址
     * @param filename
     *            头像图标文件名
     * @param tag
     *            头像image的tag，供挂上ICON的UI进行正确的ICON设置
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public boolean loadPortraitIcon(String DownloadUrl, String filename, int tag, Context context, NdCallbackListener<NdIcon> callback) {
        // Same pattern as loadAppIcon but with the portrait loader and category.
        PortraitIconLoader loader = PortraitIconLoader.getInstance();
        loader.setCategory(CATEGORY_PORTRAIT);
        return loader.loadIcon(DownloadUrl, tag, filename, context, callback);
    }

    /**
     * 重置统计
     * <p>
     * 
     * @param context
     *            上下文对象
     */
    public void resetStats(Context context) {
        // release runs before getInstance, so flush is called on the manager obtained after the
        // release.
        StatsManager.release();
        StatsManager.getInstance(context).flush();
    }
    
    /**
     * 获得余额
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为Float
     */
    
    public void queryBalance(Context context, NdCallbackListener<Float> callback) {
        // Only context and callback are needed; the callback is declared to receive a Float.
        CoinBalanceLoader task = new CoinBalanceLoader();
        task.execute(context, callback);
    }
    /**
     * 移除缓存的结果码
     * 
     * @param keystring
     *            缓存键
     */
    
    public void removeCache(String keystring) {
        // A null key or missing cache map makes this a no-op.
        if (keystring == null || SessionState.resultCache == null) {
            return;
        }
        SessionState.resultCache.remove(keystring);
        return;
    }
    
    /**
     * 根据兑换码查询兑换
     * 
     * @param exchangeCode
     *            兑换码
     * @param callback
     *            回调对象
     */
    
    public void queryExchange(String exchangeCode, Context context, NdCallbackListener callback) {
        // The exchange code is forwarded to ServerAnnouncementLoader with the context and
        // callback.
        ServerAnnouncementLoader task = new ServerAnnouncementLoader();
        task.execute(exchangeCode, context, callback);
    }
    
    /**
     * 获得道具包的图标
     * <p>.
     * 
     * @param DownloadUrl
     *            图标下载地址
     * @param filename
     *            图标文件名
     * @param tag
     *            图标image的tag，供挂上ICON的UI进行正确的ICON设置
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public boolean loadGoodsIcon(String DownloadUrl, String filename, int tag, Context context, NdCallbackListener<NdIcon> callback) {
        // Same pattern as loadAppIcon but with the goods loader and category.
        GoodsIconLoader loader = GoodsIconLoader.getInstance();
        loader.setCategory(CATEGORY_GOODS);
        return loader.loadIcon(DownloadUrl, tag, filename, context, callback);
    }
    
    /**
     * 获得第三方账号的图标
     * 
     * @param DownloadUrl
     * @param filename
     * @param context
     * @param callback
     * @return
     */
    
    
    public boolean loadThirdPlatformIcon(String DownloadUrl, String filename, Context context, NdCallbackListener<NdIcon> callback) {
        // There is no tag parameter here, so a fixed tag of 1 is passed to loadIcon.
        ThirdPlatformIconLoader loader = ThirdPlatformIconLoader.getInstance();
        loader.setCategory(CATEGORY_THIRD_PLATFORM);
        return loader.loadIcon(DownloadUrl, 1, filename, context, callback);
    }

    /**
     * 获取公共平台账号名
     * 
     * @return 账号名,未登录时为空
     */
    public String getAccountName() {
        // Returns null until the login flag is set, even if a name is stored.
        return isLoggedIn() ? SessionState.accountName : null;
    }

    /**
     * 清除密码
     * <p>
     * 
     * @param context
     *            需要保存密码的应用的上下文对象
     */
    public void clearPassword(Context context) {
        // Writes null as the stored password, which makes loginWithSavedPassword and
        // loginWithCredentials return false until a password is stored again.
        LoginStore.setPassword(context, null);
    }

    /**
     * 检测新版本
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdNewAppVersionInfo
     */

    public void checkNewVersion(Context context, NdCallbackListener<NdNewAppVersionInfo> callback) {
        // The installed versionCode is sent as text (versionCode 37 becomes "37"); if the package
        // lookup throws, the error is printed and the callback is never invoked.
        try {
            AppVersionLoader task = new AppVersionLoader();
            String packageName = context.getPackageName();
            String deviceInfo = DeviceUtil.getDeviceInfo();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String oldVersion = String.valueOf(packageInfo.versionCode);
            
            task.execute(packageName, deviceInfo, oldVersion, context, callback);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

   /**
     * 发送文本信息
     * <p>
     * 
     * @param advice
     *            评论内容
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public void sendFeedback(String advice, Context context, NdCallbackListener callback) {
        
        // A null advice is sent as an empty string rather than stopping the request.
        String message = (advice == null) ? "" : advice;
        FeedbackSender task = new FeedbackSender();
        task.execute(message, context, callback);
    }
    /**
     * 自动收发短信
     * 
     * @param keyId
     * @param smsSignId
     *            短信签名Id
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为Integer
     */
    
    public void listenForSms(String keyId, String smsSignId, Context context, NdCallbackListener<Integer> callback) {

        // 动态注册短信接收者
        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS broadcasts; priority 1000 places this receiver early in ordered
        // delivery, and each call registers a separate new SmsReceiver.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(1000);
        context.registerReceiver(new SmsReceiver(smsSignId, callback, context), intentFilter);

        // The DeviceUtil binding runs only after the receiver is registered, so replies can
        // already be caught.
        DeviceUtil.bindSmsListener(keyId, smsSignId, context);

    }

    /**
     * 获得本地保存的登录信息
     * <p>
     * 
     * @param context
     *            需要获取登录信息的应用的上下文对象
     */

    public NdLoginConfig loadLoginConfig(Context context) {
        // The current device id is read up front for the comparison with the stored one further
        // down.
        final String deviceId = DeviceUtil.getDeviceId(context);
        
        NdLoginConfig config = new NdLoginConfig();
        
        String savedUserName = "";
        boolean savedInGameAutoLogin = false;
        
        // Two stores are consulted: SavedLogin first, then LoginStore only when SavedLogin yields
        // no user name.
        SavedLogin savedLogin = new SavedLogin(null);
        
        if (savedLogin.hasSaved()) {
            // These values are captured before loadFromStore reloads the object and are used later
            // to override LoginStore's auto-login flag.
            savedUserName = savedLogin.getUserName();
            savedInGameAutoLogin = savedLogin.isAutoLogin();
            
            savedLogin.loadFromStore();
            // A non-empty user name after loading returns a config built only from SavedLogin, and
            // LoginStore is never read.
            if (savedLogin.getUserName().length() > 0) {
                
                config.setUserName(savedLogin.getUserName());
                
                boolean autoLogin = savedLogin.isAutoLogin();
                boolean savePassword = savedLogin.isSavePassword();
                
                if (autoLogin || savePassword) {
                    String password = savedLogin.getPassword();
                    if (password != null && !password.equals("")) {
                        // Only a mask is placed in the config, never the real password; callers
                        // that log in fetch the real one from LoginStore.
                        config.setPassword("********"); // 以掩码代替真实密码
                    }
                }
                
                config.setAutoLogin(autoLogin);
                config.setSavePassword(savePassword);
                
                return config;
            }
        }
        
        // A stored device id that differs from the current one yields null; if either id is null
        // the check is skipped.
        String savedDeviceId = LoginStore.getSavedDeviceId(context);
        if (deviceId != null && savedDeviceId != null) {
            if (!deviceId.equals(savedDeviceId)) {
                return null;
            }
        }
        
        // Without a stored user name there is no config and null is returned.
        String userName = LoginStore.getUserName(context);
        if (userName == null) {
            return null;
        }
        else {
            config.setUserName(userName);
        }
        
        boolean autoLogin = LoginStore.isAutoLogin(context);
        // If SavedLogin had a user name with auto-login off, auto-login is forced off even when
        // LoginStore says true.
        if (savedUserName.length() > 0) {
            if (!savedInGameAutoLogin) {
                autoLogin = false;
            }
        }
        boolean savePassword = LoginStore.isSavePassword(context);
        
        // The mask is set only when auto-login or save-password is on and a non-empty password is
        // stored; otherwise the password stays unset.
        if (autoLogin || savePassword) {
            String password = LoginStore.getPassword(context);
            if (password != null && !password.equals("")) {
                config.setPassword("********"); // 以掩码代替真实密码
            }
        }
        
        config.setAutoLogin(autoLogin);
        config.setSavePassword(savePassword);
        
        return config;
    }

   /**
     * 注销登录
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象
     */
    
    public void logout(Context context, NdCallbackListener callback) {
        
        // When not logged in nothing happens and the callback is never called.
        if (isLoggedIn()) {
            LogoutTask task = new LogoutTask();
            task.execute(context, callback);
            
            // Session state is cleared right after the task is started, without waiting for its
            // callback; sessionValue is also set to null explicitly.
            SessionState.reset();
            SessionState.sessionValue = null;
        }
    }

    /**
     * 根据Key查询服务
     * 
     * @param serviceKey
     * @param callback
     *            回调对象
     * @see NdCallbackListener
     */
    
    public void queryProductByKey(String serviceKey, Context context, NdCallbackListener callback) {
        // The service key is forwarded to ServiceLoader with the context and callback.
        ServiceLoader task = new ServiceLoader();
        task.execute(serviceKey, context, callback);
    }

    /**
     * 取消自动登录
     * <p>
     * 
     * @param context
     *            上下文对象
     */
    
    public void disableAutoLogin(Context context) {
        // Writes an explicit false and commits it, unlike setAutoLoginEnabled(false), which clears
        // the entry.
        LoginStore.setAutoLogin(context, false);
        LoginStore.commit(context);
    }
    
    /**
     * 获取第三方账号类型
     * 
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdThirdAccountTypeInfo
     */
    
    public void loadThirdAccountTypes(Context context, NdCallbackListener<NdThirdAccountTypeInfo> callback) {
        // Only context and callback are passed; the type info comes back through the callback.
        ThirdPartyTypeLoader task = new ThirdPartyTypeLoader();
        task.execute(context, callback);
    }

   /**
     * 获取系统消息详情
     * 
     * @param messageId
     *            系统消息ID
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdDetailSysMsgInfo
     */
    
    public void loadSysMessageDetail(String messageId, Context context, NdCallbackListener<NdDetailSysMsgInfo> callback) {
        // The message id is forwarded unchanged to the detail loader.
        SysMessageDetailLoader task = new SysMessageDetailLoader();
        task.execute(messageId, context, callback);
    }

    /**
     * 获得第三方账号列表
     * 
     * @param callback
     *            回调对象,成功时Data字段数据类型为List<NdThirdAccountTypeInfo>
     */
    
     public void loadThirdAccountList(Context context, NdCallbackListener<List<NdThirdAccountTypeInfo>> callback) {
        // Returns a list of account types through the callback, unlike loadThirdAccountTypes,
        // which returns a single item.
        ThirdAccountListLoader task = new ThirdAccountListLoader();
        task.execute(context, callback);
    }
 
    /**
     * 是否已经登录
     * <p>
     * 
     * @return true 为已登录，false 为未登录
     */
    public boolean isLoggedIn() {
        // The getters for account name, uin, real name, session value and check account all depend
        // on this flag.
        return SessionState.loggedIn;
    }

    /**
     * 是否自动登陆
     * <p>
     * 
     * @return true 为自动登陆，false 为非自动登陆
     */
    public boolean isAutoLogin(Context context) {
        
        // Goes through loadLoginConfig, so a device id mismatch or missing user name also gives
        // false.
        NdLoginConfig config = loadLoginConfig(context);
        if (config == null || !config.isValid()) {
            return false;
        }
        
        return config.isAutoLogin();
    }

  
  

    /**
     * 查询第三方平台
     * 
     * @param context
     * @param callback
     *            回调对象,成功时Data字段数据类型为List<NdThirdPartyPlatform>
     */
    
    public void loadThirdPartyPlatforms(Context context, NdCallbackListener<List<NdThirdPartyPlatform>> callback) {
        // Only context and callback are passed; the platform list comes back through the callback.
        ThirdPartyPlatformLoader task = new ThirdPartyPlatformLoader();
        task.execute(context, callback);
    }  
    
    /**
     * 是否为调试模式
     * <p>
     * 
     * @return true 为调试模式，false 为非调试模式
     */
    public boolean isDebugEnabled() {
        // Reports debugEnabled as set by setDebugEnabled, not the debugMode field.
        return SessionState.debugEnabled;
    }

    
    /**
     * Always returns the constant STATUS_ZERO, 0.
     */
    public int getStatus() {
        return STATUS_ZERO;
    }
    
    /**
     * 获取应用服务信息
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为NdAppServProInfo
     */
    
    public void loadAppServiceInfo(Context context, NdCallbackListener<NdAppServProInfo> callback) {
        // Only context and callback are passed; the service info comes back through the callback.
        AppServiceInfoLoader task = new AppServiceInfoLoader();
        task.execute(context, callback);
    }      

    /**
     * 获取公共平台用户串号
     * 
     * @return 用户串号,未登录时为空
     */
    public String getUin() {
        // null until logged in, like the other login-guarded getters.
        return isLoggedIn() ? SessionState.uin : null;
    }

    
    /**
     * 获取key和渠道号；已登录时直接回调本地值
     * <p>
     * 
     * @param context
     *            上下文对象
     * @param callback
     *            回调对象,成功时Data字段数据类型为String[]
     */
    
    public void loadAppKeyAndChannel(Context context, NdCallbackListener<String[]> callback) {
        
        // When logged in, the callback is called on the calling thread with RESULT_OK and {appKey,
        // channelId as text}, for example channelId 5 gives "5"; a null callback means nothing
        // happens at all.
        if (isLoggedIn()) {
            if (callback != null) {
                String[] data = new String[] { SessionState.appKey, String.valueOf(SessionState.channelId)};
                callback.callback(RESULT_OK, data);
            }
            return;
        }
        
        // When not logged in the values are requested through StoreConfigLoader instead.
        StoreConfigLoader task = new StoreConfigLoader();
        task.execute(context, callback);
    }

    /**
     * 获取AppKey
     * 
     * @return AppKey
     */
    public String getAppKey() {
        // Returns the stored key whether or not anyone is logged in.
        return SessionState.appKey;
    }

    /**
     * 获取SDK版本号
     * 
     * @return SDK版本号
     */
    public String getSdkVersion() {
        // Same literal as the one logged in init; the two must be changed together.
        return "1.7.1";
    }

    /**
     * 获取公共平台用户真实姓名
     * 
     * @return 真实姓名,未登录时为空
     */
    public String getRealName() {
        // null until logged in.
        return isLoggedIn() ? SessionState.realName : null;
    }
    
    /**
     * 获取sessionValue
     * 
     * @return SessionValue,未登录时为空
     */
    public String getSessionValue() {
        // Also used by getSimInfoParams, where a null value ends up in the built string.
        return isLoggedIn() ? SessionState.sessionValue : null;
    }
    
    /**
     * 生成我的用户信息
     * 
     * @return 我的用户信息
     */
    public NdMyUserInfo buildMyUserInfo() {
        
        // Reads uin, nickname and checksum straight from SessionState without the isLoggedIn check
        // the other getters use.
        NdMyUserInfo myUserInfo = new NdMyUserInfo();
        
        NdMyBaseInfo myBaseInfo = new NdMyBaseInfo();
        myBaseInfo.setUin(SessionState.uin);
        myBaseInfo.setNickName(SessionState.nickName);
        myBaseInfo.setCheckSum(SessionState.checkSum);
        
        myUserInfo.setNdMyBaseInfo(myBaseInfo);
        
        return myUserInfo;
    }

    /**
     * 重置session
     * <p>
     */
    
    public void resetSession() {
        // Same reset as init, startLogin and registerAccount run, exposed for callers.
        SessionState.reset();
    }

    /**
     * 获取应用ID
     * 
     * @return 应用ID
     */
    public int getAppId() {
        // Returns whatever setAppId or restoreAppCredentials last stored, 0 if neither ran.
        return SessionState.appId;
    }

    /**
     * 返回是否已经有登录用户
     * <p>
     * 
     * @return true 为已经有登录用户，false 为尚未有登录用户
     */
    public boolean hasLoggedInUser() {
        // Based on a non-zero channel id rather than the login flag, so it can disagree with
        // isLoggedIn.
        return SessionState.channelId != 0;
    }
      
    /**
     * 获取校验账号
     * 
     * @return 校验账号, 未登录时为空
     */
    public String getCheckAccount() {
        // null until logged in.
        return isLoggedIn() ? SessionState.checkAccount : null;
    }

    /**
     * 获取公共平台昵称
     * 
     * @return 昵称
     */
    public String getNickName() {
        // Unlike the other user getters, this has no login check and returns whatever nickname
        // SessionState holds.
        return SessionState.nickName;
    }
}
