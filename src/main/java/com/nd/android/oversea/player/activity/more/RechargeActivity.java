/*
 * Shows a recharge web page and turns in-page payment and login links into native actions. The
 * start URL comes from the intent's "URL" extra, and getUrl adds the session id only for the
 * service host. VipRechargeWebClient intercepts navigation. A pay link makes it fetch an order
 * number from the server and pass an NdBuyInfo to NdCommplatform. Login or register links start a
 * login whose handler reloads the current page. mHandler takes any message as a URLItem download
 * request.
 */
package com.nd.android.oversea.player.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.AbsTitleWebActivity;
import com.nd.android.oversea.player.client.BaseWebClient;
import com.nd.android.oversea.player.download.FileFetchUtil;
import com.nd.android.oversea.player.model.bean.URLItem;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.util.DocumentHelper;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.util.TheUtility;
import com.nd.android.oversea.player.util.URLControlUtil;
import com.nd.android.oversea.player.widget.WaitingView;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

import org.w3c.dom.Document;

/**
 * 充值的WEB页面
 */
public class RechargeActivity extends AbsTitleWebActivity
{
    public static final String TAG = "RechargeActivity";
    /**
     * Default status that OverrideURLLoading returns when it neither hands off to payment nor
     * fails order creation; it is static and not final.
     */
    public static int RechargeActivityState = 111;
    /**
     * Set from the "URL" extra and loaded again on every onResume, so the page is rebuilt with the
     * latest session id.
     */
    protected String startUrl = null;
    protected String baseUrl = null;
    protected int mType = -1;
    protected WebViewClient client = null;
    protected String jsMessage = "";
    protected boolean updateOrderFlag = false;
    protected String mResId = "";

    public static final int MSG_DOWNLOAD = 0;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        mBackView.setText(R.string.common_back);
        
        // Extras are only read here; the page itself is first loaded by onResume.
        startUrl = getIntent().getExtras().getString("URL");
        baseUrl = getIntent().getExtras().getString("BASEURL");

        client = new VipRechargeWebClient(this, 0);
        web.setWebViewClient(client);

