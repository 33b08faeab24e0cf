/*
 * Exposes the platform's public operations through one lazily created instance, passing most calls
 * to CommPlatform.getInstance() and adding argument checks, login gates and result reshaping on
 * top. Calls that need a logged-in user return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN, or
 * null, when isLoggedIn() is false. Login, logout and payment share PaymentSession: the login
 * paths and logout clear it, and the pay flow fills it with the price and session validity before
 * opening the payment view. Asynchronous results come back through NdCallbackListener wrappers
 * that translate raw codes, while login and pay outcomes go out through the listeners registered
 * on NdMiscCallbackListener. init stores the app id and key, applies any debug URL overrides, and
 * then initialises the platform and resets its statistics.
 */
package com.nd.commplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.KeyEvent;

import com.nd.commplatform.NdCommplatform.PersonalCenterItem;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.frame.ParamStore;
import com.nd.commplatform.notification.NotificationHelper;
import com.nd.commplatform.pay.PurchaseFlow;
import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.config.SessionState;
import com.nd.commplatform.thirdshare.ThirdPartyShareContent;
import com.nd.commplatform.usercenter.PersonalCenterContent;
import com.nd.commplatform.storage.AndroidVersion;
import com.nd.commplatform.storage.AppConfig;
import com.nd.commplatform.storage.ErrorHandler;
import com.nd.commplatform.storage.PaymentSession;
import com.nd.commplatform.storage.StatReporter;
import com.nd.commplatform.versionupdate.VersionUpdater;
import com.nd.commplatform.view.usercenter.AccountCenter;
import com.nd.commplatform.view.usercenter.UrlOpener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdCustomEvent;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdOwnProductStatus;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductUseInfo;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlatformFacade {
	
	/**
	 * Shared instance held in a static field; it stays null until the first getInstance call.
	 */
	private static PlatformFacade instance = null;
	
	private PlatformFacade() {
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PlatformFacade getInstance() {
		if (null == instance) {
			instance = new PlatformFacade();
		}

		return instance;
	}

	// 应用私有目录下的 debugUrl.xml，其他应用不可写
	private void loadDebugUrls(Context ctx) {
		// The file is looked up in the app's files directory; if it does not exist, the method
		// does nothing and AppConfig keeps its current URLs.
		File urlsFile = new File(ctx.getFilesDir(), "debugUrl.xml");
		if (urlsFile.exists()) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 禁止 DOCTYPE 声明，避免解析外部实体
				try {
					// If the parser does not support this feature, the catch falls back to turning
					// off entity reference expansion.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					factory.setExpandEntityReferences(false);
				}
				Document doc = factory.newDocumentBuilder().parse(urlsFile);
				Element root = doc.getDocumentElement();
				if (root != null) {
					// Only the root's direct children are scanned, so nested elements are never
					// visited, and the ELEMENT_NODE check skips text and whitespace nodes between
					// tags.
					NodeList nlist = root.getChildNodes();
					if (nlist != null) {
						for (int i = 0; i < nlist.getLength(); i++) {
							Node node = nlist.item(i);
							if (node.getNodeType() == Node.ELEMENT_NODE) {
								Element e = (Element) node;
								String name = e.getNodeName();
								// The value is the element's first child node, so for
								// <ActBBSUrl>u</ActBBSUrl> the value is u.
								String value = e.getFirstChild()
										.getNodeValue();
								// Tag names match case-insensitively, so "actbbsurl" also sets
								// bbsUrl; unknown tags are ignored, and if a tag repeats, the last
								// one wins.
								if (name.equalsIgnoreCase("ActAppCenterUrl")) {
									AppConfig.appCenterUrl = value;
								} else if (name.equalsIgnoreCase("ActBBSUrl")) {
									AppConfig.bbsUrl = value;
								} else if (name
										.equalsIgnoreCase("ActSecretSetUrl")) {
									AppConfig.secretSetUrl = value;
								} else if (name
										.equalsIgnoreCase("ActSecretFindUrl")) {
									AppConfig.secretFindUrl = value;
								}
							}
						}
					}
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns -1 when appInfo, its context or its appKey is null, or when appId is 0; otherwise it
	 * configures and initialises the platform and returns 0. The flag argument is not read.
	 */
	public int init(int flag, NdAppInfo appInfo) {
		if (null != appInfo && null != appInfo.ctx) {
			// Runs before validation, so resource ids are loaded whenever a context is present,
			// even if init then returns -1.
			ResourceLoader.loadResourceIds(appInfo.ctx);
		}

		if (null == appInfo || null == appInfo.ctx || appInfo.appId == 0 || appInfo.appKey == null) {
			return -1;
		}
		
		CommPlatform.getInstance().setAppId(appInfo.appId);
		CommPlatform.getInstance().setAppKey(appInfo.appKey);
		// Debug URLs are applied after the id and key are set and before CommPlatform.init, so
		// AppConfig already holds any overrides when the platform initialises.
		loadDebugUrls(appInfo.ctx);
		CommPlatform.getInstance().init(appInfo.ctx);
		CommPlatform.getInstance().resetStats(appInfo.ctx);
		
		return 0;
	}

	/**
	 * Checks login and then opens the personal center content screen; it returns 0 once that
	 * screen has been opened.
	 */
	public int openRecharge(int price, String transInfo, Context ctx) {
		if (!isLoggedIn()) {
			return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		}
		PersonalCenterContent.openPersonalCenter(ctx);
		return 0;
	}

	public int getAppId() {
		return CommPlatform.getInstance().getAppId();
	}
	
	/**
	 * Returns null when no user is logged in, instead of asking the platform for a nickname.
	 */
	public String getNickname() {
		if (!CommPlatform.getInstance().isLoggedIn()) {
			return null;
		}
		
		return CommPlatform.getInstance().getNickName();
	}

	public int openFeedback(Context ctx) {
		if (!isLoggedIn()) {
			return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		}
		AccountCenter.open(ctx);
		return 0;
	}
	
	/**
	 * Only LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG disables auto login; any other flag keeps the saved
	 * auto-login setting.
	 */
	public void logout(int flag, Context ctx) {
		if (NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG == flag) {
			// 取消自动登录
			CommPlatform.getInstance().disableAutoLogin(ctx);
		}
		
		// The payment session is cleared whatever the flag is and whether or not anyone is logged
		// in.
		PaymentSession.get().clear();
		
		// 注销登录
		if (isLoggedIn()) {
			// The platform logout runs only for a logged-in user, and its empty callback means the
			// result is ignored.
			CommPlatform.getInstance().logout(ctx, new NdCallbackListener() {

				@Override
				public void callback(int status, Object data) {
					
				}
				
			});
		}
	}
	
	/**
	 * Wraps the platform's NdUserInfo result in an NdMyUserInfoDetail and passes the same code
	 * through. It returns the not-logged-in code without making any request.
	 */
	public int getUserInfoDetail(Context ctx, final NdCallbackListener<NdMyUserInfoDetail> callback) {
		if (!isLoggedIn()) {
			return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		}
		
		NdCallbackListener<NdUserInfo> l = new NdCallbackListener<NdUserInfo>() {
			
			@Override
			public void callback(int code, NdUserInfo info) {
				// With a null callback, the request still runs but its result is dropped.
				if (null == callback) {
					return;
				}
				
				NdMyUserInfoDetail result = new NdMyUserInfoDetail();
				result.setUserInfo(info);
				callback.callback(code, result);
			}
		};
		// getUin() is non-null here because login was checked above.
		CommPlatform.getInstance().loadUserInfo(getUin(), 7, ctx, l);
		
		return 0;
	}

	/**
	 * Uses the recharge-then-pay path with no progress listener.
	 */
	public int pay(NdBuyInfo order, Context ctx) {
		return payInternal(order, ctx, null, true);
	}
	
	/**
	 * Reports progress to the listener and does not continue paying after a recharge.
	 */
	public int pay(final NdBuyInfo buyInfo, final Context ctx, final OnPayProcessListener listener) {
		return payInternal(buyInfo, ctx, listener, false);
	}
	
	/**
	 * Validates the order, then starts PurchaseFlow, whose callback stores the price in
	 * PaymentSession and opens one of two payment views depending on the known balance. It returns
	 * -5 for invalid input and 0 once the flow has started; the real outcome arrives later.
	 */
	int payInternal(final NdBuyInfo buyInfo,
			final Context ctx, final OnPayProcessListener listener, 
			final boolean payAfterRecharge) {
		if (null == buyInfo) {
			return -5;
		}
		
		float price = buyInfo.getProductPrice();
		float originPrice = buyInfo.getProductOrginalPrice();
		int count = buyInfo.getCount();
		
		// Example: price 200 with count 6000 gives 1,200,000, which is over 1,000,000, so the
		// method returns -5. Price 0.005, count 0 or count 10001 each return -5 too.
		if (price < 0.01f || originPrice < 0.01f || count < 1 
				|| count > 10000 || (price*count) > 1000000) {
			return -5;
		}
		
		NdCallbackListener<Float> callback = new NdCallbackListener<Float>() {
			
			@Override
			public void callback(int code, Float data) {
				// On a failed flow, the listener (if any) gets -18003 and no view is opened.
				if (0 != code) {
					if (null != listener) {
						listener.finishPayProcess(-18003);
					}
					return;
				}
				
				// The price stored is the Float delivered by the flow callback, not buyInfo's
				// price.
				PaymentSession session = PaymentSession.get();
				session.setPrice(data);
				session.setSession(CommPlatform.getInstance().isSessionValid());
				
				// The listener is registered before the view starts, so the payment screens can
				// report back through it.
				NdMiscCallbackListener.setOnPayProcessListener(listener);

				// The application context plus FLAG_ACTIVITY_NEW_TASK lets the activity start from
				// a context that is not an Activity.
				Intent intent = new Intent(ctx.getApplicationContext(),
						SNSControlCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("productInfo", buyInfo);
				intent.putExtra("nd_cooOrderSerial", buyInfo.getSerial());
				CommPlatform.getInstance().removeCache(buyInfo.getSerial());

				// 检测充值
				boolean recharge = false;
				// A recharge is needed only when a balance string is known and parses below price
				// times count. Example: balance "10", price 4, count 3 gives 12, which is more
				// than 10, so recharge. With a null balance, no recharge is assumed.
				if (null != SessionState.balance) {
					if (null != buyInfo
							&& buyInfo.getProductPrice() != 0) {
						if (buyInfo.getCount() != 0) {
							if (Double.parseDouble(SessionState.balance) < (buyInfo
									.getProductPrice() * buyInfo.getCount())) {
								recharge = true;
							}
						}
					}
				}

				// Recharge goes to view 1201; the extra tells it whether to continue the payment
				// after recharging, and it is removed when the caller chose not to.
				if (recharge) {
					if (payAfterRecharge) {
						intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
					} else {
						StatReporter.report(2, -18003);
						intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
					}

					FrameManager.startViewWithIntent(ctx, intent, -1, 1201);
					return;
				}

				// 不需要充值
				StatReporter.report(2, -18004);
				intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");

				FrameManager.startViewWithIntent(ctx, intent, -1, 1202);
				return;
			}
		};
		
		new PurchaseFlow().start(ctx, callback);
		
		return 0;
	}
	
	/**
	 * Validates the session id, resets the session, registers the listener, then loads the channel
	 * list and logs in only after that list succeeds. Both outcomes reach
	 * NdMiscCallbackListener.finishLoginProcess with the code.
	 */
	public int loginBySessionId(final String sessionId, final Context ctx,
			final OnLoginProcessListener loginedProcessListener) {
		if (sessionId == null || sessionId.length() == 0) {
			return NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
		}

		CommPlatform.getInstance().resetSession();
		// Clears the pending auto-login flag so an auto login does not compete with this explicit
		// session login.
		SessionState.autoLoginPending = false;
		
		if (null != loginedProcessListener) {
			NdMiscCallbackListener.setOnLoginProcessListener(loginedProcessListener);
		}
		
		NdCallbackListener<Object> finishCallback = new NdCallbackListener<Object>() {
			
			@Override
			public void callback(int code, Object data) {
				// Only a successful login clears the payment session and resets the error handler;
				// failures just forward the code.
				if (0 == code) {
					// 登陆成功，清除充值session
					PaymentSession.get().clear();
					ErrorHandler.reset(ctx);
				}
				
				NdMiscCallbackListener.finishLoginProcess(code);
			}
		};
		
		NdCallbackListener<ArrayList<String>> channelCallback = new NdCallbackListener<ArrayList<String>>() {
			
			@Override
			public void callback(int code, ArrayList<String> data) {
				// A failed channel load ends the login process with that code, and
				// loginBySessionId is never called.
				if (code == 0) {
					CommPlatform.getInstance().loginBySessionId(sessionId, null, ctx, finishCallback);
				} else {
					NdMiscCallbackListener.finishLoginProcess(code);
				}
				
			}
		};
		
		CommPlatform.getInstance().loadChannelList(ctx, channelCallback);
		return 0;
	}

	/**
	 * Tries an auto login with the saved password first; if that does not happen, it opens the
	 * login view 1004.
	 */
	public void login(final Context ctx, final OnLoginProcessListener listener) {
		NdCallbackListener autoLoginCallback = new NdCallbackListener() {
			
			@Override
			public void callback(int code, Object data) {
				if (0 == code) {
					ErrorHandler.reset(ctx);
				}
				
				NdMiscCallbackListener.finishLoginProcess(code);
			}
		};
		
		PaymentSession.get().clear();
		NdLoginConfig config = CommPlatform.getInstance().loadLoginConfig(ctx);
		// The condition short-circuits, so loginWithSavedPassword runs only when a config exists
		// and auto login is on, and it counts as taken only when it returns true.
		if (null == config || !config.isAutoLogin()
				|| !CommPlatform.getInstance().loginWithSavedPassword(ctx, autoLoginCallback, listener)) {
			if (null != listener) {
				NdMiscCallbackListener.setOnLoginProcessListener(listener);
			}
			
			// On the manual path, the session is reset and a statistic is reported before the view
			// opens.
			CommPlatform.getInstance().resetSession();
			StatReporter.report(1, -12);
			FrameManager.startView(ctx, -1, 1004, null);
		}
	}

	/**
	 * Decodes a fresh bitmap for the head or app default icon; any other type returns null.
	 */
	public Bitmap getIconBitmap(int type, Context ctx) {
		Bitmap b = null;

		if (NdCommplatform.DEFAULT_ICON_TYPE_HEAD == type) {
			b = BitmapFactory.decodeResource(ctx.getResources(),
					ResourceLoader.DrawableIds.headBg);
		} else if (NdCommplatform.DEFAULT_ICON_TYPE_APP == type) {
			b = BitmapFactory.decodeResource(ctx.getResources(),
					ResourceLoader.DrawableIds.appIconDefault);
		}

		return b;
	}

	/**
	 * Opens view 5 after the login check; the flag is not read.
	 */
	public int openPersonalCenter(int flag, Context ctx) {
		if (!isLoggedIn()) {
			return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
		}
		
		FrameManager.startView(ctx, -1, 5, null);
		return 0;
	}

	public String getAppKey() {
		return CommPlatform.getInstance().getAppKey();
	}

	/**
	 * Any value other than the three supported orientations becomes SCREEN_ORIENTATION_AUTO, so 99
	 * is stored as AUTO.
	 */
	public void setScreenOrientation(int orientation) {
		switch (orientation) {
		case NdCommplatform.SCREEN_ORIENTATION_PORTRAIT:
		case NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE:
		case NdCommplatform.SCREEN_ORIENTATION_AUTO:
			break;
		default:
			orientation = NdCommplatform.SCREEN_ORIENTATION_AUTO;
			break;
		}
		
		AppConfig.screenOrientation = orientation;
	}

	/**
	 * Returns null when no one is logged in, which getUserInfoDetail avoids by checking login
	 * first.
	 */
	public String getUin() {
		if (!CommPlatform.getInstance().isLoggedIn()) {
			return null;
		}
		
		return CommPlatform.getInstance().getUin();
	}

	public void setAppId(int appId) {
		CommPlatform.getInstance().setAppId(appId);
	}
	
	/**
	 * Returns the platform's session value, or null when logged out.
	 */
	public String getSessionId() {
		if (!CommPlatform.getInstance().isLoggedIn()) {
			return null;
		}
		
		return CommPlatform.getInstance().getSessionValue();
	}
	
	public boolean isLoggedIn() {
		return CommPlatform.getInstance().isLoggedIn();
	}
	
	/**
	 * Builds user info only for a logged-in user; otherwise it returns null.
	 */
	public NdMyUserInfo getUserInfo() {
		if (!isLoggedIn()) {
			return null;
		}
		
		return CommPlatform.getInstance().buildMyUserInfo();
	}

	public void fetchCategories(int appId, Context ctx, NdCallbackListener<List<NdCateInfo>> callback) {
		CommPlatform.getInstance().loadCategories(appId, ctx, callback);
	}
	
	public void fetchAppPromotion(int appId, Context ctx, final NdCallbackListener<String> callback) {
		CommPlatform.getInstance().loadAppPromotion(appId, ctx, callback);
	}
	
	public void fetchAppKeyAndChannel(Context ctx, final NdCallbackListener<String[]> callback) {
		CommPlatform.getInstance().loadAppKeyAndChannel(ctx, callback);
	}

	public void setDebugLevel(int level) {
		CommPlatform.getInstance().setDebugMode(level);
	}

	/**
	 * Opens the same view 5 as openPersonalCenter, but without a login check. It passes the flag
	 * always and the copied item list only when one was given, and it always returns 0.
	 */
	public int showPersonalCenter(Context ctx, int flag, List<PersonalCenterItem> customList) {
		Vector<PersonalCenterItem> plist = null;
		if (customList != null) {
			plist = new Vector<NdCommplatform.PersonalCenterItem>(customList);
		}
		
		ParamStore ps = new ParamStore(6001);
		ps.putParam("custom_flag", Integer.valueOf(flag));
		if (plist != null) {
			ps.putParam("custom_list", plist);
		}
		
		FrameManager.startView(ctx, -1, 5, ps);
		return 0;
	}
	
	/**
	 * Returns false when no login config is stored.
	 */
	public boolean isAutoLoginEnabled(Context ctx) {
		NdLoginConfig config = CommPlatform.getInstance().loadLoginConfig(ctx);
		if (null != config) {
			return config.isAutoLogin();
		}
		
		return false;
	}

	/**
	 * Encodes the photo as PNG, so the quality value 100 has no effect; without a photo, null
	 * bytes are sent with the text.
	 */
	public void shareToThirdPlatform(Context ctx, String content, Bitmap photo) {
		byte[] photoData = null;
		if (null != photo) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
			photoData = baos.toByteArray();
		}
		
		ThirdPartyShareContent.sendContentWithPhoto(content, photoData, ctx);
	}

	public void openUrl(String url, Context ctx) {
		UrlOpener.open(ctx, url);
	}

	/**
	 * Maps the account check result to a boolean: results 3, 11 and 21 give true, and any other
	 * result gives false. A non-zero code gives false with that code passed through. listener must
	 * not be null.
	 */
	public void checkFeature(String feature, Context ctx, 
			final NdCallbackListener<Boolean> listener) {
		NdCallbackListener<Integer> callback = new NdCallbackListener<Integer>() {
			
			@Override
			public void callback(int code, Integer result) {
				if (code == 0) {
					switch (result) {
					case 3:
						listener.callback(code, true);
						break;
					case 11:
						listener.callback(code, true);
						break;
					case 21:
						listener.callback(code, true);
						break;
					default:
						listener.callback(code, false);
						break;
					}

				} else {
					listener.callback(code, false);
				}
			}
		};
		
		CommPlatform.getInstance().checkAccount(feature, ctx, callback);
	}

	public void fetchProducts(int appId, String cateId, int feeType,
			NdPagination pagination, Context ctx,
			NdCallbackListener<NdPageList<NdProductInfo>> listener) {
		CommPlatform.getInstance().loadProducts(appId, cateId, feeType,
				pagination, ctx, listener);
	}
	
	public void fetchProductUseInfo(int appId, String productId, int useCount, String roleId, 
			Context ctx, NdCallbackListener<NdProductUseInfo> listener) {
		CommPlatform.getInstance().loadProductUse(appId, productId, useCount, roleId, ctx, listener);
	}
	
	public void fetchProductStatus(int pageIndex, String productId, 
			Context ctx, NdCallbackListener<NdOwnProductStatus> listener) {
		CommPlatform.getInstance().queryOwnProductStatus(pageIndex, productId, ctx, listener);
	}
	
	public void fetchPurchasedProducts(int appId, NdPagination pagination, 
			Context ctx, NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener) {
		CommPlatform.getInstance().loadPurchasedProducts(appId, pagination, ctx, listener);
	}

	/**
	 * Delegates the shop entry to NotificationHelper.show with the same app, category and fee
	 * type.
	 */
	public void enterVirtualShop(int appId, String cateId, int feeType, Context ctx) {
		NotificationHelper.show(ctx, appId, cateId, feeType);
	}

	/**
	 * Returns whatever loadGoodsIcon returns; the icon itself is delivered through the callback.
	 */
	public boolean loadIcon(String iconId, String checkSum, int type, Context ctx,
			NdCallbackListener<NdIcon> callback) {
		return CommPlatform.getInstance().loadGoodsIcon(iconId, checkSum, type, ctx, callback);
	}

	public boolean sendCustomEvent(Context ctx, NdCustomEvent event) {
		return CommPlatform.getInstance().sendCustomEvent(ctx, event);
	}

	/**
	 * Requests a purchase for the current app id. If the platform allows it and returns an order
	 * serial, it builds an NdBuyInfo from the product and starts the payment flow with
	 * payAfterRecharge set to true.
	 */
	public void purchaseProduct(final NdProductInfo info, final int count, final Context ctx,
			final NdCallbackListener<NdReqPurchaseResultInfo> callback) {
		NdCallbackListener<NdReqPurchaseResultInfo> l = new NdCallbackListener<NdReqPurchaseResultInfo>() {
			
			@Override
			public void callback(int code, NdReqPurchaseResultInfo data) {
				// Errors, a null result and a not-buyable result all go straight to the callback
				// without starting payment.
				if (code != 0) {
					callback.callback(code, data);
					return;
				} 
				
				if (data == null) {
					callback.callback(code, data);
					return;
				}
				
				if (!data.isCanBuy()) {
					callback.callback(code, data);
					return;
				}
				
				String cooSerial = data.getOrderSerial();
				
				if (null != cooSerial) {
					NdBuyInfo buyInfo = new NdBuyInfo();
					buyInfo.setCount(count);
					buyInfo.setDesription(info.getProductDesc());
					buyInfo.setProductId(info.getProductId());
					buyInfo.setProductName(info.getProductName());
					// Both prices are copied so that payInternal's price checks see the product's
					// original and sale prices.
					buyInfo.setProductOrginalPrice(info.getOrignPrice());
					buyInfo.setProductPrice(info.getSalePrice());
					buyInfo.setSerial(cooSerial);
					
					// A listener that does nothing, so pay progress from this path is not reported
					// to the caller.
					OnPayProcessListener listener = new OnPayProcessListener() {

						@Override
						public void finishPayProcess(int actionType) {
							
						}
						
					};
					
					payInternal(buyInfo, ctx, listener, true);
				}
				
				// The callback receives the purchase response whether or not a payment flow was
				// started.
				callback.callback(code, data);
			}
		};
		
		CommPlatform.getInstance().purchaseProduct(getAppId(),
				info.getProductId(), count, (String) null, ctx, l);
	}

	public void setAppKey(String appKey) {
		CommPlatform.getInstance().setAppKey(appKey);
	}

	public void setPlatformBackground(OnPlatformBackground bg) {
		AppConfig.platformBackground = bg;
	}

	/**
	 * For one fixed checksum value, it returns the default head image right away instead of
	 * loading the portrait. It returns true in that case, and otherwise returns loadPortraitIcon's
	 * result.
	 */
	public boolean loadIconCached(String userId, String checkSum, int type,
			Context ctx, NdCallbackListener<NdIcon> listener) {
		if ("ffffffffffffffffffffffffffffffff".equals(checkSum)) {
			if (null != listener) {
				NdIcon icon = new NdIcon();
				icon.setCached(true);
				icon.setCheckSum(checkSum);
				icon.setDimension(type);
				icon.setId(userId);
				
				// Builds the icon synchronously from the headBg drawable, so the listener is
				// called before this method returns.
				Drawable d = ctx.getResources().getDrawable(ResourceLoader.DrawableIds.headBg);
				icon.setImg(((BitmapDrawable) d).getBitmap());
				listener.callback(0, icon);
			}
			
			return true;
		}
		
		return CommPlatform.getInstance().loadPortraitIcon(userId, checkSum, type, ctx, listener);
	}

	/**
	 * Checks storage first, then asks for a new version and turns the answer into an UPDATESTATUS
	 * value, showing a confirm dialog for update types 1 and 2.
	 */
	void checkUpdate(final Context ctx, final NdCallbackListener<Integer> resultCallback) {
		String state = android.os.Environment.getExternalStorageState();
		// Without mounted external storage, the callback gets UPDATESTATUS_UNMOUNTED_SDCARD with
		// code 0 and no version check runs.
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			resultCallback.callback(0, NdCommplatform.UPDATESTATUS_UNMOUNTED_SDCARD);
			return;
		}
		
		NdCallbackListener<NdNewAppVersionInfo> callback = new NdCallbackListener<NdNewAppVersionInfo>() {
			
			@Override
			public void callback(int code, final NdNewAppVersionInfo versionInfo) {
				if (code == 0) {
					final Context context = ctx;
					String newVersion = versionInfo.getNewVersion();
					String formerSize = AndroidVersion
							.formatSize(versionInfo.getSoftSize());

					// Type 1 is the forced-update dialog, whose buttons report FORCES_LOADING or
					// CANCEL_ENFORCE_UPDATE.
					if (versionInfo.getUpdateType() == 1) {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
								context);
						String message;
						// The helper strings are chosen only when the device is not an old version
						// and the size is large. The variants ending in 2 are used when the size
						// is negative.
						if (!AndroidVersion.isOldVersion(context)
								&& AndroidVersion
										.isLarge(versionInfo.getSoftSize())) {
							message = context
									.getString((versionInfo.getSoftSize() < 0) ? ResourceLoader.StringIds.versionForceHelper2
											: ResourceLoader.StringIds.versionForceHelper);
						} else {
							message = context
									.getString((versionInfo.getSoftSize() < 0) ? ResourceLoader.StringIds.versionForceNormal2
											: ResourceLoader.StringIds.versionForceNormal);
						}
						// A negative size formats only the version, for example size -1 uses
						// format(message, newVersion). Otherwise the formatted size is passed as
						// the second argument.
						alertBuilder.setMessage(Html
								.fromHtml((versionInfo.getSoftSize() < 0) ? String
										.format(message, newVersion)
										: String.format(message, newVersion,
												formerSize)));
						alertBuilder.setPositiveButton(
								ResourceLoader.StringIds.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface paramDialogInterface,
											int paramInt) {
										VersionUpdater.start(versionInfo
												.getNewVersionUrl(),
												versionInfo.getAppName(),
												versionInfo.getNewVersion(),
												versionInfo.getSoftSize(),
												context);
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_FORCES_LOADING);
									};
								});
						alertBuilder.setNegativeButton(
								ResourceLoader.StringIds.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface paramDialogInterface,
											int paramInt) {
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_ENFORCE_UPDATE);
									}
								});
						alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface paramDialogInterface,
									int paramInt, KeyEvent paramKeyEvent) {
								// onKey fires for both key down and key up, so the callback runs
								// only on ACTION_UP. The case then falls through to return false,
								// so the dialog still handles the back key itself.
								switch (paramInt) {
								case KeyEvent.KEYCODE_BACK:
									// 按下与抬起都会到达，只在抬起（对话框取消）时回调一次
									if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP) {
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_ENFORCE_UPDATE);
									}

								default:
									return false;
								}
							}
						});
						alertBuilder.show();

					} else if (versionInfo.getUpdateType() == 2) {
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
								context);
						String message = null;
						if (!AndroidVersion.isOldVersion(context)
								&& AndroidVersion
										.isLarge(versionInfo.getSoftSize())) {
							message = context
									.getString((versionInfo.getSoftSize() < 0) ? ResourceLoader.StringIds.versionIntroHelper2
											: ResourceLoader.StringIds.versionIntroHelper);
						} else {
							message = context
									.getString(versionInfo.getSoftSize() < 0 ? ResourceLoader.StringIds.versionIntroNormal2
											: ResourceLoader.StringIds.versionIntroNormal);
						}
						alertBuilder
								.setMessage(Html
										.fromHtml((versionInfo.getSoftSize() < 0) ? String
												.format(message, newVersion)
												: String.format(message,
														newVersion, formerSize)));
						alertBuilder.setPositiveButton(
								ResourceLoader.StringIds.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface paramDialogInterface,
											int paramInt) {
										VersionUpdater.start(versionInfo
												.getNewVersionUrl(),
												versionInfo.getAppName(),
												versionInfo.getNewVersion(),
												versionInfo.getSoftSize(), context);
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_RECOMMEND_LOADING);
									};
								});
						alertBuilder.setNegativeButton(
								ResourceLoader.StringIds.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface paramDialogInterface,
											int paramInt) {
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
									}
								});
						alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface paramDialogInterface,
									int paramInt, KeyEvent paramKeyEvent) {
								switch (paramInt) {
								case KeyEvent.KEYCODE_BACK:
									if (paramKeyEvent.getAction() == KeyEvent.ACTION_UP) {
										resultCallback.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
									}

								default:
									return false;
								}
							}
						});
						alertBuilder.show();
					} else {
						// Any other update type means there is no update and reports
						// UPDATESTATUS_NONE.
						resultCallback.callback(0, NdCommplatform.UPDATESTATUS_NONE);
					}

				} else {
					// A failed check passes its own code along with UPDATESTATUS_CHECK_FAILURE.
					resultCallback.callback(code, NdCommplatform.UPDATESTATUS_CHECK_FAILURE);
				}
			}
			
		};
		
		CommPlatform.getInstance().checkNewVersion(ctx, callback);
	}

	public void checkForUpdate(Context ctx, NdCallbackListener<Integer> callback) {
		checkUpdate(ctx, callback);
	}

	/**
	 * Sends the app's version name as a startup event and returns sendEvent's result.
	 */
	public boolean submitStartupEvent(Context ctx) {
		String versionName = null; 
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0); 
			versionName = info.versionName;
		} catch(Exception ex) {
			// A failed package lookup, or a null or empty version name, falls back to "0", so
			// sendEvent always receives a non-empty string.
			versionName = "0";
		}
		
		if (versionName == null || versionName.length() <= 0) {
			versionName = "0";
		}
		
		return CommPlatform.getInstance().sendEvent(ctx, versionName);
	}
}
