/*
 * Immutable once built: holds a list, its pagination and a total count, and returns the same list
 * reference that was passed in.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class NdPageList<T> {
	private final List<T> list;
	private final NdPagination pagination;
	private final int totalCount;

	public NdPageList(List<T> list, NdPagination pagination, int totalCount) {
		this.list = list;
		this.pagination = pagination;
		this.totalCount = totalCount;
	}

	public List<T> getList() { return list; }
	public NdPagination getPagination() { return pagination; }
	public int getTotalCount() { return totalCount; }
}
