/* Stand-in for the service's server info: none. */
package com.nd.commplatform.store;

public class ChannelTokenLoader extends Task {}
