/* Stand-in for the service's user info: a blank record. */
package com.nd.commplatform.service.user;

public class UserInfoLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdUserInfo();
	}
}
