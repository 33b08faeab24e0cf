/* Stand-in for the SDK's screen 1003 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1003 extends StandInContent {
	public Content1003(Context context) {
		super(context, ResourceLoader.StringIds.accountBindTitle);
	}
}