        WebSettings centerSetting = web.getSettings();
        centerSetting.setJavaScriptEnabled(true);
        centerSetting.setSaveFormData(true);
        centerSetting.setSavePassword(false);
        web.requestFocus();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on each resume means that coming back to this screen, for example after
        // logging in, shows the start page with the newly obtained sessionid.
        web.loadUrl(getUrl(startUrl));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // The new "URL" replaces startUrl and loads at once; later onResume calls load the same
        // startUrl again.
        startUrl = intent.getStringExtra("URL");
        web.loadUrl(getUrl(startUrl));
        super.onNewIntent(intent);
    }

    protected void onActivityResult(final int requestCode,
            int resultCode, final Intent data)
    {
        // Code 0 reloads the current page with the session id added again, but only on RESULT_OK;
        // code 99 reloads whatever the result.
        if (requestCode == 0)
        {
            if (resultCode == Activity.RESULT_OK)
                web.loadUrl(getUrl());
        } else if (requestCode == 99) {
            web.reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back moves through the WebView history only while no WaitingView is showing; otherwise,
        // or when there is no history, the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (WaitingView.showView == null))
        {
            if (web.canGoBack())
            {
                web.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 获取网址
     */
    public String getUrl(String url)
    {
        // The sessionid parameter is added only when a session exists and the host matches the
        // service host; any other URL comes back unchanged.
        StringBuffer sb = new StringBuffer(url);
        String sId = SessionManage.getSessionId();
        if (sId != null && isServiceHost(url))
        {
            HttpRemoteRequest.appendAttrValue(sb, "sessionid", sId);
        }
        return sb.toString();
    }

    private static boolean isServiceHost(String url)
    {
        // Hosts are compared ignoring case, so "Video.Host" matches "video.host"; a URL with no
        // host (getHost null) never counts as the service host.
        String host = Uri.parse(url).getHost();
        String serviceHost = Uri.parse(SystemConst.OUTTER_HEAD).getHost();
        return host != null && host.equalsIgnoreCase(serviceHost);
    }
    
    /**
     * 获取网址
     */
    public String getUrl()
    {
        return getUrl(web.getUrl());
    }
    
    private class VipRechargeWebClient extends BaseWebClient
    {
        /**
         * Server endpoint that creates an order and answers with an XML document holding "code"
         * and "PrimaryOrderNumber".
         */
        private String serialNoUrl = SystemConst.OUTTER_HEAD + "video.ashx/CreateVipOrder";
        private Context ctx = null;

        public VipRechargeWebClient(Context _ctx, int type)
        {
            super(_ctx, type);
            ctx = _ctx;
        }

        protected int OverrideURLLoading(WebView view, String url)
        {
            // Kept so loginHandler can reload this same view after the asynchronous login
            // finishes.
            centerWebView = view;
            int result = RechargeActivityState;

            // The match ignores case, so ".../Pay.aspx?ResID=12&price=6&ResName=x" is caught;
            // stopLoading keeps the WebView from opening the pay page itself.
            if (url.toLowerCase().contains("pay.aspx"))
            {
                view.stopLoading();
                
                String resId = URLControlUtil.getValueFromUrl(url, "ResID");
                String price = URLControlUtil.getValueFromUrl(url, "price");
                String resName = URLControlUtil.getValueFromUrl(url, "ResName");
                
                NdCommplatform complatform = NdCommplatform.getInstance();
                String uid = complatform.getLoginUin();
                
                StringBuffer sb = new StringBuffer(serialNoUrl);

                // With no logged-in uid the request goes out without resid, uid or Platform
                // parameters.
                if (uid != null)
                {                    
                    HttpRemoteRequest.appendAttrValue(sb, "resid", resId);
                    HttpRemoteRequest.appendAttrValue(sb, "uid", uid);
                    HttpRemoteRequest.appendAttrValue(sb, "Platform", "4");
                }
                
                try
                {
                    Document doc = HttpRemoteRequest.getDocumentFromURL(ctx, sb.toString());
                    String code = DocumentHelper.getValByTagName(doc, "code");
                    String serialNo = DocumentHelper.getValByTagName(doc, "PrimaryOrderNumber");
                    
                    // Payment starts only when code is "0" and an order number exists; any other
                    // answer leaves result at the default, so nothing is shown.
                    if ("0".equals(code) && serialNo != null)
                    {
                        NdBuyInfo buyInfo = new NdBuyInfo();
                        buyInfo.setSerial(serialNo);
                        buyInfo.setCount(1);

                        buyInfo.setDesription("熊猫影音充值");
                        buyInfo.setProductId(resId);
                        buyInfo.setProductName(resName);
                        // A missing or non-numeric price throws here, and the catch below turns
                        // that into result 7.
                        buyInfo.setProductPrice(Float.parseFloat(price));
                        buyInfo.setProductOrginalPrice(Float.parseFloat(price));

                        // Status 999 marks that control has moved to the payment page; 7 marks an
                        // exception while creating the order.
                        showNdBuyPage(buyInfo);
                        // 已转到支付页面
                        result = 999;
                    }
                }
                catch (Exception e)
                {
                    // 订单创建失败
                    result = 7;
                }
            }
            else
                if (url.toLowerCase().contains("login.aspx") || url.toLowerCase().contains("reg.aspx"))
                {
                    // loginHandler reloads the page when the login reports message 0.
                    NdUserSessionInfoNetUtil.login(ctx, true, loginHandler);
                    result = RechargeActivityState;
                }
                else
                    result = RechargeActivityState;

            return result;
        }

        /**
         * Whatever the arguments, this closes the current screen and opens a new RechargeActivity
         * on the VIP page, with no "BASEURL" extra; it always returns true.
         */
        protected boolean getReturnTrueOrFalse(Context ctx, 
                int status, boolean hasLoadWeb, String baseUrl, String url, int appType)
        {
            RechargeActivity.this.finish();

            String vip_url = SystemConst.OUTTER_HEAD + "iPhoneVideo/VIP.aspx";
            Intent intent = new Intent(ctx, RechargeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("URL", vip_url);
            intent.putExtras(bundle);
            ctx.startActivity(intent);

            return true;
        }

        private Handler loginHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 0:
                        // getUrl() rebuilds the current page URL, so after a successful login
                        // (what 0) the page reloads with the new sessionid; other codes are
                        // ignored.
                        centerWebView.loadUrl(RechargeActivity.this.getUrl());
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        private void showNdBuyPage(NdBuyInfo order)
        {
            NdCommplatform ndCommplatform = NdCommplatform.getInstance();
            // The payment call is asynchronous and uses the activity's mContext.
            ndCommplatform.ndUniPayAsyn(order, RechargeActivity.this.mContext);
        }
    }

    /**
     * Every message is treated as a download, whatever its what; an obj that is not a URLItem
     * throws, and the error is caught and only logged.
     */
    Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                URLItem urlItem = (URLItem) msg.obj;

                int status = FileFetchUtil.downloadFileWeb(mContext, urlItem);
                // The status returned by downloadFileWeb is passed on so the follow-up step can
                // react to the download result.
                TheUtility.doAfterWhenLoading(mContext, status);
            }
            catch (Exception e)
            {
                LogUtil.e("CommonContentView", "downloadFileWeb error");
            }
            super.handleMessage(msg);
        }
    };
}
