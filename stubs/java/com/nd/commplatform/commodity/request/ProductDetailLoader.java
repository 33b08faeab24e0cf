/* Stand-in for the service's app promotion: none. */
package com.nd.commplatform.commodity.request;

public class ProductDetailLoader extends com.nd.commplatform.store.Task {}
