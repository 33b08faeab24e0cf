/* Stand-in for the service's third-party platform list: no platforms. */
package com.nd.commplatform.store;

public class ThirdPartyPlatformLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new java.util.ArrayList<Object>();
	}
}
