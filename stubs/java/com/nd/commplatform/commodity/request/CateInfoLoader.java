/* Stand-in for the service's shop categories: no categories. */
package com.nd.commplatform.commodity.request;

public class CateInfoLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		return new java.util.ArrayList<Object>();
	}
}
