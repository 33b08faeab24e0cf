/* Stand-in for the service's version check: no newer version. */
package com.nd.commplatform.service.user;

public class AppVersionLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdNewAppVersionInfo();
	}
}
