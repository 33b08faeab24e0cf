/* Stand-in for the SDK's screen 1001 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1001 extends StandInContent {
	public Content1001(Context context) {
		super(context, ResourceLoader.StringIds.accountRegisterTitle);
	}
}
