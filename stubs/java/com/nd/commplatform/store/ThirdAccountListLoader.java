/* Stand-in for the service's bound third-party accounts: none bound. */
package com.nd.commplatform.store;

public class ThirdAccountListLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new java.util.ArrayList<Object>();
	}
}
