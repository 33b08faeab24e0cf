/* Stand-in for the service's key and channel query: the app key and channel 0. */
package com.nd.commplatform.store;

public class StoreConfigLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new String[] { com.nd.commplatform.config.SessionState.appKey, "0" };
	}
}
