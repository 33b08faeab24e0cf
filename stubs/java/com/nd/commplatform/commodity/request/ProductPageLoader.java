/* Stand-in for the service's product list: an empty page. */
package com.nd.commplatform.commodity.request;

public class ProductPageLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdPageList<Object>(new java.util.ArrayList<Object>(), (com.nd.commplatform.entry.NdPagination) a[3], 0);
	}
}
