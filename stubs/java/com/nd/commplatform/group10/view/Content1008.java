/* Stand-in for the SDK's screen 1008 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1008 extends StandInContent {
	public Content1008(Context context) {
		super(context, ResourceLoader.StringIds.accountSinaTitle);
	}
}
