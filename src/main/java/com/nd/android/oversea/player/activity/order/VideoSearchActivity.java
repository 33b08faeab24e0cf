/*
 * Search screen for the video section. Typing a keyword and pressing submit, picking an
 * autocomplete suggestion, or tapping a hot keyword all URL-encode the keyword and build a signed
 * URL with getSearchUrl. That URL is opened in CommonContentViewerActivity along with a type taken
 * from it. Hot keywords come from GetHotSearchKeyTask, which is given hotSearchKeyHandler; the
 * handler passes each message's obj to inflateHotSearchKeyArea, which rebuilds the keyword area.
 */
package com.nd.android.oversea.player.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.common.CommonContentViewerActivity;
import com.nd.android.oversea.player.activity.download.DownloadActivity;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.task.GetHotSearchKeyTask;
import com.nd.android.oversea.player.util.HttpRemoteRequest;
import com.nd.android.oversea.player.util.TheUtility;

import java.net.URLEncoder;
import java.util.List;

public class VideoSearchActivity extends Activity{

	/**
	 * Set to this activity in onCreate; the download button's listener uses it to start
	 * DownloadActivity.
	 */
	private Context mContext;

	/**
	 * Holds the hot keyword views. It is assigned in onCreate before the hot keyword task starts,
	 * and is cleared and refilled on each non-empty result.
	 */
	ViewGroup viewGroup = null;
	/**
	 * Also clicked from code when an autocomplete suggestion is chosen, so both paths share one
	 * submit handler.
	 */
	TextView searchSubmit = null;
	AutoCompleteTextView editText = null;

