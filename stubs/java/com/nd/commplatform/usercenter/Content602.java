/* Stand-in for the SDK's screen 602 (see StandInContent). */
package com.nd.commplatform.usercenter;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content602 extends StandInContent {
	public Content602(Context context) {
		super(context, ResourceLoader.StringIds.appFeedbackTitle);
	}
}
