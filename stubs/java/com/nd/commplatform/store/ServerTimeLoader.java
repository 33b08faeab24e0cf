/* Stand-in for the service's announcement: none. */
package com.nd.commplatform.store;

public class ServerTimeLoader extends Task {}
