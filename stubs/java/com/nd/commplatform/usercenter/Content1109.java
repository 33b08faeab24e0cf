/* Stand-in for the SDK's screen 1109 (see StandInContent). */
package com.nd.commplatform.usercenter;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1109 extends StandInContent {
	public Content1109(Context context) {
		super(context, ResourceLoader.StringIds.moreNoPasswordTitle);
	}
}
