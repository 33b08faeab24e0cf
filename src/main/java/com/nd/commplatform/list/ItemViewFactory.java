package com.nd.commplatform.list;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Row, footer and empty-view callbacks used by PagedListController.
 */
public interface ItemViewFactory<T>{
	/**
	 * PagedListController uses this view as the "load more" footer.
	 */
	public View createView(LayoutInflater inflater);
	public ItemHolder createHolder(View view);
	/**
	 * Called with a zero-based page index that should be requested.
	 */
	public void onPositionClick(int position);
	/**
	 * Called with the status code passed to loadPage, on the view from createFooterView.
	 */
	public void bindView(View view, int totalCount);
	public void bindCheckable(View view, int loadedCount, int totalCount, boolean loading);
	/**
	 * Binds a placeholder for a row whose page is not loaded or is absent from a short page.
	 */
	public void bindHolder(ItemHolder holder);
	public void bindItem(ItemHolder holder, T value);
	public void onItemClick(T value, ItemHolder holder);
	
    public View createFooterView(LayoutInflater inflater);
    public void recycleFooter(View view);
    /**
     * PagedListController uses this view as each row's content.
     */
    public View createEmptyView(LayoutInflater inflater);
}
