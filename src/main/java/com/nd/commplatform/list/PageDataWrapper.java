package com.nd.commplatform.list;

import com.nd.commplatform.entry.NdPageList;

import java.util.List;

/**
 * Adapts server page lists to the cache: the pagination index becomes the cache page index, the
 * list holds the page's items, and the page's total count is the size of the whole list.
 */
public class PageDataWrapper<T> extends ListDataWrapper<NdPageList<T>, T> {

	public PageDataWrapper() {
		super();
	}

	public PageDataWrapper(int pageSize) {
		super(pageSize);
	}

	@Override
	public T getItem(NdPageList<T> page, int position) {
		if(null == page){
			return null;
		}
		
		List<T> list = page.getList();
		if(null == list){
			return null;
		}
		
		// Offsets past the end of a partly filled page give null, and getView then hides that row.
		if(list.size() <= position){
			return null;
		}
		
		return list.get(position);
	}

	@Override
	protected boolean isEmptyList(NdPageList<T> page) {
		return null == page.getList();
	}

	@Override
	protected int getPageIndex(NdPageList<T> page) {
		// A pagination index of 1 maps to page 0; an index of 0 gives -1, which storePage rejects.
		return page.getPagination().getPageIndex()-1;
	}

	@Override
	protected int queryTotalCount(NdPageList<T> page) {
		if(null == page){
			return NO_POSITION;
		}
		
		return page.getTotalCount();
	}

}
