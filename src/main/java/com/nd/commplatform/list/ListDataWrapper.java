/*
 * Caches a paged list by page index and maps flat list positions onto a page and an offset within
 * it. storePage takes a fetched page, clears the cache when the reported total changes, and counts
 * valid pages; getCount, getNextPage and isComplete are derived from that count, the page size and
 * the total. Subclasses pull the page index, total, emptiness and items out of K, and a
 * PageCallback hears about each stored page.
 */
package com.nd.commplatform.list;

import android.util.SparseArray;
import android.widget.ListView;

public abstract class ListDataWrapper<K, V> {
    public static final int NO_POSITION = -1;
    
    private static final String TAG = "NdListDataWrapper<K, V>";
    private static final int MIN_PAGES = 2;
    private static final int MAX_CACHE_SIZE = 10;
    private static final int DEFAULT_PAGE_SIZE = 10;
    
	/**
	 * Implemented by the list controller: onPageChanged follows every stored page with the new
	 * item count, and onCacheFull comes first when more than MAX_CACHE_SIZE pages count as valid.
	 */
	protected interface PageCallback{
		public void onCacheFull(int page);
		public void onPageChanged(int count, boolean itemsLost);
	}
	
	/**
	 * A page with no entry was never requested or has been invalidated; getItemAt serves items
	 * only from VALID entries.
	 */
	enum ItemState {
        INVALID,
        PENDING,
        VALID,
        INVALID_PENDING,
        INVALID_OPTIMIZE,
    }
	
	public static class CacheEntry<K> {
        public ItemState state = ItemState.INVALID;
        public K data;
	}
    
	private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Stays NO_POSITION until a page reports a total; the controller treats -1 as unknown.
     */
    private int totalCount = NO_POSITION;
    /**
     * Counts VALID entries only, and getCount multiplies it by the page size whatever indexes
     * those pages have.
     */
    private int loadedPages = 0;
    private SparseArray<CacheEntry<K>> cache = new SparseArray<CacheEntry<K>> ();
    private PageCallback callback;
    
    public ListDataWrapper(){}
    
    public ListDataWrapper(int pageSize){
    	this.pageSize = pageSize;
    }
    
    /**
     * INVALID_PENDING drops the data but keeps the entry, so getView requests the page again;
     * INVALID removes the entry; other target states leave it as it is. If the page was VALID the
     * valid-page count drops by one and true is returned, and a missing page returns false.
     */
    private boolean changeState(int page, ItemState state) {
        CacheEntry<K> entry = cache.get(page);
        if (null != entry) {
            ItemState oldState = entry.state;
            if (ItemState.INVALID_PENDING == state) {
            	entry.data = null;
            	entry.state = state;
            } 
            else if (ItemState.INVALID == state) {
                cache.remove(page);
            }

            if ((ItemState.VALID == oldState) && (0 < loadedPages)) {
                --loadedPages;
                return true;
            }
        }

        return false;
    }
 
    private boolean putEntry(int page, ItemState state, K data) {
        // A page already valid stops counting first, so storing it again counts it once.
        changeState(page, ItemState.INVALID);
        createEntry(page, state, data);
        if (ItemState.VALID == state) {
            ++loadedPages;
    	}
        
        // True once more than 10 pages are valid, for example when an eleventh distinct page is
        // stored.
        return loadedPages > MAX_CACHE_SIZE;
    }
    
    private CacheEntry<K> createEntry(int page, 
    		ItemState intialState, K data) {
        CacheEntry<K> entry = new CacheEntry<K>();
        entry.state = intialState;
        entry.data = data;
        cache.put(page, entry);
        
        return entry;
    }
    
    public final int getPageSize(){
    	return pageSize;
    }
	
