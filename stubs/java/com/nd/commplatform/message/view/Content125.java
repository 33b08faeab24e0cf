/* Stand-in for the SDK's screen 125 (see StandInContent). */
package com.nd.commplatform.message.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content125 extends StandInContent {
	public Content125(Context context) {
		super(context, ResourceLoader.StringIds.sysMessageDetailTitle);
	}
}
