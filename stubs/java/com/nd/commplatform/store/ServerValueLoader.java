/* Stand-in for the service's server value: none. */
package com.nd.commplatform.store;

public class ServerValueLoader extends Task {}
