/* Stand-in for the service's balance query: the balance is 0. */
package com.nd.commplatform.store;

public class CoinBalanceLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return 0f;
	}
}
