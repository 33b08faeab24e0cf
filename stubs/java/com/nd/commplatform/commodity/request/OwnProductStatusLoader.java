/* Stand-in for the service's owned product status: nothing owned. */
package com.nd.commplatform.commodity.request;

public class OwnProductStatusLoader extends com.nd.commplatform.store.Task {}
