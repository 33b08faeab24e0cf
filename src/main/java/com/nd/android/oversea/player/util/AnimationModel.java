/*
 * Applies activity transition animations through a stored Context, which must be an Activity or
 * the cast throws ClassCastException.
 */
package com.nd.android.oversea.player.util;

import android.app.Activity;
import android.content.Context;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.R;

public class AnimationModel {
	private Context mContext;
	
	public AnimationModel(Context mContext){
		this.mContext = mContext;
	}
	
	public void overridePendingTransition(int enterAnim,int exitAnim){
		((Activity)mContext).overridePendingTransition(enterAnim,exitAnim); 
	}
	
	public void overridePendingTransition(){
		// When this SDK value is 5 or lower nothing is set and the default transition remains.
		if(PlayerApplication.SDK > 5){
			((Activity)mContext).overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out); 
		}
	}
}
