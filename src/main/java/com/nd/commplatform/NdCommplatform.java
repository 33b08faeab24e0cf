/*
 * Gives an app one entry point to the platform: a lazily created single instance whose methods
 * pass their arguments on to the PlatformFacade singleton, except ndGetAppPromotion, which goes to
 * CommPlatform. Login state, session, app id and key are held behind the facade, so the getters
 * here return whatever it currently holds. Catalog and product methods read the app id at call
 * time and add it to the request, so setAppId has to run before them for the intended id to be
 * sent. Results come back as an int status from the facade or through the NdCallbackListener or
 * NdMiscCallbackListener passed in, and ndBuyCommodity and ndSubmitCustomEvent are the only
 * methods that check input here before forwarding.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdCustomEvent;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdOwnProductStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductUseInfo;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

import java.util.List;

/**
 * NdCommplatform.java <br>
 * <p>
 * 平台开放接口<br>
 * <p>
 * 通过{@link #getInstance()} 获取实例
 */
public class NdCommplatform {
	
    /** 屏方向：竖屏 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0x00000000;
	/** 屏方向：横屏 */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0x00000001;
	/** 屏方向：自动 */
	public static final int SCREEN_ORIENTATION_AUTO = 0x00000002;

	/**
	 * The one shared instance; it stays null until the first getInstance call creates it.
	 */
	private static NdCommplatform commplatform = null;

    /**
     * Update status values 0 to 6, one per named outcome; no code in this class reads them, so
     * they serve as named values for callers.
     */
    public static final int UPDATESTATUS_NONE = 0x00000000;
    public static final int UPDATESTATUS_UNMOUNTED_SDCARD = 0x00000001; // 无SD卡
    public static final int UPDATESTATUS_CANCEL_ENFORCE_UPDATE = 0x00000002; // 强制更新被取消
    public static final int UPDATESTATUS_CANCEL_UPDATE = 0x00000003; // 更新被取消
    public static final int UPDATESTATUS_CHECK_FAILURE = 0x00000004; // 检查更新失败
    public static final int UPDATESTATUS_FORCES_LOADING = 0x00000005; // 强制更新
    public static final int UPDATESTATUS_RECOMMEND_LOADING = 0x00000006; // 推荐更新

	/**
	 * Creates the instance on first use and returns that same object on every later call.
	 */
	public static NdCommplatform getInstance() {
		if (commplatform == null) {
			commplatform = new NdCommplatform();
		    // Builds the facade in the same step, so every forwarding method below finds it
		    // already created; the returned facade is not kept because each method fetches it
		    // again.
		    PlatformFacade.getInstance();
		}
		return commplatform;
	}
	
	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private NdCommplatform(){}

    /**
     * Returns the facade's init result unchanged; nFlag and aAppInfo are passed through without
     * any checks here.
     */
    public int initial(int nFlag, final NdAppInfo aAppInfo) {
        return PlatformFacade.getInstance().init(nFlag, aAppInfo);
    }
    
    public void setAppId(int aAppId) {
        PlatformFacade.getInstance().setAppId(aAppId);
    }
    
    public void setAppKey(String aAppKey) {
        PlatformFacade.getInstance().setAppKey(aAppKey);
    }
    
    public int getAppId() {
        return PlatformFacade.getInstance().getAppId();
    }
    
    public String getAppName() {
        return PlatformFacade.getInstance().getAppKey();
    }
    
