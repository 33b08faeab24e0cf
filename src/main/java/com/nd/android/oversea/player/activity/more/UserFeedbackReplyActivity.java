/*
 * Web screen that shows replies to the user's feedback. getUrl builds a fixed address from
 * FEEDBACK_REPLY_URL with itemcode 2115, the device IMEI and pt 0. The page loads on create and
 * again on each new intent.
 */
package com.nd.android.oversea.player.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebSettings;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.client.VideoWebClient;
import com.nd.android.oversea.player.util.HttpRemoteRequest;

/**
 * 用户反馈回复
 */
public class UserFeedbackReplyActivity extends CommonContentViewerActivity
{
    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        startUrl = getUrl();
        client = new VideoWebClient(this, mType);
        web.setWebViewClient(client);

        WebSettings centerSetting = web.getSettings();
        centerSetting.setJavaScriptEnabled(true);
        centerSetting.setSaveFormData(true);
        centerSetting.setSavePassword(false);
        web.requestFocus();
        
        web.loadUrl(startUrl);
    }
    
    @Override
    public String getUrl()
    {
        // The URL ignores the page currently shown and carries no session id; it is identified
        // only by the IMEI parameter.
        StringBuffer sb = new StringBuffer(SystemConst.FEEDBACK_REPLY_URL);
        HttpRemoteRequest.appendAttrValue(sb, "itemcode", "2115");
        HttpRemoteRequest.appendAttrValue(sb, "imei", PlayerApplication.IMEI);
        HttpRemoteRequest.appendAttrValue(sb, "pt", "0");
        return sb.toString();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Any extras in the new intent are ignored; the same fixed reply URL is rebuilt and
        // reloaded.
        startUrl = getUrl();
        web.loadUrl(startUrl);
        super.onNewIntent(intent);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without calling super or adding items, so no items from the parent class
        // are added.
        return true;
    }
}