	/**
	 * Each message's obj is treated as the keyword list. A null or empty list leaves the current
	 * keyword area unchanged.
	 */
	private Handler hotSearchKeyHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			inflateHotSearchKeyArea((List<?>)msg.obj);
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_viewer_search);
		mContext = this;
		
		TextView mBackView = (TextView)findViewById(R.id.common_back);
		if(mBackView!=null){
			mBackView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		TextView mTitleView = (TextView)findViewById(R.id.top_title);
		mTitleView.setText(R.string.common_search);

		TextView linkTextView = (TextView)findViewById(R.id.common_operate);
		linkTextView.setBackgroundResource(R.drawable.top_download_selector);
		linkTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(mContext, DownloadActivity.class));
			}
		});

			
		// The submit listener reads editText only when clicked, so assigning editText a few lines
		// below is enough.
		searchSubmit = (TextView)findViewById(R.id.SearchSubmit);
		searchSubmit.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				String key = editText.getEditableText().toString();
				// Whitespace-only input counts as empty: the search_null_tip message is shown and
				// nothing opens.
				if(key == null || key.trim().equals("")){
					TheUtility.showDownloadTip(VideoSearchActivity.this, R.string.search_null_tip);
					return;
				}
				// The keyword is URL-encoded here, before appending, so getSearchUrl expects
				// an already encoded value.
				String urlValue = getSearchUrl(URLEncoder.encode(key));
	    		if(urlValue != null && !"".equals(urlValue)){
	    			Intent intent = new Intent(VideoSearchActivity.this,CommonContentViewerActivity.class);
	    			intent.putExtra("URL", urlValue);
	    			// The viewer gets both the full URL and the type that getTypeByUrl derives
	    			// from that URL.
	    			intent.putExtra("TYPE", HttpRemoteRequest.getTypeByUrl(urlValue));
	    			startActivity(intent);
	    		}
			}
		});
		
		editText = (AutoCompleteTextView)findViewById(R.id.searchEditText); 
		// searchSubmit is already assigned here, which the suggestion listener set up inside
		// needs.
		initSearchBarAdapt(editText);
		
		viewGroup = (ViewGroup)findViewById(R.id.layout_searchKeyArea);
		
		// The task reports back through hotSearchKeyHandler, whose result fills viewGroup, so
		// viewGroup is assigned just above.
		GetHotSearchKeyTask getHotSearchKeyTask = new GetHotSearchKeyTask(this, hotSearchKeyHandler);
		getHotSearchKeyTask.execute();
		
	}
	
	/**
	 * Each element is cast to String and becomes a clickable TextView that searches for that
	 * keyword exactly as the submit button does.
	 */
	private void inflateHotSearchKeyArea(List<?> result){
		if(result == null || result.isEmpty())
			return;
		
		 // Clearing first means a later result replaces the keywords instead of adding to them.
		 viewGroup.removeAllViews();  
		 
		 for (int i = 0; i < result.size(); i++) {  
			// Declared final so each click listener captures its own keyword.
			final String key = (String)result.get(i);
            TextView view = new TextView(this);  
            view.setText(key);
            view.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				String urlValue = getSearchUrl(URLEncoder.encode(key));
    				if(urlValue != null && !"".equals(urlValue)){
    	    			Intent intent = new Intent(VideoSearchActivity.this,CommonContentViewerActivity.class);
    	    			intent.putExtra("URL", urlValue);
    	    			intent.putExtra("TYPE", HttpRemoteRequest.getTypeByUrl(urlValue));
    	    			startActivity(intent);
    	    		}
    			}
    		});
            // The first six keywords each get their own colour, text size, alignment and padding,
            // alternating left and right. For example, index 1 is 30sp, right-aligned, with 60
            // pixels of right padding. From the seventh keyword on, all share grey 20sp centred
            // text.
            switch(i){
            case 0:
            	view.setTextColor(Color.rgb(101, 101, 101));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            	view.setGravity(Gravity.LEFT); // 左对齐  
                view.setPadding(40, 0, 0, 0); // 设置间距  
            	break;
            case 1:
            	view.setTextColor(Color.rgb(228, 31, 100));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            	view.setGravity(Gravity.RIGHT); // 右对齐  
                view.setPadding(0, 0, 60, 0); // 设置间距  
            	break;
            case 2:
            	view.setTextColor(Color.rgb(59, 130, 160));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            	view.setGravity(Gravity.LEFT); // 左对齐  
                view.setPadding(10, 0, 0, 0); // 设置间距  
            	break;
            case 3:
            	view.setTextColor(Color.rgb(75, 121, 183));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            	view.setGravity(Gravity.RIGHT); // 右对齐  
                view.setPadding(0, 0, 40, 0); // 设置间距  
            	break;
            case 4:
            	view.setTextColor(Color.rgb(24, 133, 65));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            	view.setGravity(Gravity.LEFT); // 左对齐  
                view.setPadding(50, 0, 0, 0); // 设置间距  
            	break;
            case 5:
            	view.setTextColor(Color.rgb(239, 129, 152));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31);
            	view.setGravity(Gravity.RIGHT); // 右对齐  
                view.setPadding(0, 0, 10, 0); // 设置间距  
            	break;
            default:
            	view.setTextColor(Color.rgb(101, 101, 101));
            	view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            	view.setGravity(Gravity.CENTER); // 居中
            }
            viewGroup.addView(view);  
        }
	}
	
	/**
	 * Builds the search URL from app, keyword, MobileKey and sign, where sign is the MD5 hex of
	 * MobileKey. Sessionid is added only when a session exists. The keyword must already be
	 * URL-encoded.
	 */
	public static String getSearchUrl(String keyword)
    {

        // The IMEI serves as the MobileKey value and also as the MD5 input, so the sign depends on
        // the device id alone.
        String mobileKey = PlayerApplication.IMEI;

        String sign = TheUtility.getMD5Hex(mobileKey);
        
        StringBuffer sb = new StringBuffer(SystemConst.COMMON_SEARCH_URL);
        
        // Parameters are appended in the fixed order app, keyword, MobileKey, sign, then
        // sessionid.
        HttpRemoteRequest.appendAttrValue(sb, "app", "8");
        HttpRemoteRequest.appendAttrValue(sb, "keyword", keyword);
        HttpRemoteRequest.appendAttrValue(sb, "MobileKey", mobileKey);
        HttpRemoteRequest.appendAttrValue(sb, "sign", sign);
        
     	String sessionId = SessionManage.getSessionId();
     	// Without a session the URL ends after sign.
     	if(sessionId != null){
     		HttpRemoteRequest.appendAttrValue(sb, "sessionid", sessionId);
     	}
     	
    	return sb.toString();
    }

    protected void initSearchBarAdapt(AutoCompleteTextView searchBar)
    {
        // A threshold of 1 shows suggestions as soon as one character is typed.
        searchBar.setThreshold(1);
        searchBar.setDropDownAnchor(3);
        searchBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// Choosing a suggestion fills the field and then reuses the submit handler, so the
            	// same empty check and encoding apply.
            	searchSubmit.performClick();
            }
        });
    }
    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed and does nothing here; every other key goes to the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};

}
