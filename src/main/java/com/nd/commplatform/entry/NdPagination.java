/*
 * Always reports page 1 with size 10, since nothing changes these fields.
 */
package com.nd.commplatform.entry;

public class NdPagination {
	private int pageIndex = 1, pageSize = 10;

	public int getPageIndex() { return pageIndex; }
	public int getPageSize() { return pageSize; }
}
