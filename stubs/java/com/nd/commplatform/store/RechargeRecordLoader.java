/* Stand-in for the service's recharge records: an empty page. */
package com.nd.commplatform.store;

public class RechargeRecordLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdPageList<Object>(new java.util.ArrayList<Object>(), new com.nd.commplatform.entry.NdPagination(), 0);
	}
}
