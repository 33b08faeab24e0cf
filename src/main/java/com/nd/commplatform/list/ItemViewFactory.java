/*
 * Supplies the views and data hooks PagedListController uses: it inflates the row, footer and
 * empty views, binds items, placeholders and footer progress, and fetches pages on requestPage.
 */
package com.nd.commplatform.list;

import android.view.LayoutInflater;
import android.view.View;

public interface ItemViewFactory<T>{
	/**
	 * The "load more" footer.
	 */
	public View createFooterView(LayoutInflater inflater);
	public ItemHolder createHolder(View view);
	/**
	 * Page indexes are zero-based, and the controller asks for page 0 first.
	 */
	public void requestPage(int pageIndex);
	/**
	 * Called with the status code passed to loadPage.
	 */
	public void bindEmptyView(View view, int code);
	public void bindFooterView(View view, int loadedCount, int totalCount, boolean loading);
	public void bindPlaceholder(ItemHolder holder);
	public void bindItem(ItemHolder holder, T value);
	public void onItemClick(T value, ItemHolder holder);
	
    public View createEmptyView(LayoutInflater inflater);
    public void resetEmptyView(View view);
    /**
     * Each row's content.
     */
    public View createItemView(LayoutInflater inflater);
}
