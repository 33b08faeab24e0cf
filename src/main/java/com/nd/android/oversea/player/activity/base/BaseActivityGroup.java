/*
 * Tab-style container that hosts child activities through LocalActivityManager. setMenu inflates a
 * menu resource and turns each visible item into an equally weighted MenuCheckedTextView, tagged
 * with its index. Clicking a tab checks it in the shared CheckedTextViewGroup and gets an Intent
 * from getMenuIntent(int), which subclasses must override. It then logs a user action and swaps
 * that child's window view into the content frame, asking for login first when the target is
 * VideoOrderActivity. A search activity can be laid over the whole screen and hidden again with
 * the back key. onCreate must run before addMenuItem or setMenu, since they use menu and
 * activityManager.
 */
package com.nd.android.oversea.player.activity.base;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.order.VideoOrderActivity;
import com.nd.android.oversea.player.download.FileFetch;
import com.nd.android.oversea.player.provider.UserActionProvider;
import com.nd.android.oversea.player.util.NdUserSessionInfoNetUtil;
import com.nd.android.oversea.player.widget.CheckedTextViewGroup;
import com.nd.android.oversea.player.widget.MenuCheckedTextView;
import com.nd.android.oversea.player.widget.WaitingView;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityGroup extends ActivityGroup {
	protected CheckedTextViewGroup group = new CheckedTextViewGroup();
	protected LocalActivityManager activityManager = null;
	protected FrameLayout content = null;
	protected LinearLayout menu = null;
	
	protected TextView mTipView = null;
	protected View searchView;
	//正在下载的信息
	protected List<FileFetch> downloadingList = new ArrayList<FileFetch>();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_view_group);
		super.onCreate(savedInstanceState);
		activityManager = getLocalActivityManager();
		content = (FrameLayout)findViewById(R.id.common_content);
		menu = (LinearLayout)findViewById(R.id.common_menu);
		// A weightSum of 0 makes the layout use the sum of its children's weights, so each item
		// added with weight 1 gets an equal share of the width.
		menu.setWeightSum(0);
	}
	protected void addMenuItem(final String id, String title, Drawable icon, boolean isChecked) {
		MenuCheckedTextView view = new MenuCheckedTextView(this);
		
		view.setText(title);
		view.setTextSize(12);

		view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		view.setTag(id);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// Any waiting dialog still showing is cancelled before the tab switches.
				WaitingView.cancelProgress();
				
				group.setCheckedView((MenuCheckedTextView)v);
				// Returns null for a non-numeric tag, and the base getMenuIntent(int) always
				// returns null, so nothing is shown unless a subclass overrides it.
				final Intent intent =getMenuIntent(v.getTag().toString());
				if(intent!=null){
					//记录用户操作
					String tag=v.getTag().toString();
					// Tags "0" to "4" log action codes "109" to "113", and other tags log nothing.
					if(tag.equals("0"))
						UserActionProvider.insertUserAction("109", BaseActivityGroup.this);
					else if(tag.equals("1"))						
						UserActionProvider.insertUserAction("110", BaseActivityGroup.this);
					else if(tag.equals("2"))						
						UserActionProvider.insertUserAction("111", BaseActivityGroup.this);
					else if(tag.equals("3"))						
						UserActionProvider.insertUserAction("112", BaseActivityGroup.this);
					else if(tag.equals("4"))						
						UserActionProvider.insertUserAction("113", BaseActivityGroup.this);

					// When the user is not logged in and the target is VideoOrderActivity, the
					// login flow starts and the tab content is swapped only when the handler gets
					// what == 0. Any other result leaves the old content in place even though this
					// tab is already checked. An unknown class name returns without showing
					// anything.
					if (!NdUserSessionInfoNetUtil.isLogined(BaseActivityGroup.this)) {
						try {
							Class<?> cls = Class.forName(intent.getComponent().getClassName());
							if (cls.equals(VideoOrderActivity.class)) {
								NdUserSessionInfoNetUtil.login(BaseActivityGroup.this, true, new Handler() {
									@Override
									public void handleMessage(Message msg) {
										switch (msg.what) {
											case 0: {										
												Window win =activityManager.startActivity(id,intent);
												View currView = win.getDecorView();
												content.removeAllViews();
												content.addView(currView);	
											}
										}
										super.handleMessage(msg);
									}
								});
								return;
							}
						} catch (ClassNotFoundException e) {
							return;
						}
					}

					// The tag doubles as the LocalActivityManager id, so each tab keeps a fixed
					// id. Removing all views first keeps exactly one child window in the frame.
					Window win =activityManager.startActivity(id,intent);
					View currView = win.getDecorView();
					content.removeAllViews();
					content.addView(currView);
				}
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		menu.addView(view, params);
		
		// performClick runs the listener above, so the default tab is shown as soon as it is
		// added.
		if (isChecked) {
			view.performClick();
		}
	}
	public void startSearchIntent(final String id, final Intent intent){
		Window win;
		// Only the first call starts the search activity. Later calls just make the existing
		// overlay visible again, and the id and intent passed then are ignored.
		if(searchView==null){
			win =activityManager.startActivity(id,intent);
			searchView = win.getDecorView();
			// Consumes every touch that reaches the overlay's root, so touches do not fall through
			// to the tab content beneath it.
			searchView.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			
			addContentView(searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		}else{
			searchView.setVisibility(View.VISIBLE);
		}
	
	}	
	
	 protected void setMenu(int menuId,int defaultID){		 
	        // MenuBuilder is used only to inflate the menu resource and read its visible items.
	        // Each item's position becomes its tag, and defaultID picks the one clicked on
	        // creation. Example: four items with defaultID 2 give tags "0" to "3", and tab "2" is
	        // shown at once.
	        MenuBuilder mMenu=new MenuBuilder(this); 
	         MenuInflater  menuInflater = getMenuInflater();
        
	        menuInflater.inflate(menuId, mMenu);
	        java.util.List<? extends MenuItem> visibleItems=mMenu.getVisibleItems();
	         for(int i=0;i<visibleItems.size();i++){
	             MenuItem item= visibleItems.get(i);
	             if(i==defaultID){
	            	 addMenuItem(i+"", item.getTitle().toString(), item.getIcon(), true);
	             }else{
	            	 addMenuItem(i+"", item.getTitle().toString(), item.getIcon(), false);
	             }
	         }
	    }	
	 private Intent getMenuIntent(String id){
		 Intent intent =null;
		 int idInt=0;
		 try{
			 idInt=Integer.parseInt(id);
		 }catch(Exception e){
			 return intent;
		 }  
		 intent = getMenuIntent(idInt);	 
		  return intent; 
	 }
	 protected  Intent getMenuIntent(int id){
		 return null;
	 }
	 public void hideSearchView(){
		 if(searchView!=null  && searchView.getVisibility() ==View.VISIBLE){
			 // INVISIBLE keeps the overlay attached so that startSearchIntent can show it again
			 // without restarting the activity.
			 searchView.setVisibility(View.INVISIBLE);
		 }
	 }
	 @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isProcess = false;
		// 如果正在显示则取消正在显示的状况
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && WaitingView.showView != null) {
			WaitingView.cancelProgress();
			isProcess = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && searchView!=null && searchView.getVisibility() ==View.VISIBLE) {
			searchView.setVisibility(View.INVISIBLE);
			isProcess = true;
		} else {
			isProcess = super.dispatchKeyEvent(event);
		}
		return isProcess;
	}
}
