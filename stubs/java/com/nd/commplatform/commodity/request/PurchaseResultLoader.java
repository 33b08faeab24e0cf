/* Stand-in for the service's purchase request: unpaid. */
package com.nd.commplatform.commodity.request;

public class PurchaseResultLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE;
		return null;
	}
}
