/* Stand-in for the SDK's screen 1012 (see StandInContent). */
package com.nd.commplatform.group10.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1012 extends StandInContent {
	public Content1012(Context context) {
		super(context, ResourceLoader.StringIds.accountLoginTitle);
	}
}
