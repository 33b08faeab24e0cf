/* Stand-in for the service's data check: accepted. */
package com.nd.commplatform.service.user;

public class DataVerifier extends com.nd.commplatform.store.Task {}
