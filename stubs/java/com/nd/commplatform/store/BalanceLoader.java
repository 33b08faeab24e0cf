/* Stand-in for the service's order status query: the order is unpaid (status 0). */
package com.nd.commplatform.store;

public class BalanceLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return 0;
	}
}
