/*
 * Receives a check hint for each row as it is bound and, on request, the checked rows with their
 * positions.
 */
package com.nd.commplatform.list;

import android.view.View;

public interface CheckedItemsListener<T> {
    
	/**
	 * Pairs a list position with the loaded value found there.
	 */
	public static final class CheckedItem<T> {
        public int position;
        public T value;
    }
	
    public void onItemChecked(View itemView, boolean checked);

    public void onItemsChecked(CheckedItem<T>[] items);
}
