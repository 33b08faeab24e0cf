/* Stand-in for the SDK's screen 126 (see StandInContent). */
package com.nd.commplatform.message.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content126 extends StandInContent {
	public Content126(Context context) {
		super(context, ResourceLoader.StringIds.sysMessageTitle);
	}
}