    public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground aPlatformBackground) {
        PlatformFacade.getInstance().setPlatformBackground(aPlatformBackground);
    }
    
    public String getLoginUin() {
        return PlatformFacade.getInstance().getUin();
    }

    public String getSessionId() {
        return PlatformFacade.getInstance().getSessionId();
    }
    
    public String getLoginNickName() {
        return PlatformFacade.getInstance().getNickname();
    }
    
    /**
     * 返回当前用户登录状态
     * 
     * @return true : 已登录, false : 未登录
     */
    public boolean isLogined() {
        return PlatformFacade.getInstance().isLoggedIn();
    }
    
    /**
     * 登录方法
     */
    public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
        PlatformFacade.getInstance().login(context, listener);
    }

    /**
     * Unlike ndLogin, this hands back an immediate int status from the facade besides passing on
     * the listener.
     */
    public int ndLoginBySessionId(String sessionId, Context context,
            NdMiscCallbackListener.OnLoginProcessListener listener) {
        return PlatformFacade.getInstance().loginBySessionId(sessionId, context, listener);
    }
    
    /**
     * 登出方法，注销当前用户
     */
    public void ndLogout(int nFlag, Context aActivity) {
        PlatformFacade.getInstance().logout(nFlag, aActivity);
    }

    /**
     * 更新检测方法
     */
    public void ndAppVersionUpdate(Context aActivity, NdCallbackListener<Integer> aMiscListener ) {
        PlatformFacade.getInstance().checkUpdate(aActivity, aMiscListener);
    }
    
    /**
     * 统一支付接口
     * 
     * @param aActivity
     *             Context实例
     * @param aPayJoyInfo
     *             {@link NdBuyInfo}实例
     */
    public int ndUniPay(NdBuyInfo aPayJoyInfo, Context aActivity, NdMiscCallbackListener.OnPayProcessListener listener) {
        // The final false is the only difference from ndUniPayAsyn, which passes true and no
        // listener.
        return PlatformFacade.getInstance().payInternal(aPayJoyInfo, aActivity, listener, false);
    }

    /**
     * 非阻塞调用的统一支付请求接口
     * 
     * @param aActivity
     *             Context实例
     * @param aBuyInfo
     *             {@link NdBuyInfo}实例
     */
    public int ndUniPayAsyn(NdBuyInfo aBuyInfo, Context aActivity) {
        // No listener is given here, so the returned int is the only result this call hands back
        // directly.
        return PlatformFacade.getInstance().payInternal(aBuyInfo, aActivity, null, true);
    }
    
    /**
     * 平台进入接口
     */
    public int ndEnterPlatform(int aMode, Context aActivity) {
        // Routes to openPersonalCenter, while the four-argument overload below routes to
        // showPersonalCenter instead.
        return PlatformFacade.getInstance().openPersonalCenter(aMode, aActivity);
    }

    /**
     * 平台进入接口，进入个人中心
     * 
     * @param aActivity
     *             Context实例
     * @param aMode
     *             进入方式（此重载中未使用）
     * @param aRechargeConsumeFlag
     *             控制充值记录和消费记录的显示，取值见{@link RechargeConsumeFlag}
     * @param aItemList
     *             个人中心中的自定义条目
     */
    public int ndEnterPlatform(Context aActivity, int aMode, int aRechargeConsumeFlag, List<PersonalCenterItem> aItemList) {
        // The flag is a bit mask: EFlagRecharge (0x01) | EFlagConsume (0x02) gives 0x03, the same
        // as EFlagAll; aItemList is forwarded as it is.
        return PlatformFacade.getInstance().showPersonalCenter(aActivity, aRechargeConsumeFlag, aItemList);
    }
    
    /**
     * 用户反馈接口
     * 
     * @param aActivity
     *             Context实例
     */
    public int ndUserFeedback(Context aActivity) {
        return PlatformFacade.getInstance().openFeedback(aActivity);
    }

    /**
     * 通过用户ID获取头像
     * 
     * @param aUserId
     *             用户id
     * @param aCheckValue
     *             check参数值
     * @param aActivity
     *             Context实例
     * @param aListener
     *             结果回调
     */
    public boolean ndGetPortrait(String aUserId, String aCheckValue, Context aActivity, 
            NdCallbackListener<NdIcon> aListener) {
        // Fixes the icon type to DEFAULT_ICON_TYPE_HEAD (1), so this call equals ndGetPortraitEx
        // with aIconType 1; the boolean comes straight from the facade's cached loader.
        return PlatformFacade.getInstance().loadIconCached(aUserId, aCheckValue, 
                DEFAULT_ICON_TYPE_HEAD, aActivity, aListener);
    }
    
    /**
     * 通过用户ID获取指定类型的头像
     * @param aUserId 用户id
     * @param aIconType 图片类型
     * @param aCheckValue check参数值
     * @param aCtx Context实例
     * @param aListener 结果回调
     */
    public boolean ndGetPortraitEx(String aUserId, int aIconType, String aCheckValue, Context aCtx, 
            NdCallbackListener<NdIcon> aListener) {
        return PlatformFacade.getInstance().loadIconCached(aUserId, aCheckValue, aIconType, aCtx, aListener);
    }
    
    /**
     * 返回个人信息
     * 
     * @return {@link NdMyUserInfo}
     */
    public NdMyUserInfo ndGetMyInfo() {
        return PlatformFacade.getInstance().getUserInfo();
    }
    
    /**
     * 获取个人详细信息
     * 
     * @param aActivity 
     *             Context实例
     * @param aCallback 
     *             结果回调
     */
    public int ndGetMyInfoDetail(Context aActivity, NdCallbackListener<NdMyUserInfoDetail> aCallback) {
        return PlatformFacade.getInstance().getUserInfoDetail(aActivity, aCallback);
    }
    
    /**
     * 获取默认图像
     * @param aType 
     *             图像类型
     * @param aActivity 
     *             Context实例
     * @return {@link Bitmap}
     */
    public Bitmap ndGetDefaultPhoto(int aType, Context aActivity) {
        return PlatformFacade.getInstance().getIconBitmap(aType, aActivity);
    }
    
    /**
     * 充值入口
     * @param aActivity 
     *             Context实例
     */
    public int ndEnterRecharge(int aPrice, String aTransInfo, Context aActivity) {
        return PlatformFacade.getInstance().openRecharge(aPrice, aTransInfo, aActivity);
    }

    /**
     * @param nOrientation
     *             SCREEN_ORIENTATION_PORTRAIT(定义为0):竖屏显示<br>
     *             SCREEN_ORIENTATION_LANDSCAPE(定义为1):横屏显示<br>
     *             SCREEN_ORIENTATION_AUTO(定义为2):自适应
     */
    public void ndSetScreenOrientation(int nOrientation) {
        PlatformFacade.getInstance().setScreenOrientation(nOrientation);
    }
    
    /**
     * 查询是否自动登录
     * 
     * @param aContext Context实例
     * @return 当前是否设置为自动登录
     */
    public boolean isAutoLogin(Context aContext) {
        return PlatformFacade.getInstance().isAutoLoginEnabled(aContext);
    }
    
    /**
     * 按照订单号检查支付是否成功
     *
     * @param aOrderSerial
     *             交易支付流水号
     * @param aActivity
     *             Context实例
     * @param aListener
     *             结果回调
     */
    public void ndCheckPaySuccess(String aOrderSerial, Context aActivity, 
            NdCallbackListener<Boolean> aListener) {
        PlatformFacade.getInstance().checkFeature(aOrderSerial, aActivity, aListener);
    }
   
    /**
     * 分享到第三方平台
     *
     * @param aActivity
     *             Context实例
     * @param aTitle
     *             分享内容
     * @param aBitmap
     *             分享图片
     */
    public void ndShareToThirdPlatform(Context aActivity, String aTitle, Bitmap aBitmap) {
        PlatformFacade.getInstance().shareToThirdPlatform(aActivity, aTitle, aBitmap);
    }

    /**
     * 获取虚拟商城分类信息
     */
    public void ndGetCategoryList(Context aActivity, 
            NdCallbackListener<List<NdCateInfo>> aCallback) {
        // The app id is read fresh on each call, so a later setAppId changes what the next request
        // sends.
        int appId = PlatformFacade.getInstance().getAppId();
        PlatformFacade.getInstance().fetchCategories(appId, aActivity, aCallback);
    }

    /**
     * 获取用户持有的商品列表
     * 
     * @param aActivity
     *             Context实例
     * @param aCallback
     *             接收用户持有的商品列表
     */
    public void ndGetUserProductList(NdPagination aPagination, Context aActivity, 
            NdCallbackListener<NdPageList<NdPurchasedProductInfo>> aCallback) {
        int appId = PlatformFacade.getInstance().getAppId();
        PlatformFacade.getInstance().fetchPurchasedProducts(appId, aPagination, aActivity, aCallback);
    }

    /**
     * 虚拟商城入口
     * 
     * @param aCateId
     *             分类id
     * @param aFeeType
     *             类型
     * @param aActivity
     *             上下文对象
     */
    public void ndEnterVirtualShop(String aCateId, int aFeeType, Context aActivity) {
        int appId = PlatformFacade.getInstance().getAppId();
        PlatformFacade.getInstance().enterVirtualShop(appId, aCateId, aFeeType, aActivity);
    }

    /**
     * 商品使用接口
     * 
     * @param aRPID
     *             商品id
     * @param useCount
     *             使用数量
     * @param aRoleID
     *             额外参数
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             结果回调
     */
    public void ndUseHolding(String aRPID, int useCount, String aRoleID, Context aActivity,
            NdCallbackListener<NdProductUseInfo> aCallback) {
        int appId = PlatformFacade.getInstance().getAppId();
        PlatformFacade.getInstance().fetchProductUseInfo(appId, aRPID, useCount, aRoleID, aActivity, aCallback);
    }
    
    /**
     * 获取商品图标
     * 
     * @param aIconID
     *             商品的id
     * @param aCheckValue
     *             checkValue
     * @param aIconType
     *             图标类型
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             结果回调
     */
    public boolean ndGetProductIcon(String aIconID, String aCheckValue,
            int aIconType, Context aActivity,
            NdCallbackListener<NdIcon> aCallback) {
        // Goes through loadIcon rather than the loadIconCached call used for portraits.
        return PlatformFacade.getInstance().loadIcon(aIconID, aCheckValue, aIconType, aActivity, aCallback);
    }

    /**
     * 查询商品的购买状态
     * 
     * @param aProductId
     *             商品id
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             结果回调
     */
    public void ndProductIsPayed(String aProductId, Context aActivity, 
            NdCallbackListener<NdOwnProductStatus> aCallback) {
        // ndProductIsPayed, ndProductIsExpired and ndGetUserProduct all make this same call with
        // the same arguments, so any difference between them has to be read from the status
        // delivered to aCallback.
        PlatformFacade.getInstance().fetchProductStatus(getAppId(), aProductId, aActivity, aCallback);
    }

    /**
     * 查询商品的购买状态
     * 
     * @param aProductId
     *             商品id
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             结果回调
     */
    public void ndProductIsExpired(String aProductId, Context aActivity,
            NdCallbackListener<NdOwnProductStatus> aCallback) {
        PlatformFacade.getInstance().fetchProductStatus(getAppId(), aProductId, aActivity, aCallback);
    }

    /**
     * 查询用户持有的商品
     */
    public void ndGetUserProduct(String aProductId, Context aActivity,
            NdCallbackListener<NdOwnProductStatus> aCallback) {
        PlatformFacade.getInstance().fetchProductStatus(getAppId(), aProductId, aActivity, aCallback);
    }

    /**
     * 商品列表获取
     * 
     * @param aCateId
     *             分类id
     * @param aFeeType
     *             类型
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             结果回调
     */
    public void ndGetCommodityList(String aCateId, int aFeeType, NdPagination aPagination,
            Context aActivity, NdCallbackListener<NdPageList<NdProductInfo>> aCallback) {
        int appId = getAppId();
        PlatformFacade.getInstance().fetchProducts(appId, aCateId, aFeeType, aPagination, aActivity, aCallback);
    }

    /**
     * 商品购买接口
     * 
     * @param aProduct
     *             NdProductInfo 商品信息<br>
     * @param aQuantity
     *             购买数量
     * @param aActivity
     *             上下文对象
     * @param aCallback
     *             购买结果回调
     * @return 参数不合法时返回{@link NdErrorCode#ND_COM_PLATFORM_ERROR_PARAM}
     */
    public int ndBuyCommodity(NdProductInfo aProduct, int aQuantity, Context aActivity,
            NdCallbackListener<NdReqPurchaseResultInfo> aCallback) {
        int ret;
        // First rejects missing objects and a non-positive quantity; for example aQuantity 0
        // returns ND_COM_PLATFORM_ERROR_PARAM (-5) without calling the facade.
        if (aProduct == null || aQuantity <= 0
                || aActivity == null || aCallback == null) {
            ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
        } else {
            float productPrice = aProduct.getSalePrice();
            float productOrginalPrice = aProduct.getOrignPrice();
            
            int nCount = aQuantity;
            
            // Then enforces price and total limits: both prices at least 0.01, quantity 1 to
            // 10000, and quantity times sale price at most 1000000. With sale price 150.0 and
            // quantity 10000 the total is 1500000, which is rejected; with 99.99 and 10000 it is
            // about 999900, which passes. The int count is promoted to float in the product, so
            // the total cannot overflow int.
            if (productPrice < 0.01f || productOrginalPrice < 0.01f 
                    || nCount < 1 
                    || nCount > 10000
                    || (nCount * productPrice) > 1000000) {
                ret = NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
            } else {
                // Success here means only that the checks passed; the purchase outcome arrives
                // later through aCallback.
                ret = NdErrorCode.ND_COM_PLATFORM_SUCCESS;
                PlatformFacade.getInstance().purchaseProduct(aProduct, aQuantity, aActivity, aCallback);
            }
        }
        return ret;
    }
    
    /**
     * 获取游戏推广内容 
     * 
     * @param aActivity 上下文对象
     * @param aCallback 结果回调
     */
    public void ndGetAppPromotion(Context aActivity, NdCallbackListener<String> aCallback){
        int appId = getAppId();
        // Uses CommPlatform rather than PlatformFacade, so this request goes through a different
        // singleton than the rest of the class.
        CommPlatform.getInstance().loadAppPromotion(appId, aActivity, aCallback);
    }
    
    /**
     * 设置sdk log打印级别。
     * 
     * @param aLvl
     *             debug模式级别
     */
    public void ndSetDebugMode(int aLvl) {
        PlatformFacade.getInstance().setDebugLevel(aLvl);
    }
    
    /**
     * 提交启动统计。
     */
    public boolean ndSubmitStartupEvent(Context aContext) {
        return PlatformFacade.getInstance().submitStartupEvent(aContext);
    }

    /**
     * 提交自定义事件，可参考{@link NdCustomEvent}。
     * @param aContext
     * @param aEvent
     * @return 事件不合法时返回false
     */
    public boolean ndSubmitCustomEvent(Context aContext, final NdCustomEvent aEvent) {
        // An illegal event returns false without reaching the facade; a null event skips the check
        // and is handed to sendCustomEvent as is.
        if (aEvent != null && !aEvent.isLegal()) {
            return false;
        } else {
            return PlatformFacade.getInstance().sendCustomEvent(aContext, aEvent);
        }
    }
    
    /**
     * Icon type values; ndGetPortrait uses 1 on every call.
     */
    public static final int DEFAULT_ICON_TYPE_HEAD = 1;
    public static final int DEFAULT_ICON_TYPE_APP = 2;

    /**
     * Named values for a logout flag; ndLogout forwards nFlag unchanged, so the facade decides
     * what each value does.
     */
    public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;
    public static final int LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG = 0;

    /**
     * A personal-center entry built by the app and passed in the list given to the four-argument
     * ndEnterPlatform; the constructor stores each reference as given, without checking, and the
     * public fields can be changed afterwards.
     */
    public static class PersonalCenterItem {

        /**
         * onClick receives the item itself, so one listener can serve several items and tell them
         * apart by mId.
         */
        public interface OnPersonalCenterItemListener {
            public void onClick(final PersonalCenterItem aItem);
        }
        
        public PersonalCenterItem(int aId, Drawable aIcon, CharSequence aTitle, 
                CharSequence aTitleHint, Intent aIntent, OnPersonalCenterItemListener aListener) {
            mId = aId;
            mIcon = aIcon;
            mTitle = aTitle;
            mTitleHint = aTitleHint;
            mIntent = aIntent;
            mListener = aListener;
        }
        
        public int mId;
        public Drawable mIcon;
        public CharSequence mTitle;
        public CharSequence mTitleHint;
        public Intent mIntent;
        public OnPersonalCenterItemListener mListener;
    }

    /**
     * 控制充值记录和消费记录显示的标记
     *
     */
    public static class RechargeConsumeFlag {
        /**
         * Bit values meant to be combined with |; EFlagAll (0x03) equals EFlagRecharge |
         * EFlagConsume, and EFlagNone (0) selects neither.
         */
        public static final int EFlagNone = 0x00;
        public static final int EFlagRecharge = 0x01;
        public static final int EFlagConsume = 0x02;
        public static final int EFlagAll = 0x03;
    }
    
}
