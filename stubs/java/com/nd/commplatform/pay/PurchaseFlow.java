/* Stand-in for the billing service's purchase start: it asks for the balance. */
package com.nd.commplatform.pay;

import android.content.Context;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;

public class PurchaseFlow {
	public void start(Context ctx, NdCallbackListener<Float> callback) {
		CommPlatform.getInstance().queryBalance(ctx, callback);
	}
}
