/* Stand-in for the service's recharge: unpaid. */
package com.nd.commplatform.store;

public class RechargeTask extends Task {
	public RechargeTask(boolean signed) {
	}

	@Override
	protected Object answer(Object[] a) {
		code = com.nd.commplatform.NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE;
		return null;
	}
}
