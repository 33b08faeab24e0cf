/* Stand-in for the service's service query: none. */
package com.nd.commplatform.store;

public class ServiceLoader extends Task {}
