/* Stand-in for the SDK's screen 1007 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1007 extends StandInContent {
	public Content1007(Context context) {
		super(context, ResourceLoader.StringIds.accountOtherLoginTitle);
	}
}
