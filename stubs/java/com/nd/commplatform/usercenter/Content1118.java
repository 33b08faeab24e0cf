/* Stand-in for the SDK's screen 1118 (see StandInContent). */
package com.nd.commplatform.usercenter;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1118 extends StandInContent {
	public Content1118(Context context) {
		super(context, ResourceLoader.StringIds.accountOtherLoginTitle);
	}
}
