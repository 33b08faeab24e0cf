/* Stand-in for the SDK's screen 1203 (see StandInContent). */
package com.nd.commplatform.group12.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.StandInContent;

public class Content1203 extends StandInContent {
	public Content1203(Context context) {
		super(context, ResourceLoader.StringIds.payTitlePayForAnother);
	}
}
