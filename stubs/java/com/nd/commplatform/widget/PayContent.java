/* Stand-in for the SDK's recharge and pay screens: the order goes to the billing stand-in and its unpaid answer is shown. */
package com.nd.commplatform.widget;

import android.content.Context;

import com.nd.commplatform.CommPlatform;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.frame.FrameManager;
import com.nd.commplatform.resources.ResourceLoader;

public class PayContent extends StandInContent {
	public PayContent(Context context, int titleId) {
		super(context, titleId);
	}

	@Override
	protected void _initContent(boolean first, int requestCode) {
		if (!first) {
			return;
		}
		NdCallbackListener<Float> callback = new NdCallbackListener<Float>() {
			@Override
			public void callback(int code, Float data) {
				body.setText(getContext().getString(ResourceLoader.StringIds.sdkErrorPayFailure));
				NdMiscCallbackListener.finishPayProcess(code);
			}
		};
		add(callback);
		NdBuyInfo info = (NdBuyInfo) FrameManager.getCurrentIntent().getSerializableExtra("productInfo");
		CommPlatform.getInstance().buyProduct(info, getContext(), callback);
	}
}
