/* Stand-in for the SDK's pay screen 1202 (see PayContent). */
package com.nd.commplatform.group12.view;

import android.content.Context;

import com.nd.commplatform.resources.ResourceLoader;
import com.nd.commplatform.widget.PayContent;

public class Content1202 extends PayContent {
	public Content1202(Context context) {
		super(context, ResourceLoader.StringIds.payTitleBuy);
	}
}
