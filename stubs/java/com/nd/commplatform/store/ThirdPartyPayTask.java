/* Stand-in for the service's third-party payment: unpaid. */
package com.nd.commplatform.store;

public class ThirdPartyPayTask extends Task {
	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE;
		return null;
	}
}
