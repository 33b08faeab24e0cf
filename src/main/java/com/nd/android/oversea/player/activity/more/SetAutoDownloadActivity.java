/*
 * Settings screen with two toggles stored in mPreference under "allowautodownload" and
 * "allowunpower". The second option only applies while auto download is on. Whenever auto download
 * is off, "allowunpower" is forced to false and its row is hidden, both on resume and when the
 * user unchecks. initLayout copies the stored values into the toggles on each resume, and the
 * listeners write every change back.
 */
package com.nd.android.oversea.player.activity.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;

/**
 * 自动下载设置的Activity
 */
public class SetAutoDownloadActivity extends BaseContentActivity
{
    protected TextView mTitleView;
    protected FrameLayout mAutoDownloadLayout;
    protected ToggleButton mAutoDownloadButton;
    protected FrameLayout mUnpowerDownloadLayout;
    protected ToggleButton mUnpowerDownloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set first so the findViewById calls in findAllViews can find their views.
        setContentView(R.layout.more_setting_autodownload);
        super.onCreate(savedInstanceState);
        findAllViews();
        initTitle();
        initContentView();
    }

    @Override
    protected void onResume()
    {
        // Runs on every resume, so values changed elsewhere show here. The listeners are already
        // set in onCreate, so a setChecked that changes state fires them and writes the same value
        // back.
        initLayout();
        super.onResume();
    }
    
    private void findAllViews()
    {
        mTitleView = (TextView) findViewById(R.id.top_title);
        mAutoDownloadLayout = (FrameLayout) findViewById(R.id.ll_autodownload);
        mAutoDownloadButton = (ToggleButton) findViewById(R.id.tb_setting_autodownload);
        mUnpowerDownloadLayout = (FrameLayout) findViewById(R.id.ll_unpowerdownload);
        mUnpowerDownloadButton = (ToggleButton) findViewById(R.id.tb_setting_unpowerdownload);
    }

    private void initTitle()
    {
        mTitleView.setText(R.string.setting_autodownload_title);
    }

    private void initLayout()
    {
        boolean allow_autodownload = mPreference.getBoolean("allowautodownload", false);
        mAutoDownloadButton.setChecked(allow_autodownload);   
        
        boolean allow_unpower = mPreference.getBoolean("allowunpower", false);
        mUnpowerDownloadButton.setChecked(allow_unpower);   
        
        // Keeps the rule that unpowered download cannot stay enabled while auto download is off.
        if (!allow_autodownload)
        {
            resetAllowUnpower();
            // INVISIBLE keeps the row's space in the layout, so the screen does not shift when it
            // reappears.
            mUnpowerDownloadLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            mUnpowerDownloadLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private void resetAllowUnpower()
    {   
        boolean defaut_allowUnpower = false;
        
        mUnpowerDownloadButton.setChecked(defaut_allowUnpower);
        
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putBoolean("allowunpower", defaut_allowUnpower);
        // commit writes at once, so the reset survives even if the screen closes right after.
        editor.commit();
    }

    private void initContentView()
    {
        mAutoDownloadButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    mUnpowerDownloadLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Unchecking auto download also clears and hides the unpowered option before
                    // the new auto download value is saved.
                    resetAllowUnpower();
                    mUnpowerDownloadLayout.setVisibility(View.INVISIBLE);
                }

                SharedPreferences.Editor editor = mPreference.edit();
                editor.putBoolean("allowautodownload", isChecked);
                editor.commit();
            }
        });
        
        mUnpowerDownloadButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {   
                SharedPreferences.Editor editor = mPreference.edit();
                editor.putBoolean("allowunpower", isChecked);
                editor.commit();
            }
        });
    }
}
