/* Stand-in for the service's app service info: the merchant is the app itself (its label). */
package com.nd.commplatform.service.info;

import android.content.Context;

import com.nd.commplatform.entry.NdAppServProInfo;

public class AppServiceInfoLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		Context ctx = (Context) a[0];
		return new NdAppServProInfo(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString());
	}
}
