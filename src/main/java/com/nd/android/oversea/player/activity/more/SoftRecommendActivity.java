/*
 * Web screen that hides the download button and loads a software recommendation page chosen by the
 * device language.
 */
package com.nd.android.oversea.player.activity.more;

import android.os.Bundle;
import android.view.View;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.AbsSearchTitleWebActivity;
import com.nd.android.oversea.player.client.BaseWebClient;

import java.util.Locale;

/**
 * 软件推荐
 */
public class SoftRecommendActivity extends AbsSearchTitleWebActivity
{
    private static String URL_ONLINE = SystemConst.OUTTER_HEAD + "OverSeasEdition/";

    @Override
    protected void onCreateAfter(Bundle savedInstanceState)
    {
        findViewById(R.id.common_download).setVisibility(View.INVISIBLE);
        
        web.setWebViewClient(new BaseWebClient(this));

        // "zh" picks ChnApply.aspx and "ja" picks JapApply.aspx; any other language, "en"
        // included, falls back to EngApply.aspx.
        String language = Locale.getDefault().getLanguage();
        String applyPage = "EngApply.aspx";
        if ("zh".equals(language))
        {
            applyPage = "ChnApply.aspx";
        }
        else if ("ja".equals(language))
        {
            applyPage = "JapApply.aspx";
        }

        web.loadUrl(getWebUrl(URL_ONLINE + applyPage));
    }

}
