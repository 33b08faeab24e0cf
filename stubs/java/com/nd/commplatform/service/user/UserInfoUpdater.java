/* Stand-in for the service's user info update: accepted. */
package com.nd.commplatform.service.user;

public class UserInfoUpdater extends com.nd.commplatform.store.Task {}
