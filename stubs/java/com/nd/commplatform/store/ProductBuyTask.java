/* Stand-in for the service's product purchase: unpaid. */
package com.nd.commplatform.store;

public class ProductBuyTask extends Task {
	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE;
		return null;
	}
}