	/**
	 * Returns the known total, or NO_POSITION when the page is null, has a negative index, or is
	 * empty under a nonzero status code, which also invalidates that page. A changed total clears
	 * every cached page before this one is stored, so a list whose total moves from 25 to 30
	 * restarts with only this page valid.
	 */
	public final int storePage(int code, K data) {
        if (null == data) {
            return NO_POSITION;
        }
        
        final int pageIndex = getPageIndex(data);
        if (0 > pageIndex) {
            return NO_POSITION;
        }
        
        if ((0 != code) && isEmptyList(data)) {
        	changeState(pageIndex, ItemState.INVALID);
            return NO_POSITION;
        }
        
        boolean cacheFull = false;
        boolean countChanged = false;

        int count = queryTotalCount(data);
        // A negative total is taken as 0, which makes the list count as complete and empty.
        if ( 0 > count){
        	count = 0;
        }
        
        // On the first page the total is still NO_POSITION, so any count differs and the cache
        // starts fresh.
        if (count != totalCount) {
        	countChanged = true;
        	reset();
        	totalCount = count;
            cacheFull = putEntry(pageIndex, ItemState.VALID, data);
        } 
        else {
            cacheFull = putEntry(pageIndex, ItemState.VALID, data);
        }

        if ( null != callback) {
            if ( cacheFull ){
                callback.onCacheFull(pageIndex);
            }
            
            callback.onPageChanged(getCount(), countChanged);
        }
        
        return totalCount;
    }
	
	protected abstract int getPageIndex(K data);
	
	/**
	 * Position 23 at page size 10 reads offset 3 of page 2; pages that are missing, pending or
	 * invalid give null.
	 */
	public final V getItemAt(int position) {
        final int pageIndex = getPageOf(position);
        final int pageOffset = getIndexInPage(position);
        if (0 > pageIndex || 0 > pageOffset) {
            return null;
        }
        
        V data = null;
        CacheEntry<K> entry = cache.get(pageIndex);
        if (null != entry) {
            if (ItemState.VALID == entry.state) {
            	data = getItem(entry.data, pageOffset);
            }
        }
        
        return data;
    }
	
	public abstract V getItem(K data, int offset);
	
	public final void bindListView(int page, ListView listView){
		
	}
	
	public final void setCallback(PageCallback callback){
		this.callback = callback;
	}
	
	public final boolean removeItems(int[] positions) {
        // Starting from Integer.MAX_VALUE, an empty positions array affects no page and returns
        // false.
        int removedPage = Integer.MAX_VALUE;
        for( int i=0; i<positions.length; i++){
            int page = getPageOf(positions[i]);
            if ( removedPage > page){
                removedPage = page;
            }
        }

        // Touching page 0 clears everything, and true tells the caller to reload from the start.
        if ( 0 == removedPage ) {
            reset();
        } 
        else {
            // Pages from the lowest affected one up to the last loaded page, a partly filled one
            // included, are invalidated. With a page size of 10, positions {23, 41} and 60 loaded,
            // pages 2 to 5 go; with 25 loaded, position 23 invalidates page 2.
            final int pages = (getCount() + pageSize - 1) / pageSize;
            for (int i = removedPage; i < pages; ++i) {
                changeState(i, ItemState.INVALID);
            }
        }

        return (0 == removedPage);
    }
	
	protected abstract int queryTotalCount(K data);
	
    public final CacheEntry<K> getEntry(int index) {
        return cache.get(index);
    }
    
    /**
     * Call this last: every later cache access would meet a null cache.
     */
    public void release() {
        cache.clear();
        cache = null;
    }
    
    /**
     * Page size 10, three valid pages and a total of 25 give min(30, 25) = 25; with the total
     * unknown the capped value -1 is raised to 0.
     */
    public final int getCount() {
        int count = loadedPages * pageSize;
        if (count > totalCount) {
            count = totalCount;
        }
        return (count < 0 ? 0 : count);
    }
    
    public final int getIndexInPage(int position) {
        if ( 0 > position ){
            return NO_POSITION;
        }
        
        return  (position % pageSize);
    }
	
	protected abstract boolean isEmptyList(K data);
	
	public final int getNextPage(){
		// 20 loaded items at page size 10 give page 2.
		return isComplete() ? -1 : (getCount() / pageSize);
	}
	
	public final int getPageOf(int position){
	    return (position < 0 ? NO_POSITION : (position / pageSize));	
	}
	
    /**
     * Also forgets the total, so the next stored page always counts as a total change.
     */
    public final void reset() {
        cache.clear();
        totalCount = NO_POSITION;
        loadedPages = 0;
    }
    
    /**
     * Overwrites any entry for the page, so later rows of that page show placeholders without
     * requesting it a second time.
     */
    public final void markPending(int page) {
        // A pending entry does not change loadedPages.
        createEntry(page, ItemState.PENDING, null);
    }
    
    /**
     * False while the total is unknown, because getCount is then 0 and the total -1; a total of 0
     * counts as complete.
     */
    public final boolean isComplete() {
        final int count = getCount();
        return (count == totalCount);
    }

    public final int getTotalCount(){
    	return totalCount;
    }
}
