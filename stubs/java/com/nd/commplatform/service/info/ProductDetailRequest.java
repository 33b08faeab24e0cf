/* Stand-in for the service's product detail: none. */
package com.nd.commplatform.service.info;

public class ProductDetailRequest extends com.nd.commplatform.store.Task {}
