/* Stand-in for the service's consume records: an empty page. */
package com.nd.commplatform.store;

public class PayRecordLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdPageList<Object>(new java.util.ArrayList<Object>(), new com.nd.commplatform.entry.NdPagination(), 0);
	}
}
