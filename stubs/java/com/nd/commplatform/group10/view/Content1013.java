/* Stand-in for the SDK's screen 1013 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1013 extends StandInContent {
	public Content1013(Context context) {
		super(context, ResourceLoader.StringIds.accountLoginTitle);
	}
}
