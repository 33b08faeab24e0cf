/* Stand-in for the service's system messages: an empty page. */
package com.nd.commplatform.service.info;

public class SysMessageLoader extends com.nd.commplatform.store.Task {
	@Override
	protected Object answer(Object[] a) {
		return new com.nd.commplatform.entry.NdPageList<Object>(new java.util.ArrayList<Object>(), (com.nd.commplatform.entry.NdPagination) a[0], 0);
	}
}
