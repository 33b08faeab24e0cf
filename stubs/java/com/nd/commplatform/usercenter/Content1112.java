/* Stand-in for the SDK's screen 1112 (see StandInContent). */
package com.nd.commplatform.usercenter;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1112 extends StandInContent {
	public Content1112(Context context) {
		super(context, ResourceLoader.StringIds.moreRechargesTitle);
	}
}
