/* Stand-in for the service's product use: nothing held. */
package com.nd.commplatform.commodity.request;

public class NdProductUseInfoLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE;
		return null;
	}
}
