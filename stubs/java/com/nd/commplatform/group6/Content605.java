/* Stand-in for the SDK's screen 605 (see StandInContent). */
package com.nd.commplatform.group6;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content605 extends StandInContent {
	public Content605(Context context) {
		super(context, ResourceLoader.StringIds.rankShareBtnTxt);
	}
}
